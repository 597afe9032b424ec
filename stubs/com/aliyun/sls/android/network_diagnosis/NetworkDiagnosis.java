// Replacement for the log service SDK's network diagnosis, probing from this machine:
// http = a real GET, timed; ping = InetAddress reachability, timed; tcpPing = a timed socket
// connect; mtr = one path whose only hop is the target (no traceroute here). Each probe runs on
// its own thread; callbacks are delivered one at a time, never on the UI thread. Times are in ms.
package com.aliyun.sls.android.network_diagnosis;

import android.util.Log;

import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDiagnosis implements INetworkDiagnosis {
	private static final String TAG = "NetworkDiagnosis";
	private static final int COUNT = 5;
	private static final int TIMEOUT_MS = 1000;
	private static final int HTTP_TIMEOUT_MS = 5000;

	private static final NetworkDiagnosis instance = new NetworkDiagnosis();

	public static NetworkDiagnosis getInstance() {
		return instance;
	}

	private interface Probe {
		JSONObject run() throws Exception;
	}

	/** Runs probe on a new background thread and hands its JSON to callback (null if it threw). */
	private void start(final Type type, final Probe probe, final Callback callback) {
		Thread thread = new Thread(() -> {
			String s = null;
			try {
				s = probe.run().toString();
			} catch (Exception e) {
				Log.e(TAG, type + " failed: " + e);
			}
			Log.i(TAG, type + " result: " + s);
			synchronized (this) {
				callback.onComplete(type, s);
			}
		}, TAG + "-" + type);
		thread.setDaemon(true);
		thread.start();
	}

	/** Milliseconds, to the microsecond. */
	private static double ms(double nanos) {
		return Math.round(nanos / 1000.0) / 1000.0;
	}

	private static double msSince(long startNanos) {
		return ms(System.nanoTime() - startNanos);
	}

	private static String message(Exception e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	private interface Attempt {
		/** true when the target replied. */
		boolean reply() throws Exception;
	}

	/** Makes COUNT attempts, timing those that get a reply: host, responseNum, avg, max. */
	private static JSONObject repeat(String label, String host, Attempt attempt) throws JSONException {
		int replies = 0;
		long sum = 0, max = 0;
		for (int i = 0; i < COUNT; i++) {
			long start = System.nanoTime();
			try {
				if (attempt.reply()) {
					long nanos = System.nanoTime() - start;
					replies++;
					sum += nanos;
					max = Math.max(max, nanos);
				}
			} catch (Exception e) {
				Log.i(TAG, label + ": " + message(e));
			}
		}
		JSONObject result = new JSONObject();
		result.put("host", host);
		result.put("responseNum", replies);
		result.put("avg", replies > 0 ? ms(sum / replies) : 0);
		result.put("max", ms(max));
		return result;
	}

	@Override
	public void http(final String url, Callback callback) {
		start(Type.HTTP, () -> {
			JSONObject result = new JSONObject();
			HttpURLConnection conn = null;
			try {
				URL u = new URL(url);
				result.put("domain", u.getHost());
				long start = System.nanoTime();
				conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(HTTP_TIMEOUT_MS);
				conn.setReadTimeout(HTTP_TIMEOUT_MS);
				conn.connect();
				// requestTime: connected and ready to send; firstByteTime: the status line is in;
				// allByteTime: the whole body is read.
				double requestTime = msSince(start);
				int code = conn.getResponseCode();
				double firstByteTime = msSince(start);
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				if (in != null) {
					byte[] buf = new byte[4096];
					while (in.read(buf) != -1) {
					}
					in.close();
				}
				result.put("httpCode", code);
				result.put("requestTime", requestTime);
				result.put("firstByteTime", firstByteTime);
				result.put("allByteTime", msSince(start));
			} catch (Exception e) {
				if (!result.has("domain"))
					result.put("domain", url);
				result.put("errCode", e.getClass().getSimpleName());
				result.put("errMessage", message(e));
			} finally {
				if (conn != null)
					conn.disconnect();
			}
			return result;
		}, callback);
	}

	@Override
	public void ping(final String host, Callback callback) {
		start(Type.PING, () -> {
			JSONObject result = repeat("ping " + host, host,
					() -> InetAddress.getByName(host).isReachable(TIMEOUT_MS));
			result.put("count", COUNT);
			result.put("loss", COUNT - result.getInt("responseNum"));
			return result;
		}, callback);
	}

	@Override
	public void tcpPing(final String host, final int port, Callback callback) {
		start(Type.TCPPING, () -> repeat("tcpPing " + host + ":" + port, host, () -> {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
				return true;
			}
		}), callback);
	}

	@Override
	public void mtr(final String host, Callback callback) {
		start(Type.MTR, () -> {
			JSONObject result = new JSONObject();
			result.put("host", host);
			JSONObject path = new JSONObject();
			try {
				InetAddress target = InetAddress.getByName(host);
				// The address this machine sends from to the target, chosen by routing; nothing is sent.
				try (DatagramSocket socket = new DatagramSocket()) {
					socket.connect(target, 33434);
					result.put("netInfo", new JSONObject().put("client_ip",
							socket.getLocalAddress().getHostAddress()));
				}
				long start = System.nanoTime();
				if (!target.isReachable(TIMEOUT_MS))
					throw new SocketTimeoutException(host + " did not reply");
				JSONObject hop = new JSONObject();
				hop.put("ip", target.getHostAddress());
				hop.put("avg", msSince(start));
				path.put("result", new JSONArray().put(hop));
			} catch (Exception e) {
				path.put("errCode", e.getClass().getSimpleName());
				path.put("errMsg", message(e));
			}
			result.put("paths", new JSONArray().put(path));
			return result;
		}, callback);
	}
}
