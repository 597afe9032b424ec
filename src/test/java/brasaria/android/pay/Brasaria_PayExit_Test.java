/*
 * Tests paying with no charging channel and exiting the game. Pay reports the failure to Unity as
 * Brasaria_PaymentFail with a JSON body holding code 101 and the propId, while
 * Brasaria_Pay_FormSdk reports the same code through its callback. Each exit test first logs a
 * custom game event, then reads it back from the statistics SQLite table to show it is stored by
 * the time the exit completes. Exit(true) shows the Brasaria_Exit dialog and sends
 * Brasaria_ExitGame only after its positive button; Exit(false) sends it at once.
 */
package brasaria.android.pay;

import static com.brasaria.gamesdk.Brasaria_TestSupport.hasMessage;
import static com.brasaria.gamesdk.Brasaria_TestSupport.startSdk;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitFor;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brasaria.gamesdk.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import brasaria.android.logo.Brasaria_LogoScreen_Activity;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.android.view.Brasaria_Exit;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_PayExit_Test {

	@Test
	public void payWithoutChargingChannelFails() throws Exception {
		MainActivity activity = startSdk();
		Brasaria_Entry.getInstance(activity).Pay("gem_100", "0.99", "USD", "Gems", "100", "100 gems", "", "", "", null);
		// The message is "Brasaria_PaymentFail|" followed by JSON, so the prefix is cut off before
		// parsing.
		JSONObject fail = new JSONObject(waitForMessage("Brasaria_PaymentFail").substring("Brasaria_PaymentFail|".length()));
		assertEquals("gem_100", fail.getString("propId"));
		assertEquals(101, fail.getInt("code"));

		List<String> heard = new ArrayList<String>();
		Brasaria_Entry.getInstance(activity).Brasaria_Pay_FormSdk("gem_200", "1.99", "USD", "Gems", "200", "", "",
				null, null, "", "", (code, msg, orderId, propId) -> heard.add(code + " " + propId));
		// Asserted straight after the call with no wait, so the callback has already run when
		// Brasaria_Pay_FormSdk returns.
		assertEquals(List.of("101 gem_200"), heard);
	}

	/**
	 * Opens the statistics database read-only and collects the event_key of every row;
	 * try-with-resources closes the cursor before the database is closed.
	 */
	private static List<String> savedEventKeys(MainActivity activity) {
		List<String> keys = new ArrayList<String>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(Brasaria_Statistics_Entry.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("SELECT event_key FROM " + Brasaria_Statistics_Entry.TABLE_CUSTOM_LOG, null)) {
			while (cursor.moveToNext()) {
				keys.add(cursor.getString(0));
			}
		}
		db.close();
		return keys;
	}

	/**
	 * Logs one event under the given key with a fixed eventParams JSON, so each exit test can find
	 * exactly that key afterwards.
	 */
	private static MainActivity startAndLog(String eventKey) throws Exception {
		MainActivity activity = startSdk();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("eventKey", eventKey);
		param.put("eventParams", "{\"type\":\"quick\"}");
		Brasaria_Entry.getInstance(activity).Brasaria_SendGameInfoLog("118", "sdk-act", param);
		return activity;
	}

	@Test
	public void exitWithTipAsksThenTellsTheGame() throws Exception {
		MainActivity activity = startAndLog("sdk_ucenter_newuser");
		// The logo screen is started before Exit so the test can check that Exit finishes it.
		Brasaria_LogoScreen_Activity logo = Robolectric.buildActivity(Brasaria_LogoScreen_Activity.class).setup().get();
		Brasaria_Entry.getInstance(activity).Exit(true);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof Brasaria_Exit);
		assertTrue(logo.isFinishing());
		assertEquals(List.of("sdk_ucenter_newuser"), savedEventKeys(activity));
		// The game must not hear of the exit until the player confirms in the dialog.
		assertFalse(hasMessage("Brasaria_ExitGame"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Brasaria_ExitGame|", waitForMessage("Brasaria_ExitGame"));
	}

	@Test
	public void exitWithoutTipTellsTheGameAtOnce() throws Exception {
		MainActivity activity = startAndLog("sdk_quick_game_fail");
		Brasaria_Entry.getInstance(activity).Exit(false);
		assertEquals("Brasaria_ExitGame|", waitForMessage("Brasaria_ExitGame"));
		assertEquals(List.of("sdk_quick_game_fail"), savedEventKeys(activity));
	}
}
