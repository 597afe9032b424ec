/*
 * Robolectric tests that start the SDK through Brasaria_TestSupport.startSdk, then check the
 * messages sent to Unity and the captured Android log for init success and for activity hooks
 * reaching code that logs under Brasaria_aliyun_Charging.
 */
package com.brasaria.gamesdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startTellsUnityThatInitSucceeded() throws Exception {
		Brasaria_TestSupport.startSdk();
		assertTrue(Brasaria_TestSupport.unityMessages().contains("Brasaria_InitSuccess|1"));
	}

	@Test
	public void hooksReachTheChannels() throws Exception {
		MainActivity activity = Brasaria_TestSupport.startSdk();
		// Clearing the captured log means the check below sees only entries written after
		// startSdk.
		ShadowLog.clear();
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW));
		assertTrue(ShadowLog.getLogsForTag("Brasaria_aliyun_Charging").stream().anyMatch(l -> l.msg.equals("onNewIntent")));
		// A plain A key press must come back unconsumed (false).
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
