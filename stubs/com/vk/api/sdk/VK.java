/*
 * Stand-in for the VK SDK (its servers can't be reached here): login succeeds at once with one fixed
 * user id and access token, and every call is logged under the tag "VK".
 */
package com.vk.api.sdk;

import android.app.Activity;
import android.util.Log;

public class VK {

	public static final String USER_ID = "vk-500000001";
	public static final String ACCESS_TOKEN = "vk-access-token-stand-in";

	public interface VKAuthCallback {
		void onLogin(String userId, String accessToken);

		void onLoginFailed(int errorCode);
	}

	public static void login(Activity activity, VKAuthCallback callback) {
		Log.i("VK", "login");
		callback.onLogin(USER_ID, ACCESS_TOKEN);
	}

	public static void logout() {
		Log.i("VK", "logout");
	}
}
