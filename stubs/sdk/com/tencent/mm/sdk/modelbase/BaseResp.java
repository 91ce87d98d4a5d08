/* Stand-in for the WeChat SDK (the WeChat app and its sharing service are not here): WeChat's answer, with its error code. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
}
