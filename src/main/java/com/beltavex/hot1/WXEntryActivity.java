/*
 * Takes responses from the IWXAPI handler and reports the share result to the platform interface.
 * Until the static api is set, incoming intents are ignored. Each response goes to onWXResp, which
 * sends a JSON string only when errCode is ERR_OK and an empty string for every other code. The
 * activity then finishes.
 */
package com.beltavex.hot1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevia.itf.ICommonSDKPlatform;
import com.calrevia.itf.CalreviaInterfaceFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static String wxAppId = "";
	
	public static IWXAPI api = null;
	
	private String wxAppSecrect = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (api != null)
			api.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (api != null)
			api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	//把微信分享结果回传给平台接口
	public static void onWXResp(BaseResp baseResp)
	{
		String templ = "{\"result\":%s,\"channel\":\"WeiXin\", \"shareType\":\"TimeLine\"}";
		ICommonSDKPlatform itf = CalreviaInterfaceFactory.getCommonSDKPlatformItf();
		if(itf != null)
		{
			boolean sdkRst = false;
			switch(baseResp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:
					sdkRst = true;
					break;
				
				case BaseResp.ErrCode.ERR_USER_CANCEL:
				case BaseResp.ErrCode.ERR_COMM:
				default:
					sdkRst = false;
			}
			if(sdkRst)
			{
				// String.valueOf(true) fills %s, producing "result":true as a JSON boolean; only
				// the last Share argument carries data.
				String args = String.format(templ, String.valueOf(sdkRst));
				itf.Share(null, null, null, args);
			}
			else
			{
				itf.Share(null, null, null, "");
			}
		}
	}
	
	@Override
	public void onResp(BaseResp baseResp) {
		
		onWXResp(baseResp);
		
		finish();
	}

}
