package brasaria.tools.android.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import brasaria.tools.android.logs.Logs;

/**
 * One HTTP(S) request of the SDK. Blocking: call it off the UI thread.
 */
public class Brasaria_Go_Http {

	private static final int TIMEOUT = 10000;

	public Brasaria_Go_Http(Context context) {
	}

	/**
	 * @param params form fields ("a=1&b=2"), or a JSON body when isJson
	 * @param isPost sends params as the body; otherwise they go in the query string
	 * @param retry how many more times a failed request is tried
	 * @return the answer's body, or null when no request succeeded
	 */
	public String Get_HttpString(String url, String params, boolean isJson, boolean isPost,
			Map<String, String> header, int retry) {
		for (int i = 0; i <= retry; i++) {
			try {
				return request(url, params, isJson, isPost, header);
			} catch (Exception e) {
				Logs.e("info", "Get_HttpString url = " + url + ", e == " + e);
			}
		}
		return null;
	}

	private String request(String url, String params, boolean isJson, boolean isPost,
			Map<String, String> header) throws Exception {
		if (!isPost && params != null && params.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		if (isPost) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", isJson ? "application/json; charset=utf-8"
					: "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write((params != null ? params : "").getBytes("UTF-8"));
			out.close();
		}
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new Exception("http code " + code);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
