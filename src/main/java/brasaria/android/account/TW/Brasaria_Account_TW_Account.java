package brasaria.android.account.TW;

import brasaria.android.channels.Brasaria_Channels_Manage;

/**
 * The account's user center.
 */
public class Brasaria_Account_TW_Account {

	/** Opens the channels' user center. */
	public static void UserCenter() {
		Brasaria_Channels_Manage.getInstance().Goto_UserCenter();
	}
}
