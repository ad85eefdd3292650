/*
 * Sends form data as a POST body and returns the reply text, using one shared instance created at
 * class load. executeNormalTask encodes the parameters, writes them with a fixed length, rejects
 * non-2xx codes and reads the whole body into memory.
 */
package com.brivolor.jlcollege.support.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具：表单参数以UTF-8编码用POST提交，返回UTF-8文本。
 * 连接用url.openConnection()打开，所以遵从JVM的代理设置(http.proxyHost/http.proxyPort)。
 */
public class HttpUtility {
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static HttpUtility httpUtility = new HttpUtility();

	private HttpUtility() {
	}

	public static HttpUtility getInstance() {
		return httpUtility;
	}

	/**
	 * 执行请求，返回服务端的响应文本；非2xx的状态码或IO错误时抛出异常
	 */
	public String executeNormalTask(HttpMethod httpMethod, String url,
			Map<String, String> params) throws Exception {
		// Built before connecting, so an encoding failure throws before any network work.
		String query = encodeParams(params);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		try {
			byte[] body = query.getBytes("UTF-8");
			// The length is the byte count. URLEncoder output is ASCII, so for key a and value "b
			// c" the body a=b+c is 5 bytes.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// For example, 404 throws "HTTP 404 " plus the url, and the finally block still
			// disconnects.
			if (code < 200 || code >= 300) {
				throw new Exception("HTTP " + code + " " + url);
			}
			return readBody(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	// 参数值为null时按空串提交
	private String encodeParams(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		// Order follows the map's iteration order, so a LinkedHashMap keeps the caller's order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Keys are not null-checked, so a null key makes URLEncoder.encode throw.
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	private String readBody(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		try {
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} finally {
			in.close();
		}
		// Decoded as UTF-8, whatever charset the response header names.
		return new String(bos.toByteArray(), "UTF-8");
	}
}
