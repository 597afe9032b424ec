/*
 * Stand-in for Twitter Kit's sign-in (its servers can't be reached here): authorize succeeds at once
 * with one fixed user id and token, and every call is logged under the tag "Twitter".
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.util.Log;

public class TwitterAuthClient {

	public static final String USER_ID = "tw-1400000000000000001";
	public static final String AUTH_TOKEN = "tw-auth-token-stand-in";

	public interface Callback {
		void success(String userId, String authToken);

		void failure(String message);
	}

	public void authorize(Activity activity, Callback callback) {
		Log.i("Twitter", "authorize");
		callback.success(USER_ID, AUTH_TOKEN);
	}

	public void clearSession() {
		Log.i("Twitter", "clearSession");
	}
}
