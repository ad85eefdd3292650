/*
 * Stands in for the school's servers that the app talks to and that can't be had: the portal
 * (portal.campus.example /app /jl /service, portal.school.example /jl /jlektpay, www.school.example
 * /jl) and the self-service machine (203.0.113.4:8011/selfService/sendRequest.do). One HttpServer on 127.0.0.1:80 answers them all; the app
 * reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=80 and -Djdk.net.hosts.file.
 * Routing is on the request path ("phoneInterface/" paths by their tail, whatever the host and
 * prefix) and on the "method" parameter of sendRequest.do. State is a JSON tree loaded from
 * stubs/server/seed.json; every answer is computed from it and calls change it.
 * The areas live in UserRoutes, PayRoutes, NewsRoutes, LibraryRoutes, GraduationRoutes, MiscRoutes.
 */
package schoolserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SchoolServer {
	public static final String SEED = "stubs/server/seed.json";

	/** One endpoint: gets the decoded request, returns the body (JSON, plain text or HTML). */
	public interface Route {
		String handle(Request r) throws Exception;
	}

	/** Decoded request: form/multipart fields, and for multipart files name -> {filename, size}. */
	public static final class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, String[]> files = new HashMap<>();

		Request(String path) {
			this.path = path;
		}

		/** Parameter value, "" when absent. */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	private static final Map<String, Route> ROUTES = new HashMap<>();
	private static HttpServer server;
	private static JSONObject state;
	/** While true every request fails with 503, as when the network is down. */
	private static volatile boolean down;

	private SchoolServer() {
	}

	/** Starts the server once per JVM (daemon threads) with the seed loaded. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		if (state == null) {
			reset();
		}
		UserRoutes.register();
		PayRoutes.register();
		NewsRoutes.register();
		LibraryRoutes.register();
		GraduationRoutes.register();
		MiscRoutes.register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", SchoolServer::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "school-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Makes every request fail (true) or be served again (false); reset() serves again. */
	public static void down(boolean on) {
		down = on;
	}

	/** Reloads the seed into fresh state. */
	public static synchronized void reset() throws Exception {
		down = false;
		state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
	}

	/** Registers a route: a "phoneInterface/" tail (e.g. "login.do", "lib/queryarrears.do"), a full
	 * path, or "sendRequest.do#method". */
	static void route(String key, Route r) {
		ROUTES.put(key, r);
	}

	private static String key(String path, Request r) {
		int i = path.indexOf("/phoneInterface/");
		if (i >= 0) {
			return path.substring(i + "/phoneInterface/".length());
		}
		if (path.endsWith("/selfService/sendRequest.do")) {
			return "sendRequest.do#" + r.p("method");
		}
		return path;
	}

	private static void serve(HttpExchange ex) {
		try {
			Request r = new Request(ex.getRequestURI().getPath());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim(), r);
			} else {
				decodeForm(new String(body, StandardCharsets.ISO_8859_1), r);
			}
			Route route = ROUTES.get(key(r.path, r));
			String answer;
			int status = 200;
			if (down) {
				status = 503;
				answer = "unavailable";
			} else if (route == null) {
				status = 404;
				answer = "no route for " + r.path;
			} else {
				synchronized (SchoolServer.class) {
					answer = route.handle(r);
				}
			}
			String ct = answer.startsWith("<") ? "text/html" : answer.startsWith("{") || answer.startsWith("[")
					? "application/json" : "text/plain";
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", ct + ";charset=UTF-8");
			ex.sendResponseHeaders(status, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	private static void decodeForm(String s, Request r) throws Exception {
		if (s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** Parts as "--boundary" blocks: headers, blank line, content. Text parts go to params (UTF-8),
	 * parts with a filename to files as {filename, size}. */
	private static void decodeMultipart(byte[] body, String boundary, Request r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary.replace("\"", ""))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attr(headers, "name");
			String filename = attr(headers, "filename");
			if (filename != null) {
				r.files.put(name, new String[] { filename, String.valueOf(content.length()) });
			} else if (name != null) {
				r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String a) {
		int i = headers.indexOf(" " + a + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + a + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + a.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	// ---- state helpers shared by the routes ----

	static JSONObject state() {
		return state;
	}

	static JSONArray list(String name) {
		return state.getJSONArray(name);
	}

	/** The seed user with that code, or null. */
	static JSONObject user(String usercode) {
		return state.getJSONObject("users").getJSONObject(usercode);
	}

	/** The first object of a list whose field equals value, or null. */
	static JSONObject find(JSONArray list, String field, String value) {
		for (Object o : list) {
			if (value.equals(((JSONObject) o).getString(field))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** The rows of a list whose field equals value, newest first by the time field. */
	static JSONArray byUser(String listName, String field, String value, String timeField) {
		JSONArray a = new JSONArray();
		for (Object o : list(listName)) {
			if (value.equals(((JSONObject) o).getString(field))) {
				a.add(o);
			}
		}
		a.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString(timeField)).reversed());
		return a;
	}

	/** [{id, text}...] of the list's objects, as JSON text. */
	static String idsAndTexts(JSONArray list) {
		JSONArray a = new JSONArray();
		for (Object o : list) {
			a.add(pick((JSONObject) o, "id", "text"));
		}
		return a.toJSONString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Parses an amount, null when it is not a number. */
	static BigDecimal money(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (Exception e) {
			return null;
		}
	}

	/** Appends a school-card record (amount signed: negative spends) with the balance after it. */
	static void addConsume(String usercode, BigDecimal amount, String type, String window, String balance) {
		JSONObject c = new JSONObject(true);
		c.put("usercode", usercode);
		c.put("recordDate", now());
		c.put("consumeAmount", amount.toPlainString());
		c.put("consumeType", type);
		c.put("transcationWindow", window);
		c.put("balance_money", balance);
		list("consumes").add(c);
	}

	/** The rows from the 1-based row "begin" on (all when begin is empty). */
	static JSONArray from(JSONArray a, String begin) {
		int b = begin.isEmpty() ? 1 : Math.max(Integer.parseInt(begin), 1);
		return new JSONArray(a.subList(Math.min(b - 1, a.size()), a.size()));
	}

	/** {"is_success":"1","data":data} */
	static String ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("is_success", "1");
		o.put("data", data);
		return o.toJSONString();
	}

	/** {"is_success":"0","message":message} */
	static String fail(String message) {
		JSONObject o = new JSONObject(true);
		o.put("is_success", "0");
		o.put("message", message);
		return o.toJSONString();
	}

	/** {"isError":"true","message":message} */
	static String err(String message) {
		JSONObject o = new JSONObject(true);
		o.put("isError", "true");
		o.put("message", message);
		return o.toJSONString();
	}

	/** An object of the named keys copied from src (absent keys are left out). */
	static JSONObject pick(Map<String, ?> src, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			if (src.containsKey(k)) {
				o.put(k, src.get(k));
			}
		}
		return o;
	}

	/** An object of key, value, key, value... as JSON text. */
	static String obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o.toJSONString();
	}
}
