package brasaria.android.channels.BaseNet;

import android.app.Activity;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * Unbinds a third-party account from the current user.
 */
public class Brasaria_US_UnBinding {

	public interface OnUnBindUsCompleteListener {
		void onComplete_Success();

		void onComplete_Fail(int code, String message);
	}

	private Activity mActivity;

	public Brasaria_US_UnBinding(Activity activity) {
		mActivity = activity;
	}

	/**
	 * @param bindEntry a bind entry of mBindMap: {"platform": code, "thirdUserId": id}
	 */
	public void UnBinding(String bindEntry, final OnUnBindUsCompleteListener listener) {
		Logs.i("info", "UnBinding bindEntry = " + bindEntry);
		JSONObject entry = new JSONObject();
		try {
			entry = new JSONObject(bindEntry);
		} catch (Exception e) {
			// an unreadable entry goes out empty, and the server refuses it
			Logs.e("info", "UnBinding, e == " + e);
		}
		String token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
		new Brasaria_USNew_LoginAuthority_Net(mActivity, new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
			@Override
			public void LoginSuccess(int eventCode, String token, JSONObject data) {
				listener.onComplete_Success();
			}

			@Override
			public void LoginFail(int eventCode, int errorCode, String msg) {
				listener.onComplete_Fail(errorCode, msg);
			}
		}).ThirdUnBind(token, entry.optString("platform"), entry.optString("thirdUserId"));
	}
}
