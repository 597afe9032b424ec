/*
 * VK sign-in on top of the shared third-party login base. signIn runs the VK login on the SDK's
 * stored activity and maps its success or failure onto the base's SignIn_callback.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import com.vk.api.sdk.VK;

import brasaria.android.pay.Brasaria_Entry_Model;

/**
 * VK sign-in (platform 0488, login type 3).
 */
public class Brasaria_VkLogin_Charging extends Brasaria_ThirdLogin_Charging {

	public Brasaria_VkLogin_Charging() {
		super("0488", 3);
	}

	/** Switches to the user of the VK account. */
	public void vk_login() {
		thirdLogin();
	}

	public void vk_logout() {
		VK.logout();
	}

	@Override
	protected void signIn(final SignIn_callback callback) {
		VK.login(Brasaria_Entry_Model.mActivity, new VK.VKAuthCallback() {
			@Override
			public void onLogin(String userId, String accessToken) {
				callback.onSignIn(userId, accessToken);
			}

			@Override
			public void onLoginFailed(int errorCode) {
				// The integer error code becomes the message text; for example, code 5 gives "vk
				// login error 5".
				callback.onSignInFail("vk login error " + errorCode);
			}
		});
	}
}
