/* Stand-in for the WeChat SDK (the WeChat app and its sharing service are not here): a shared message. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;
}
