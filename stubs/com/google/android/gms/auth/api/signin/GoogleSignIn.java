/*
 * Stand-in for Google Sign-In (Play services can't be had here): sign-in succeeds at once with one
 * fixed account id and id token, and every call is logged under the tag "GoogleSignIn".
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.util.Log;

public class GoogleSignIn {

	public static final String ACCOUNT_ID = "google-110000000000000000001";
	public static final String ID_TOKEN = "google-id-token-stand-in";

	public interface OnSignInListener {
		void onSignedIn(String accountId, String idToken);

		void onSignInFailed(int statusCode);
	}

	public static void signIn(Activity activity, OnSignInListener listener) {
		Log.i("GoogleSignIn", "signIn");
		listener.onSignedIn(ACCOUNT_ID, ID_TOKEN);
	}

	public static void signOut() {
		Log.i("GoogleSignIn", "signOut");
	}
}
