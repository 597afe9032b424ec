/*
 * Drives the switch, bind, email and account user-system classes with JSON requests. Each test
 * checks the outcome through the messages that reach Unity, saved preferences,
 * Brasaria_BasePlay_Static fields, toasts and dialogs. Helpers build the fixtures. guest() logs in
 * a new guest, account() and email() give a fresh guest a name or email, and call() runs a job and
 * waits for its Unity message. Email codes and mailed passwords are read back through
 * Brasaria_Stub_UserService.lastMailed. A shared counter keeps names and emails distinct, so tests
 * never reuse an account.
 */
package brasaria.android.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brasaria.gamesdk.Brasaria_TestSupport;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Static;
import brasaria.android.channels.Quick_Play.FB_Play.Brasaria_UserSystem_AccountFunction_Charging;
import brasaria.android.channels.Quick_Play.FB_Play.Brasaria_UserSystem_Bind_Charging;
import brasaria.android.channels.Quick_Play.FB_Play.Brasaria_UserSystem_EmailFunction_Charging;
import brasaria.android.channels.Quick_Play.FB_Play.Brasaria_UserSystem_Switch_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.view.Brasaria_Loading;
import brasaria.stubs.server.Brasaria_Stub_UserService;

/** The user system's jobs, run against the SDK server stand-in; results read from the Unity stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_UserSystem_Test {

	private static final AtomicInteger mNext = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
	/**
	 * Eight letters and digits. It passes every rule in inputRulesShowTheirToastAndSendNothing: it
	 * is not too short like "ab1", not all digits and not all letters.
	 */
	private static final String PWD = "abc12345";
	/**
	 * Each row holds the accountType sent in requests, the platform code expected as the mBindMap
	 * key and in bindPlatformJson, and the suffix of the errorcode text shown when that account is
	 * bound to another user.
	 */
	private static final String[][] PLATFORMS = { { "facebook", "0231", "9012" }, { "google", "0330", "9013" },
			{ "vk", "0488", "9015" }, { "twitter", "0325", "9014" } };

	private final Brasaria_UserSystem_Switch_Charging mSwitch = new Brasaria_UserSystem_Switch_Charging();
	private final Brasaria_UserSystem_Bind_Charging mBind = new Brasaria_UserSystem_Bind_Charging();
	private final Brasaria_UserSystem_EmailFunction_Charging mEmail = new Brasaria_UserSystem_EmailFunction_Charging();
	private final Brasaria_UserSystem_AccountFunction_Charging mAccount = new Brasaria_UserSystem_AccountFunction_Charging();

	/**
	 * Lets helpers take lambdas that throw checked exceptions, such as the JSONException from
	 * json().
	 */
	interface Job {
		void run() throws Exception;
	}

	/**
	 * Runs before every test. The helpers string() and prefs() read
	 * Brasaria_Entry_Model.mActivity.
	 */
	@Before
	public void start() throws Exception {
		Brasaria_TestSupport.startSdk();
	}

	// --- jobs ---

	@Test
	public void switchNewGuestAccountLogsInANewGuestAndStoresIt() throws Exception {
		JSONObject ok = guest();
		// userInfo in the Unity message is itself a JSON string, so it is parsed a second time to
		// reach userId.
		assertEquals(Brasaria_Entry_Model.getInstance().userInfo.getUserID(), new JSONObject(ok.getString("userInfo")).getString("userId"));
		// The new token must be stored as loginToken and also appear inside the stored userInfo
		// text.
		assertEquals(ok.getString("token"), prefs("brasaria_login").getString("loginToken", null));
		assertTrue(prefs("brasaria_userinfo").getString("userInfo", "").contains(ok.getString("token")));
		assertTrue(ShadowLog.getLogsForTag("info ").stream().anyMatch(l -> l.msg.contains("sdk_ucenter_newuser")));
	}

	@Test
	public void switchBrasariaAccountLogsInTheAccountsUser() throws Exception {
		String name = account();
		// account() leaves its own user logged in, so the userId is taken before guest() replaces
		// it. The switch must bring that same id back.
		String userId = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
		guest();
		JSONObject ok = call("Brasaria_SwitchingSuccess", () -> mSwitch.switchBrasariaAccount(json("accountName", name, "pwd", PWD)));
		assertEquals(userId, new JSONObject(ok.getString("userInfo")).getString("userId"));
		assertEquals(userId, Brasaria_Entry_Model.getInstance().userInfo.getUserID());
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(Brasaria_Entry_Model.mActivity).getString("Our_Overseas_DeviceUniqueId", null));
	}

	@Test
	public void switchEmailAccountLogsInTheEmailsUser() throws Exception {
		String email = email();
		String userId = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
		guest();
		assertEquals(userId, switchEmail(email, PWD));
	}

	@Test
	public void switchThirdAccountLogsInThePlatformsUser() throws Exception {
		for (String[] platform : PLATFORMS) {
			// Every platform switch must set the current token and add an mBindMap entry keyed by
			// the platform code.
			JSONObject ok = call("Brasaria_SwitchingSuccess", () -> mSwitch.switchThirdAccount(json("accountType", platform[0])));
			assertEquals(ok.getString("token"), Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
			assertTrue(Brasaria_BasePlay_Static.mBindMap.containsKey(platform[1]));
		}
	}

	@Test
	public void bindBrasariaAccountNamesTheGuest() throws Exception {
		String name = account();
		assertEquals(name, Brasaria_BasePlay_Static.BindAccount);
	}

	@Test
	public void bindEmailAccountBindsTheMailedCodesEmail() throws Exception {
		String email = email();
		assertEquals(email, Brasaria_BasePlay_Static.BindEmail);
	}

	@Test
	public void unbindThenBindThirdAccountOnEachPlatform() throws Exception {
		for (String[] platform : PLATFORMS) {
			// the platform account's own user frees it, binds it again and unbinds it once more
			call("Brasaria_SwitchingSuccess", () -> mSwitch.switchThirdAccount(json("accountType", platform[0])));
			// The switch above logs in as the platform account's user. The bind that follows is
			// made by that same user.
			assertEquals("1", unbind(platform[0]).getString("success"));
			JSONObject bound = call("Callback_bindThirdAccount", () -> mBind.bindThirdAccount(json("accountType", platform[0])));
			assertEquals("1", bound.getString("success"));
			assertEquals(platform[0], bound.getString("bindType"));
			assertEquals(platform[1], new JSONObject(bound.getString("bindPlatformJson")).getString("platform"));
			// the silent re-login brings the bind into mBindMap
			Brasaria_TestSupport.waitFor(() -> Brasaria_BasePlay_Static.mBindMap.containsKey(platform[1]));
			// This second unbind needs the mBindMap entry confirmed just above; without one,
			// unbind fails with no request sent (see unbindWithNoBindEntryFailsWithoutARequest).
			JSONObject unbound = unbind(platform[0]);
			assertEquals("1", unbound.getString("success"));
			assertEquals(platform[0], unbound.getString("unBindType"));
		}
	}

	@Test
	public void sendEmailCodeMailsACode() throws Exception {
		guest();
		String email = newEmail();
		assertEquals("1", sendCode(email, "bindEmail").getString("success"));
		// The code read back for the email must be six characters long.
		assertEquals(6, Brasaria_Stub_UserService.lastMailed(email).length());
	}

	@Test
	public void unBindEmailAccountWithTheMailedCode() throws Exception {
		String email = email();
		// The code is requested with usage "unbindEmail", and the unbind sends the code mailed for
		// it.
		sendCode(email, "unbindEmail");
		JSONObject ok = call("Callback_unBindEmailAccount", () -> mEmail.unBindEmailAccount(json("emailName", email, "code", mailed(email))));
		assertEquals("1", ok.getString("success"));
		assertEquals(string("brasaria_usnew_ui_usercenter_email_delete_success_tips_msg"), ok.getString("desc"));
		// BindEmail is cleared after the callback, so the test waits for it instead of asserting
		// at once.
		Brasaria_TestSupport.waitFor(() -> Brasaria_BasePlay_Static.BindEmail.isEmpty());
	}

	@Test
	public void resetEmailPwdWithOrWithoutACodeMailsANewPassword() throws Exception {
		String email = email();
		String userId = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
		sendCode(email, "resetEmailPwd");
		// with the mailed code, then without one (reset-directly)
		for (String code : new String[] { mailed(email), "" }) {
			JSONObject ok = call("Callback_resetEmailPwd", () -> mEmail.resetEmailPwd(json("emailName", email, "code", code)));
			assertEquals("1", ok.getString("success"));
			// After each reset, mailed(email) returns the newest mail, used here as the new
			// password. The switch must land on the email's original user.
			assertEquals(userId, switchEmail(email, mailed(email)));
		}
	}

	@Test
	public void modifyEmailPasswordChangesIt() throws Exception {
		String email = email();
		JSONObject ok = call("Callback_modifyEmailPwd", () -> mEmail.modifyEmailPassword(json("emailName", email, "oldPwd", PWD, "newPwd", "xyz98765")));
		assertEquals("1", ok.getString("success"));
		// The current user is still the email's user, because email() logged it in and the modify
		// does not switch.
		String userId = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
		assertEquals(userId, switchEmail(email, "xyz98765"));
	}

	@Test
	public void modifyAccountPwdChangesIt() throws Exception {
		String name = account();
		JSONObject ok = call("Callback_modifyAccountPwd", () -> mAccount.modifyAccountPwd(json("accountName", name, "oldPwd", PWD, "newPwd", "xyz98765")));
		assertEquals("1", ok.getString("success"));
		// A successful change reports the text of brasaria_ucenter_1000 as desc.
		assertEquals(string("brasaria_ucenter_1000"), ok.getString("desc"));
		// call waits for Brasaria_SwitchingSuccess, so this line only passes if the new password
		// logs in.
		call("Brasaria_SwitchingSuccess", () -> mSwitch.switchBrasariaAccount(json("accountName", name, "pwd", "xyz98765")));
	}

	@Test
	public void resetAccountPwdMailsANewPassword() throws Exception {
		String name = account();
		// bindEmail() binds to the current user, here the named account. The reset below is
		// therefore for that account.
		String email = bindEmail();
		JSONObject sent = sendCode(email, "resetAccountPwd");
		assertEquals("1", sent.getString("success"));
		JSONObject ok = call("Callback_resetAccountPwd", () -> mAccount.resetAccountPwd(json("emailName", email, "code", mailed(email))));
		assertEquals("1", ok.getString("success"));
		// The password mailed by the reset is used to log in by account name.
		call("Brasaria_SwitchingSuccess", () -> mSwitch.switchBrasariaAccount(json("accountName", name, "pwd", mailed(email))));
	}

	// --- error paths ---

	@Test
	public void serverErrorCodesBecomeTheirTexts() throws Exception {
		String name = account();
		// a wrong password (1134) and an unknown account (1101) show the 9006 text
		String us9006 = string("brasaria_us_ui_string_errorcode_9006");
		assertEquals(us9006, call("Brasaria_SwitchingFail", () -> mSwitch.switchBrasariaAccount(json("accountName", name, "pwd", "wrong123"))).getString("msg"));
		// After the failed switch, the latest dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(us9006, call("Brasaria_SwitchingFail", () -> mSwitch.switchBrasariaAccount(json("accountName", name + "x", "pwd", PWD))).getString("msg"));
		// Asking for a reset code for an email never bound gives the same 9006 text in desc.
		assertEquals(us9006, call("Callback_sendEmailCode", () -> mEmail.sendEmailCode(json("email", newEmail(), "usage", "resetAccountPwd"))).getString("desc"));
		// a name in use (1194) shows the 9088 text, and a toast
		guest();
		JSONObject taken = call("Callback_bindBrasariaAccount", () -> mBind.bindBrasariaAccount(json("accountName", name, "pwd", PWD, "confirmPwd", PWD)));
		assertEquals(string("brasaria_us_ui_string_errorcode_9088"), taken.getString("desc"));
		assertEquals(taken.getString("desc"), ShadowToast.getTextOfLatestToast());
		// a wrong code (1120) shows its own text
		String email = newEmail();
		sendCode(email, "bindEmail");
		JSONObject wrong = call("Callback_bindEmailAccount", () -> mBind.bindEmailAccount(json("emailName", email, "pwd", PWD, "code", "000000")));
		assertEquals(string("brasaria_ucenter_1120"), wrong.getString("desc"));
		// a bad token (1102)
		Brasaria_Entry_Model.getInstance().userInfo.praseToBaseInfo(new JSONObject("{\"token\":\"bad\"}"));
		assertEquals(string("brasaria_ucenter_1102"), call("Callback_modifyEmailPwd",
				() -> mEmail.modifyEmailPassword(json("emailName", email, "oldPwd", PWD, "newPwd", "xyz98765"))).getString("desc"));
		assertEquals(string("brasaria_ucenter_1102"), call("Callback_bindThirdAccount", () -> mBind.bindThirdAccount(json("accountType", "vk"))).getString("desc"));
	}

	@Test
	public void aThirdAccountBoundElsewhereShowsThePlatformsText() throws Exception {
		for (String[] platform : PLATFORMS) {
			// Makes the platform account belong to its own user. guest() then makes a new user try
			// to bind the same account.
			call("Brasaria_SwitchingSuccess", () -> mSwitch.switchThirdAccount(json("accountType", platform[0])));
			guest();
			JSONObject fail = call("Callback_bindThirdAccount", () -> mBind.bindThirdAccount(json("accountType", platform[0])));
			// success "0" and the platform's own errorcode text, looked up from the row's third
			// column.
			assertEquals("0", fail.getString("success"));
			assertEquals(string("brasaria_us_ui_string_errorcode_" + platform[2]), fail.getString("desc"));
		}
	}

	/** A bind request that lacks a field fails back to the game. */
	@Test
	public void bindWithAMissingFieldFails() throws Exception {
		guest();
		String desc = string("brasaria_us_ui_string_binging_fail");
		// bindBrasariaAccount is sent without confirmPwd, and bindEmailAccount below without code.
		// Both must reach the game as the binging_fail text, unlike an empty code, which is
		// stopped by a toast in inputRulesShowTheirToastAndSendNothing.
		assertEquals(desc, call("Callback_bindBrasariaAccount", () -> mBind.bindBrasariaAccount(json("accountName", "abcdef1", "pwd", PWD))).getString("desc"));
		assertEquals(desc, call("Callback_bindEmailAccount", () -> mBind.bindEmailAccount(json("emailName", newEmail(), "pwd", PWD))).getString("desc"));
	}

	/** An account awaiting deletion: the game is told, the switch is held and the loading closes. */
	@Test
	public void switchToAnAccountAwaitingDeletionClosesTheLoading() throws Exception {
		// Reads the private login callback by reflection, so LoginSuccess can be fed a deleteState
		// answer directly without a request.
		Field field = Brasaria_UserSystem_Switch_Charging.class.getDeclaredField("mAccount_Login_Net_callback");
		field.setAccessible(true);
		Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback answer = (Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback) field.get(mSwitch);
		// The loading is shown first, so its closing can be observed at the end.
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, "", false);
		JSONObject held = call("Callback_accountDeleteState", () -> answer.LoginSuccess(0, "token", new JSONObject("{\"userInfo\":{\"userId\":\"1\",\"deleteState\":1}}")));
		// isSwitch "1" marks that the answer came during a switch.
		assertEquals("1", held.getString("isSwitch"));
		Brasaria_TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unbindWithNoBindEntryFailsWithoutARequest() throws Exception {
		guest();
		// The guest has no vk entry in mBindMap. The request count must therefore stay the same.
		int requests = requests();
		JSONObject fail = unbind("vk");
		assertEquals("0", fail.getString("success"));
		assertEquals(requests, requests());
	}

	@Test
	public void noAnswerFailsWithTheNetworkText() throws Exception {
		Brasaria_TestSupport.startSdk("user_url", "http://127.0.0.1:1/sdk/user");
		JSONObject fail = call("Brasaria_SwitchingFail", () -> mSwitch.switchNewGuestAccount());
		assertEquals(string("brasaria_ucenter_9010"), fail.getString("msg"));
	}

	// --- input rules: each shows its toast and sends nothing ---

	@Test
	public void inputRulesShowTheirToastAndSendNothing() throws Exception {
		// Each row holds accountName, pwd, confirmPwd and the expected toast's resource name.
		// Every row differs from a valid request ("abcdef1", PWD, PWD) in one field. The é rows
		// contain only letters and digits, yet they expect the notchinese text.
		String[][] cases = {
				{ "", PWD, PWD, "brasaria_regist_tip_null_username" },
				{ "abc", PWD, PWD, "brasaria_regist_tip_username_error" },
				{ "abc def1", PWD, PWD, "brasaria_regist_tip_username_spaces" },
				{ "abc_def1", PWD, PWD, "brasaria_regist_tip_username_formaterror" },
				{ "abcdéf1", PWD, PWD, "brasaria_tip_account_notchinese_error" },
				{ "abcdef1", "", PWD, "brasaria_regist_tip_null_pwd" },
				{ "abcdef1", "ab1", "ab1", "brasaria_regist_tip_pwd_error" },
				{ "abcdef1", "12345678", "12345678", "brasaria_regist_tip_pwd_allnum" },
				{ "abcdef1", "abcdefgh", "abcdefgh", "brasaria_regist_tip_pwd_allenglish" },
				{ "abcdef1", "abc 1234", "abc 1234", "brasaria_regist_tip_pwd_spaces" },
				{ "abcdef1", "abc-1234", "abc-1234", "brasaria_regist_tip_pwd_formaterror" },
				{ "abcdef1", "abcé1234", "abcé1234", "brasaria_tip_account_notchinese_error" },
				{ "abcdef1", PWD, "abc12346", "brasaria_regist_tip_confirmpwd_error" } };
		// Counted before the cases and compared at the end to show that no user request went out.
		int requests = requests();
		for (String[] c : cases) {
			mBind.bindBrasariaAccount(json("accountName", c[0], "pwd", c[1], "confirmPwd", c[2]));
			assertToast(c[3]);
		}
		mBind.bindEmailAccount(json("emailName", "", "pwd", PWD, "code", "1"));
		assertToast("brasaria_regist_tip_username_null_email");
		mBind.bindEmailAccount(json("emailName", "mail.test", "pwd", PWD, "code", "1"));
		assertToast("brasaria_regist_tip_username_emailerror");
		mBind.bindEmailAccount(json("emailName", "a@mail.test", "pwd", PWD, "code", ""));
		assertToast("brasaria_binging_verify_null");
		Brasaria_TestSupport.waitFor(() -> true);
		assertEquals(requests, requests());
		// No Callback_ message may reach Unity either, since input rules only toast.
		assertTrue(Brasaria_TestSupport.unityMessages().stream().noneMatch(m -> m.startsWith("Callback_")));
	}

	// --- helpers ---

	/** Runs job and returns the JSON of the next message named name that reaches Unity. */
	private static JSONObject call(String name, Job job) throws Exception {
		// The count taken before the job makes the wait end only on a message that arrived after
		// it. An earlier message with the same name cannot satisfy it.
		int before = count(name);
		job.run();
		Brasaria_TestSupport.waitFor(() -> count(name) > before);
		String message = Brasaria_TestSupport.waitForMessage(name);
		// Messages have the form "name|json". Everything after the first '|' is parsed, so
		// "Callback_sendEmailCode|{"success":"1"}" gives {"success":"1"}.
		return new JSONObject(message.substring(message.indexOf('|') + 1));
	}

	private static int count(String name) {
		// The match includes the '|', so a name that merely starts with the given one is not
		// counted.
		return (int) Brasaria_TestSupport.unityMessages().stream().filter(m -> m.startsWith(name + "|")).count();
	}

	/** How many user requests the SDK has sent. */
	private static int requests() {
		// Counts the SDK's "US_Login_Net request" log lines under the "info" tag.
		return (int) ShadowLog.getLogsForTag("info").stream().filter(l -> l.msg.startsWith("US_Login_Net request")).count();
	}

	private JSONObject guest() throws Exception {
		return call("Brasaria_SwitchingSuccess", () -> mSwitch.switchNewGuestAccount());
	}

	/** A new guest with an account name (password PWD). */
	private String account() throws Exception {
		guest();
		// The counter suffix makes the name unique; the bind must succeed, or the fixture fails
		// here.
		String name = "user" + mNext.incrementAndGet();
		JSONObject ok = call("Callback_bindBrasariaAccount", () -> mBind.bindBrasariaAccount(json("accountName", name, "pwd", PWD, "confirmPwd", PWD)));
		assertEquals("1", ok.getString("success"));
		return name;
	}

	/** A new guest with a bound email (password PWD). */
	private String email() throws Exception {
		guest();
		return bindEmail();
	}

	private String bindEmail() throws Exception {
		String email = newEmail();
		// Mails a bindEmail code, then binds with it. The email goes to whichever user is logged
		// in at the time.
		sendCode(email, "bindEmail");
		JSONObject ok = call("Callback_bindEmailAccount", () -> mBind.bindEmailAccount(json("emailName", email, "pwd", PWD, "code", mailed(email))));
		assertEquals("1", ok.getString("success"));
		// BindEmail is updated after the callback, so the helper waits until it holds this email.
		Brasaria_TestSupport.waitFor(() -> email.equals(Brasaria_BasePlay_Static.BindEmail));
		return email;
	}

	private JSONObject unbind(String accountType) throws Exception {
		return call("Callback_unBindThirdAccount", () -> mBind.unBindThirdAccount(json("accountType", accountType)));
	}

	private JSONObject sendCode(String email, String usage) throws Exception {
		return call("Callback_sendEmailCode", () -> mEmail.sendEmailCode(json("email", email, "usage", usage)));
	}

	/** Switches to the email's user and returns its userId. */
	private String switchEmail(String email, String pwd) throws Exception {
		JSONObject ok = call("Brasaria_SwitchingSuccess", () -> mSwitch.switchEmailAccount(json("emailName", email, "pwd", pwd)));
		return new JSONObject(ok.getString("userInfo")).getString("userId");
	}

	private static String newEmail() {
		return "mail" + mNext.incrementAndGet() + "@mail.test";
	}

	private static String mailed(String email) {
		return Brasaria_Stub_UserService.lastMailed(email);
	}

	private static String json(String... keyValues) throws Exception {
		JSONObject json = new JSONObject();
		// Takes the arguments in key/value pairs. An odd count throws on the missing value. Every
		// value is put as a string, so json("code", "") gives {"code":""}.
		for (int i = 0; i < keyValues.length; i += 2) {
			json.put(keyValues[i], keyValues[i + 1]);
		}
		return json.toString();
	}

	private static String string(String name) {
		// Resolves a string resource by name, so tests compare against the texts in the current
		// resources.
		return Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, name);
	}

	private static android.content.SharedPreferences prefs(String name) {
		return Brasaria_Entry_Model.mActivity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void assertToast(String name) throws Exception {
		Brasaria_TestSupport.waitFor(() -> true);
		// The resource name is the assertion message, so a failing case shows which toast was
		// expected.
		assertEquals(name, string(name), ShadowToast.getTextOfLatestToast());
	}
}
