/*
 * Stand-in for the Facebook Login SDK (its servers can't be reached here): sign-in succeeds at once
 * with one fixed user id and access token, and every call is logged under the tag "Facebook".
 */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

public class LoginManager {

	public static final String USER_ID = "fb-100000000000001";
	public static final String ACCESS_TOKEN = "fb-access-token-stand-in";

	public interface LoginCallback {
		void onSuccess(String userId, String accessToken);

		void onError(String message);
	}

	private static final LoginManager mInstance = new LoginManager();

	public static LoginManager getInstance() {
		return mInstance;
	}

	public void logIn(Activity activity, LoginCallback callback) {
		Log.i("Facebook", "logIn");
		callback.onSuccess(USER_ID, ACCESS_TOKEN);
	}

	public void logOut() {
		Log.i("Facebook", "logOut");
	}
}
