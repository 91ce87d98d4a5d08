/* Stand-in for the WeChat SDK (the WeChat app and its sharing service are not here): creates the API for an app id. Calls are
 * logged under the tag "WeChat": sendReq logs what a timeline share carries (title, description
 * and the image's byte count), and handleIntent hands the answer that WeChat put in the intent
 * (its error code, extra ERR_CODE) to the handler's onResp. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static final String ERR_CODE = "_wxapi_baseresp_errcode";

	/**
	 * ctx and checkSignature are ignored here, unlike the WeChat SDK, which uses them.
	 */
	public static IWXAPI createWXAPI(Context ctx, final String appId, boolean checkSignature) {
		Log.i("WeChat", "createWXAPI " + appId);
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.i("WeChat", "registerApp " + id);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Sends nothing and always returns true, while the SDK passes the request to
				// WeChat.
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				Log.i("WeChat", "sendReq scene=" + send.scene + " title=" + send.message.title + " description="
						+ send.message.description + " image=" + send.message.mediaObject.imageData.length);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE))
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
