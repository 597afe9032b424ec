/*
 * Validates and dispatches account-binding requests that arrive as JSON strings: third-party
 * logins (facebook, google, vk, twitter), a username/password account, and an email with a
 * verification code, plus the unbinding of third-party accounts. Third-party binds run on the UI
 * thread and report back through the shared mOnBindCompleteListener, which builds a message and
 * hands it to bindResultCallback. Account and email binds validate input locally, show a loading
 * dialog, then wait for a network callback. Every outcome ends in bindAccountCallBack or
 * unBindAccountCallBack, which build a result JSON and forward it to
 * Brasaria_Statics.mSpreadsCallBack under a callback name. The static mBindType is written before
 * a third-party bind and read when its result arrives; unbinding reads and prunes
 * Brasaria_BasePlay_Static.mBindMap.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONObject;

import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.channels.BaseNet.Brasaria_US_UnBinding;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Static;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Util;
import brasaria.android.channels.Account_Play.USLoginUi.uitls.Brasaria_US_static;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.uitls.Brasaria_LocaleUtils;
import brasaria.android.view.Brasaria_Loading;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.logs.Logs;

/**
 * 绑定的实际执行类
 * 
 */
public class Brasaria_UserSystem_Bind_Charging {
	/**
	 * A new network helper is created on every account bind; the field only holds the latest one.
	 */
	private Brasaria_USNew_LoginAuthority_Net mAccount_LoginAuthority_Net;
	/**
	 * Set from the JSON before any validation runs, so a rejected name still stays here; the
	 * account success callback copies it into Brasaria_BasePlay_Static.BindAccount.
	 */
	private String mAccountName;
	private Brasaria_USNew_LoginAuthority_Net mEmail_LoginAuthority_Net;
	private String mEmailName;
	/**
	 * These values are only ever stored in mBindType; bindResultCallback maps them to a type name
	 * and a login type, and the failure listener uses them to specialise error code 9012.
	 */
	private static final int TYPE_FACEBOOK = 1;
	private static final int TYPE_GOOGLE = 2;
	private static final int TYPE_TWITTER = 3;
	private static final int TYPE_VK = 4;
	private static final int TYPE_EMAIL = 5;
	/**
	 * Static, so it is shared by every instance. 0 means no platform was chosen, which
	 * bindResultCallback reports as an empty bindType.
	 */
	private static int mBindType = 0;

