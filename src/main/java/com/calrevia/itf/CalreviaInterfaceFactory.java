/*
 * Keeps process-wide static state that loadCfg fills: the DeviceInfomation and the platform from
 * ACommonSDKPlatform.newCommonPlatformObject. The getters return null until loadCfg has run. Each
 * lifecycle forwarder checks for null, so its call is also dropped when creating the platform
 * failed.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Holds the platform that loadCfg creates for the running activity, and the install's device
 * information. The static lifecycle calls hand on to that platform; before loadCfg they do nothing.
 */
public class CalreviaInterfaceFactory {
	/**
	 * Stays null when creating the platform fails, not only before loadCfg.
	 */
	private static ICommonSDKPlatform commonSDKPlatform = null;
	private static DeviceInfomation deviceInfomation = null;

	/**
	 * A second call replaces both objects; nothing here releases the old platform.
	 */
	public static void loadCfg(Context ctx) {
		// Built on the application context, not the caller's, so the object can outlive an
		// activity.
		deviceInfomation = new DeviceInfomation(ctx.getApplicationContext());
		commonSDKPlatform = ACommonSDKPlatform.newCommonPlatformObject(ctx);
	}

	public static ICommonSDKPlatform getCommonSDKPlatformItf() {
		return commonSDKPlatform;
	}

	public static DeviceInfomation getDeviceInfomationItf() {
		return deviceInfomation;
	}

	public static void ActivityResult(int requestCode, int resultCode, Intent data) {
		if (commonSDKPlatform != null)
			commonSDKPlatform.ActivityResult(requestCode, resultCode, data);
	}

	public static void Restart() {
		if (commonSDKPlatform != null)
			commonSDKPlatform.Restart();
	}

	public static void Resume() {
		if (commonSDKPlatform != null)
			commonSDKPlatform.Resume();
	}

	public static void Pause() {
		if (commonSDKPlatform != null)
			commonSDKPlatform.Pause();
	}

	public static void Stop() {
		if (commonSDKPlatform != null)
			commonSDKPlatform.Stop();
	}

	public static void NewIntent(Intent intent) {
		if (commonSDKPlatform != null)
			commonSDKPlatform.NewIntent(intent);
	}

	public static void Release() {
		if (commonSDKPlatform != null)
			commonSDKPlatform.Release();
	}

	public static void OnDeviceOrientationChanged(Configuration newConfig) {
		if (commonSDKPlatform != null)
			commonSDKPlatform.OnDeviceOrientationChanged(newConfig);
	}
}
