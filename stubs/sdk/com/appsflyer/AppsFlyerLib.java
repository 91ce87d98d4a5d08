/* Stand-in for the AppsFlyer tracking SDK (an ad-tracking service, not rebuilt): each event is
 * logged under the tag "AppsFlyer" as "event=value". */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	public static void sendTrackingWithEvent(Context ctx, String event, String value) {
		// Only logs; the real SDK sends the event to the AppsFlyer service.
		Log.i("AppsFlyer", event + "=" + value);
	}
}
