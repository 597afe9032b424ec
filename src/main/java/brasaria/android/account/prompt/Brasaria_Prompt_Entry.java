package brasaria.android.account.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.tools.android.logs.Logs;

/**
 * The privacy protocol: shows its page with agree and refuse, and remembers an agreement.
 */
public class Brasaria_Prompt_Entry {

	public interface Prompt_Open_callback {
		/** @param state 0 when the user agreed now, 1 when agreed before */
		void OpenSuccess(int state);

		/** @param state 0 when the user refused */
		void OpenFail(int state);
	}

	private static final String PREFS = "brasaria_prompt";
	private static final String KEY_AGREED = "agreed";

	private static Brasaria_Prompt_Entry mInstance;

	public static synchronized Brasaria_Prompt_Entry getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Prompt_Entry();
		}
		return mInstance;
	}

	/**
	 * @param type "0" after the init data arrived, "1" when they could not be had
	 */
	public void openPrivacyProtocol(String url, String type, final Prompt_Open_callback callback) {
		final Activity activity = Brasaria_Entry_Model.mActivity;
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Logs.i("info", "openPrivacyProtocol type = " + type + ", url = " + url);
		if (prefs.getBoolean(KEY_AGREED, false)) {
			callback.OpenSuccess(1);
			return;
		}
		WebView page = new WebView(activity);
		page.loadUrl(url);
		new AlertDialog.Builder(activity)
				.setTitle(Brasaria_GetResId.GetString(activity, "brasaria_prompt_title"))
				.setView(page)
				.setCancelable(false)
				.setPositiveButton(Brasaria_GetResId.GetString(activity, "brasaria_prompt_agree"), (dialog, which) -> {
					prefs.edit().putBoolean(KEY_AGREED, true).commit();
					callback.OpenSuccess(0);
				})
				.setNegativeButton(Brasaria_GetResId.GetString(activity, "brasaria_prompt_refuse"),
						(dialog, which) -> callback.OpenFail(0))
				.show();
	}
}
