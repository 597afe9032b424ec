package brasaria.android.channels.Base_Play;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * Keeps the login's results: user info, binds and the stored login data.
 */
public class Brasaria_BasePlay_Util {

	private static final String PREFS_LOGIN = "brasaria_login";

	/**
	 * Logs in again with token, without telling the game: refreshes the user info, the bound
	 * names and mBindMap.
	 */
	public static void implicitQuickLogin(final String token) {
		Logs.i("info", "implicitQuickLogin");
		if (Brasaria_Statics.IsNull(token)) {
			return;
		}
		new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
			@Override
			public void LoginSuccess(int eventCode, String newToken, JSONObject data) {
				// a switch to another user while this was asked makes the answer stale
				if (!token.equals(Brasaria_Entry_Model.getInstance().userInfo.getUserToken())) {
					Logs.i("info", "implicitQuickLogin answer for a former user, left out");
					return;
				}
				UpdateLoginUserInfo(newToken, data);
			}

			@Override
			public void LoginFail(int eventCode, int errorCode, String msg) {
				Logs.i("info", "implicitQuickLogin fail code = " + errorCode + ", msg = " + msg);
			}
		}).TokenLogin(token);
	}

	/**
	 * Takes a login answer in: the bound names, userInfo (base info and binds, then saved), the
	 * deviceUniqueId and the login data (SaveLoginSuccessData).
	 */
	public static void UpdateLoginUserInfo(String token, JSONObject data) {
		Brasaria_UserInfo userInfo = Brasaria_Entry_Model.getInstance().userInfo;
		JSONObject bindInfo = data.optJSONObject("bindInfo");
		if (bindInfo != null) {
			Brasaria_BasePlay_Static.BindEmail = bindInfo.optString("emailAccount");
			Brasaria_BasePlay_Static.BindAccount = bindInfo.optString("userNameAccount");
			JSONArray thirdAccount = bindInfo.optJSONArray("thirdAccount");
			userInfo.setUserBindingInfo(thirdAccount != null ? thirdAccount : new JSONArray());
		}
		userInfo.praseToBaseInfo(data);
		Brasaria_UserInfo.save(Brasaria_Entry_Model.mActivity, userInfo);
		JSONObject baseInfo = data.optJSONObject("userInfo");
		if (baseInfo != null && !Brasaria_Statics.IsNull(baseInfo.optString("deviceUniqueId"))) {
			// the key the switch keeps it under
			PreferenceManager.getDefaultSharedPreferences(Brasaria_Entry_Model.mActivity).edit()
					.putString("Our_Overseas_DeviceUniqueId", baseInfo.optString("deviceUniqueId")).commit();
		}
		SaveLoginSuccessData(token, data.toString(), data.optLong("tokenExpireAfter"));
	}

	/**
	 * Stores the login's token, data and lifetime (seconds), and rebuilds mBindMap from the data's
	 * bindInfo.thirdAccount. Empty values clear them.
	 */
	public static void SaveLoginSuccessData(String token, String json, long expireAfter) {
		Logs.i("info", "SaveLoginSuccessData expireAfter = " + expireAfter);
		SharedPreferences.Editor editor = Brasaria_Entry_Model.mActivity.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE).edit();
		editor.putString("loginToken", token);
		editor.putString("loginData", json);
		editor.putLong("loginTokenExpireTime", expireAfter > 0 ? System.currentTimeMillis() + expireAfter * 1000 : 0);
		editor.commit();
		HashMap<String, String> bindMap = new HashMap<String, String>();
		try {
			JSONArray thirdAccount = new JSONObject(json).getJSONObject("bindInfo").getJSONArray("thirdAccount");
			for (int i = 0; i < thirdAccount.length(); i++) {
				JSONObject entry = thirdAccount.getJSONObject(i);
				bindMap.put(entry.getString("platform"), entry.toString());
			}
		} catch (Exception e) {
			Logs.i("info", "SaveLoginSuccessData no binds: " + e);
		}
		Brasaria_BasePlay_Static.mBindMap = bindMap;
	}
}
