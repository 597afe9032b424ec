/*
 * Static wrappers that pass the SDK's customer-service calls straight to the AIHelp library,
 * adding only a log of the init arguments and a language lookup.
 */
package brasaria.android.aihelp;

import android.content.Context;

import java.util.Locale;

import aihelp.AIHelp;
import brasaria.tools.android.logs.Logs;

/**
 * The AIHelp customer service, reached by reflection from Brasaria_Base_AiHelp.
 */
public class Brasaria_AiHelp_Entry {

	public static void init_AiHelp(Context context, String appId, String domainName) {
		// Logged under Brasaria_Base_AiHelp's tag, so these lines sit with the caller's own log
		// lines.
		Logs.i(Brasaria_Base_AiHelp.TAG, "init_AiHelp appId = " + appId + ", domainName = " + domainName);
		AIHelp.init(context, appId, domainName);
	}

	public static void login(String userId) {
		AIHelp.login(userId);
	}

	public static void openServiceActivity(String entranceId, String userTags, String customData) {
		AIHelp.showConversation(entranceId, userTags, customData);
	}

	public static void openFAQs(String entranceId, String userTags, String customData) {
		AIHelp.showFAQs(entranceId, userTags, customData);
	}

	public static void logout() {
		AIHelp.logout();
	}

	/** Sets AIHelp's language to the app's current one. */
	public static void updateLanguage() {
		// toLanguageTag gives a BCP 47 tag, for example "zh-TW" for a Chinese (Taiwan) default
		// locale; the locale is read on each call, so a later change needs another call.
		AIHelp.updateLanguage(Locale.getDefault().toLanguageTag());
	}
}
