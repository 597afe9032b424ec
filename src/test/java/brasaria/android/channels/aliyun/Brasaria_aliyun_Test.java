package brasaria.android.channels.aliyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brasaria.gamesdk.Brasaria_TestSupport;
import com.brasaria.gamesdk.MainActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;

/**
 * The network monitor as the game reaches it: Channel_Spreads("Aliyun_NetMonitor", ...) and a
 * scheme URI, probing loopback targets (the SDK server stand-in's "GET /" and 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_aliyun_Test {
	private static final String HTTP_OK = "http://127.0.0.1:18480/";
	private static final String LOADING = "加载中...";

	/** What the per-minute timer does when a minute has passed. */
	private static void nextMinute() {
		Brasaria_aliyun_Charging.isNetMonExecute = false;
	}

	private static void monitor(String configArray, String extParams, String show) {
		Brasaria_Channels_Manage.getInstance().Channel_Spreads("Aliyun_NetMonitor", configArray,
				extParams, show);
	}

	private static Dialog openDialog(String configArray, String extParams) {
		monitor(configArray, extParams, "1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Brasaria_aliyun_AnalyticsLayout);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String shown(Dialog dialog) {
		TextView text = dialog.findViewById(Brasaria_GetResId.GetId(dialog.getContext(),
				"brasaria_aliyun_network_parsedata", "id"));
		return text.getText().toString();
	}

	/** Waits until every probe has replaced its placeholder and returns the text shown. */
	private static String results(Dialog dialog, String... parts) throws Exception {
		Brasaria_TestSupport.waitFor(() -> {
			String text = shown(dialog);
			for (String part : parts)
				if (!text.contains(part))
					return false;
			return !text.contains(LOADING);
		});
		return shown(dialog);
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(prefix))
				found.add(item.msg);
		return found;
	}

	private static void waitForLog(String tag, String prefix, String part) throws Exception {
		Brasaria_TestSupport.waitFor(() -> {
			for (String msg : logs(tag, prefix))
				if (msg.contains(part))
					return true;
			return false;
		});
	}

	private static String refusedUrl() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	@Test
	public void monitorWithDialogShowsPlaceholdersThenEachResult() throws Exception {
		Brasaria_TestSupport.startSdk();
		Dialog dialog = openDialog("[{\"http\":\"1\",\"http_url\":\"" + HTTP_OK + "\"},"
				+ "{\"title\":\"local\",\"host\":\"127.0.0.1\",\"http_url\":\"\",\"ping\":\"1\","
				+ "\"tcp_ping\":\"1\",\"tcp_port\":\"18480\",\"mtr\":\"1\"}]", "{\"server\":\"s1\"}");
		assertTrue(shown(dialog).contains("\"http\":\"" + LOADING + "\""));

		String text = results(dialog, "\"httpCode\":\"200\"", "\"pingLossRate\":0",
				"\"tcppingAvg\"", "\"Server\":{");
		assertTrue(text.contains("\"title\":\"local\""));
		assertEquals("setUserInfo: {\"check_type\":\"game_service\",\"server\":\"s1\"}",
				logs("SLSAndroid", "setUserInfo").get(0));
	}

	/** The init data's default_check_item is an http probe of the server's "GET /". */
	@Test
	public void monitorInBackgroundProbesConfigAndDefaultCheckItem() throws Exception {
		Brasaria_TestSupport.startSdk();
		monitor("[{\"tcp_ping\":\"1\",\"host\":\"127.0.0.1\",\"tcp_port\":\"18480\"}]", "", "0");

		waitForLog("NetworkDiagnosis", "TCPPING result", "\"responseNum\":5");
		waitForLog("NetworkDiagnosis", "HTTP result", "\"httpCode\":200");
		assertFalse(ShadowDialog.getLatestDialog() instanceof Brasaria_aliyun_AnalyticsLayout);
	}

	private static Intent schemeIntent(String monitor) throws Exception {
		JSONObject conf = new JSONObject().put("secret_key", "sk").put("endpoint", "ep")
				.put("project_name", "scheme-project").put("access_key_id", "id")
				.put("access_security_token", "tok").put("access_key_secret", "sec");
		String json = "{\"conf\":" + conf + ",\"monitor\":" + monitor + "}";
		return new Intent(Intent.ACTION_VIEW, Uri.parse("com.belmetia.gp://"
				+ Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP)));
	}

	/** Waits for the URI's dialog and result; the log service hears it is the developers' check. */
	private static void assertSchemeDialog(String result) throws Exception {
		Brasaria_TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Brasaria_aliyun_AnalyticsLayout);
		results(ShadowDialog.getLatestDialog(), result);
		assertEquals("setUserInfo: {\"check_type\":\"dev_service\"}",
				logs("SLSAndroid", "setUserInfo").get(0));
	}

	/**
	 * The URI's monitor list runs, but its conf never sets up the log service: without aliConf in
	 * the init data it stays off. A URI that is not base64 is passed over.
	 */
	@Test
	public void schemeUriOnLaunchAndNewIntentOpensDialogOnMonitor() throws Exception {
		Brasaria_TestSupport.startSdk("aliConf", null);
		ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class,
				schemeIntent("[{\"ping\":\"1\",\"host\":\"127.0.0.1\"}]")).setup();
		assertSchemeDialog("\"pingLossRate\":0");
		assertTrue(logs("SLSAndroid", "initialize").isEmpty());

		ShadowLog.clear();
		launch.newIntent(schemeIntent("[{\"tcp_ping\":\"1\",\"host\":\"127.0.0.1\",\"tcp_port\":\"18480\"}]"));
		assertSchemeDialog("\"tcppingAvg\"");
		launch.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.belmetia.gp://a")));
		assertTrue(logs("SLSAndroid", "initialize").isEmpty());
	}

	@Test
	public void dialogCopiesTextAndClosesOnReturnAndBack() throws Exception {
		Brasaria_TestSupport.startSdk();
		Dialog dialog = openDialog("[{\"ping\":\"1\",\"host\":\"127.0.0.1\"}]", "");
		String text = results(dialog, "\"pingAvg\"");

		dialog.findViewById(Brasaria_GetResId.GetId(dialog.getContext(), "brasaria_aliyun_network_copy",
				"id")).performClick();
		ClipboardManager clipboard = (ClipboardManager) Brasaria_Entry_Model.mActivity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Content copied", ShadowToast.getTextOfLatestToast());

		dialog.findViewById(Brasaria_GetResId.GetId(dialog.getContext(), "brasaria_aliyun_network_return",
				"id")).performClick();
		assertFalse(dialog.isShowing());

		dialog.show();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	/** Each monitoring that gets past the limits sets the log service's user info once. */
	@Test
	public void limitsHourlyCapPerMinuteLockAndZero() throws Exception {
		Brasaria_TestSupport.startSdk("call_times_per_hour", "2", "default_check_item", null);
		monitor("[]", "", "0");
		monitor("[]", "", "0");
		assertEquals("second call in the same minute", 1, logs("SLSAndroid", "setUserInfo").size());
		nextMinute();
		monitor("[]", "", "0");
		nextMinute();
		monitor("[]", "", "0");
		assertEquals("third call in the hour", 2, logs("SLSAndroid", "setUserInfo").size());

		Brasaria_TestSupport.startSdk("call_times_per_hour", "0");
		monitor("[]", "", "0");
		assertEquals("call_times_per_hour 0", 0, logs("SLSAndroid", "setUserInfo").size());
	}

	/**
	 * An http error and a ping without replies each force a route trace; the http entry's trace
	 * reaches 127.0.0.1, the unanswered one (the loopback broadcast address) shows the trace's error.
	 */
	@Test
	public void dialogReadsErrorResults() throws Exception {
		Brasaria_TestSupport.startSdk();
		String refused = refusedUrl();
		Dialog dialog = openDialog("[{\"http\":\"1\",\"http_url\":\"" + refused + "\",\"host\":\"127.0.0.1\"},"
				+ "{\"ping\":\"1\",\"host\":\"127.255.255.255\"}]", "");

		String text = results(dialog, "\"httpErrCode\":\"ConnectException\"", "\"Server\":{\"avg\"",
				"\"pingLossRate\":1", "\"mtr\":{\"errCode\"");
		assertTrue(text.contains("\"ip\":\"127.0.0.1\""));
	}

	/** The shown entry with this title. */
	private static JSONObject entry(String text, String title) throws Exception {
		for (String shown : text.split("\r\n\n")) {
			JSONObject entry = new JSONObject(shown);
			if (entry.getString("title").equals(title))
				return entry;
		}
		throw new AssertionError("no entry " + title + " in " + text);
	}

	/**
	 * Each probe's result lands in the entry of the config it came from, whether that entry is
	 * keyed by host or by http_url: two entries share a host, a trace is configured without
	 * http_url, and a ping without replies forces a trace on an http entry.
	 */
	@Test
	public void dialogKeepsEachResultInItsOwnEntry() throws Exception {
		Brasaria_TestSupport.startSdk();
		Dialog dialog = openDialog("[{\"host\":\"127.0.0.1\",\"mtr\":\"1\"},"
				+ "{\"title\":\"api\",\"host\":\"127.0.0.1\",\"http\":\"1\",\"http_url\":\"" + HTTP_OK
				+ "\",\"ping\":\"1\",\"tcp_ping\":\"1\",\"tcp_port\":\"18480\"},"
				+ "{\"title\":\"down\",\"host\":\"127.255.255.255\",\"http\":\"1\",\"http_url\":\""
				+ HTTP_OK + "down\",\"ping\":\"1\"}]", "");

		String text = results(dialog, "\"tcppingAvg\"", "\"pingAvg\"", "\"Server\":{", "\"mtr\":{\"errCode\"");
		JSONObject host = entry(text, "127.0.0.1"), api = entry(text, "api"), down = entry(text, "down");
		assertEquals("127.0.0.1", host.getJSONObject("mtr").getJSONObject("Server").getString("ip"));
		assertFalse(host.has("ping") || host.has("tcp_ping"));
		assertEquals("200", api.getJSONObject("http").getString("httpCode"));
		assertTrue(api.getJSONObject("ping").has("pingAvg") && api.getJSONObject("tcp_ping").has("tcppingAvg"));
		assertFalse(api.has("mtr"));
		assertEquals(1.0, down.getJSONObject("ping").getDouble("pingLossRate"), 0);
		assertTrue(down.getJSONObject("mtr").has("errMsg"));
	}
}
