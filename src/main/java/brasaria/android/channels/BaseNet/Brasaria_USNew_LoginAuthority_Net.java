package brasaria.android.channels.BaseNet;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.http.Brasaria_Go_Http;
import brasaria.tools.android.logs.Logs;

/**
 * The user requests of the SDK server. Each method posts action=<its name>&jsonStr=<JSON> to the
 * init data's user_url off the UI thread, and the answer reaches the callback on the UI thread.
 */
public class Brasaria_USNew_LoginAuthority_Net {

	/** Error code of a request that got no answer (texts brasaria_ucenter_9010 and brasaria_us_ui_string_errorcode_9010). */
	public static final int NET_ERROR_CODE = 9010;

	/** Event codes: which request an answer belongs to. */
	public static final int EVENT_ACCOUNT_LOGIN = 1;
	public static final int EVENT_EMAIL_LOGIN = 2;
	public static final int EVENT_REGIST_QUICK = 3;
	public static final int EVENT_TOKEN_LOGIN = 4;
	public static final int EVENT_THIRD_LOGIN = 5;
	public static final int EVENT_ACCOUNT_UPDATE = 6;
	public static final int EVENT_BIND_EMAIL = 7;
	public static final int EVENT_SEND_EMAIL = 8;
	public static final int EVENT_DELETE_EMAIL = 9;
	public static final int EVENT_FIND_PASSWORD = 10;
	public static final int EVENT_CHANGE_PASSWORD = 11;
	public static final int EVENT_THIRD_BIND = 12;
	public static final int EVENT_THIRD_UNBIND = 13;

	public interface US_Login_Net_callback {
		/** @param data the answer's data, never null; token is data.token or "" */
		void LoginSuccess(int eventCode, String token, JSONObject data);

		void LoginFail(int eventCode, int errorCode, String msg);
	}

	private Activity mActivity;
	private US_Login_Net_callback mCallback;

