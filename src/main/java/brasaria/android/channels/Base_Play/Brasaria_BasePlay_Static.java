package brasaria.android.channels.Base_Play;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * What the user system knows of the current user's binds.
 */
public class Brasaria_BasePlay_Static {

	/** The bound email and account name ("" when none). */
	public static String BindEmail = "";
	public static String BindAccount = "";

	/**
	 * Third-party binds: platform code (facebook 0231, google 0330, vk 0488, twitter 0325) -> bind
	 * entry {"platform", "thirdUserId"}. Rebuilt by Brasaria_BasePlay_Util.SaveLoginSuccessData.
	 */
	public static HashMap<String, String> mBindMap = new HashMap<String, String>();

	/** The bind entry of the last third-party bind, null when it failed. */
	public static JSONObject returnJson;

	public interface OnBindCompleteListener {
		void onComplete_Success();

		void onComplete_Fail(int code, String message);
	}

	/**
	 * A login whose account awaits deletion is held: the game hears Callback_accountDeleteState
	 * (isSwitch, userInfo) and may have it recovered.
	 *
	 * @param userInfoJson the login's userInfo; "deleteState" 1 means the account awaits deletion
	 * @return true when the login is held
	 */
	public static boolean recoverState(String userInfoJson, boolean isSwitch) {
		try {
			JSONObject userInfo = new JSONObject(userInfoJson);
			if (userInfo.optInt("deleteState") != 1) {
				return false;
			}
			Logs.i("info", "recoverState account awaits deletion, isSwitch = " + isSwitch);
			JSONObject json = new JSONObject();
			json.put("isSwitch", isSwitch ? "1" : "0");
			json.put("userInfo", userInfoJson);
			if (Brasaria_Statics.mSpreadsCallBack != null) {
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_accountDeleteState", json.toString());
			}
			return true;
		} catch (Exception e) {
			Logs.e("info", "recoverState, e == " + e);
			return false;
		}
	}
}
