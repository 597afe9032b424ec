package brasaria.android.pay;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import brasaria.android.callback.Brasaria_AccountBindListener;
import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.callback.Brasaria_SpreadsCallBack;
import brasaria.tools.android.logs.Logs;

/**
 * The SDK's shared listeners, settings and input rules.
 */
public class Brasaria_Statics {

	public static Brasaria_SpreadsCallBack mSpreadsCallBack;
	public static Brasaria_CallBackListener mCallBackListener;
	public static Brasaria_PaymentCallBack mChargingResult;
	public static Brasaria_AccountBindListener mAccountBindListener;

	/** Header sent with every SDK request; setSensitivePhoneInfo adds the device facts. */
	private static final HashMap<String, String> mHeader = new HashMap<String, String>();

	public static boolean IsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * @return the value of key in assets/brasaria.cfg, or null when it is missing
	 */
	public static String get_cfg_value(String key) {
		Properties props = new Properties();
		try {
			InputStream in = Brasaria_Entry_Model.mActivity.getAssets().open("brasaria.cfg");
			props.load(in);
			in.close();
		} catch (Exception e) {
			Logs.e("info", "get_cfg_value, e == " + e);
		}
		return props.getProperty(key);
	}

	public static HashMap<String, String> getHeader() {
		return mHeader;
	}

	/**
	 * @return the text of brasaria_ucenter_<code>, or the unknown-error text
	 */
	public static String GetToast_Ucenter(Context context, int code) {
		int id = Brasaria_GetResId.GetId(context, "brasaria_ucenter_" + code, "string");
		if (id > 0) {
			return context.getResources().getString(id);
		}
		return Brasaria_GetResId.GetString(context, "brasaria_tip_unknownerror");
	}

	/** Contains any whitespace. */
	public static boolean isSpaces(String str) {
		return str.matches(".*\\s.*");
	}

	/** Letters and digits only; whether they are single-byte is checked separately. */
	public static boolean isAccount(String str) {
		return isLettersOrDigits(str);
	}

	/** Digits only. */
	public static boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}

	/** English letters only. */
	public static boolean isEnglish(String str) {
		return str.matches("[a-zA-Z]+");
	}

	/** Letters and digits only; whether they are single-byte is checked separately. */
	public static boolean isPassWord(String str) {
		return isLettersOrDigits(str);
	}

	private static boolean isLettersOrDigits(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isLetterOrDigit(str.charAt(i))) {
				return false;
			}
		}
		return str.length() > 0;
	}

	public static void SwitchingLoginSuccess(String token, String json) {
		Logs.i("info", "SwitchingLoginSuccess");
		if (mCallBackListener != null) {
			mCallBackListener.Brasaria_SwitchingSuccess(token, json);
		}
	}

	public static void SwitchingLoginFail(int code, String msg) {
		Logs.i("info", "SwitchingLoginFail code = " + code + ", msg = " + msg);
		if (mCallBackListener != null) {
			mCallBackListener.Brasaria_SwitchingFail(code, msg);
		}
	}
}
