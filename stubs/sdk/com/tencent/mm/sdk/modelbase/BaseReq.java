/* Stand-in for the WeChat SDK (the WeChat app and its sharing service are not here): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
	public String transaction;
}
