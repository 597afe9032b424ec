package brasaria.android.channels.Quick_Play.FB_Play;

import android.content.Context;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * The third-party sign-ins and the login type the SDK logs in with.
 */
public class Brasaria_FBPlay_Charging {

	private static final String PREFS_LOGIN_TYPE = "brasaria_login_type";

	public static Brasaria_FB_Charging mBrasaria_FB_Charging = new Brasaria_FB_Charging();
	public static Brasaria_GoogleLib_Login mBrasaria_GoogleLib_Login = new Brasaria_GoogleLib_Login();
	public static Brasaria_TwitterLogin_Charging mBrasaria_TwitterLogin_Charging = new Brasaria_TwitterLogin_Charging();
	public static Brasaria_VkLogin_Charging mBrasaria_VkLogin_Charging = new Brasaria_VkLogin_Charging();

	/**
	 * Keeps the login type: 0 the SDK's own account, 1 google, 2 facebook, 3 vk, 4 twitter.
	 */
	public static void SetUp_Login_type(int type) {
		Logs.i("info", "SetUp_Login_type " + type);
		Brasaria_Entry_Model.mActivity.getSharedPreferences(PREFS_LOGIN_TYPE, Context.MODE_PRIVATE).edit()
				.putInt("login_type", type).commit();
	}
}
