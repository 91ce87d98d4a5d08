/*
 * Gives a per-install identifier through getUUID, which reads a private preferences file and
 * generates and stores a UUID only when the key is absent.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The install's device id: a random UUID made on first use and kept in SharedPreferences, so it
 * stays the same for as long as the app is installed.
 */
public class DeviceInfomation {
	private static final String SP_FILENAME = "CalreviaDeviceInfomation";
	private static final String KEY_UUID = "Key_UUID";

	private final Context mCtx;

	public DeviceInfomation(Context ctx) {
		mCtx = ctx;
	}

	public String getUUID() {
		SharedPreferences sp = mCtx.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
		String uuid = sp.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// apply writes to disk in the background but updates the in-memory preferences at
			// once, so the next call in this process returns the same id.
			sp.edit().putString(KEY_UUID, uuid).apply();
		}
		return uuid;
	}
}
