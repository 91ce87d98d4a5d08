/*
 * Base class for the app tests. Before each test it runs MainActivity through create, start and
 * resume, then keeps the activity, its controller and the platform that the start-up left in
 * CalreviaInterfaceFactory. That platform is the bridging wrapper, which runs calls on the main
 * looper, so tests call idle before they check logs.
 */
package com.beltavex.hot1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrevia.itf.CalreviaInterfaceFactory;
import com.calrevia.itf.ICommonSDKPlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as Android does and plays the Unity game's part through the factory. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	static final String GAME = "GameRoot";

	ActivityController<MainActivity> controller;
	MainActivity activity;
	ICommonSDKPlatform itf;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		itf = CalreviaInterfaceFactory.getCommonSDKPlatformItf();
	}

	void init() {
		// Init's arguments are fixed here; GAME is the object name that the game's callbacks are
		// addressed to.
		itf.Init(1, "key", true, false, true, 0, "", GAME, true, true, true, true);
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper, including those that the bridge posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under tag: for "Unity", what reached the game. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
