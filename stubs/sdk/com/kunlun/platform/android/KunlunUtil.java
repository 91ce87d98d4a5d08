/* Stand-in for the Kunlun platform SDK's KunlunUtil: parseJson reads a JSON object. */
package com.kunlun.platform.android;

import org.json.JSONException;
import org.json.JSONObject;

public class KunlunUtil {
	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}
}
