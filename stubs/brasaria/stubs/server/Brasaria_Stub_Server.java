/*
 * Stand-in for the SDK's server: one small in-memory HTTP server on this machine's loopback,
 * at the port of brasaria.cfg's initUrl. It serves the init data (/sdk/init), the user requests
 * (/sdk/user, answered by Brasaria_Stub_UserService), the privacy page (/protocol) and "/" as a
 * target for network probes. Answers: {"errorCode":N,"errorDesc":"...","data":{...}}, 0 = success.
 */
package brasaria.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class Brasaria_Stub_Server {

	public static final String CFG = "src/main/assets/brasaria.cfg";

	private static HttpServer mServer;
	private static String mBaseUrl;

	/** The init data it hands out; tests may change them. */
	public static JSONObject initData;

	public static synchronized void start() throws Exception {
		if (mServer != null) {
			return;
		}
		Properties cfg = new Properties();
		try (InputStream in = new FileInputStream(CFG)) {
			cfg.load(in);
		}
		URI initUrl = new URI(cfg.getProperty("initUrl"));
		mBaseUrl = initUrl.getScheme() + "://" + initUrl.getHost() + ":" + initUrl.getPort();
		resetInitData();
		mServer = HttpServer.create(new InetSocketAddress(initUrl.getHost(), initUrl.getPort()), 0);
		final String initPath = initUrl.getPath();
		mServer.createContext("/", exchange -> {
			try {
				route(exchange, initPath);
			} catch (Exception e) {
				send(exchange, 500, String.valueOf(e));
			}
		});
		mServer.start();
		System.out.println("SDK server stand-in listening at " + mBaseUrl);
	}

	public static synchronized void stop() {
		if (mServer != null) {
			mServer.stop(0);
			mServer = null;
		}
	}

	/** Restores the init data it starts with. */
	public static synchronized void resetInitData() throws Exception {
		JSONObject aliConf = new JSONObject();
		aliConf.put("secret_key", "stand-in-secret-key");
		aliConf.put("endpoint", mBaseUrl);
		aliConf.put("project_name", "brasaria-netmonitor");
		aliConf.put("access_key_id", "stand-in-access-key-id");
		aliConf.put("access_security_token", "stand-in-security-token");
		aliConf.put("access_key_secret", "stand-in-access-key-secret");
		initData = new JSONObject();
		initData.put("user_url", mBaseUrl + "/sdk/user");
		initData.put("protocolUrl", mBaseUrl + "/protocol");
		initData.put("call_times_per_hour", "10");
		initData.put("default_check_item", "[{\"http\":\"1\",\"http_url\":\"" + mBaseUrl + "/\"}]");
		initData.put("aliConf", aliConf);
	}

	private static void route(HttpExchange exchange, String initPath) throws Exception {
		String path = exchange.getRequestURI().getPath();
		if (path.equals(initPath)) {
			send(exchange, 200, answerInit(readForm(exchange)));
		} else if (path.equals("/sdk/user")) {
			Map<String, String> form = readForm(exchange);
			JSONObject params = form.containsKey("jsonStr") ? new JSONObject(form.get("jsonStr")) : new JSONObject();
			send(exchange, 200, Brasaria_Stub_UserService.handle(form.get("action"), params).toString());
		} else if (path.equals("/protocol")) {
			send(exchange, 200, "<html><body><h1>Privacy protocol</h1>"
					+ "<p>The game keeps your account data to run the game.</p></body></html>");
		} else {
			send(exchange, path.equals("/") ? 200 : 404, "ok");
		}
	}

	/** The init request must name the game's service. */
	private static String answerInit(Map<String, String> form) throws Exception {
		JSONObject params = form.containsKey("jsonStr") ? new JSONObject(form.get("jsonStr")) : new JSONObject();
		if (params.optString("serviceId").isEmpty()) {
			return answer(1000, "serviceId is missing", null);
		}
		return answer(0, "", initData);
	}

	public static String answer(int errorCode, String errorDesc, JSONObject data) throws Exception {
		JSONObject json = new JSONObject();
		json.put("errorCode", errorCode);
		json.put("errorDesc", errorDesc);
		json.put("data", data != null ? data : new JSONObject());
		return json.toString();
	}

	/**
	 * Reads "a=1&b=2&jsonStr=<JSON>" from the query and body. jsonStr comes last and is taken whole,
	 * plain or URL-encoded.
	 */
	private static Map<String, String> readForm(HttpExchange exchange) throws java.io.IOException {
		String query = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		String form = (query != null ? query + "&" : "") + body.toString("UTF-8");
		Map<String, String> fields = new HashMap<String, String>();
		int json = form.indexOf("jsonStr=");
		if (json >= 0) {
			String value = form.substring(json + "jsonStr=".length());
			fields.put("jsonStr", value.startsWith("{") ? value : URLDecoder.decode(value, "UTF-8"));
			form = form.substring(0, json);
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	private static void send(HttpExchange exchange, int code, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
