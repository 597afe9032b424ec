/*
 * Connects Facebook's LoginManager to the base class's shared flow. signIn turns Facebook's
 * success or error into SignIn_callback calls, which drive both the switch started by Login and
 * the base class's BindAccount.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import com.facebook.login.LoginManager;

import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * Facebook sign-in (platform 0231, login type 2).
 */
public class Brasaria_FB_Charging extends Brasaria_ThirdLogin_Charging {

	public Brasaria_FB_Charging() {
		super("0231", 2);
	}

	/** Switches to the user of the Facebook account. */
	public void Login() {
		thirdLogin();
	}

	public void brasaria_logout() {
		// Ends only the Facebook session; this method does not touch the SDK's stored login data
		// or mBindMap.
		LoginManager.getInstance().logOut();
	}

	@Override
	protected void signIn(final SignIn_callback callback) {
		LoginManager.getInstance().logIn(Brasaria_Entry_Model.mActivity, new LoginManager.LoginCallback() {
			@Override
			public void onSuccess(String userId, String accessToken) {
				// userId and accessToken become thirdUserId and thirdToken in the server request.
				callback.onSignIn(userId, accessToken);
			}

			@Override
			public void onError(String message) {
				// BindAccount passes this message to its listener with code 9011; thirdLogin drops
				// it and reports the text for 9011.
				callback.onSignInFail(message);
			}
		});
	}
}
