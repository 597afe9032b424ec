package brasaria.android.channels.Account_Play.USLoginUi.uitls;

import android.content.Context;

import brasaria.android.pay.Brasaria_GetResId;

/**
 * Texts of the user center.
 */
public class Brasaria_US_static {

	/**
	 * @return the text of brasaria_us_ui_string_errorcode_<code>, or null when there is none
	 */
	public static String GetToast_Ucenter_us(Context context, int code) {
		int id = Brasaria_GetResId.GetId(context, "brasaria_us_ui_string_errorcode_" + code, "string");
		return id > 0 ? context.getResources().getString(id) : null;
	}
}
