/*
 * Tests the DrawYuWan and RedeemCode requests against a local RewardServer. Before each test the
 * JVM's HTTP proxy properties point at the server, so the platform's plain HTTP requests to any
 * host reach it. init runs only after that. The answer comes back from AsyncHttpGet's worker
 * thread, so awaitClosedCallBack polls the Unity log instead of relying on idle alone.
 */
package com.beltavex.hot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrevia.itf.CalreviaInterfaceFactory;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rewardserver.RewardServer;

public class RewardsTest extends GameHost {
	private RewardServer server;

	@Before
	public void startServer() throws Exception {
		server = new RewardServer();
		// Set before init so that every later http request goes through the loopback server.
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		init();
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so that later tests in the same JVM are not proxied.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The UserViewClosedCallBack that the HTTP answer sends to the game, from its own thread. */
	private JSONObject awaitClosedCallBack() throws Exception {
		// idle runs the queued call that starts the request; the answer itself arrives on another
		// thread.
		idle();
		// Waits at most 200 × 50 ms, that is ten seconds.
		for (int i = 0; i < 200 && logs("Unity").isEmpty(); i++)
			Thread.sleep(50);
		List<String> game = logs("Unity");
		assertEquals(1, game.size());
		String prefix = GAME + ".UserViewClosedCallBack(";
		assertTrue(game.get(0).startsWith(prefix));
		// Strips the prefix and the closing parenthesis, leaving the JSON argument.
		return new JSONObject(game.get(0).substring(prefix.length(), game.get(0).length() - 1));
	}

	@Test
	public void drawYuWanSendsSignedRequestAndAnswersGame() throws Exception {
		itf.SendGameExtData("DrawYuWan", "Ann Lee");
		JSONObject answer = awaitClosedCallBack();
		String deviceId = CalreviaInterfaceFactory.getDeviceInfomationItf().getUUID();
		JSONObject data = answer.getJSONObject("data");
		assertEquals(1, answer.getInt("STYLE"));
		// drawResult 1: the server found the sign to match ts.
		assertEquals(1, data.getInt("drawResult"));
		assertEquals("Ann Lee", data.getString("uid"));
		assertEquals(deviceId, data.getString("deviceId"));
		assertEquals("draw ok", data.getString("msg"));
		Map<String, String> request = server.requests.get(0);
		assertEquals("Ann Lee", request.get("uname"));
		assertEquals(deviceId, request.get("cid"));
		// ts is in seconds and has to be within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(request.get("ts"))) < 60);
	}

	@Test
	public void drawYuWanWithoutServerGivesFailure() throws Exception {
		// Stopping the server first makes the connection fail, which the game sees as drawResult
		// -1005.
		server.stop();
		itf.SendGameExtData("DrawYuWan", "Ann");
		JSONObject data = awaitClosedCallBack().getJSONObject("data");
		assertEquals(-1005, data.getInt("drawResult"));
		assertEquals("Ann", data.getString("uid"));
	}

	@Test
	public void redeemCodeNeedsRoleNameAndAnswersCode() throws Exception {
		// Without roleName no request is sent, as the single recorded request shows.
		itf.SendGameExtData("RedeemCode", "{\"uid\":\"u1\"}");
		itf.SendGameExtData("RedeemCode", "{\"uid\":\"u1\",\"roleName\":\"Ann\"}");
		JSONObject answer = awaitClosedCallBack();
		String deviceId = CalreviaInterfaceFactory.getDeviceInfomationItf().getUUID();
		assertEquals(2, answer.getInt("STYLE"));
		assertEquals(RewardServer.bonusCode("u1", deviceId), answer.getJSONObject("data").getString("code"));
		assertEquals(1, server.requests.size());
		// "QW5u" is the Base64 of "Ann".
		assertEquals("QW5u", server.requests.get(0).get("r"));
	}
}
