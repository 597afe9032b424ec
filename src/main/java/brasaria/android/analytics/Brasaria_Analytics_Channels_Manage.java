package brasaria.android.analytics;

import java.util.Arrays;

import brasaria.tools.android.logs.Logs;

/**
 * Hands requests on to the analytics channels. This build ships none, so a request is only logged.
 */
public class Brasaria_Analytics_Channels_Manage {

	private static Brasaria_Analytics_Channels_Manage mInstance;

	public static synchronized Brasaria_Analytics_Channels_Manage getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Analytics_Channels_Manage();
		}
		return mInstance;
	}

	public String Channel_Spreads(String... data) {
		Logs.i("info", "Analytics_Channels Channel_Spreads data =" + Arrays.toString(data));
		return null;
	}
}
