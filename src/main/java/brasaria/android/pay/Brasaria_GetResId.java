package brasaria.android.pay;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the SDK needs no R class of its own.
 */
public class Brasaria_GetResId {

	/**
	 * @return the resource id, or 0 when the app has no resource of that name and type
	 */
	public static int GetId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * @return the string's text, or "" when the app has no such string
	 */
	public static String GetString(Context context, String name) {
		int id = GetId(context, name, "string");
		return id > 0 ? context.getResources().getString(id) : "";
	}
}
