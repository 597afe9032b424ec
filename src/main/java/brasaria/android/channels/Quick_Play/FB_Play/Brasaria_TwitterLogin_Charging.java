/*
 * Twitter sign-in on top of the shared third-party login base. tw_login goes through the base's
 * thirdLogin, signIn runs the Twitter authorization on the SDK's stored activity and passes its
 * result to the base's callback, and tw_signOut_nocallback clears the Twitter session.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * Twitter sign-in (platform 0325, login type 4).
 */
public class Brasaria_TwitterLogin_Charging extends Brasaria_ThirdLogin_Charging {

	private final TwitterAuthClient mAuthClient = new TwitterAuthClient();

	public Brasaria_TwitterLogin_Charging() {
		super("0325", 4);
	}

	/** Switches to the user of the Twitter account. */
	public void tw_login() {
		thirdLogin();
	}

	public void tw_signOut_nocallback() {
		// Clears the stored session without telling any callback.
		mAuthClient.clearSession();
	}

	@Override
	protected void signIn(final SignIn_callback callback) {
		// The static Brasaria_Entry_Model.mActivity is read here, so Brasaria_GameEntry.onCreate
		// must already have stored it.
		mAuthClient.authorize(Brasaria_Entry_Model.mActivity, new TwitterAuthClient.Callback() {
			@Override
			public void success(String userId, String authToken) {
				callback.onSignIn(userId, authToken);
			}

			@Override
			public void failure(String message) {
				callback.onSignInFail(message);
			}
		});
	}
}
