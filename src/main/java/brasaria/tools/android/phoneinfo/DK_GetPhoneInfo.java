package brasaria.tools.android.phoneinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Facts about the device.
 */
public class DK_GetPhoneInfo {

	private static DK_GetPhoneInfo mInstance;

	private Context mContext;

	public static synchronized DK_GetPhoneInfo getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DK_GetPhoneInfo();
		}
		mInstance.mContext = context.getApplicationContext();
		return mInstance;
	}

	/**
	 * @return an id made on the first call and kept in the app's preferences, so it stays the same
	 */
	public synchronized String getDeviceUdid() {
		SharedPreferences prefs = mContext.getSharedPreferences("brasaria_phoneinfo", Context.MODE_PRIVATE);
		String udid = prefs.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("udid", udid).commit();
		}
		return udid;
	}
}
