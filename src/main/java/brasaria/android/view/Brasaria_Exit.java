package brasaria.android.view;

import android.app.Activity;
import android.app.AlertDialog;

import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;

/**
 * Asks whether to quit; yes tells the game to exit.
 */
public class Brasaria_Exit extends AlertDialog {

	/**
	 * @param theme the dialog's theme, 0 for the activity's default
	 */
	public Brasaria_Exit(Activity activity, int theme) {
		super(activity, theme);
		setMessage(Brasaria_GetResId.GetString(activity, "brasaria_exit_msg"));
		setButton(BUTTON_POSITIVE, Brasaria_GetResId.GetString(activity, "brasaria_exit_yes"), (dialog, which) -> {
			if (Brasaria_Statics.mCallBackListener != null) {
				Brasaria_Statics.mCallBackListener.Brasaria_ExitGame();
			}
		});
		setButton(BUTTON_NEGATIVE, Brasaria_GetResId.GetString(activity, "brasaria_exit_no"), (dialog, which) -> dismiss());
	}
}
