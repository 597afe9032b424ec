package brasaria.android.logo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The logo screen shown while the game starts.
 */
public class Brasaria_LogoScreen_Activity extends Activity {

	private static Brasaria_LogoScreen_Activity mShowing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShowing = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShowing == this) {
			mShowing = null;
		}
	}

	/** Finishes the logo screen when one is showing. */
	public static void closeLogoActivity() {
		if (mShowing != null) {
			mShowing.finish();
			mShowing = null;
		}
	}
}
