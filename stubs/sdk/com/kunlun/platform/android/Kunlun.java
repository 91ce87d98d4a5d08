/* Stand-in for the Kunlun platform SDK (its sign-in and billing services are not rebuilt): the
 * listener types and the Google Play calls. Calls are logged under the tag "Kunlun"; billing
 * answers through KunlunProxy, unpaid unless a test has set a paid result. */
package com.kunlun.platform.android;

import android.content.Context;

import java.util.UUID;

public class Kunlun {
	public interface initCallback {
		void onComplete(int code, Object object);
	}

	public interface LoginListener {
		void onComplete(int errorCode, String errorMsg, KunlunEntity kunlunEntity);
	}

	public interface LogoutListener {
		void onLogout(Object obj);
	}

	public interface PurchaseListener {
		void onComplete(int responseCode, String errorMsg);
	}

	public interface PurchaseDialogListener {
		void onComplete(int errorCode, String errorMsg);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}

	/** Answers the listener with a new order number for the bill. */
	public static void prepareSingleChannelPurchase(Context ctx, String bill, PurchaseDialogListener listener) {
		KunlunProxy.log("prepareSingleChannelPurchase", bill);
		listener.onComplete(0, UUID.randomUUID().toString());
	}

	public static void googlePlayPurchaseV3(Context ctx, String itemName) {
		KunlunProxy.log("googlePlayPurchaseV3", itemName);
		KunlunProxy.getInstance().reportPurchase();
	}
}
