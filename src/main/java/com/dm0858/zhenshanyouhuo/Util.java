/*
 * Fetches a URL with a plain GET and returns the whole response body as bytes, or null on any
 * failure.
 */
package com.dm0858.zhenshanyouhuo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

	public static byte[] httpGet(final String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream is = conn.getInputStream()) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				return baos.toByteArray();
			}
		} catch (Exception e) {
			// Every exception becomes null, so callers can't tell a bad URL from an unreachable
			// host or an error status, which makes getInputStream throw.
			return null;
		} finally {
			// conn is still null when new URL or openConnection failed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
