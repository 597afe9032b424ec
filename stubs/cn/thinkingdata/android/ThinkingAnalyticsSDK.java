/*
 * Stand-in for the ThinkingAnalytics SDK (no registry serves it): it logs each call with its
 * arguments under the tag "ThinkingAnalyticsSDK" and sends nothing.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {

	public static final String TAG = "ThinkingAnalyticsSDK";

	private final String mDistinctId = UUID.randomUUID().toString();

	public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
		Log.i(TAG, "sharedInstance appId=" + appId + " serverUrl=" + serverUrl);
		return new ThinkingAnalyticsSDK();
	}

	public String getDistinctId() {
		return mDistinctId;
	}

	public void identify(String distinctId) {
		Log.i(TAG, "identify " + distinctId);
	}

	public void login(String accountId) {
		Log.i(TAG, "login " + accountId);
	}

	public void logout() {
		Log.i(TAG, "logout");
	}

	public void track(String eventName, JSONObject properties) {
		Log.i(TAG, "track " + eventName + " " + properties);
	}

	public void timeEvent(String eventName) {
		Log.i(TAG, "timeEvent " + eventName);
	}
}
