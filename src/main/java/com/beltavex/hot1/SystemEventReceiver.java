/*
 * Takes the alarm broadcasts set by NotificationEmitter.scheduleLocal, logs the action, and passes
 * any intent with extras to showLocal.
 */
package com.beltavex.hot1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SystemEventReceiver extends BroadcastReceiver {
    
	public void onReceive(Context context, Intent intent) {
		
		Log.i("unity", "\u951f\u79f8\u7889\u62f7\u951f\u527f\u5e7f\u64ad" + (intent.getAction()!=null?intent.getAction():""));
		
		if (intent.getExtras() != null) {
			NotificationEmitter.showLocal(intent, context);
		}
	}
}
