package brasaria.android.account.TW;

/**
 * The account-binding dialog's result callback.
 */
public class Brasaria_Account_TW_BingDialog {

	public interface Binding_callback {
		/** @param result 3 when bound, 1 when cancelled, else failed */
		void callback(int result);
	}
}
