/*
 * Local notifications go out in two steps. scheduleLocal parses a JSON payload, packs it into a
 * broadcast Intent for SystemEventReceiver and sets a wake-up alarm for its "when" time. When the
 * alarm fires, the receiver calls showLocal, which reads the payload back and posts the
 * notification. The alarm's action string is built from the package name and pushid. Scheduling
 * the same pushid again therefore replaces the earlier alarm, and the posted notification also
 * uses pushid as its id.
 */
package com.beltavex.hot1;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationEmitter {

	/**
	 * Extra key under which the scheduled broadcast carries the payload and showLocal reads it
	 * back.
	 */
	private static final String PAYLOAD = "payload";
	public static final int NOTIFICATION_ID = 1;

	/**
	 * The payload JSON needs "when" (wall-clock milliseconds) and "pushid". showLocal also reads
	 * "info" and "title". If parsing fails, pushdata stays null, pushdata.toString() throws, the
	 * catch below logs it, and nothing is scheduled.
	 */
	public static void scheduleLocal(String payload) {

		JSONObject pushdata = null;
		long when = 0;
		int pushid = 0;

		// A missing "when" or "pushid" key leaves pushdata set, so scheduling goes on with 0 for
		// the unread value; a when of 0 is in the past, so the alarm fires at once.
		try {
			pushdata = new JSONObject(payload);
			when = pushdata.getLong("when");
			pushid = pushdata.getInt("pushid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			Log.d("unity", payload);
			Log.d("unity", new Date(when).toGMTString());
			Log.d("unity", new Date().toGMTString());
			// If no Unity activity is current, the Intent built below throws and the outer catch
			// logs it.
			Context context = UnityPlayer.currentActivity;

			Intent intent = new Intent(context, SystemEventReceiver.class);
			intent.putExtra(PAYLOAD, pushdata.toString());
			// Android ignores extras when matching PendingIntents, so this action is what makes
			// each pushid distinct; request code 0 is shared.
			intent.setAction(context.getPackageName() + "." + pushid);
			// If a PendingIntent for this pushid exists, FLAG_UPDATE_CURRENT swaps in the new
			// payload.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Log.d("unity", context.getPackageName() + "." + pushid);

			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// Cancels any alarm already set for this pushid before the new one.
			alarmManager.cancel(pendingIntent);

			alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);

		} catch (Exception e) {
			Log.e("unity", e.toString());
		}
	}

	/**
	 * A missing "info", "pushid" or "title" key throws JSONException, which is only logged, so
	 * nothing is posted.
	 */
	public static void showLocal(Intent intent, Context context) {

		try {

			Log.d("unity", "I did it!");
			JSONObject intentData = new JSONObject(
					intent.getStringExtra(PAYLOAD));
			String tickerText = intentData.getString("info");
			int pushid = intentData.getInt("pushid");
			String titleText = intentData.getString("title");

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Set the icon, scrolling text and timestamp
			Notification notification = new Notification();
			notification.icon = R.drawable.icon;
			notification.when = System.currentTimeMillis();
			notification.tickerText = tickerText;

			// The PendingIntent to launch our activity if the user selects this
			// notification
			Context appcontext = context.getApplicationContext();
			CharSequence contentTitle = titleText;
			CharSequence contentText = tickerText;
			Intent notificationIntent;
			// Tapping reopens the running activity's launch Intent, or an explicit MainActivity
			// Intent when Unity is not alive.
			if (UnityPlayer.currentActivity != null) {
				notificationIntent = UnityPlayer.currentActivity.getIntent();
			} else {
				notificationIntent = new Intent(context, MainActivity.class);
			}

			notificationIntent
					.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			int flags = PendingIntent.FLAG_ONE_SHOT
					| PendingIntent.FLAG_CANCEL_CURRENT;

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, flags);

			notification.setLatestEventInfo(appcontext, contentTitle,
					contentText, contentIntent);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			// trigger the notification
			mNotificationManager.notify(null, pushid, notification);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
