/* Stand-in for the WeChat SDK (the WeChat app and its sharing service are not here): the request that shares a message to a scene. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneTimeline = 1;

		public int scene;
		public WXMediaMessage message;
	}
}
