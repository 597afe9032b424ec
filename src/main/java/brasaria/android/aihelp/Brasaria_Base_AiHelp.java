/*
 * Reads the app id and domain name from the manifest metadata, then forwards them to the entry
 * class's init method, but only when an app id is present. The other calls check the same flag, so
 * init_AiHelp must run first or they do nothing. Channel_Spreads decodes a JSON payload and routes
 * it to openFAQs or openServiceActivity, which run on the UI thread of
 * Brasaria_Entry_Model.mActivity. Failures are logged and never rethrown to the caller.
 */
package brasaria.android.aihelp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.tools.android.logs.Logs;

/**
 * Static bridge to Brasaria_AiHelp_Entry, reached only through reflection so this class still loads
 * when that class is absent. Every call is a no-op while isAiHelp_SDK is false.
 */
public class Brasaria_Base_AiHelp {

	/**
	 * Filled only by getAiHelpData; both stay null until init_AiHelp has run.
	 */
	private static String mAppId,mDoMainName;
	public static final String TAG = "Brasaria_Base_AiHelp";
	/**
	 * Set by getAiHelpData, but public and non-final, so other code can also change it.
	 */
	public static boolean isAiHelp_SDK = false;

	public static void init_AiHelp(Context context) {
		// Must come first: it sets the flag tested on the next line and fills the two values
		// passed to the init method.
		getAiHelpData(context);
		if (isAiHelp_SDK) {
			try {
				Class<?> clz = Class
						.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
				Method method = clz.getDeclaredMethod("init_AiHelp",
						Context.class, String.class, String.class);
				// A null receiver works only if the looked-up method is static; any lookup or
				// invoke failure falls into the catch and is only logged.
				method.invoke(null, context, mAppId, mDoMainName);
			} catch (Exception e) {
				Log.e("info", "Brasaria_Base_AiHelp init_AiHelp is error, e == "
						+ e);
			}
		}
	}

	public static void setUserIdForAiHelp(String uid) {
		if (isAiHelp_SDK) {
			try {
				Class<?> clz = Class
						.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
				Method method = clz.getDeclaredMethod("login", String.class);
				method.invoke(null, uid);
			} catch (Exception e) {
				Log.e("info", "Brasaria_Base_AiHelp setUserIdForAiHelp is error, e == "
						+ e);
			}
		}

	}

	public static void openServiceActivity(final String entranceId, final String userTags, final String customData) {
		if (isAiHelp_SDK) {
			// mActivity must be non-null here, since a null would throw outside the try; the
			// reflective call runs later on the UI thread, so this method returns before the
			// service screen opens.
			Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Class<?> clz = Class.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
						Method method = clz.getDeclaredMethod("openServiceActivity", String.class, String.class, String.class);
						method.invoke(null, entranceId, userTags, customData);
					} catch (Exception e) {
						Log.e("info", "Brasaria_Base_AiHelp openServiceActivity is error, e == " + e);
					}
				}
			});

		}
	}

	public static void openFAQs(final String entranceId, final String userTags, final String customData) {
		if (isAiHelp_SDK) {
			Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Class<?> clz = Class.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
						Method method = clz.getDeclaredMethod("openFAQs", String.class, String.class, String.class);
						method.invoke(null, entranceId, userTags, customData);
					} catch (Exception e) {
						Log.e("info", "Brasaria_Base_AiHelp openFAQs is error, e == " + e);
					}
				}
			});

		}
	}

	/**
	 * Expects at least two entries: data[0] is the command name and data[1] a JSON object string.
	 * For example, ("aihelp_openFAQs", {"entranceId":"E1","userTags":"","customData":""}) opens
	 * the FAQs with entrance E1. A missing key makes getString throw, which is caught, so nothing
	 * opens.
	 */
	public static String Channel_Spreads(String... data) {
		Logs.i("info", "Brasaria_Base_AiHelp, data[0] =" + data[0]
				+ ", data[1] =" + data[1]);
		if (data[0].equals("aihelp_openFAQs")) {
			try {
				JSONObject obj = new JSONObject(data[1]);
				openFAQs(obj.getString("entranceId"),obj.getString("userTags"),obj.getString("customData"));
			} catch (Exception e) {
				// malformed parameters are ignored
			}

		}else if (data[0].equals("aihelp_openServiceDialog")) {
			try {
				JSONObject obj = new JSONObject(data[1]);			
				openServiceActivity(obj.getString("entranceId"),obj.getString("userTags"),obj.getString("customData"));
			} catch (Exception e) {
				// malformed parameters are ignored
			}

		}
		// Returns an empty string whatever the command or outcome, so callers cannot tell success
		// from failure.
		return "";
	}
	
	public static void logout(){
		if (isAiHelp_SDK) {
			try {
				Class<?> clz = Class
						.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
				Method method = clz.getDeclaredMethod("logout");
				method.invoke(null);
			} catch (Exception e) {
				Log.e("info", "Brasaria_Base_AiHelp logout is error, e == "
						+ e);
			}
		}
	}
	
	public static void updateLanguage(){
		if (isAiHelp_SDK) {
			try {
				Class<?> clz = Class
						.forName("brasaria.android.aihelp.Brasaria_AiHelp_Entry");
				Method method = clz.getDeclaredMethod("updateLanguage");
				method.invoke(null);
			} catch (Exception e) {
				Log.e("info", "Brasaria_Base_AiHelp updateLanguage is error, e == "
						+ e);
			}
		}
	}

	private static void getAiHelpData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info != null) {
				// metaData is null when the manifest declares no meta-data; the resulting
				// NullPointerException is caught below and the flag ends up false.
				mAppId = info.metaData.getString("aihelp_appid");
				mDoMainName = info.metaData.getString("aihelp_domainname");
				Log.i("info", "Brasaria_Base_AiHelpmAppId =" + mAppId
						+ ", mDoMainName=" + mDoMainName);
				// Only the app id decides enablement; the domain name may still be null and is
				// passed on as it is.
				if (!Brasaria_Statics.IsNull(mAppId)) {
					isAiHelp_SDK = true;
					return;
				}
			}
		} catch (Exception e) {
			Log.e("info", "Brasaria_Base_AiHelp Install e=" + e);
		}
		// Reached on any exception or empty app id, so a later call can switch a previously
		// enabled flag back off.
		isAiHelp_SDK = false;
	}

}
