package brasaria.android.channels.Quick_Play.FB_Play;

import org.json.JSONObject;

import brasaria.android.channels.Account_Play.USLoginUi.uitls.Brasaria_US_static;
import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.channels.BaseNet.Brasaria_US_UnBinding;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Static;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Util;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * Sign-in with a third-party platform, shared by the four platforms: each subclass only makes the
 * platform's own sign-in and sign-out calls.
 */
public abstract class Brasaria_ThirdLogin_Charging {

	/** The platform's sign-in failed or was cancelled (texts brasaria_ucenter_9011, brasaria_us_ui_string_errorcode_9011). */
	public static final int SIGNIN_FAIL_CODE = 9011;

	/** What the platform's sign-in answers. */
	protected interface SignIn_callback {
		void onSignIn(String thirdUserId, String thirdToken);

		void onSignInFail(String msg);
	}

	/** The platform's code on the SDK server (facebook 0231, google 0330, vk 0488, twitter 0325). */
	private final String mPlatform;
	/** Its login type for Brasaria_FBPlay_Charging.SetUp_Login_type. */
	private final int mLoginType;

	protected Brasaria_ThirdLogin_Charging(String platform, int loginType) {
		mPlatform = platform;
		mLoginType = loginType;
	}

	/** The platform's sign-in. */
	protected abstract void signIn(SignIn_callback callback);

	/**
	 * Signs in with the platform, then binds that account to the current user. Success keeps the
	 * bind entry in Brasaria_BasePlay_Static.returnJson.
	 */
	public void BindAccount(final Brasaria_BasePlay_Static.OnBindCompleteListener listener) {
		Logs.i("info", "BindAccount platform = " + mPlatform);
		Brasaria_BasePlay_Static.returnJson = null;
		signIn(new SignIn_callback() {
			@Override
			public void onSignIn(String thirdUserId, String thirdToken) {
				String token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
				new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
					@Override
					public void LoginSuccess(int eventCode, String token, JSONObject data) {
						Brasaria_BasePlay_Static.returnJson = data;
						listener.onComplete_Success();
					}

					@Override
					public void LoginFail(int eventCode, int errorCode, String msg) {
						listener.onComplete_Fail(errorCode, msg);
					}
				}).ThirdBind(token, mPlatform, thirdUserId, thirdToken);
			}

			@Override
			public void onSignInFail(String msg) {
				listener.onComplete_Fail(SIGNIN_FAIL_CODE, msg);
			}
		});
	}

	/** Unbinds the account of bindEntry (an mBindMap entry) from the current user. */
	public void unBind(String bindEntry, Brasaria_US_UnBinding.OnUnBindUsCompleteListener listener) {
		new Brasaria_US_UnBinding(Brasaria_Entry_Model.mActivity).UnBinding(bindEntry, listener);
	}

	/**
	 * Switches to the user of the platform's account: sign-in, the server's third-party login, then
	 * the switch's user-info update. The game hears SwitchingLoginSuccess or SwitchingLoginFail.
	 */
	protected void thirdLogin() {
		Logs.i("info", "thirdLogin platform = " + mPlatform);
		signIn(new SignIn_callback() {
			@Override
			public void onSignIn(String thirdUserId, String thirdToken) {
				new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, mThirdLogin_Net_callback)
						.ThirdLogin(mPlatform, thirdUserId, thirdToken);
			}

			@Override
			public void onSignInFail(String msg) {
				loginFail(SIGNIN_FAIL_CODE);
			}
		});
	}

	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mThirdLogin_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginSuccess(int eventCode, String token, JSONObject data) {
			try {
				// the game gets userInfo with the whole answer as "data", as after a switch
				JSONObject userInfo = new JSONObject(data.getJSONObject("userInfo").toString());
				userInfo.put("data", data.toString());
				String jsonString = userInfo.toString();
				if (Brasaria_BasePlay_Static.recoverState(jsonString, true)) {
					return;
				}
				Brasaria_UserInfo info = Brasaria_Entry_Model.getInstance().userInfo;
				info.cleanUserInfo();
				info.setUserType(1);
				info.setUserLoginFlag(1);
				info.setUserPwd("123456");
				Brasaria_BasePlay_Util.UpdateLoginUserInfo(token, data);
				Brasaria_FBPlay_Charging.SetUp_Login_type(mLoginType);
				Brasaria_Statics.SwitchingLoginSuccess(token, jsonString);
			} catch (Exception e) {
				Logs.e("info", "thirdLogin, e == " + e);
				loginFail(0);
			}
		}

		@Override
		public void LoginFail(int eventCode, int errorCode, String msg) {
			loginFail(errorCode);
		}
	};

	private void loginFail(int code) {
		String msg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, code);
		if (msg == null) {
			msg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, code);
		}
		Brasaria_Statics.SwitchingLoginFail(code, msg);
	}
}
