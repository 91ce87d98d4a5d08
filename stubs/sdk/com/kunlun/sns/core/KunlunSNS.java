/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): KunlunSNS.getInstance, a static field as in
 * the SDK. Each call is logged under the tag "KunlunSNS" with what it carries and answers success
 * (the answers carry nothing that the game reads). */
package com.kunlun.sns.core;

import android.app.Activity;
import android.util.Log;

import com.kunlun.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;

public class KunlunSNS {
	public static final KunlunSNS getInstance = new KunlunSNS();

	public void initSDK(Activity activity, IRespondBeanAsyncResponseListener<String> listener) {
		Log.i("KunlunSNS", "initSDK " + activity);
		listener.onSuccess("ok");
	}

	public <T> void requestCommand(Object requestBean, IRespondBeanAsyncResponseListener<T> listener) {
		Log.i("KunlunSNS", String.valueOf(requestBean));
		listener.onSuccess(null);
	}
}
