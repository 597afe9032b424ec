/*
 * Stand-in for the user requests of the SDK's server (POST /sdk/user, action = the name of the
 * Brasaria_USNew_LoginAuthority_Net method). It keeps accounts, passwords, tokens, bound emails,
 * third-party binds and the mails it "sends" in memory, checks each request against them and
 * answers {"errorCode":N,"errorDesc":"...","data":{...}} (0 = success). A mail is printed with
 * System.out and kept for lastMailed(email).
 */
package brasaria.stubs.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Brasaria_Stub_UserService {

	/** Error codes; the SDK has a text for each (strings_user.xml). */
	static final int BAD_PARAMS = 1100;
	static final int NO_ACCOUNT = 1101;
	static final int BAD_TOKEN = 1102;
	static final int BAD_CODE = 1120;
	static final int BAD_PASSWORD = 1134;
	static final int EMAIL_NOT_BOUND = 1140;
	static final int THIRD_NOT_BOUND = 1160;
	static final int UNKNOWN_ACTION = 1170;
	static final int NAME_IN_USE = 1194;
	static final int HAS_ACCOUNT = 1195;
	static final int HAS_EMAIL = 1196;
	static final int THIRD_IN_USE = 9012;

	/** Seconds a token lives. */
	static final long TOKEN_LIFE = 7 * 24 * 3600;
	/** Third-party platform codes: facebook, google, vk, twitter. */
	static final String[] PLATFORMS = { "0231", "0330", "0488", "0325" };

	private static class User {
		String userId;
		String deviceUniqueId = UUID.randomUUID().toString();
		String userName = "";
		String userPwd = "";
		String email = "";
		String emailPwd = "";
		/** platform code -> third-party user id */
		Map<String, String> thirds = new LinkedHashMap<String, String>();
	}

	private static class Fail extends Exception {
		final int code;

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private static final Map<String, User> mUsers = new LinkedHashMap<String, User>();
	/** token -> userId */
	private static final Map<String, String> mTokens = new HashMap<String, String>();
	/** token -> expiry (ms) */
	private static final Map<String, Long> mTokenExpiry = new HashMap<String, Long>();
	/** email -> the verification code mailed last, until it is used */
	private static final Map<String, String> mCodes = new HashMap<String, String>();
	/** email -> what was mailed last (a code or a new password) */
	private static final Map<String, String> mMails = new HashMap<String, String>();
	private static final SecureRandom mRandom = new SecureRandom();
	private static long mNextUserId = 10000001;

	/** @return what was mailed last to email (a code or a new password), or null */
	public static synchronized String lastMailed(String email) {
		return mMails.get(email);
	}

	public static synchronized JSONObject handle(String action, JSONObject p) {
		JSONObject answer = new JSONObject();
		try {
			JSONObject data;
			try {
				data = run(String.valueOf(action), p);
				answer.put("errorCode", 0);
				answer.put("errorDesc", "");
			} catch (Fail f) {
				data = new JSONObject();
				answer.put("errorCode", f.code);
				answer.put("errorDesc", f.getMessage());
			}
			answer.put("data", data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.out.println("Brasaria_Stub_UserService " + action + " -> " + answer.optInt("errorCode"));
		return answer;
	}

	private static JSONObject run(String action, JSONObject p) throws Exception {
		switch (action) {
		case "RegistQuick": {
			User user = byField(null, p.optString("deviceUniqueId"));
			return login(user != null ? user : newUser());
		}
		case "AccountLogin":
			return login(withPassword(byName(need(p, "userName")), need(p, "pwd"), false));
		case "Email_Login":
			return login(withPassword(byEmail(need(p, "email")), need(p, "pwd"), true));
		case "TokenLogin": {
			String token = need(p, "token");
			return loginData(byToken(token), token);
		}
		case "ThirdLogin": {
			String platform = platform(p);
			String thirdUserId = need(p, "thirdUserId");
			need(p, "thirdToken");
			User user = byField(platform, thirdUserId);
			if (user == null) {
				user = newUser();
				user.thirds.put(platform, thirdUserId);
			}
			return login(user);
		}
		case "GuestAccountUpdate": {
			User user = byToken(need(p, "token"));
			String name = need(p, "userName");
			if (!user.userId.equals(p.optString("userId"))) {
				throw new Fail(BAD_PARAMS, "userId is not the token's user");
			}
			if (!user.userName.isEmpty()) {
				throw new Fail(HAS_ACCOUNT, "the user already has an account name");
			}
			if (findByName(name) != null) {
				throw new Fail(NAME_IN_USE, "the account name is in use");
			}
			user.userPwd = need(p, "pwd");
			user.userName = name;
			return userData(user);
		}
		case "BingEmail": {
			User user = byToken(need(p, "token"));
			String email = email(p);
			String pwd = need(p, "pwd");
			if (!user.email.isEmpty()) {
				throw new Fail(HAS_EMAIL, "the user already has a bound email");
			}
			if (findByEmail(email) != null) {
				throw new Fail(NAME_IN_USE, "the email is in use");
			}
			useCode(email, p);
			user.email = email;
			user.emailPwd = pwd;
			return userData(user);
		}
		case "DeleteEmail": {
			User user = ownEmail(byToken(need(p, "token")), email(p));
			useCode(user.email, p);
			user.email = "";
			user.emailPwd = "";
			return userData(user);
		}
		case "ChangePassword": {
			User user = ownEmail(byToken(need(p, "token")), email(p));
			withPassword(user, need(p, "oldPwd"), true).emailPwd = need(p, "newPwd");
			return userData(user);
		}
		case "AccountChangePassword": {
			User user = withPassword(byName(need(p, "userName")), need(p, "oldPwd"), false);
			user.userPwd = need(p, "newPwd");
			return userData(user);
		}
		case "SendEmail": {
			String email = email(p);
			String usage = need(p, "usage");
			if (usage.equals("reset-directly")) {
				User user = ownEmail(byToken(need(p, "token")), email);
				user.emailPwd = mail(email, newPassword());
			} else if (usage.equals("reset-1-send-verify-code")) {
				byEmail(email);
				mCodes.put(email, mail(email, newCode()));
			} else {
				byToken(need(p, "token"));
				mCodes.put(email, mail(email, newCode()));
			}
			return new JSONObject();
		}
		case "AccountFindPassword":
		case "EmailFindPassword": {
			boolean forEmail = action.equals("EmailFindPassword");
			String email = email(p);
			String usage = need(p, "usage");
			User user = byEmail(email);
			if (!forEmail && user.userName.isEmpty()) {
				throw new Fail(NO_ACCOUNT, "no account name belongs to this email");
			}
			if (usage.equals("reset-1-send-verify-code")) {
				mCodes.put(email, mail(email, newCode()));
			} else if (usage.equals("reset-2-send-new-password")) {
				useCode(email, p);
				String pwd = mail(email, newPassword());
				if (forEmail) {
					user.emailPwd = pwd;
				} else {
					user.userPwd = pwd;
				}
			} else {
				throw new Fail(BAD_PARAMS, "unknown usage " + usage);
			}
			return new JSONObject();
		}
		case "ThirdBind": {
			User user = byToken(need(p, "token"));
			String platform = platform(p);
			String thirdUserId = need(p, "thirdUserId");
			need(p, "thirdToken");
			User owner = byField(platform, thirdUserId);
			String bound = user.thirds.get(platform);
			if ((owner != null && owner != user) || (bound != null && !bound.equals(thirdUserId))) {
				throw new Fail(THIRD_IN_USE, "the third-party account is bound elsewhere");
			}
			user.thirds.put(platform, thirdUserId);
			return bindEntry(platform, thirdUserId);
		}
		case "ThirdUnBind": {
			User user = byToken(need(p, "token"));
			String platform = platform(p);
			if (!need(p, "thirdUserId").equals(user.thirds.get(platform))) {
				throw new Fail(THIRD_NOT_BOUND, "the third-party account is not bound to this user");
			}
			user.thirds.remove(platform);
			return new JSONObject();
		}
		default:
			throw new Fail(UNKNOWN_ACTION, "unknown action " + action);
		}
	}

	private static String need(JSONObject p, String key) throws Fail {
		String value = p.optString(key).trim();
		if (value.isEmpty()) {
			throw new Fail(BAD_PARAMS, key + " is missing");
		}
		return value;
	}

	private static String email(JSONObject p) throws Fail {
		String email = need(p, "email");
		if (email.indexOf('@') <= 0 || email.endsWith("@")) {
			throw new Fail(BAD_PARAMS, "email is not an address");
		}
		return email.toLowerCase(Locale.ROOT);
	}

	private static String platform(JSONObject p) throws Fail {
		String platform = need(p, "platform");
		for (String known : PLATFORMS) {
			if (known.equals(platform)) {
				return platform;
			}
		}
		throw new Fail(BAD_PARAMS, "unknown platform " + platform);
	}

	private static User newUser() {
		User user = new User();
		user.userId = String.valueOf(mNextUserId++);
		mUsers.put(user.userId, user);
		return user;
	}

	/** A guest by deviceUniqueId (platform null), or the user bound to platform's thirdUserId. */
	private static User byField(String platform, String id) {
		for (User user : mUsers.values()) {
			if (!id.isEmpty() && (platform == null ? id.equals(user.deviceUniqueId) : id.equals(user.thirds.get(platform)))) {
				return user;
			}
		}
		return null;
	}

	private static User findByName(String name) {
		for (User user : mUsers.values()) {
			if (name.equalsIgnoreCase(user.userName)) {
				return user;
			}
		}
		return null;
	}

	private static User findByEmail(String email) {
		for (User user : mUsers.values()) {
			if (email.equals(user.email)) {
				return user;
			}
		}
		return null;
	}

	private static User byName(String name) throws Fail {
		User user = findByName(name);
		if (user == null) {
			throw new Fail(NO_ACCOUNT, "no such account");
		}
		return user;
	}

	private static User byEmail(String email) throws Fail {
		User user = findByEmail(email);
		if (user == null) {
			throw new Fail(NO_ACCOUNT, "no account has this email");
		}
		return user;
	}

	private static User byToken(String token) throws Fail {
		Long expiry = mTokenExpiry.get(token);
		if (expiry == null || expiry < System.currentTimeMillis()) {
			throw new Fail(BAD_TOKEN, "the token is unknown or expired");
		}
		return mUsers.get(mTokens.get(token));
	}

	private static User withPassword(User user, String pwd, boolean email) throws Fail {
		String expected = email ? user.emailPwd : user.userPwd;
		if (expected.isEmpty() || !expected.equals(pwd)) {
			throw new Fail(BAD_PASSWORD, "wrong password");
		}
		return user;
	}

	private static User ownEmail(User user, String email) throws Fail {
		if (!email.equals(user.email)) {
			throw new Fail(EMAIL_NOT_BOUND, "the email is not bound to this user");
		}
		return user;
	}

	/** Checks and uses up the code mailed last to email. */
	private static void useCode(String email, JSONObject p) throws Fail {
		String code = need(p, "code");
		if (!code.equals(mCodes.get(email))) {
			throw new Fail(BAD_CODE, "wrong verification code");
		}
		mCodes.remove(email);
	}

	private static String mail(String email, String text) {
		mMails.put(email, text);
		System.out.println("Brasaria_Stub_UserService mail to " + email + ": " + text);
		return text;
	}

	private static String newCode() {
		return String.valueOf(100000 + mRandom.nextInt(900000));
	}

	/** Letters and digits, so it passes the SDK's password rules. */
	private static String newPassword() {
		return "pw" + (100000 + mRandom.nextInt(900000));
	}

	/** A new token for user and the login answer. */
	private static JSONObject login(User user) throws Exception {
		String token = UUID.randomUUID().toString().replace("-", "");
		mTokens.put(token, user.userId);
		mTokenExpiry.put(token, System.currentTimeMillis() + TOKEN_LIFE * 1000);
		return loginData(user, token);
	}

	private static JSONObject loginData(User user, String token) throws Exception {
		JSONObject data = userData(user);
		data.put("token", token);
		data.put("tokenExpireAfter", (mTokenExpiry.get(token) - System.currentTimeMillis()) / 1000);
		return data;
	}

	private static JSONObject userData(User user) throws Exception {
		JSONObject userInfo = new JSONObject();
		userInfo.put("userId", user.userId);
		userInfo.put("deviceUniqueId", user.deviceUniqueId);
		JSONArray thirdAccount = new JSONArray();
		for (Map.Entry<String, String> bind : user.thirds.entrySet()) {
			thirdAccount.put(bindEntry(bind.getKey(), bind.getValue()));
		}
		JSONObject bindInfo = new JSONObject();
		bindInfo.put("emailAccount", user.email);
		bindInfo.put("userNameAccount", user.userName);
		bindInfo.put("thirdAccount", thirdAccount);
		JSONObject data = new JSONObject();
		data.put("userInfo", userInfo);
		data.put("bindInfo", bindInfo);
		return data;
	}

	private static JSONObject bindEntry(String platform, String thirdUserId) throws Exception {
		JSONObject entry = new JSONObject();
		entry.put("platform", platform);
		entry.put("thirdUserId", thirdUserId);
		return entry;
	}
}
