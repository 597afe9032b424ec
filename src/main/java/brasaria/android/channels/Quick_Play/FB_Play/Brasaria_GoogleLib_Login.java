/*
 * Connects the GoogleSignIn calls to the base class's shared third-party flow. signIn maps a
 * signed-in result or a failure status onto SignIn_callback, which both the switch started by
 * google_login and the base class's BindAccount use.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * Google sign-in (platform 0330, login type 1).
 */
public class Brasaria_GoogleLib_Login extends Brasaria_ThirdLogin_Charging {

	public Brasaria_GoogleLib_Login() {
		super("0330", 1);
	}

	/** Switches to the user of the Google account. */
	public void google_login() {
		thirdLogin();
	}

	public void google_signOut_nocallback() {
		// Signs out of Google only; the SDK's stored login data and binds are left unchanged.
		GoogleSignIn.signOut();
	}

	@Override
	protected void signIn(final SignIn_callback callback) {
		GoogleSignIn.signIn(Brasaria_Entry_Model.mActivity, new GoogleSignIn.OnSignInListener() {
			@Override
			public void onSignedIn(String accountId, String idToken) {
				// accountId and idToken become thirdUserId and thirdToken in the server request.
				callback.onSignIn(accountId, idToken);
			}

			@Override
			public void onSignInFailed(int statusCode) {
				// The numeric status survives only as text. BindAccount passes it on with code
				// 9011, while thirdLogin drops it.
				callback.onSignInFail("google sign-in status " + statusCode);
			}
		});
	}
}
