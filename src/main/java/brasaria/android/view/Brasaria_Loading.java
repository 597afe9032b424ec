package brasaria.android.view;

import android.app.Activity;
import android.app.ProgressDialog;

import brasaria.tools.android.logs.Logs;

/**
 * The SDK's one loading dialog.
 */
public class Brasaria_Loading {

	private static ProgressDialog mDialog;
	private static Activity mActivity;

	/** Shows the dialog with msg, on the UI thread, in place of any dialog already shown. */
	@SuppressWarnings("deprecation")
	public static void show_Loading(final Activity activity, final String msg, final boolean cancelable) {
		Logs.i("info", "show_Loading " + msg);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismiss();
				if (activity.isFinishing()) {
					return;
				}
				mActivity = activity;
				mDialog = new ProgressDialog(activity);
				mDialog.setMessage(msg);
				mDialog.setCancelable(cancelable);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
			}
		});
	}

	/** Closes the dialog, when one is shown. */
	public static void stop_Loading() {
		Activity activity = mActivity;
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private static void dismiss() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			Logs.e("info", "stop_Loading, e == " + e);
		}
		mDialog = null;
		mActivity = null;
	}
}
