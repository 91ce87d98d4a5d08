/* Stand-in for the Kunlun platform SDK's KunlunProxy (sign-in and billing services, not rebuilt).
 * Init completes with code 0, login succeeds with a session token made here, exit completes, and
 * every call is logged under the tag "Kunlun" with what it carries. A purchase answers unpaid
 * (code 1) unless a test has set paidResult, which the next purchase reports once as paid. */
package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class KunlunProxy {
	private static final KunlunProxy instance = new KunlunProxy();

	/** Registered by the game; a test fires them as the SDK would. */
	public Kunlun.LogoutListener logoutListener;
	public Kunlun.PurchaseListener purchaseListener;
	/** Set only by a test: the result JSON that the next purchase reports with code 0. */
	public String paidResult;

	public static KunlunProxy getInstance() {
		return instance;
	}

	static void log(String call, Object... carried) {
		Log.i("Kunlun", call + " " + Arrays.toString(carried));
	}

	void reportPurchase() {
		String paid = paidResult;
		paidResult = null;
		if (purchaseListener != null)
			purchaseListener.onComplete(paid != null ? 0 : 1, paid != null ? paid : "unpaid");
	}

	public void init(Activity activity, Kunlun.initCallback callback) {
		log("init", activity);
		callback.onComplete(0, null);
	}

	public void setLogoutListener(Kunlun.LogoutListener listener) {
		logoutListener = listener;
	}

	public void setPurchaseSuccessListener(Kunlun.PurchaseListener listener) {
		purchaseListener = listener;
	}

	public void doLogin(Activity activity, Kunlun.LoginListener listener) {
		log("doLogin", activity);
		listener.onComplete(0, "", new KunlunEntity(UUID.randomUUID().toString()));
	}

	/** Opens the payment dialog: the purchase result, then the dialog closes. */
	public void purchase(Activity activity, String itemName, int price, int count, String bill,
			Kunlun.PurchaseDialogListener listener) {
		log("purchase", itemName, price, count, bill);
		reportPurchase();
		listener.onComplete(0, "");
	}

	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		log("submitRoleInfo", roleInfo);
	}

	public void setKunlunServerId(String serverId) {
		log("setKunlunServerId", serverId);
	}

	public void exit(Activity activity, Kunlun.ExitCallback callback) {
		log("exit", activity);
		callback.onComplete();
	}

	public void onDestroy(Activity activity) {
		log("onDestroy", activity);
	}

	public void onPause(Activity activity) {
		log("onPause", activity);
	}

	public void onResume(Activity activity) {
		log("onResume", activity);
	}

	public void onStart(Activity activity) {
		log("onStart", activity);
	}

	public void onStop(Activity activity) {
		log("onStop", activity);
	}

	public void onRestart(Activity activity) {
		log("onRestart", activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult", activity, requestCode, resultCode, data);
	}
}
