/*
 * Tests WeChat sharing through the platform; before each test Init runs and __ShareSdkInit__ hands
 * over app id wx42. A timeline share creates and registers the WeChat API on first use and sends
 * one request. WXEntryActivity turns WeChat's answer into a ShareContentCallBack. The bridge is
 * shown to pass all four Share arguments on unchanged.
 */
package com.beltavex.hot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrevia.itf.AsyncBridge4CommonSDKPlatform;
import com.calrevia.itf.ICommonSDKPlatform;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareTest extends GameHost {
	@Before
	public void initShareSdk() {
		init();
		itf.SendGameExtData("__ShareSdkInit__", "{\"type\":0,\"data\":{\"appId\":\"wx42\",\"appSecrect\":\"s\"}}");
		idle();
	}

	@Test
	public void timelineShareSendsTitleDescriptionAndImage() {
		itf.SendGameExtData("__ShareTimeline__",
				"{\"type\":0,\"title\":\"Win\",\"description\":\"Join me\",\"imageURI\":\"file://share.png\"}");
		idle();
		List<String> wechat = logs("WeChat");
		// The API is created and registered with wx42 before the request.
		assertEquals(Arrays.asList("createWXAPI wx42", "registerApp wx42"), wechat.subList(0, 2));
		assertTrue(WXEntryActivity.api != null);
		assertEquals(3, wechat.size());
		// Scene 1, with the title, the description and a positive whole number for the image.
		assertTrue(wechat.get(2).matches("sendReq scene=1 title=Win description=Join me image=[1-9][0-9]*"));
	}

	@Test
	public void wechatAnswerReachesGameAndFinishes() {
		WXEntryActivity ok = answer(BaseResp.ErrCode.ERR_OK);
		answer(BaseResp.ErrCode.ERR_USER_CANCEL);
		// Both answers go through the main looper, so idle runs before the log check.
		idle();
		assertTrue(ok.isFinishing());
		// ERR_OK sends a JSON result; a cancel sends the callback with no argument.
		assertEquals(Arrays.asList(
				GAME + ".ShareContentCallBack({\"result\":true,\"channel\":\"WeiXin\", \"shareType\":\"TimeLine\"})",
				GAME + ".ShareContentCallBack()"), logs("Unity"));
	}

	@Test
	public void bridgeHandsEveryShareParameterOn() {
		final List<Object> shared = new ArrayList<Object>();
		// A dynamic proxy that records every argument takes the platform's place, so the check
		// sees exactly what the bridge passes on.
		ICommonSDKPlatform platform = (ICommonSDKPlatform) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ICommonSDKPlatform.class }, (proxy, method, args) -> {
					shared.addAll(Arrays.asList(args));
					return null;
				});
		new AsyncBridge4CommonSDKPlatform(activity, platform).Share("Win", "Join me", "http://pic", "content");
		// The bridge runs the call on the main looper, so nothing is recorded before idle.
		idle();
		assertEquals(Arrays.asList("Win", "Join me", "http://pic", "content"), shared);
	}

	/** WeChat starts WXEntryActivity with its answer. */
	private static WXEntryActivity answer(int errCode) {
		Intent intent = new Intent().putExtra(WXAPIFactory.ERR_CODE, errCode);
		// setup takes the activity through create, start and resume with WeChat's intent.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}
}
