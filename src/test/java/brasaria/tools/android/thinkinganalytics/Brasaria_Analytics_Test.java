package brasaria.tools.android.thinkinganalytics;

import static com.brasaria.gamesdk.Brasaria_TestSupport.launch;
import static com.brasaria.gamesdk.Brasaria_TestSupport.startSdk;
import static com.brasaria.gamesdk.Brasaria_TestSupport.answerPrompt;
import static com.brasaria.gamesdk.Brasaria_TestSupport.promptShowing;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitFor;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.brasaria.gamesdk.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.aihelp.Brasaria_Base_AiHelp;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_Analytics_Test {

	/**
	 * Idling the main looper first makes calls posted to the main thread show up before the log is
	 * read.
	 */
	private static List<String> logs(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@Test
	public void thinkingAnalyticsHelpersReachTheSdk() throws Exception {
		startSdk();
		ShadowLog.clear();
		MainActivity.ThinkingAnalyticsIdentify("player-1");
		MainActivity.ThinkingAnalyticsLogin("account-1");
		MainActivity.ThinkingAnalyticsTrack("level_up", "{\"level\":2}");
		// "{level" is not valid JSON, so this track is dropped and the expected list has no entry
		// for it.
		MainActivity.ThinkingAnalyticsTrack("broken", "{level");
		MainActivity.ThinkingAnalyticsTimeEventStart("battle");
		// Only a=1 survives as {"a":"1"}: b has no '=', c=2=3 has two, and d= has an empty value.
		MainActivity.ThinkingAnalyticsTimeEventEnd("battle", "a=1,b,c=2=3,d=");
		MainActivity.ThinkingAnalyticsLogout();
		assertEquals(List.of("identify player-1", "login account-1", "track level_up {\"level\":2}", "timeEvent battle",
				"track battle {\"a\":\"1\"}", "logout"), logs("ThinkingAnalyticsSDK"));
		// A null parameter string is not guarded and throws NullPointerException.
		assertThrows(NullPointerException.class, () -> MainActivity.ThinkingAnalyticsTimeEventEnd("battle", null));
	}

	/** Before consent starts ThinkingAnalytics, its helpers do nothing, identify included. */
	@Test
	public void thinkingAnalyticsHelpersBeforeInitDoNothing() throws Exception {
		// launch leaves the prompt unanswered, so ThinkingAnalytics was never set up; both helpers
		// return "" and log nothing.
		launch();
		assertEquals("", MainActivity.ThinkingAnalyticsIdentify("player-1"));
		assertEquals("", MainActivity.ThinkingAnalyticsLogin("account-1"));
		assertEquals(List.of(), logs("ThinkingAnalyticsSDK"));
	}

	@Test
	public void thinkingAnalyticsReadsTheManifest() throws Exception {
		startSdk();
		// The appId and serverUrl in the sharedInstance log line come from the app's manifest.
		waitFor(() -> logs("ThinkingAnalyticsSDK").contains(
				"sharedInstance appId=brasaria-ta-app serverUrl=http://127.0.0.1:18480/ta"));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void getCountryGivesTheLocalesCountry() throws Exception {
		assertEquals("FR", startSdk().getCountry());
	}

	@Test
	public void aiHelpCallsReachTheSdk() throws Exception {
		startSdk();
		assertTrue(logs("AIHelp").contains("init appId=brasaria-aihelp-app domainName=brasaria.aihelp.local"));
		ShadowLog.clear();
		Brasaria_Base_AiHelp.setUserIdForAiHelp("player-1");
		Brasaria_Base_AiHelp.Channel_Spreads("aihelp_openFAQs", "{\"entranceId\":\"e1\",\"userTags\":\"vip\",\"customData\":\"{}\"}");
		Brasaria_Base_AiHelp.Channel_Spreads("aihelp_openServiceDialog", "{\"entranceId\":\"e2\",\"userTags\":\"\",\"customData\":\"x\"}");
		// This call has only entranceId and logs nothing, unlike the two calls before it that
		// carry userTags and customData.
		Brasaria_Base_AiHelp.Channel_Spreads("aihelp_openFAQs", "{\"entranceId\":\"e3\"}");
		Brasaria_Base_AiHelp.logout();
		Brasaria_Base_AiHelp.updateLanguage();
		assertEquals(List.of("login player-1", "showFAQs e1 vip {}", "showConversation e2  x", "logout",
				"updateLanguage " + java.util.Locale.getDefault().toLanguageTag()), logs("AIHelp"));
	}

	@Test
	public void aiHelpWithoutAppIdDoesNothing() throws Exception {
		MainActivity activity = launch();
		// The app id is removed after launch but before consent starts AIHelp, so its init finds
		// none and every later call logs nothing.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("aihelp_appid");
		waitFor(() -> promptShowing());
		answerPrompt(DialogInterface.BUTTON_POSITIVE);
		waitForMessage("OpenPrivacyProtocol");
		Brasaria_Base_AiHelp.setUserIdForAiHelp("player-1");
		Brasaria_Base_AiHelp.Channel_Spreads("aihelp_openFAQs", "{\"entranceId\":\"e1\",\"userTags\":\"\",\"customData\":\"\"}");
		Brasaria_Base_AiHelp.logout();
		assertEquals(List.of(), logs("AIHelp"));
	}
}
