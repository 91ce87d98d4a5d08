/*
 * Checks start-up: the activity creates MY_PATH and leaves a bridged ThailandImpl platform, and
 * Login reaches the game only after Init.
 */
package com.beltavex.hot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrevia.common.Thailand.ThailandImpl;
import com.calrevia.itf.AsyncBridge4CommonSDKPlatform;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LaunchTest extends GameHost {
	@Test
	public void launchCreatesFolderAndBridgedPlatform() throws Exception {
		assertTrue(new File(MainActivity.MY_PATH).isDirectory());
		// Reads the private field by reflection, since the bridge offers no getter for the object
		// it wraps.
		Field bridged = AsyncBridge4CommonSDKPlatform.class.getDeclaredField("bridgeItf");
		bridged.setAccessible(true);
		assertTrue(bridged.get(itf) instanceof ThailandImpl);
	}

	@Test
	public void loginReachesGameOnlyAfterInit() {
		itf.Login("", "", "");
		idle();
		assertEquals(Arrays.asList(), logs("Unity"));

		init();
		// Taken right after init, so its first entry shows that initSDK came first.
		List<String> sns = logs("KunlunSNS");
		itf.Login("", "", "");
		idle();
		List<String> game = logs("Unity");
		assertEquals(1, game.size());
		// One LoginCallBack carrying a 36-character id of hex digits and hyphens, the shape of a
		// UUID string.
		assertTrue(game.get(0).matches(GAME + "\\.LoginCallBack\\([0-9a-f-]{36}\\)"));
		assertTrue(logs("KunlunSNS").contains("show LEFT_CENTER"));
		assertTrue(sns.get(0).startsWith("initSDK"));
	}
}
