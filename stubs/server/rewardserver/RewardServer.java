/* Stand-in for the game's reward server (m.api.example, which is not here), compiled for tests
 * only: an HTTP server on this machine's loopback that answers the Quanmin gift and Douyu bonus
 * requests with JSON made from each request. The app reaches it through the JVM's http.proxyHost
 * and http.proxyPort settings. It keeps the parameters of every request it receives. */
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RewardServer {
	/** The secret that the game signs with: sign is the MD5 of ts followed by it. */
	private static final String SECRET = "YOUR_SIGN_SECRET_KEY";

	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
	private final HttpServer server;

	public RewardServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/callback/quanmin/gift.php", exchange -> {
			Map<String, String> q = received(exchange);
			answer(exchange, signed(q) ? 1 : 0, q.get("uname"), signed(q) ? "draw ok" : "bad sign");
		});
		server.createContext("/callback/douyu/bonus.php", exchange -> {
			Map<String, String> q = received(exchange);
			answer(exchange, signed(q) ? 1 : 0, q.get("uid"), signed(q) ? bonusCode(q.get("uid"), q.get("cid")) : "bad sign");
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The redeem code that a user gets on a device. */
	public static String bonusCode(String uid, String cid) {
		return md5(uid + "/" + cid).substring(0, 12).toUpperCase();
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean signed(Map<String, String> q) {
		return q.get("ts") != null && md5(q.get("ts") + SECRET).equals(q.get("sign"));
	}

	private Map<String, String> received(HttpExchange exchange) {
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		requests.add(q);
		return q;
	}

	private static void answer(HttpExchange exchange, int status, String uname, String msg) throws IOException {
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("status", status);
		json.put("uname", uname);
		json.put("msg", msg);
		byte[] body = new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
