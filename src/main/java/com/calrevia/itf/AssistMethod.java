/*
 * Gathers static helpers that the platform layer shares. newCommonPlatformObject chains
 * GetApplicationMetadata, reflection and the AsyncBridge4CommonSDKPlatform wrapper. It returns
 * null on any failure, so callers have to check the result. AsyncHttpGet returns at once, and its
 * IHttpRequestResponse later runs on the request's own thread, never the caller's. JYProcotolURL
 * keeps mutable state, so every add changes what build returns afterwards.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Helpers shared by the platform implementations: creating the platform, messages to Unity,
 * manifest meta-data, hashing and encoding, and asynchronous HTTP requests.
 */
public class AssistMethod {
	/** Application meta-data that names the ACommonSDKPlatform implementation to create. */
	private static final String META_PLATFORM_CLASS = "CommonSDKPlatform";

	/**
	 * Runs on AsyncHttpGet's worker thread, not on the main thread.
	 */
	public interface IHttpRequestResponse {
		void onResponsed(int responseCode, String result);
	}

	/**
	 * Creates the implementation that the manifest names, through its (Context) constructor, and
	 * wraps it so that every call runs on the main looper. Returns null when it can't be created.
	 */
	public static ICommonSDKPlatform newCommonPlatformObject(Context ctx) {
		try {
			// String.valueOf turns a missing entry into the text "null", which Class.forName
			// rejects with ClassNotFoundException, so a manifest without this key ends in the
			// catch below with a null result.
			Class<?> cls = Class.forName(String.valueOf(GetApplicationMetadata(ctx, META_PLATFORM_CLASS)));
			// getConstructor finds only a public (Context) constructor. A missing one, or a class
			// that does not implement ICommonSDKPlatform (a ClassCastException), is also caught by
			// the broad catch.
			ICommonSDKPlatform impl = (ICommonSDKPlatform) cls.getConstructor(Context.class).newInstance(ctx);
			return new AsyncBridge4CommonSDKPlatform(ctx, impl);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void triggerNotification(String objectName, String method, String message) {
		UnityPlayer.UnitySendMessage(objectName, method, message);
	}

	/** The application meta-data value under key, or null when there is none. */
	public static Object GetApplicationMetadata(Context ctx, String key) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// GET_META_DATA is what fills metaData. The value is an Object because manifest
			// meta-data may hold strings, numbers or booleans, which is why
			// newCommonPlatformObject passes it through String.valueOf.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** MD5 of the UTF-8 bytes of s, as lower-case hex. */
	public static String getMD5(String s) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		// For a Byte, %02x prints the unsigned value in two digits, so byte 10 gives "0a" and byte
		// -1 gives "ff"; the result is always 32 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** Base64 of the UTF-8 bytes of s, without line breaks. */
	public static String Base64(String s) {
		// NO_WRAP drops the newlines that the DEFAULT flag would insert; for example "Ann" encodes
		// to "QW5u", the value RewardsTest expects.
		return android.util.Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
	}

	/**
	 * GET on a background thread; then response gets the status code and body on that thread.
	 * A request that fails before a status arrives answers -1 with an empty body.
	 */
	public static void AsyncHttpGet(final String url, final Map<String, String> headers, final int timeout,
			final IHttpRequestResponse response) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// These defaults are what the callback gets when opening the connection or
				// getResponseCode throws. If reading the body fails after the status arrived, the
				// real code is kept with an empty body, for example (200, "").
				int code = -1;
				String body = "";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// The same millisecond timeout bounds connecting and each read separately; 0
					// means wait without limit.
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					if (headers != null)
						for (Map.Entry<String, String> header : headers.entrySet())
							conn.setRequestProperty(header.getKey(), header.getValue());
					// getResponseCode sends the request and blocks until the status line arrives.
					code = conn.getResponseCode();
					// For status 400 and above getInputStream throws, so the body comes from the
					// error stream. That stream can be null when there is no body, and the loop's
					// null check then leaves the body empty.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; in != null && (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					// Decoded as UTF-8 whatever charset the response declares.
					body = out.toString("UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached after success or after an IOException, still on this worker thread.
				response.onResponsed(code, body);
			}
		}).start();
	}

	/** Builds base?key=value&key=value. */
	public static class JYProcotolURL {
		private final StringBuilder url;
		/**
		 * Chooses the separator: the first pair gets '?' and later ones '&', so the base must not
		 * already carry a query.
		 */
		private boolean hasParam = false;

		public JYProcotolURL(String base) {
			url = new StringBuilder(base);
		}

		/** Adds the value as it is. */
		public JYProcotolURL addUrlParamPairStatic(String key, String value) {
			url.append(hasParam ? '&' : '?').append(key).append('=').append(value);
			hasParam = true;
			return this;
		}

		/** Adds the value URL-encoded. */
		public JYProcotolURL addUrlParamPair(String key, String value) {
			// Uri.encode escapes everything except letters, digits and _-!.~'()*, so "x y" is
			// appended as "x%20y".
			return addUrlParamPairStatic(key, Uri.encode(value));
		}

		/**
		 * Can be called more than once; later adds extend the same builder.
		 */
		public String build() {
			return url.toString();
		}
	}
}
