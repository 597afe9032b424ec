/*
 * Stand-in for the AIHelp customer-service SDK (its service can't be reached here): it logs each
 * call with its arguments under the tag "AIHelp" and shows nothing.
 */
package aihelp;

import android.content.Context;
import android.util.Log;

public class AIHelp {

	public static final String TAG = "AIHelp";

	public static void init(Context context, String appId, String domainName) {
		Log.i(TAG, "init appId=" + appId + " domainName=" + domainName);
	}

	public static void login(String userId) {
		Log.i(TAG, "login " + userId);
	}

	public static void showConversation(String entranceId, String userTags, String customData) {
		Log.i(TAG, "showConversation " + entranceId + " " + userTags + " " + customData);
	}

	public static void showFAQs(String entranceId, String userTags, String customData) {
		Log.i(TAG, "showFAQs " + entranceId + " " + userTags + " " + customData);
	}

	public static void logout() {
		Log.i(TAG, "logout");
	}

	public static void updateLanguage(String language) {
		Log.i(TAG, "updateLanguage " + language);
	}
}