	/** third-party account bind */
	public void bindThirdAccount(final String accountTypeJson) {
		// Reset before the runnable is posted. If accountType matches none of the four names, the
		// value stays 0 and no callback is sent at all.
		mBindType = 0;
		// The platform BindAccount calls are started from the UI thread; the JSON is parsed inside
		// the runnable, so parse errors are caught there.
		Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// accountType: facebook | twitter | vk | google
					JSONObject json = new JSONObject(accountTypeJson);
					// getString throws if the key is missing, which lands in the catch below.
					String accounttype = json.getString("accountType");
					// The comparison is case-sensitive, so "Facebook" matches no branch.
					if (accounttype.equals("facebook")) {
						mBindType = TYPE_FACEBOOK;
							// mBindType is set before BindAccount so that mOnBindCompleteListener
							// can tell which platform answered.
							Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.BindAccount(mOnBindCompleteListener);
					} else if (accounttype.equals("google")) {
							mBindType = TYPE_GOOGLE;
							Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.BindAccount(mOnBindCompleteListener);
					} else if (accounttype.equals("vk")) {
							mBindType = TYPE_VK;
							Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.BindAccount(mOnBindCompleteListener);
					} else if (accounttype.equals("twitter")) {
							mBindType = TYPE_TWITTER;
							Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.BindAccount(mOnBindCompleteListener);
					}

				} catch (Exception e) {
					// A parse failure skips bindResultCallback, so the login type is left
					// unchanged, no implicit quick login runs, and the callback carries an empty
					// bindType.
					bindAccountCallBack("0", Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_binging_fail"), "", "");
				}
			}
		});

	}
	/** BrasariaAccount bind */
	public void bindBrasariaAccount(String accountBindJson) {
		// The checks run in a fixed order. The first one that fails shows a toast and returns, and
		// nothing is sent to mSpreadsCallBack for that request.
		try {
			JSONObject json = new JSONObject(accountBindJson);
			String account = json.getString("accountName");
			String pwd = json.getString("pwd");
			String confirmPwd = json.getString("confirmPwd");
			mAccountName = account;
			if(Brasaria_Statics.IsNull(mAccountName)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_username"),Toast.LENGTH_SHORT);
				return;
			}
			// The allowed length is 6 to 18 characters inclusive; "abcde" (5) and a 19-character
			// name are both rejected.
			if(mAccountName.length()<6||mAccountName.length()>18){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_error"),Toast.LENGTH_SHORT);
				return;
			}
			if(Brasaria_Statics.isSpaces(mAccountName)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_spaces"),Toast.LENGTH_SHORT);
				return;
			}
			if(!Brasaria_Statics.isAccount(mAccountName)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_formaterror"),Toast.LENGTH_SHORT);
				return;
			}
			// Compares the character count with the byte count of getBytes() in the default
			// charset. Any character that encodes to more than one byte makes them differ: with
			// UTF-8, "ab中" has length 3 but 5 bytes.
			if(mAccountName.length() != mAccountName.getBytes().length){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"),Toast.LENGTH_SHORT);
				return;
			}
			if(Brasaria_Statics.IsNull(pwd)||Brasaria_Statics.IsNull(confirmPwd)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_pwd"),Toast.LENGTH_SHORT);
				return;
			}
			// Both fields must independently be 6 to 14 characters long.
			if(pwd.length()<6||pwd.length()>14||confirmPwd.length()<6||confirmPwd.length()>14){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_error"),Toast.LENGTH_SHORT);
					return;
			}

			// Each of the two fields is checked on its own, so either one being all digits rejects
			// the request.
			if(Brasaria_Statics.isNumeric(pwd)||Brasaria_Statics.isNumeric(confirmPwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allnum"),Toast.LENGTH_SHORT);
					return;
			}
			if(Brasaria_Statics.isEnglish(pwd)||Brasaria_Statics.isEnglish(confirmPwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allenglish"),Toast.LENGTH_SHORT);
					return;
			}
			if(Brasaria_Statics.isSpaces(pwd)||Brasaria_Statics.isSpaces(confirmPwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_spaces"),Toast.LENGTH_SHORT);
					return;
			}
			if(!(Brasaria_Statics.isPassWord(pwd))||!(Brasaria_Statics.isPassWord(confirmPwd))){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_formaterror"),Toast.LENGTH_SHORT);
					return;
			}
			// Uses the same char-versus-byte length test as the account name, applied to both
			// passwords.
			if(((pwd.length()!=pwd.getBytes().length))||((confirmPwd.length()!=confirmPwd.getBytes().length))){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"),Toast.LENGTH_SHORT);
				return;
			}

			// A confirmation that differs from pwd is rejected only after both have passed every
			// format check.
			if(Brasaria_Statics.IsNull(confirmPwd) || !confirmPwd.equals(pwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_confirmpwd_error"),Toast.LENGTH_SHORT);
					return;
			}

			//bind via network
			showLoading();
			// The current user's token and user ID are sent along with the new name and password.
			String mToken = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
			String mPname = Brasaria_Entry_Model.getInstance().userInfo.getUserID();
			// Results arrive in mUS_AccountUpdate_Net_callback, which stops the loading dialog
			// shown just above.
			mAccount_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, mUS_AccountUpdate_Net_callback);
			mAccount_LoginAuthority_Net.GuestAccountUpdate(mToken, mAccountName, pwd, mPname);
		} catch (Exception e) {
			// Any exception, such as bad JSON or missing userInfo, goes to LoginFail with id 0.
			// Since 0 falls outside 1..8999, the message comes from GetToast_Ucenter_us, or stays
			// the generic failure string if that returns null.
			mUS_AccountUpdate_Net_callback.LoginFail(0, 0, e.toString());
		}
	}
	/** email bind */
	public void bindEmailAccount(String emailBindJson) {
		try {
			JSONObject json = new JSONObject(emailBindJson);
			String mail = json.getString("emailName");
			String pwd = json.getString("pwd");
			String code = json.getString("code");
			mEmailName = mail;
			if(Brasaria_Statics.IsNull(mEmailName)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_null_email"),Toast.LENGTH_SHORT);
				return;
			}
			// The whole string must match for this check to trigger, so it rejects only addresses
			// with no '@'; "a@" passes.
			if(mEmailName.matches("[^@]*")){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_emailerror"),Toast.LENGTH_SHORT);
				return;
			}
			// The verification code is checked before the password, so a missing code is reported
			// first.
			if(Brasaria_Statics.IsNull(code)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_binging_verify_null"),Toast.LENGTH_SHORT);
				return;
			}
			if(Brasaria_Statics.IsNull(pwd)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_pwd"),Toast.LENGTH_SHORT);
				return;
			}
			// The password rules match the account bind, but there is a single field and no
			// confirmation.
			if(pwd.length()<6||pwd.length()>14){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_error"),Toast.LENGTH_SHORT);
					return;
			}
			if(Brasaria_Statics.isNumeric(pwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allnum"),Toast.LENGTH_SHORT);
					return;
			}
			if(Brasaria_Statics.isEnglish(pwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allenglish"),Toast.LENGTH_SHORT);
					return;
			}
			if(Brasaria_Statics.isSpaces(pwd)){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_spaces"),Toast.LENGTH_SHORT);
					return;
			}
			if(!(Brasaria_Statics.isPassWord(pwd))){
					Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_formaterror"),Toast.LENGTH_SHORT);
					return;
			}
			if(pwd.length()!=pwd.getBytes().length){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"),Toast.LENGTH_SHORT);
				return;
			}
			showLoading();
			String mToken = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
			mEmail_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, mUS_EmailBind_Net_callback);
			// The arguments are token, verification code, email and password; results arrive in
			// mUS_EmailBind_Net_callback.
			mEmail_LoginAuthority_Net.BingEmail(mToken, code, mEmailName, pwd);
		} catch (Exception e) {
			// Falls back to the same failure path as the account bind, with id 0.
			mUS_EmailBind_Net_callback.LoginFail(0, 0, e.toString());
		}

	}
	/** unbind third accounts */
	public void unBindThirdAccount(final String accountTypeJson) {
		try {
			JSONObject json = new JSONObject(accountTypeJson);
			String accounttype = json.getString("accountType");
			Logs.i("info", "unBindThirdAccount accountType ="+accounttype);
			if (accounttype.equals("facebook")) {
				// Each platform has its own key in mBindMap; the same key is removed by the
				// matching unBind method on success.
				String mFbBindInfo = Brasaria_BasePlay_Static.mBindMap.get("0231");
				if (!TextUtils.isEmpty(mFbBindInfo)) {
					unBindFB(mFbBindInfo);
				} else {
					// With no stored bind info, failure is reported at once and no network call is
					// made.
					unBindAccountCallBack("0", "", "facebook");
				}
			} else if (accounttype.equals("google")) {
				String mGoogleInfo = Brasaria_BasePlay_Static.mBindMap.get("0330");
				if (!TextUtils.isEmpty(mGoogleInfo)) {
					unBindGoogle(mGoogleInfo);
				} else {
					unBindAccountCallBack("0", "", "google");
				}
			} else if (accounttype.equals("vk")) {
				String mVkinfo = Brasaria_BasePlay_Static.mBindMap.get("0488");
				if (!TextUtils.isEmpty(mVkinfo)) {
					unBindVk(mVkinfo);
				} else {
					unBindAccountCallBack("0", "", "vk");
				}
			} else if (accounttype.equals("twitter")) {
				String mTwitterInfo = Brasaria_BasePlay_Static.mBindMap.get("0325");
				if (!TextUtils.isEmpty(mTwitterInfo)) {
					unBindTwitter(mTwitterInfo);
				} else {
					unBindAccountCallBack("0", "", "twitter");
				}
			}
		} catch (Exception e) {
			// Parse errors report failure with an empty unBindType.
			unBindAccountCallBack("0", "", "");
		}

	}

	/**
	 * Shows the loading dialog with localized text; the network callbacks and the unbind listeners
	 * call stop_Loading.
	 */
	private void showLoading() {
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity,
				Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_loading"), false);
	}
	private void unBindFB(String mFbBindInfo) {
		Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.unBind(mFbBindInfo, new Brasaria_US_UnBinding.OnUnBindUsCompleteListener() {
			@Override
			public void onComplete_Success() {
				// On success: stop loading, drop the map entry, reset the login type, sign out of
				// the platform, then report "1".
				Brasaria_Loading.stop_Loading();
				Brasaria_BasePlay_Static.mBindMap.remove("0231");
				if (Brasaria_BasePlay_Static.mBindMap.size() == 0) {
						Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				}
				// The login type is reset to 0 whether or not other binds remain in the map.
				Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				// Signs out of the local platform session after the server-side unbind succeeds.
				Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
				// Success "1" makes unBindAccountCallBack run an implicit quick login before
				// dispatching.
				unBindAccountCallBack("1", "", "facebook");
			}
			@Override
			public void onComplete_Fail(int code, String message) {
				Brasaria_Loading.stop_Loading();
				// On failure the map entry and the login type are left as they were.
				unBindAccountCallBack("0", "", "facebook");
			}
		});
	}

	/**
	 * Follows the same pattern as unBindFB, using the google key and google_signOut_nocallback.
	 */
	private void unBindGoogle(String mGoogleInfo) {
		Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.unBind(mGoogleInfo, new Brasaria_US_UnBinding.OnUnBindUsCompleteListener() {
			@Override
			public void onComplete_Success() {
				Brasaria_Loading.stop_Loading();
				Brasaria_BasePlay_Static.mBindMap.remove("0330");
				if (Brasaria_BasePlay_Static.mBindMap.size() == 0) {
						Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				}
				Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
				unBindAccountCallBack("1", "", "google");
			}
			@Override
			public void onComplete_Fail(int code, String message) {
				Brasaria_Loading.stop_Loading();
				unBindAccountCallBack("0", "", "google");
			}
		});
	}

	/**
	 * Follows the same pattern, using the twitter key and tw_signOut_nocallback.
	 */
	private void unBindTwitter(String mTwitterInfo) {
		Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.unBind(mTwitterInfo, new Brasaria_US_UnBinding.OnUnBindUsCompleteListener() {
			@Override
			public void onComplete_Success() {
				Brasaria_Loading.stop_Loading();
				Brasaria_BasePlay_Static.mBindMap.remove("0325");
				if (Brasaria_BasePlay_Static.mBindMap.size() == 0) {
						Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				}
				Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
				unBindAccountCallBack("1", "", "twitter");
			}

			@Override
			public void onComplete_Fail(int code, String message) {
				Brasaria_Loading.stop_Loading();
				unBindAccountCallBack("0", "", "twitter");
			}
		});
	}

	/**
	 * Follows the same pattern, using the vk key and vk_logout.
	 */
	private void unBindVk(String mVkinfo) {
		Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.unBind(mVkinfo, new Brasaria_US_UnBinding.OnUnBindUsCompleteListener() {
			@Override
			public void onComplete_Success() {
				Brasaria_Loading.stop_Loading();
				Brasaria_BasePlay_Static.mBindMap.remove("0488");
				if (Brasaria_BasePlay_Static.mBindMap.size() == 0) {
						Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				}
				Brasaria_FBPlay_Charging.SetUp_Login_type(0);//恢复乐天登入
				Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
				unBindAccountCallBack("1", "", "vk");
			}

			@Override
			public void onComplete_Fail(int code, String message) {
				Brasaria_Loading.stop_Loading();
				unBindAccountCallBack("0", "", "vk");
			}
		});

	}

	/**
	 * A single listener serves all four platforms; it relies on mBindType having been set in
	 * bindThirdAccount before the bind started.
	 */
	private Brasaria_BasePlay_Static.OnBindCompleteListener mOnBindCompleteListener = new Brasaria_BasePlay_Static.OnBindCompleteListener() {
		@Override
		public void onComplete_Success() {
			// Re-applies the user locale when needUpdateLocale reports a change, before any
			// message string is looked up, so the message uses that locale.
			Locale l_Locale = Brasaria_LocaleUtils.getUserLocale(Brasaria_Entry_Model.mActivity);
			if(Brasaria_LocaleUtils.needUpdateLocale(Brasaria_Entry_Model.mActivity, l_Locale)){
				Brasaria_LocaleUtils.updateEnterLocale(Brasaria_Entry_Model.mActivity);
			}
			String Remindermsg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
					"brasaria_us_ui_string_bindingsuccess");
			bindResultCallback("1", Remindermsg);
		}

		@Override
		public void onComplete_Fail(int code, String message) {
			Locale l_Locale = Brasaria_LocaleUtils.getUserLocale(Brasaria_Entry_Model.mActivity);
			if(Brasaria_LocaleUtils.needUpdateLocale(Brasaria_Entry_Model.mActivity, l_Locale)){
				Brasaria_LocaleUtils.updateEnterLocale(Brasaria_Entry_Model.mActivity);
			}
			// The resource is looked up by name, built from the code. For example, code 9012 gives
			// "brasaria_ucenter_9012".
			int ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_" + code, "string");
			String Remindermsg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
					"brasaria_us_ui_string_binging_fail");
			Logs.i("info", "ErrorCodeID : " + ErrorCodeID);
			// A code below 9000 uses its own string resource only when GetId returns a positive
			// ID. Otherwise the platform table is tried; for example, code 9012 with mBindType
			// TYPE_VK becomes 9015, and if GetToast_Ucenter_us returns null the generic failure
			// text remains.
			if (code < 9000 && ErrorCodeID > 0) {
				Remindermsg = Brasaria_Entry_Model.mActivity.getResources().getString(ErrorCodeID);
			} else {//未知错误码;
				// 9012 is specialised per third-party platform
				if(code==9012){
					// Facebook and the unset type 0 keep 9012; google, twitter and vk map to 9013,
					// 9014 and 9015.
					if(mBindType==TYPE_GOOGLE){
						code=9013;
					}else if(mBindType==TYPE_TWITTER){
						code=9014;
					}else if(mBindType==TYPE_VK){
						code=9015;
					}else{
						code=9012;
					}
				}
				String defaultmsg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, code);
				if(defaultmsg!=null){
					Remindermsg = defaultmsg;
				}
				Logs.i("info", "Remindermsg:" + Remindermsg);
			}
			// Failures go through bindResultCallback too, so they also set the login type and
			// trigger a quick login.
			bindResultCallback("0", Remindermsg);
		}
		
	};
	/**
	 * Runs for both success and failure. It maps mBindType to a name and a login type: facebook to
	 * 2, google to 1, twitter to 4 and vk to 3; type 0 leaves the login type untouched.
	 */
	private void bindResultCallback(String success, String msg) {
		String curType = "";
		if (mBindType == TYPE_FACEBOOK) {
			curType = "facebook";
			Brasaria_FBPlay_Charging.SetUp_Login_type(2);//bindfb
		} else if (mBindType == TYPE_GOOGLE) {
			curType = "google";
			Brasaria_FBPlay_Charging.SetUp_Login_type(1);//bindgoogle
		} else if (mBindType == TYPE_TWITTER) {
			curType = "twitter";
			Brasaria_FBPlay_Charging.SetUp_Login_type(4);//wiso
		} else if (mBindType == TYPE_VK) {
			curType = "vk";
			Brasaria_FBPlay_Charging.SetUp_Login_type(3);//bindvk
		} else {
			curType = "";
		}
		// The static returnJson is passed as bindPlatformJson when present, otherwise an empty
		// string.
		if (Brasaria_BasePlay_Static.returnJson != null) {
			bindAccountCallBack(success, msg, curType, Brasaria_BasePlay_Static.returnJson.toString());
		} else {
			bindAccountCallBack(success, msg, curType, "");
		}
		// A quick login with the current token follows every third-party result, whatever its
		// outcome.
		if (Brasaria_Entry_Model.getInstance().userInfo != null) {
			Brasaria_BasePlay_Util.implicitQuickLogin(Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
		}
	}
	/**
	 * Both branches write the same fields and differ only in "success"; "code" is always "0". The
	 * type picks the callback name: "account" gives Callback_bindBrasariaAccount, "email" gives
	 * Callback_bindEmailAccount, and anything else, including "", gives Callback_bindThirdAccount.
	 */
	private void bindAccountCallBack(String success, String msg, String curType, String infoJson) {
		try {
			JSONObject json = new JSONObject();
			if (success.equals("1")) {
				json.put("success", "1");
				json.put("code", "0");
				json.put("desc", msg);
				json.put("bindType", curType);
				json.put("bindPlatformJson", infoJson);
			} else {
				json.put("success", "0");
				json.put("code", "0");
				json.put("desc", msg);
				json.put("bindType", curType);
				json.put("bindPlatformJson", infoJson);
			}
			String nameString = "";
			if (curType.equals("account")) {
				nameString = "Callback_bindBrasariaAccount";
			} else if (curType.equals("email")) {
				nameString = "Callback_bindEmailAccount";
			} else {
				nameString = "Callback_bindThirdAccount";
			}
			// With no callback registered, the result is dropped; any exception while building the
			// JSON is swallowed.
			if (Brasaria_Statics.mSpreadsCallBack != null) {
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads(nameString, json.toString());
			}
		} catch (Exception e) {
		}

	}
	/**
	 * The unBindType carries the platform name, or "" after a parse error; "desc" is always passed
	 * as "" from this class.
	 */
	private void unBindAccountCallBack(String success, String msg, String curType) {
		try {
			JSONObject json = new JSONObject();
			json.put("success", success);
			json.put("code", "0");
			json.put("unBindType", curType);
			json.put("desc", msg);
			if (success.equals("1")) {
				// On success the quick login is started before the result is dispatched.
				if (Brasaria_Entry_Model.getInstance().userInfo != null) {
					Brasaria_BasePlay_Util.implicitQuickLogin(Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
				}
			}
			if (Brasaria_Statics.mSpreadsCallBack != null) {
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_unBindThirdAccount", json.toString());
			}
		} catch (Exception e) {
		}
	}

	//绑定OurPalm账号net回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mUS_AccountUpdate_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginFail(int flag, int id, String msg) {
			Brasaria_Loading.stop_Loading();
			String Remindermsg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
					"brasaria_us_ui_string_binging_fail");
			// An id from 1 to 8999 uses GetToast_Ucenter. Any other id, including 0 from the local
			// exception path, tries GetToast_Ucenter_us and keeps the generic failure text if that
			// returns null.
			if (id < 9000 && id > 0) {
				Remindermsg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, id);
			} else {//服务器未知错误码
				String defaultmsg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, id);
				if(defaultmsg!=null){
					Remindermsg = defaultmsg;
				}
			}
			// Checked after the range test, so id 1194 always ends up with the message for 9088.
			if(id==1194){
				Remindermsg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9088);
			}
			// Account failures show a toast and also send the callback; email failures only send
			// the callback.
			Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity,
					Remindermsg, Toast.LENGTH_SHORT);
			bindAccountCallBack("0", Remindermsg, "account", "");
		}

		@Override
		public void LoginSuccess(int flag, String msg, JSONObject json) {
			Brasaria_Loading.stop_Loading();
			Logs.i("info", "mUS_Login_Net_callback success =flag:" + flag + "  json:" + json.toString());
			// The name that was validated before the request is recorded statically as the bound
			// account.
			if (mAccountName != null) {
				//save bound account
				Brasaria_BasePlay_Static.BindAccount = mAccountName;
			}
			Logs.i("info", "Account:" + Brasaria_BasePlay_Static.BindAccount);
			// The callback's bindPlatformJson is {"name": account} when a bound account is known;
			// if building it fails, success is still reported with an empty string.
			if (!TextUtils.isEmpty(Brasaria_BasePlay_Static.BindAccount)) {
				try {
					JSONObject mjson = new JSONObject();
					mjson.put("name", Brasaria_BasePlay_Static.BindAccount);
					Logs.i("info", "Account:" + mjson.toString());
					bindAccountCallBack("1", "", "account", mjson.toString());
				} catch (Exception e) {
					e.printStackTrace();
					bindAccountCallBack("1", "", "account", "");
				}
			}else{
				bindAccountCallBack("1", "", "account", "");
			}
			// As with third-party binds, a quick login with the current token follows a successful
			// account bind.
			if (Brasaria_Entry_Model.getInstance().userInfo != null) {
				Brasaria_BasePlay_Util.implicitQuickLogin(Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
			}
		}
	};
	//绑定邮箱net回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mUS_EmailBind_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginSuccess(int flag, String msg, JSONObject json) {
			Brasaria_Loading.stop_Loading();
			Logs.i("info", "flag:" + flag + "  json:" + json.toString());
			Logs.i("info", "Account:" + mEmailName);
			if (mEmailName != null) {
				Brasaria_BasePlay_Static.BindEmail = mEmailName;
			}
			Logs.i("info", "Account:" + Brasaria_BasePlay_Static.BindEmail);
			// Email success carries a localized message in "desc", whereas account success passes
			// an empty one.
			String message = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
					"brasaria_usnew_ui_usercenter_bind_success_tips_msg");
			// Builds the same {"name": ...} payload as the account path, using BindEmail.
			if (!TextUtils.isEmpty(Brasaria_BasePlay_Static.BindEmail)) {
				try {
					JSONObject mjson = new JSONObject();
					mjson.put("name", Brasaria_BasePlay_Static.BindEmail);
					Logs.i("info", "Account:" + mjson.toString());
					bindAccountCallBack("1", message, "email", mjson.toString());
				} catch (Exception e) {
					e.printStackTrace();
					bindAccountCallBack("1", message, "email", "");
				}
			} else {
				bindAccountCallBack("1", message, "email", "");
			}
			if (Brasaria_Entry_Model.getInstance().userInfo != null) {
				Brasaria_BasePlay_Util.implicitQuickLogin(Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
			}
		}

		@Override
		public void LoginFail(int flag, int id, String msg) {
			Brasaria_Loading.stop_Loading();
			// Logs the flag, message and code before the message is chosen.
			Logs.i("info ", " flag = " + flag + "  msg = " + msg.toString() + "  code = " + id);
			String Remindermsg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,
					"brasaria_us_ui_string_binging_fail");
			// The message is chosen the same way as for the account bind, including the 1194
			// override below.
			if (id < 9000 && id > 0) {
				Remindermsg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, id);
			} else {//服务器未知错误码
				String defaultmsg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, id);
				if(defaultmsg!=null){
					Remindermsg = defaultmsg;
				}
			}
			if(id==1194){
				Remindermsg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9088);
			}
			// No toast is shown here; the message reaches the caller only through
			// Callback_bindEmailAccount.
			bindAccountCallBack("0", Remindermsg, "email", "");
		}
	};
}
