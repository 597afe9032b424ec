package brasaria.android.uitls;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import brasaria.tools.android.logs.Logs;

/**
 * Keeps the SDK's texts in the language the user entered the game with, which a sign-in screen
 * of another SDK may have changed in the app's resources.
 */
public class Brasaria_LocaleUtils {

	/** @return the user's language: the device's default locale */
	public static Locale getUserLocale(Context context) {
		return Locale.getDefault();
	}

	/** @return true when the app's resources are not in locale */
	public static boolean needUpdateLocale(Context context, Locale locale) {
		return locale != null && !locale.equals(context.getResources().getConfiguration().getLocales().get(0));
	}

	/** Puts the app's resources back in the user's language. */
	@SuppressWarnings("deprecation")
	public static void updateEnterLocale(Context context) {
		Locale locale = getUserLocale(context);
		Logs.i("info", "updateEnterLocale " + locale);
		Resources resources = context.getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
