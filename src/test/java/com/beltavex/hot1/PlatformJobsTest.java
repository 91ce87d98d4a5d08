/*
 * Drives the platform's game-facing calls and checks what they pass to the stubbed Kunlun,
 * KunlunSNS and AppsFlyer SDKs, and what goes back to the game. Everything is read from log tags.
 * Each test calls idle after its calls because the bridge queues them on the main looper. Tests
 * without init show which calls work before Init.
 */
package com.beltavex.hot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kunlun.platform.android.KunlunProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PlatformJobsTest extends GameHost {
	/**
	 * Keeps the first word of each message, the call name. KunlunProxy logs "call [arguments]",
	 * and those arguments hold objects that differ per run.
	 */
	private static List<String> calls(String tag) {
		List<String> names = new ArrayList<String>();
		for (String message : logs(tag))
			names.add(message.split(" ")[0]);
		return names;
	}

	@Test
	public void gameAndSdkLogoutReachGame() {
		init();
		itf.Logout();
		idle();
		// Fires the listener that Init registered, as the SDK would on its own logout.
		KunlunProxy.getInstance().logoutListener.onLogout(null);
		// The game's Logout and the SDK's logout each produce one LogoutCallBack.
		assertEquals(Arrays.asList(GAME + ".LogoutCallBack()", GAME + ".LogoutCallBack()"), logs("Unity"));
	}

	@Test
	public void payByPlatformDialog() {
		init();
		itf.PayGoods(0, "bill1", "gem60", "role", 1);
		idle();
		// Only the next purchase consumes paidResult, so bill2 is reported paid and bill3 needs
		// its own setting.
		KunlunProxy.getInstance().paidResult = "{\"data\":{\"pay_amount\":\"2.99\",\"pay_coins\":\"300\"}}";
		itf.PayGoods(0, "bill2", "gem60", "role", 1);
		idle();
		KunlunProxy.getInstance().paidResult = "{\"data\":{\"pay_coins\":\"300\"}}";
		itf.PayGoods(0, "bill3", "gem60", "role", 1);
		idle();
		String closed = GAME + ".UserViewClosedCallBack()";
		// Each purchase answers PayCallBack and then UserViewClosedCallBack: bill1 unpaid, bill2
		// and bill3 paid.
		assertEquals(Arrays.asList(GAME + ".PayCallBack(false)", closed, GAME + ".PayCallBack(true)", closed,
				GAME + ".PayCallBack(true)", closed), logs("Unity"));
		// Only two of the three purchases are tracked, one with an empty value and one with 100.
		assertEquals(Arrays.asList("purchase=", "purchase=100"), logs("AppsFlyer"));
	}

	@Test
	public void payByGooglePlayAndUnknownChannel() {
		init();
		itf.PayGoods(1, "bill1", "gem60", "role", 1);
		itf.PayGoods(2, "bill2", "gem60", "role", 1);
		idle();
		// containsAll because only these two calls are checked, not their order or other log
		// lines.
		assertTrue(logs("Kunlun").containsAll(
				Arrays.asList("prepareSingleChannelPurchase [bill1]", "googlePlayPurchaseV3 [gem60]")));
		// The two purchases produce just one PayCallBack between them.
		assertEquals(Arrays.asList(GAME + ".PayCallBack(false)"), logs("Unity"));
		assertEquals(Arrays.asList("purchase="), logs("AppsFlyer"));
	}

	@Test
	public void roleInfoGoesToBothSdksUnlessLevelIsNotNumeric() {
		itf.SendGameExtData("userinfo",
				"{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":12,\"rolePower\":3400,\"roleVIPLv\":3}");
		// roleLevel "high" is not numeric, so this role may reach neither SDK.
		itf.SendGameExtData("userinfo",
				"{\"roleId\":\"r2\",\"roleName\":\"Bob\",\"roleLevel\":\"high\",\"rolePower\":1,\"roleVIPLv\":1}");
		idle();
		List<String> submitted = new ArrayList<String>();
		for (String message : logs("Kunlun"))
			if (message.startsWith("submitRoleInfo"))
				submitted.add(message);
		// Exactly one submit, carrying r1's fields, with roleVIPLv passed as vipLevel.
		assertEquals(1, submitted.size());
		for (String pair : new String[] { "roleId=r1", "roleName=Ann", "roleLevel=12", "rolePower=3400", "vipLevel=3" })
			assertTrue(submitted.get(0).contains(pair));
		assertEquals(Arrays.asList(
				"updateRoleInfo {ROLE_ID=r1, ROLE_NAME=Ann, ROLE_LEVEL=12, ROLE_POWER=3400, ROLE_VIP_LEVEL=3}"),
				logs("KunlunSNS"));
	}

	@Test
	public void serverIdIsProductIdAndServer() {
		itf.SendGameExtData("serverId", "12");
		idle();
		// Server id 12 is passed on as 406412, and setting it also shows the float toolkit.
		assertTrue(logs("Kunlun").contains("setKunlunServerId [406412]"));
		assertEquals(Arrays.asList("show LEFT_CENTER"), logs("KunlunSNS"));
	}

	@Test
	public void creatEventTracksKnownNamesOnly() {
		itf.SendGameExtData("creatEvent", "character");
		itf.SendGameExtData("creatEvent", "level19");
		itf.SendGameExtData("creatEvent", "level20");
		idle();
		// "character" is tracked as Character and "level19" as it is; "level20" is not tracked at
		// all.
		assertEquals(Arrays.asList("Character=", "level19="), logs("AppsFlyer"));
	}

	@Test
	public void floatToolkitShowsAndHides() {
		itf.ShowFloatToolkit(true, 0, 0);
		itf.ShowFloatToolkit(false, 0, 0);
		idle();
		// Show uses LEFT_CENTER here, with position arguments 0 and 0.
		assertEquals(Arrays.asList("show LEFT_CENTER", "hide"), logs("KunlunSNS"));
	}

	@Test
	public void lifecycleReachesKunlun() {
		// newIntent leaves no Kunlun entry, and no onStart appears, not even for the restart.
		controller.pause().stop().restart().resume().newIntent(new Intent("push"));
		activity.startActivityForResult(new Intent("pay"), 7);
		// Delivers the result for request 7, which appears as onActivityResult.
		shadowOf(activity).receiveResult(new Intent("pay"), Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		idle();
		// The first onResume comes from GameHost's launch; destroy produces exit before onDestroy.
		assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onResume",
				"onActivityResult", "onPause", "onStop", "exit", "onDestroy"), calls("Kunlun"));
		// One hide for each pause and a show for the resume between them; the launch's resume adds
		// none.
		assertEquals(Arrays.asList("hide", "show LEFT_CENTER", "hide"), logs("KunlunSNS"));
	}
}
