package brasaria.tools.android.logs;

import android.util.Log;

/**
 * SDK log output, written to android.util.Log.
 */
public class Logs {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
