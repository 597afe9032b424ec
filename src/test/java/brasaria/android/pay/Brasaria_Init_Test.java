package brasaria.android.pay;

import static com.brasaria.gamesdk.Brasaria_TestSupport.answerPrompt;
import static com.brasaria.gamesdk.Brasaria_TestSupport.hasMessage;
import static com.brasaria.gamesdk.Brasaria_TestSupport.launch;
import static com.brasaria.gamesdk.Brasaria_TestSupport.promptShowing;
import static com.brasaria.gamesdk.Brasaria_TestSupport.startSdk;
import static com.brasaria.gamesdk.Brasaria_TestSupport.unityMessages;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitFor;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.brasaria.gamesdk.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import brasaria.stubs.server.Brasaria_Stub_Server;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_Init_Test {

	private static boolean logged(String tag, String start) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
	}

	/**
	 * True only when ThinkingAnalytics, AIHelp, the aliyun charging init and the firebase consent
	 * call have all logged; one missing line makes it false, which is what the refusal checks rely
	 * on.
	 */
	private static boolean consentStarted() {
		return logged("ThinkingAnalyticsSDK", "sharedInstance") && logged("AIHelp", "init")
				&& logged("Brasaria_aliyun_Charging", "Init") && logged("info", "Analytics_Channels Channel_Spreads data =[firebase_SetConsent, 1]");
	}

	@Test
	public void agreeingStartsWhatNeedsConsent() throws Exception {
		launch();
		waitFor(() -> promptShowing());
		// Nothing that needs consent may have started while the prompt is still waiting for an
		// answer.
		assertFalse(consentStarted());
		answerPrompt(DialogInterface.BUTTON_POSITIVE);
		// Status 0 means agreed just now; privacyStatuses covers 2 for refused, 3 for agreed
		// before and 1 for no protocolUrl.
		assertEquals("OpenPrivacyProtocol|0", waitForMessage("OpenPrivacyProtocol"));
		assertTrue(unityMessages().containsAll(java.util.Arrays.asList("Brasaria_InitSuccess|1", "ShowPrivacyProtocol|0")));
		assertTrue(consentStarted());
		assertEquals(Brasaria_Stub_Server.initData.getString("user_url"),
				Brasaria_Entry_Model.getInstance().netInitData.getUser_url());
	}

	@Test
	public void privacyStatuses() throws Exception {
		// refused: init success only, nothing that needs consent
		launch();
		waitFor(() -> promptShowing());
		answerPrompt(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("OpenPrivacyProtocol|2", waitForMessage("OpenPrivacyProtocol"));
		assertTrue(hasMessage("Brasaria_InitSuccess"));
		assertFalse(consentStarted());

		// agreed before: no dialog, status 3
		startSdk();
		// The agreement given through startSdk outlives launch's reset of the SDK's static fields,
		// so no prompt shows and status 3 is sent.
		launch();
		assertEquals("OpenPrivacyProtocol|3", waitForMessage("OpenPrivacyProtocol"));
		assertFalse(promptShowing());
		assertTrue(consentStarted());

		// no protocolUrl in the init data: no dialog, status 1
		launch("protocolUrl", null);
		// A null value removes protocolUrl from the init data, so there is no protocol to show.
		assertEquals("OpenPrivacyProtocol|1", waitForMessage("OpenPrivacyProtocol"));
		assertTrue(consentStarted());
	}

	@Test
	public void initFailureStillAsksForConsent() throws Exception {
		// With the server down the init request fails, yet the prompt still shows and consent
		// still starts the consent-gated SDKs; only Brasaria_InitSuccess is missing.
		Brasaria_Stub_Server.stop();
		try {
			launch();
			waitFor(() -> promptShowing());
			answerPrompt(DialogInterface.BUTTON_POSITIVE);
			assertEquals("OpenPrivacyProtocol|0", waitForMessage("OpenPrivacyProtocol"));
			assertTrue(consentStarted());
			assertFalse(hasMessage("Brasaria_InitSuccess"));
		} finally {
			Brasaria_Stub_Server.start();
		}
	}

	@Test
	public void loginWaitRequestsInitDataAgainAndSetsTheHeader() throws Exception {
		// The server is down only while launching, so init data is never fetched; it is restarted
		// before Login, which must then request it again.
		Brasaria_Stub_Server.stop();
		MainActivity activity;
		try {
			activity = launch();
			waitFor(() -> promptShowing());
		} finally {
			Brasaria_Stub_Server.start();
		}
		Brasaria_Entry.getInstance(activity).Login();
		waitFor(() -> !Brasaria_Entry_Model.getInstance().netInitData.getUser_url().isEmpty());
		waitFor(() -> Brasaria_Statics.getHeader().containsKey("deviceUdid"));
	}

	@Test
	public void loginWaitParsesCachedInitData() throws Exception {
		MainActivity activity = startSdk();
		// Empty init data with the server stopped: user_url can only become non-empty if Login
		// parses init data it already holds.
		Brasaria_Entry_Model.getInstance().netInitData = new Brasaria_NetInitData(new JSONObject());
		Brasaria_Stub_Server.stop();
		try {
			Brasaria_Entry.getInstance(activity).Login();
			waitFor(() -> !Brasaria_Entry_Model.getInstance().netInitData.getUser_url().isEmpty());
		} finally {
			Brasaria_Stub_Server.start();
		}
		assertNotNull(Brasaria_Statics.getHeader().get("deviceUdid"));
	}
}
