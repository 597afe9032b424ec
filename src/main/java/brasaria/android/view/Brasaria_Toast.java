package brasaria.android.view;

import android.app.Activity;
import android.widget.Toast;

import brasaria.tools.android.logs.Logs;

/**
 * The SDK's toasts.
 */
public class Brasaria_Toast {

	/** Shows text (duration: Toast.LENGTH_SHORT or LENGTH_LONG) on the UI thread. */
	public static void makeText(final Activity activity, final String text, final int duration) {
		Logs.i("info", "Brasaria_Toast " + text);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, duration).show();
			}
		});
	}
}
