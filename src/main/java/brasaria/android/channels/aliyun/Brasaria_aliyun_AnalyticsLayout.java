/*
 * Runs network checks (HTTP, ping, TCP ping and mtr route traces through the NetworkDiagnosis
 * singleton) for a list of JSON target configs, and shows the results in a full-screen dialog. On
 * creation the dialog passes each config to newConfigJsonString, which stores a loading
 * placeholder for the target in the shared parseInfo object and starts every enabled check. Each
 * callback writes its parsed result back into that target's entry, then RefreshMsg redraws all of
 * parseInfo as text on the activity's UI thread. An HTTP error code, or a ping or TCP ping with no
 * responses, starts a trace through mtrRequest, which splits the hop list into router, local
 * network, carrier and server parts. The static BrasariaNetMonitor and justRequest start the same
 * checks on plain threads and ignore their results.
 */
package brasaria.android.channels.aliyun;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis.Type;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.tools.android.logs.Logs;

/**
 * 网络监测弹出框
 */

public class Brasaria_aliyun_AnalyticsLayout extends Dialog implements
		View.OnClickListener {
	private static final String Log_Tag = "Brasaria_aliyun_AnalyticsLayout  ==>";
	private ImageButton mBrasaria_return;
	private Button mBrasaria_copy;
	private TextView mBrasaria_NetData;
	private ClipboardManager mBrasaria_cm;
	private ClipData mBrasaria_ClipData;
	/**
	 * Results keyed by target: http_url when the HTTP check is active for that config, otherwise
	 * host. Each value is a JSONObject holding the title and the http, ping, tcp_ping and mtr
	 * results, or the loading placeholder for each. The diagnosis callbacks and RefreshMsg share
	 * it. It is created in initViews, so BrasariaNetAnalytics must not run before onCreate.
	 */
	private JSONObject parseInfo;

	private Boolean isDisplayUI = false;

	private Context mContext;

	/**
	 * The context is kept for the by-name resource lookups in onCreate and initViews.
	 */
	public Brasaria_aliyun_AnalyticsLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Touches outside the dialog are ignored, so only the return button or the back key closes
		// it.
		this.setCanceledOnTouchOutside(false);
		Logs.i("info", Log_Tag + "onCreate ");
		// Android requires window features to be requested before content is added, so this call
		// has to come before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The layout id is looked up from its name string through Brasaria_GetResId, not from a
		// generated R constant.
		setContentView(Brasaria_GetResId.GetId(mContext,
				"brasaria_aliyun_network_analytics", "layout"));
		// The window is sized after the content is set so the dialog fills the screen.
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		initViews();
	}

	/**
	 * Views and parseInfo must exist before BrasariaNetAnalytics runs, because each config
	 * immediately writes into parseInfo and RefreshMsg writes into mBrasaria_NetData.
	 */
	public void initViews() {
		mBrasaria_copy = (Button) findViewById(Brasaria_GetResId.GetId(mContext,
				"brasaria_aliyun_network_copy", "id"));
		mBrasaria_copy.setOnClickListener(this);
		mBrasaria_return = (ImageButton) findViewById(Brasaria_GetResId.GetId(
				mContext, "brasaria_aliyun_network_return", "id"));
		mBrasaria_return.setOnClickListener(this);
		mBrasaria_NetData = (TextView) findViewById(Brasaria_GetResId.GetId(
				mContext, "brasaria_aliyun_network_parsedata", "id"));
		mBrasaria_NetData.setVerticalScrollBarEnabled(true);
		// Long JSON lines wrap instead of scrolling sideways.
		mBrasaria_NetData.setHorizontallyScrolling(false);

		parseInfo = new JSONObject();

		BrasariaNetAnalytics(Brasaria_aliyun_Charging.ConfigJsonData(), true);

	}

	/**
	 * Each array element is read with getString and parsed on its own, so nested objects arrive as
	 * their JSON text. An element that getString rejects is logged and skipped, and the loop goes
	 * on to the rest.
	 */
	public void BrasariaNetAnalytics(final JSONArray configData,
			boolean isDisplay) {

		isDisplayUI = isDisplay;

		for (int i = 0; i < configData.length(); i++) {

			try {
				String ConfigJsonString = configData.getString(i);

				newConfigJsonString(ConfigJsonString);

			} catch (JSONException e) {
				Logs.i(Log_Tag, "jsonarray is error");
			}

		}
	}

	/**
	 * Starts up to two independent threads: one for the default check list held in the entry
	 * model, and one for configData. Neither waits for the other, and no result is kept or shown.
	 */
	public static void BrasariaNetMonitor(final JSONArray configData) {

		final String default_check_item = Brasaria_Entry_Model.getInstance().netInitData
				.getDefault_Check_Item();
		// An empty default check item means no default list, so only the configData thread starts.
		if (!(default_check_item.equals(""))) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The default item is itself a JSON array string of configs. If it fails
						// to parse, the whole default list is dropped with a log line.
						JSONArray gameConData = new JSONArray(
								default_check_item);
						Logs.i(Log_Tag, "gameConData:" + gameConData);
						for (int i = 0; i < gameConData.length(); i++) {

							try {
								String ConfigJsonString = gameConData
										.getString(i);

								justRequest(ConfigJsonString);

							} catch (JSONException e) {
								Logs.i(Log_Tag, "jsonarray is error");
							}

						}
					} catch (JSONException e) {
						Logs.i(Log_Tag, "default_check_item is error");
					}

				}
			}).start();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < configData.length(); i++) {

					try {
						String ConfigJsonString = configData.getString(i);
						justRequest(ConfigJsonString);
					} catch (JSONException e) {
						Logs.i(Log_Tag, "jsonarray is error");
					}

				}
			}
		}).start();

	}

	/**
	 * Uses the same flags as newConfigJsonString. A check runs only when its flag is exactly "1"
	 * and its target is non-empty, and a missing flag counts as "0". The callbacks are empty, so
	 * the checks are only triggered and their results are dropped.
	 */
	public static void justRequest(String configString) {

		JSONObject configObject;
		try {
			configObject = new JSONObject(configString);
			Logs.i(Log_Tag, "justRequest");
			Logs.i(Log_Tag, configString);

			String http = "0";
			if (configObject.has("http"))
				http = configObject.getString("http");
			String ping = "0";
			if (configObject.has("ping"))
				ping = configObject.getString("ping");
			String tcpping = "0";
			if (configObject.has("tcp_ping"))
				tcpping = configObject.getString("tcp_ping");

			// Checks are started in the order http, ping, tcp_ping, mtr. A missing http_url or
			// host for an enabled flag throws a JSONException, which ends the method and skips the
			// checks after it.
			if (http.equals("1")
					&& !configObject.getString("http_url").equals("")) {
				NetworkDiagnosis.getInstance().http(
						configObject.getString("http_url"),
						new INetworkDiagnosis.Callback() {
							public void onComplete(Type type, String s) {

							}
						});

			}
			if (ping.equals("1")
					&& !configObject.getString("host").equals("")) {
				NetworkDiagnosis.getInstance().ping(
						configObject.getString("host"),
						new INetworkDiagnosis.Callback() {
							public void onComplete(Type type, String s) {

							}
						});

			}
			if (tcpping.equals("1")
					&& !configObject.getString("host").equals("")) {
				// tcp_port is stored as a string and must hold a decimal port number.
				NetworkDiagnosis.getInstance().tcpPing(
						configObject.getString("host"),
						Integer.parseInt(configObject.getString("tcp_port")),
						new INetworkDiagnosis.Callback() {

							public void onComplete(Type type, String s) {
								

							}
						});

			}
			
			// Unlike newConfigJsonString, the trace starts here whether or not an http_url is set.
			if(configObject.has("mtr")){
				String mtr = configObject.getString("mtr");
				if(mtr.equals("1") && !configObject.getString("host").equals("")){
					NetworkDiagnosis.getInstance().mtr(
							configObject.getString("host"), new INetworkDiagnosis.Callback() {

								@Override
								public void onComplete(Type type, String s) {
									

								}
							});
				}
			}

		} catch (JSONException e1) {
			Logs.i(Log_Tag, "justRequest is error");
		}
	}

	/**
	 * Starts a trace to the config's host when it is non-empty and ignores the result. A missing
	 * host is logged.
	 */
	private static void mtrReq(JSONObject configObject){
		try {
			if(!configObject.getString("host").equals("")){
				NetworkDiagnosis.getInstance().mtr(
						configObject.getString("host"), new INetworkDiagnosis.Callback() {

							@Override
							public void onComplete(Type type, String s) {
								

							}
						});
			}
			
		} catch (JSONException e1) {
			Logs.i(Log_Tag, "mtrReq is error");
		}
	}
	
	/**
	 * Parses one config, registers its entry in parseInfo with loading placeholders, shows them,
	 * then starts each enabled check. Each check's callback fills its own section of the entry
	 * later.
	 */
	private void newConfigJsonString(String configString) {

		Logs.i(Log_Tag, configString);

		JSONObject configObject;
		try {
			configObject = new JSONObject(configString);
			JSONObject DataObject = new JSONObject();

			// Title priority is title, then http_url, then host:tcp_port, then host. For example,
			// {"host":"h","tcp_port":"80"} gives "h:80". A config with none of these keys has no
			// title.
			if (configObject.has("title")) {
				DataObject.put("title", configObject.getString("title"));
			} else if (configObject.has("http_url")) {
				DataObject.put("title", configObject.getString("http_url"));
			} else if (configObject.has("tcp_port")) {
				DataObject.put("title", configObject.getString("host") + ":"
						+ configObject.getString("tcp_port"));
			} else if (configObject.has("host")) {
				DataObject.put("title", configObject.getString("host"));
			}

			// Placeholders are added under the same flag and empty-target conditions that start
			// the matching checks below.
			String http = "0";
			if (configObject.has("http")) {
				http = configObject.getString("http");
				if (http.equals("1")
						&& !configObject.getString("http_url").equals(""))
					DataObject.put("http", "加载中...");
			}
			String ping = "0";
			if (configObject.has("ping")) {
				ping = configObject.getString("ping");
				if (ping.equals("1") && !configObject.getString("host").equals(""))
					DataObject.put("ping", "加载中...");
			}
			String tcpping = "0";
			if (configObject.has("tcp_ping")) {
				tcpping = configObject.getString("tcp_ping");
				if (tcpping.equals("1") && !configObject.getString("host").equals(""))
					DataObject.put("tcp_ping", "加载中...");
			}

			// With http "1" and http_url "u" the entry key is "u"; otherwise it is host. A config
			// whose key repeats an earlier one replaces that entry. A missing host in the non-HTTP
			// case throws here, so no check starts for that config.
			final boolean isHttpKey = http.equals("1") && !configObject.getString("http_url").equals("");
			final String entryKey = configObject.getString(isHttpKey ? "http_url" : "host");
			parseInfo.put(entryKey, DataObject);

			// Draws the placeholders before any result arrives.
			RefreshMsg();
			if (isHttpKey) {

				NetworkDiagnosis.getInstance().http(
						configObject.getString("http_url"),
						new INetworkDiagnosis.Callback() {
							public void onComplete(Type type, String s) {

								// A null result is only logged; the HTTP placeholder stays, but
								// the display is still refreshed below.
								if (s != null) {
									Logs.i(Log_Tag, "s is not null, s:" + s);
									try {
										JSONObject result = new JSONObject(s);
										Logs.i(Log_Tag
												+ "",
												"parseInfo is not null, parseInfo:"
														+ parseInfo.toString());
										JSONObject HttpObject = new JSONObject();
										// If the result names a domain and the entry exists, an
										// errCode stores the code and message and starts a trace.
										// Otherwise the timing fields are copied under
										// http-prefixed names.
										if (result.has("domain")
												&& parseInfo
														.has(configObject
																.getString("http_url"))) {
											if (result.has("errCode")) {
												HttpObject.put("httpErrCode",
														result.getString("errCode"));
												HttpObject.put("httpErrMessage",
														result.getString("errMessage"));
												parseInfo
														.getJSONObject(
																configObject
																		.getString("http_url"))
														.put("http", HttpObject);

												// isRequest true forces the trace even when the
												// config's mtr flag is not "1". isHttp true targets
												// the entry keyed by http_url.
												mtrRequest(configObject, true, true);
											} else {
												if (result.has("httpCode"))
													HttpObject.put(
															"httpCode",
															result.getString("httpCode"));
												if (result
														.has("firstByteTime"))
													HttpObject
															.put("httpFirstByteTime",
																	result.getString("firstByteTime"));
												if (result.has("allByteTime"))
													HttpObject.put(
															"httpAllByteTime",
															result.getString("allByteTime"));
												if (result.has("requestTime"))
													HttpObject.put(
															"httpRequestTime",
															result.getString("requestTime"));

												parseInfo
														.getJSONObject(
																configObject
																		.getString("http_url"))
														.put("http", HttpObject);

												Logs.i(Log_Tag,
														"prseInfo.getJSONObje, parseInfo:"
																+ parseInfo
																		.toString());
											}

										} else {
											// When there is no domain or no entry, an errCode is
											// still recorded and traced. A missing entry makes
											// getJSONObject throw, and the catch below logs it.
											if (result.has("errCode")) {
												HttpObject.put("httpErrCode",
														result.getString("errCode"));
												HttpObject.put("httpErrMessage",
														result.getString("errMessage"));
												parseInfo
														.getJSONObject(
																configObject
																		.getString("http_url"))
														.put("http", HttpObject);
												mtrRequest(configObject, true, true);
											} else {
												// With neither domain nor errCode, an empty object
												// replaces the placeholder.
												parseInfo
														.getJSONObject(
																configObject
																		.getString("http_url"))
														.put("http", HttpObject);
											}
										}
									} catch (JSONException e) {
										Logs.i(Log_Tag,
												"result is error, error:"
														+ e.toString());
										e.printStackTrace();
									}
								} else {
									Logs.i(Log_Tag, "s is null, type:"
											+ type.toString());
								}
								// Refreshes after every outcome, including null results and parse
								// failures.
								RefreshMsg();
							}
						});
			}
			if (ping.equals("1") && !configObject.getString("host").equals("")) {
				NetworkDiagnosis.getInstance().ping(
						configObject.getString("host"),
						new INetworkDiagnosis.Callback() {
							public void onComplete(Type type, String s) {

								if (s != null) {
									Logs.i(Log_Tag, "ping s: " + s);
									try {

										JSONObject PingObject = new JSONObject();
										JSONObject result = new JSONObject(s);
										// Ping results are read only while the entry still exists.
										// The loss rate is loss divided by count, so loss 1 and
										// count 4 give 0.25. A count of 0 gives NaN or infinity,
										// which JSONObject.put rejects with a JSONException, so
										// the placeholder remains.
										if (parseInfo.has(entryKey)) {
											if (result.has("responseNum")) {
												double lossRate = (double) result
														.getDouble("loss")
														/ result.getDouble("count");
												PingObject.put("pingLossRate",
														lossRate);

												// With no responses, a trace is requested under the
												// same key as this entry, using isHttpKey to pick
												// http_url or host.
												if (result
														.getInt("responseNum") <= 0) {
													mtrRequest(configObject,
															true, isHttpKey);
												}
											}
											// avg and max are read as ints. If either is missing,
											// a JSONException ends the update, even if a trace was
											// already requested above.
											PingObject.put("pingAvg",
													result.getInt("avg"));
											PingObject.put("pingMax",
													result.getInt("max"));

										}
										// This write happens even when the has-check failed. A
										// missing entry then throws and is caught, leaving nothing
										// written.
										parseInfo.getJSONObject(entryKey)
												.put("ping", PingObject);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								RefreshMsg();
							}
						});
			}
			if (tcpping.equals("1")
					&& !configObject.getString("host").equals("")) {
				NetworkDiagnosis.getInstance().tcpPing(
						configObject.getString("host"),
						Integer.parseInt(configObject.getString("tcp_port")),
						new INetworkDiagnosis.Callback() {

							public void onComplete(Type type, String s) {
								if (s != null) {
									Logs.i(Log_Tag, "tcpping s: " + s);
									try {
										JSONObject TCPObject = new JSONObject();
										JSONObject result = new JSONObject(s);
										// Unlike ping, the TCP result is written only inside the
										// entry check, so a missing entry simply drops it.
										if (parseInfo.has(entryKey)) {
											if (result.has("responseNum")) {
												// A TCP ping with no responses falls back to a
												// trace, just like ping.
												if (result.getInt("responseNum") <= 0) {
													mtrRequest(configObject,
															true, isHttpKey);
												}
											}

											TCPObject.put("tcppingAvg",
													result.getInt("avg"));
											TCPObject.put("tcppingMax",
													result.getInt("max"));
											parseInfo.getJSONObject(entryKey)
													.put("tcp_ping", TCPObject);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								RefreshMsg();
							}
						});
			}
			
			if (configObject.has("mtr")) {
				String mtr = configObject.getString("mtr");
				
				// A configured trace starts when http_url is missing or empty.
				if (mtr.equals("1")
						&& configObject.optString("http_url").equals("")) {
					
					// isRequest false lets the mtr flag, already known to be "1", enable the
					// trace. isHttp false stores under host, which is the entry key here because
					// the HTTP check is inactive.
					mtrRequest(configObject, false, false);

				}
				
			}
			
		} catch (JSONException e1) {
			Logs.i(Log_Tag, "configString is error");
		}
	}

	/**
	 * Sets the entry's mtr section to the placeholder and starts a trace to host. This happens
	 * only when host is non-empty and either the mtr flag is "1" or isRequest is set. Each call
	 * resets the placeholder and starts its own trace, so several failing checks can trace the
	 * same host. If the chosen entry is missing, getJSONObject throws and no trace starts.
	 */
	private void mtrRequest(final JSONObject configObject,final boolean isRequest,final boolean isHttp){
		Logs.i(Log_Tag, "mtrRequest req:" + configObject);
		try {
			
			
			String mtr = "";
			if(configObject.has("mtr")){
				mtr = configObject.getString("mtr");
			}
			// A missing host throws and is logged. An empty host returns before any placeholder is
			// set.
			if(configObject.getString("host").equals("")){
				return;
			}
			if (mtr.equals("1") || isRequest) {

				if(isHttp){
					parseInfo
					.getJSONObject(
							configObject
									.getString("http_url"))
					.put("mtr", "加载中...");
				}else{
					parseInfo
					.getJSONObject(
							configObject
									.getString("host"))
					.put("mtr", "加载中...");
				}
				
				NetworkDiagnosis.getInstance().mtr(configObject.getString("host"), new INetworkDiagnosis.Callback() {
					
					@Override
					public void onComplete(Type type, String s) {
						
						// Paths are read only when the result has a host. client_ip comes from
						// netInfo when present, otherwise it stays empty.
						if(s != null){
							Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","paths s :" + s);
							try {
								boolean isSuccess = false;
								JSONObject MTRObject = new JSONObject();
								JSONObject result = new JSONObject(s);
								String client_ip = "";
								if(result.has("host")){
									if(result.has("netInfo")){
										JSONObject netInfo = result.getJSONObject("netInfo");
										if(netInfo.has("client_ip")){
											client_ip = netInfo.getString("client_ip");
										}
									}
									// Each path writes into the same MTRObject, so later paths
									// overwrite earlier keys. isSuccess becomes true once any path
									// has at least one hop.
									if(result.has("paths")){
										Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","paths length :" + String.valueOf(result.getJSONArray("paths").length()));
										JSONArray pathsArr = result.getJSONArray("paths");
										for (int i = 0; i < pathsArr.length(); i++) {
											JSONObject resultOb = (JSONObject) pathsArr.get(i);
											if(resultOb.has("result")){
												JSONArray resultA = (JSONArray) resultOb.get("result");
												
												if(resultA != null && resultA.length() > 0){
													isSuccess = true;
													JSONObject RouterOb = new JSONObject();
													// The first hop is taken as the home router.
													if(resultA.getJSONObject(0).has("avg")){
														RouterOb.put("avg", resultA.getJSONObject(0).getLong("avg"));
													}
													if(resultA.getJSONObject(0).has("ip")){
														RouterOb.put("ip", resultA.getJSONObject(0).getString("ip"));
													}
													
													MTRObject.put("Router", RouterOb);
													
													// Scans the hops to find where the local network
													// ends and the carrier network begins. The scan
													// stops at the first hop that matches client_ip or
													// leaves the private ranges.
													for (int j = 0; j < resultA.length(); j++) {
														JSONObject jTemp = resultA.getJSONObject(j);
														Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","jTemp:" + jTemp);
														if(jTemp.has("ip")){
															Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","jTemp ip :" + jTemp);
															// On a hop matching client_ip, CommunityNet is that
															// hop and Telecommunications is the next one. If it
															// is the last hop, that same hop is used again; for
															// example, with five hops, a match at j=1 gives
															// Telecommunications hop 2.
															if(client_ip.equals(jTemp.getString("ip"))){
																JSONObject CommunityNetOb = new JSONObject();
																if(jTemp.has("avg")){
																	CommunityNetOb.put("avg", jTemp.getLong("avg"));
																}	
																if(jTemp.has("ip")){
																	CommunityNetOb.put("ip", jTemp.getString("ip"));
																}
																MTRObject.put("CommunityNet", CommunityNetOb);
																
																JSONObject TelecommunicationsOb = new JSONObject();
																if(j == (resultA.length() - 1)){
																	if(resultA.getJSONObject(j).has("avg")){
																		TelecommunicationsOb.put("avg", resultA.getJSONObject(j).getLong("avg"));
																	}
																	if(resultA.getJSONObject(j).has("ip")){
																		TelecommunicationsOb.put("ip", resultA.getJSONObject(j).getString("ip"));
																	}
																}else{
																	if(resultA.getJSONObject(j+1).has("avg")){
																		TelecommunicationsOb.put("avg", resultA.getJSONObject(j+1).getLong("avg"));
																	}
																	if(resultA.getJSONObject(j+1).has("ip")){
																		TelecommunicationsOb.put("ip", resultA.getJSONObject(j+1).getString("ip"));
																	}
																}
																MTRObject.put("Telecommunications", TelecommunicationsOb);
																break;
															}else{
																Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","jTemp ip ==  :" + jTemp.getString("ip"));
																String []ipStrs = jTemp.getString("ip").split("[.]");
																Logs.i("Brasaria_aliyun_AnalyticsLayout  ==>","jTemp ipStrs0 :" + ipStrs[0]);
																// skip hops in private / carrier-grade address ranges
																if(!(!ipStrs[0].equals("100") && (!ipStrs[0].equals("10") &&
																		!ipStrs[0].equals("192") && !ipStrs[0].equals("172")) || ipStrs[0].equals("192") && !ipStrs[1].equals("168") || ipStrs[0].equals("172") && (Integer.parseInt(ipStrs[1]) < 16 || Integer.parseInt(ipStrs[1]) > 31)))
																{
																	// Reached only when the first octet is 10 or 100, or
																	// the address starts with 192.168 or with 172 and a
																	// second octet from 16 to 31. Such hops are passed
																	// over so the scan keeps looking.
																	continue;																	
																}else{
																	// At the first hop outside those ranges,
																	// CommunityNet is the hop before it (hop 0 itself
																	// when j is 0) and Telecommunications is this hop.
																	// For hops [private, private, public], j=2 gives
																	// CommunityNet hop 1. If no hop qualifies, neither
																	// key is set.
																	JSONObject CommunityNetOb = new JSONObject();
																	if(j > 0){
																		if(resultA.getJSONObject(j - 1).has("avg")){
																			CommunityNetOb.put("avg", resultA.getJSONObject(j - 1).getLong("avg"));
																		}
																		if(resultA.getJSONObject(j - 1).has("ip")){
																			CommunityNetOb.put("ip", resultA.getJSONObject(j - 1).getString("ip"));
																		}
																	}else{
																		if(resultA.getJSONObject(0).has("avg")){
																			CommunityNetOb.put("avg", resultA.getJSONObject(0).getLong("avg"));
																		}
																		if(resultA.getJSONObject(0).has("ip")){
																			CommunityNetOb.put("ip", resultA.getJSONObject(0).getString("ip"));
																		}
																	}
																	MTRObject.put("CommunityNet", CommunityNetOb);
																	
																	JSONObject TelecommunicationsOb = new JSONObject();
																	if(jTemp.has("avg")){
																		TelecommunicationsOb.put("avg", jTemp.getLong("avg"));
																	}
																	if(jTemp.has("ip")){
																		TelecommunicationsOb.put("ip", jTemp.getString("ip"));
																	}
																	MTRObject.put("Telecommunications", TelecommunicationsOb);
																	break;
																}																
															}
														}														
													}
													
													// The last hop is taken as the server for every path
													// that has hops.
													JSONObject ServerOb = new JSONObject();
													if(resultA.getJSONObject(resultA.length() - 1).has("avg")){
														ServerOb.put("avg", resultA.getJSONObject(resultA.length() - 1).getLong("avg"));
													}
													if(resultA.getJSONObject(resultA.length() - 1).has("ip")){
														ServerOb.put("ip", resultA.getJSONObject(resultA.length() - 1).getString("ip"));
													}
													MTRObject.put("Server", ServerOb);
												}
											}else if (resultOb.has("errCode")) {
												MTRObject.put("errCode", resultOb.getString("errCode"));
												if(resultOb.has("errMsg")){
													MTRObject.put("errMsg", resultOb.getString("errMsg"));
												}												
											}else{
												MTRObject.put("errCode", "unknown error");
											}
										}
									}
								}
								// On success the non-HTTP entry is found by the result's host, not
								// the config's, so the two must match the entry key.
								if(isSuccess){
									if(isHttp){
										parseInfo.getJSONObject(configObject.getString("http_url")).put("mtr", MTRObject);
									}else{
										parseInfo.getJSONObject(result.getString("host")).put("mtr", MTRObject);
									}
								}else{
									// Without success, a value is stored only while the
									// placeholder is still there, so a result already stored by
									// another trace of the same entry is kept. An empty MTRObject
									// is stored as the string "{}".
									if(isHttp){
										if(parseInfo
												.getJSONObject(
														configObject
																.getString("http_url"))
												.getString("mtr").equals("加载中...")){
											parseInfo
											.getJSONObject(
													configObject
															.getString("http_url"))
											.put("mtr", MTRObject.length() > 0 ? MTRObject : "{}");
										}
									}else{
										if(parseInfo
												.getJSONObject(result.getString("host"))
												.getString("mtr").equals("加载中...")){
											parseInfo
											.getJSONObject(result.getString("host"))
											.put("mtr", MTRObject.length() > 0 ? MTRObject : "{}");
										}
									}
								}								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							// A null trace result always overwrites the section with "error".
							try {
								if(isHttp){
									parseInfo
									.getJSONObject(
											configObject
													.getString("http_url"))
									.put("mtr", "error");
								}else{
									parseInfo
									.getJSONObject(
											configObject
													.getString("host"))
									.put("mtr", "error");
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						RefreshMsg();
					}
				});

			}

		} catch (JSONException e1) {
			Logs.i(Log_Tag, "configString is error");
		}
	}
	

	/**
	 * Rebuilds the whole text from parseInfo on mActivity's UI thread, so callbacks can call it
	 * from any thread. Each entry is shown as its JSON text with a line break inserted before
	 * every quoted "http", "ping", "tcp_ping" and "mtr" key, nested ones included, and a blank
	 * line after each entry. mActivity must be non-null.
	 */
	private void RefreshMsg() {
		Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mBrasaria_NetData.setText("");
				try {
					Iterator<String> it = parseInfo.keys();
					for (; it.hasNext();) {
						String key = it.next();
						String vol = parseInfo.getString(key);
						if (vol.contains("\"http\""))
							vol = vol.replace("\"http\"", "\n\"http\"");
						if (vol.contains("\"ping\""))
							vol = vol.replace("\"ping\"", "\n\"ping\"");
						if (vol.contains("\"tcp_ping\""))
							vol = vol.replace("\"tcp_ping\"", "\n\"tcp_ping\"");
						if (vol.contains("\"mtr\""))
							vol = vol.replace("\"mtr\"", "\n\"mtr\"");
						mBrasaria_NetData.append(vol);
						mBrasaria_NetData.append("\r\n\n");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The return button closes the dialog. The copy button puts the currently displayed text,
	 * placeholders included, on the clipboard and shows a toast.
	 */
	@Override
	public void onClick(View v) {
		if (v == mBrasaria_return) {
			dismiss();
		}

		else if (v == mBrasaria_copy) {
			String copyString = mBrasaria_NetData.getText().toString();

			mBrasaria_cm = (ClipboardManager) Brasaria_Entry_Model.mActivity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			mBrasaria_ClipData = ClipData.newPlainText("mBrasaria_NetData",
					copyString);

			mBrasaria_cm.setPrimaryClip(mBrasaria_ClipData);
			Toast.makeText(Brasaria_Entry_Model.mActivity, "Content copied",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Back closes the dialog only on key-up. Down and multiple events for back, search and menu
	 * are consumed, so the default back handling never runs, and search and menu do nothing. All
	 * other keys go to the default handling.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dismiss();
				return true;
			}

			else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}

			else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN
				|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}

			else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}

			else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