	public Brasaria_USNew_LoginAuthority_Net(Activity activity, US_Login_Net_callback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void AccountLogin(String userName, String pwd) {
		request(EVENT_ACCOUNT_LOGIN, "AccountLogin", "userName", userName, "pwd", pwd);
	}

	public void Email_Login(String email, String pwd) {
		request(EVENT_EMAIL_LOGIN, "Email_Login", "email", email, "pwd", pwd);
	}

	/** A guest login: the guest of deviceUniqueId, or a new guest when it is empty or unknown. */
	public void RegistQuick(String deviceUniqueId) {
		request(EVENT_REGIST_QUICK, "RegistQuick", "deviceUniqueId", deviceUniqueId);
	}

	public void TokenLogin(String token) {
		request(EVENT_TOKEN_LOGIN, "TokenLogin", "token", token);
	}

	/** Logs in with a third-party account (platform code, e.g. 0231); a new one makes a new user. */
	public void ThirdLogin(String platform, String thirdUserId, String thirdToken) {
		request(EVENT_THIRD_LOGIN, "ThirdLogin", "platform", platform, "thirdUserId", thirdUserId, "thirdToken", thirdToken);
	}

	/** Gives the token's guest an account name and password. */
	public void GuestAccountUpdate(String token, String userName, String pwd, String userId) {
		request(EVENT_ACCOUNT_UPDATE, "GuestAccountUpdate", "token", token, "userName", userName, "pwd", pwd, "userId", userId);
	}

	public void BingEmail(String token, String code, String email, String pwd) {
		request(EVENT_BIND_EMAIL, "BingEmail", "token", token, "code", code, "email", email, "pwd", pwd);
	}

	/** Has the server mail email for usage (a code, or with "reset-directly" a new email password). */
	public void SendEmail(String token, String email, String usage) {
		request(EVENT_SEND_EMAIL, "SendEmail", "token", token, "email", email, "usage", usage);
	}

	public void DeleteEmail(String token, String email, String code) {
		request(EVENT_DELETE_EMAIL, "DeleteEmail", "token", token, "email", email, "code", code);
	}

	/** Account password reset by the bound email: "reset-1-send-verify-code", then "reset-2-send-new-password" with the code. */
	public void AccountFindPassword(String email, String code, String usage) {
		request(EVENT_FIND_PASSWORD, "AccountFindPassword", "email", email, "code", code, "usage", usage);
	}

	/** Email password reset, in the steps of AccountFindPassword. */
	public void EmailFindPassword(String email, String code, String usage) {
		request(EVENT_FIND_PASSWORD, "EmailFindPassword", "email", email, "code", code, "usage", usage);
	}

	/** Changes the email password. */
	public void ChangePassword(String token, String email, String newPwd, String oldPwd) {
		request(EVENT_CHANGE_PASSWORD, "ChangePassword", "token", token, "email", email, "newPwd", newPwd, "oldPwd", oldPwd);
	}

	public void AccountChangePassword(String token, String userName, String oldPwd, String newPwd) {
		request(EVENT_CHANGE_PASSWORD, "AccountChangePassword", "token", token, "userName", userName, "oldPwd", oldPwd, "newPwd", newPwd);
	}

	/** Binds a third-party account to the token's user; data is the bind entry {platform, thirdUserId}. */
	public void ThirdBind(String token, String platform, String thirdUserId, String thirdToken) {
		request(EVENT_THIRD_BIND, "ThirdBind", "token", token, "platform", platform, "thirdUserId", thirdUserId, "thirdToken", thirdToken);
	}

	public void ThirdUnBind(String token, String platform, String thirdUserId) {
		request(EVENT_THIRD_UNBIND, "ThirdUnBind", "token", token, "platform", platform, "thirdUserId", thirdUserId);
	}

	/**
	 * Sends the request off the UI thread, once: a request may change the user's data, so it is not
	 * repeated. keyValues: the JSON's names and values, in turns.
	 */
	private void request(final int eventCode, final String action, String... keyValues) {
		final String url = Brasaria_Entry_Model.getInstance().netInitData.getUser_url();
		final HashMap<String, String> header = new HashMap<String, String>(Brasaria_Statics.getHeader());
		final String params;
		try {
			JSONObject json = new JSONObject();
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				json.put(keyValues[i], keyValues[i + 1] != null ? keyValues[i + 1] : "");
			}
			params = "action=" + action + "&jsonStr=" + URLEncoder.encode(json.toString(), "UTF-8");
		} catch (Exception e) {
			Logs.e("info", "US_Login_Net " + action + ", e == " + e);
			return;
		}
		Logs.i("info", "US_Login_Net request action = " + action);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String raw = Brasaria_Statics.IsNull(url) ? null
						: new Brasaria_Go_Http(mActivity).Get_HttpString(url, params, false, true, header, 0);
				Logs.i("info", "US_Login_Net " + action + " response = " + raw);
				answer(eventCode, raw);
			}
		}).start();
	}

	/** Hands the server's answer to the callback on the UI thread. */
	private void answer(final int eventCode, String raw) {
		int code = NET_ERROR_CODE;
		String desc = "network error";
		JSONObject data = null;
		try {
			JSONObject json = new JSONObject(raw);
			code = json.getInt("errorCode");
			desc = json.optString("errorDesc");
			data = json.optJSONObject("data");
		} catch (Exception e) {
			Logs.e("info", "US_Login_Net no answer, e == " + e);
		}
		final int errorCode = code;
		final String errorDesc = desc;
		final JSONObject answerData = data != null ? data : new JSONObject();
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mCallback == null) {
					return;
				}
				if (errorCode == 0) {
					mCallback.LoginSuccess(eventCode, answerData.optString("token"), answerData);
				} else {
					mCallback.LoginFail(eventCode, errorCode, errorDesc);
				}
			}
		});
	}
}
