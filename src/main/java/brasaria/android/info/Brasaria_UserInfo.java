package brasaria.android.info;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaria.tools.android.logs.Logs;

/**
 * The logged-in user.
 */
public class Brasaria_UserInfo {

	private static final String PREFS_USER = "brasaria_userinfo";

	private String userToken = "";
	private long tokenExpireAfter;
	private String userID = "";
	private String deviceUniqueId = "";
	/** 0: has an account name, 1: logged in by a switch */
	private int userType;
	/** 1: logged in */
	private int userLoginFlag;
	private String userPwd = "";
	/** The third-party binds (bindInfo.thirdAccount). */
	private JSONArray userBindingInfo = new JSONArray();

	public Brasaria_UserInfo() {
	}

	/** Keeps info in the app's preferences. */
	public static void save(Context context, Brasaria_UserInfo info) {
		context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit()
				.putString("userInfo", info.toString())
				.putString("userPwd", info.userPwd)
				.commit();
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserBindingInfo(JSONArray bindingInfo) {
		userBindingInfo = bindingInfo != null ? bindingInfo : new JSONArray();
	}

	public void setUserType(int type) {
		userType = type;
	}

	public void setUserLoginFlag(int flag) {
		userLoginFlag = flag;
	}

	public void setUserPwd(String pwd) {
		userPwd = pwd != null ? pwd : "";
	}

	/** Back to no user. */
	public void cleanUserInfo() {
		userToken = "";
		tokenExpireAfter = 0;
		userID = "";
		deviceUniqueId = "";
		userType = 0;
		userLoginFlag = 0;
		userPwd = "";
		userBindingInfo = new JSONArray();
	}

	/**
	 * Takes the base info of a login answer's data: token, tokenExpireAfter and userInfo's userId
	 * and deviceUniqueId.
	 */
	public void praseToBaseInfo(JSONObject loginData) {
		userToken = loginData.optString("token");
		tokenExpireAfter = loginData.optLong("tokenExpireAfter");
		JSONObject info = loginData.optJSONObject("userInfo");
		if (info != null) {
			userID = info.optString("userId");
			deviceUniqueId = info.optString("deviceUniqueId");
		}
	}

	/** The user as JSON (without the password). */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userID);
			json.put("token", userToken);
			json.put("tokenExpireAfter", tokenExpireAfter);
			json.put("deviceUniqueId", deviceUniqueId);
			json.put("userType", userType);
			json.put("userLoginFlag", userLoginFlag);
			json.put("bindingInfo", userBindingInfo);
		} catch (Exception e) {
			Logs.e("info", "Brasaria_UserInfo toString, e == " + e);
		}
		return json.toString();
	}
}
