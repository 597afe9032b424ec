/*
 * Switches the signed-in game account to a new guest, a Brasaria username and password, an email
 * and password, or a Facebook, Google, VK or Twitter login. Except for the guest switch, each
 * switch first signs out every third-party login object held in static fields of
 * Brasaria_FBPlay_Charging. The account and email switches then check the input, show a loading
 * view and start a request on Brasaria_USNew_LoginAuthority_Net with one of three callback
 * objects. A successful callback resets and fills the shared Brasaria_Entry_Model user info, the
 * binding statics in Brasaria_BasePlay_Static and the stored login data, then reports through
 * Brasaria_Statics.SwitchingLoginSuccess, gated on recoverState. LoginFail paths end in
 * switchAccountCallBack, and third-party switches hand off to the provider's own login object.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.channels.Account_Play.USLoginUi.uitls.Brasaria_US_static;
import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Static;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Util;
import brasaria.android.info.Brasaria_UserInfo;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Loading;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.logs.Logs;

/**
 * Instance state is only the two network references and the three callback objects. User and
 * binding data live in the static model and in Brasaria_BasePlay_Static, so callbacks from any
 * instance of this class change the same session data.
 */
public class Brasaria_UserSystem_Switch_Charging {

	private Brasaria_USNew_LoginAuthority_Net mEmailAccount_US_LoginAuthority_Net; //邮箱返回消息监听
	private Brasaria_USNew_LoginAuthority_Net mOurpalAccount_US_LoginAuthority_Net; //账号返回消息监听
	/**
	 * Callback for the guest request started by Login_TouristAuth. Unlike the account and email
	 * callbacks, it resets and saves the user info before it consults recoverState, and it calls
	 * SwitchingLoginSuccess before SaveLoginSuccessData.
	 */
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mUS_GuestLogin_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginSuccess(int eventCode, String token, final JSONObject loginJson) {

			Brasaria_Loading.stop_Loading();
			JSONObject loginJsonCopy = null;
			JSONObject bindInfoObject = null;
			String jsonString = null;
			try {
				JSONObject json  = loginJson.getJSONObject("userInfo");
				// put() changes the userInfo object that still sits inside loginJson, so every
				// later loginJson.toString() (the copy below and the saved login data) carries
				// this nested "data" string too. The value stored here is serialized before the
				// put, so it holds the response without it. Example: {"userInfo":{"a":1}} gives
				// jsonString {"a":1,"data":"{\"userInfo\":{\"a\":1}}"}.
				json.put("data", loginJson.toString());
				loginJsonCopy =  new JSONObject(loginJson.toString());
				jsonString = json.toString();
				// BindEmail and BindAccount are overwritten only when their keys are present, so a
				// response without one keeps the value left by the earlier session. mBindMap is
				// reset whenever bindInfo exists.
				if(loginJsonCopy.has("bindInfo")){
					bindInfoObject = loginJsonCopy.getJSONObject("bindInfo");
					if (bindInfoObject.has("emailAccount")){
						Brasaria_BasePlay_Static.BindEmail = bindInfoObject.getString("emailAccount");
					}

					if (bindInfoObject.has("userNameAccount")){
						Brasaria_BasePlay_Static.BindAccount = bindInfoObject.getString("userNameAccount");
					}

					Logs.i("info", "BindEmail:"+Brasaria_BasePlay_Static.BindEmail+", BindAccount:"+Brasaria_BasePlay_Static.BindAccount);

					if(bindInfoObject.has("thirdAccount")){
						Brasaria_Entry_Model.getInstance().userInfo.setUserBindingInfo(bindInfoObject.getJSONArray("thirdAccount"));
					}
					Brasaria_BasePlay_Static.mBindMap = null;
				}
				
				
				// The thirdAccount binding is applied again after this reset and the parse below,
				// so the saved object carries that array whatever cleanUserInfo or praseToBaseInfo
				// do to it.
				Brasaria_Entry_Model.getInstance().userInfo.cleanUserInfo();
				Brasaria_Entry_Model.getInstance().userInfo.praseToBaseInfo(loginJson);
				// User type starts at 1 and becomes 0 below only when bindInfo has a non-empty
				// userNameAccount. For example, "userNameAccount":"abc123" gives 0, while an empty
				// string or a missing key keeps 1.
				Brasaria_Entry_Model.getInstance().userInfo.setUserType(1);
				Brasaria_Entry_Model.getInstance().userInfo.setUserLoginFlag(1);
				Brasaria_Entry_Model.getInstance().userInfo.setUserPwd("123456");
				
				if(loginJsonCopy.has("bindInfo")){
					JSONObject bindInfoObject1 = loginJsonCopy.getJSONObject("bindInfo");
					if(bindInfoObject1.has("thirdAccount")){
						Brasaria_Entry_Model.getInstance().userInfo.setUserBindingInfo(loginJsonCopy.getJSONObject("bindInfo").getJSONArray("thirdAccount"));
					}
					Brasaria_BasePlay_Static.mBindMap = null;
				}

				if(bindInfoObject != null && bindInfoObject.has("userNameAccount")){
					if(!TextUtils.isEmpty(bindInfoObject.getString("userNameAccount"))){
						Brasaria_Entry_Model.getInstance().userInfo.setUserType(0);
					}
				}

				// The user info is stored before recoverState is checked, so it is saved even when
				// recoverState returns true and the game gets no success call.
				Brasaria_UserInfo.save(Brasaria_Entry_Model.mActivity, Brasaria_Entry_Model.getInstance().userInfo);
				Brasaria_Loading.stop_Loading();
				Logs.i("info", "Success Userinfo:" + jsonString);

				// A new-user event of type quick is sent through the game log channel after every
				// parsed guest success, also ahead of the recoverState check.
				JSONObject logValue = new JSONObject();
				logValue.put("type", "quick");
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("eventKey", "sdk_ucenter_newuser");
				param.put("eventParams", logValue.toString());
				Logs.i("info ", "logValue =" + param.toString());
				Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SendGameInfoLog("118", "sdk-act", param);
				// Only a false result from recoverState tells the game about the switch and stores
				// the token. The expiry defaults to 0 when tokenExpireAfter is absent.
				if( !Brasaria_BasePlay_Static.recoverState( jsonString, true ) ){
					
					Brasaria_Statics.SwitchingLoginSuccess(token, jsonString);
					long loginTokenExpireAfter = 0;
					if(loginJsonCopy.has("tokenExpireAfter")){
						loginTokenExpireAfter = loginJsonCopy.getLong("tokenExpireAfter");
					}
					// The string saved here is loginJson after the put above, so the stored login
					// data includes userInfo.data.
					Brasaria_BasePlay_Util.SaveLoginSuccessData(token, loginJson.toString(), loginTokenExpireAfter);
				}
			
				

			} catch (Exception e) {
				// Any exception from parsing or saving ends here, including a response without
				// userInfo. An sdk_quick_game_fail event carrying the exception text is logged,
				// and switchAccountCallBack is not called on this path.
				e.printStackTrace();
				JSONObject logValue = new JSONObject();
				try {
					logValue.put("type", "quick");
					logValue.put("message", e.toString());
				} catch (JSONException e2) {
					e.printStackTrace();
				}
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("eventKey", "sdk_quick_game_fail");
				param.put("eventParams", logValue.toString());
				Logs.i("info ", "logValue =" + param.toString());
				Brasaria_Entry.getInstance(Brasaria_Entry_Model.mActivity).Brasaria_SendGameInfoLog("118", "sdk-act", param);
			}

		}

		@Override
		public void LoginFail(int eventCode, int errorCode, String msg) {
			// Codes 1101, 1134 and 9006 all show one message: the us text for 9006 replaces the
			// GetToast_Ucenter text. For example, 1134 shows the same toast as 9006, and other
			// codes keep their own ucenter text.
			Brasaria_Loading.stop_Loading();
			String vToast = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, errorCode);
			if (errorCode == 1101 || errorCode == 1134||errorCode==9006) {
				vToast = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9006);
			}
			switchAccountCallBack("0",vToast,"newGuest");
		}
	};
	
	
	//账号登录回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mAccount_Login_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginFail(int flag, int resultCode,
				String json) {
			Brasaria_Loading.stop_Loading();
			String vToast = Brasaria_Statics
					.GetToast_Ucenter(Brasaria_Entry_Model.mActivity,
							resultCode);
			// This uses the same code mapping as the guest failure path and reports the account
			// type as account.
			if (resultCode == 1101 || resultCode == 1134||resultCode==9006) {
				vToast = Brasaria_US_static
						.GetToast_Ucenter_us(
								Brasaria_Entry_Model.mActivity, 9006);
			}
			switchAccountCallBack("0",vToast,"account");

		}

		// Unlike the guest path, recoverState is checked first. The user info, the binding statics
		// and the stored login data change only when it returns false.
		@Override
		public void LoginSuccess(int flag, String result,
				final JSONObject json) {
			Brasaria_Loading.stop_Loading();
			Logs.i("info", "flag:" + flag + "  json:" + json.toString());

			try {
				JSONObject userInfoJson = json.getJSONObject("userInfo");
				// As in the guest callback, the nested data string is added to json itself, so
				// json2, jsonString and the saved login string all carry it.
				userInfoJson.put("data", json.toString());
				JSONObject json2 = new JSONObject(json.toString());
				String jsonString = userInfoJson.toString();
				if (!Brasaria_BasePlay_Static.recoverState( jsonString, true )) {
					Brasaria_Entry_Model.getInstance().userInfo
					.cleanUserInfo();
					if(json2.has("bindInfo")){
						JSONObject bindInfo = json2
								.getJSONObject("bindInfo");
						if(bindInfo.has("emailAccount")){
							Brasaria_BasePlay_Static.BindEmail = bindInfo.getString("emailAccount");
						}

						if(bindInfo.has("userNameAccount")){
							Brasaria_BasePlay_Static.BindAccount = bindInfo.getString("userNameAccount");
						}
						Logs.i("info", "BindEmail:" + Brasaria_BasePlay_Static.BindEmail);
						if(bindInfo.has("thirdAccount")){
							Brasaria_Entry_Model.getInstance().userInfo
							.setUserBindingInfo(bindInfo
									.getJSONArray("thirdAccount"));
						}
						Brasaria_BasePlay_Static.mBindMap = null;
					}
					//保存 deviceUniqueId
					if (json2.has("userInfo")) {
						// getString needs deviceUniqueId inside userInfo. When it is missing, the
						// JSONException skips everything after this point, including the save,
						// SaveLoginSuccessData and SwitchingLoginSuccess.
						String deviceUniqueId = json2
								.getJSONObject("userInfo")
								.getString("deviceUniqueId");
						Logs.i("info", "deviceUniqueId == "
								+ deviceUniqueId);
						if (!Brasaria_Statics.IsNull(deviceUniqueId)) {
							SaveDeviceUniqueId(deviceUniqueId);
						}
					}
					Brasaria_Entry_Model.getInstance().userInfo
							.praseToBaseInfo(json);
					Brasaria_Entry_Model.getInstance().userInfo
							.setUserType(1);
					Brasaria_Entry_Model.getInstance().userInfo
							.setUserLoginFlag(1);
					Brasaria_Entry_Model.getInstance().userInfo
							.setUserPwd("123456");

					Brasaria_UserInfo
							.save(Brasaria_Entry_Model.mActivity,
									Brasaria_Entry_Model
											.getInstance().userInfo);

					Brasaria_Loading.stop_Loading();
					Logs.i("info", "SuccessUserinfo:" + jsonString);

					// The expiry defaults to 0 when tokenExpireAfter is absent. Login data is
					// stored before the game is told of the success.
					long loginTokenExpireAfter = 0;
					if (json2.has("tokenExpireAfter")) {
						loginTokenExpireAfter = json2
								.getLong("tokenExpireAfter");
						Logs.i("info", "loginTokenExpireAfter:"
								+ loginTokenExpireAfter);
					}

					Brasaria_BasePlay_Util.SaveLoginSuccessData(result,
							json.toString(), loginTokenExpireAfter);

					Brasaria_Statics.SwitchingLoginSuccess(result,
							jsonString);
					}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * This follows the same flow as the account callback, except that it calls CloseLoading
	 * instead of stop_Loading directly. It is wired to the email network object created in
	 * switchEmailAccount.
	 */
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mUS_EmailLogin_Net_callback= new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginSuccess(int flag, String result, final JSONObject json) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  json:"+json.toString());
			
			try {
				JSONObject userInfoJson = json.getJSONObject("userInfo");
				userInfoJson.put("data", json.toString());
				JSONObject json2 =  new JSONObject(json.toString());
				String jsonString = userInfoJson.toString();
				
				if( !Brasaria_BasePlay_Static.recoverState( jsonString, true ) ){			
					Brasaria_Entry_Model.getInstance().userInfo.cleanUserInfo();
					if(json2.has("bindInfo")){
						JSONObject bindInfo = json2.getJSONObject("bindInfo");
						if(bindInfo.has("emailAccount")){
							Brasaria_BasePlay_Static.BindEmail = bindInfo.getString("emailAccount");
						}
						
						if(bindInfo.has("userNameAccount")){
							Brasaria_BasePlay_Static.BindAccount = bindInfo.getString("userNameAccount");
						}
						Logs.i("info", "BindEmail:"+Brasaria_BasePlay_Static.BindEmail+", BindAccount:"+Brasaria_BasePlay_Static.BindAccount);
						if(bindInfo.has("thirdAccount")){
							Brasaria_Entry_Model.getInstance().userInfo.setUserBindingInfo(bindInfo.getJSONArray("thirdAccount"));
							}
						Brasaria_BasePlay_Static.mBindMap = null;
					}
					//保存 deviceUniqueId
					if (json2.has("userInfo")) {
						String deviceUniqueId = json2
								.getJSONObject("userInfo")
								.getString("deviceUniqueId");
						Logs.i("info", "deviceUniqueId == "
								+ deviceUniqueId);
						if (!Brasaria_Statics.IsNull(deviceUniqueId)) {
							SaveDeviceUniqueId(deviceUniqueId);
						}
					}
					Brasaria_Entry_Model.getInstance().userInfo.praseToBaseInfo(json);
					
					Brasaria_Entry_Model.getInstance().userInfo.setUserType(1);
					Brasaria_Entry_Model.getInstance().userInfo.setUserLoginFlag(1);
					Brasaria_Entry_Model.getInstance().userInfo.setUserPwd("123456");
						
					Brasaria_UserInfo.save(Brasaria_Entry_Model.mActivity, Brasaria_Entry_Model.getInstance().userInfo);
					
					Brasaria_Loading.stop_Loading();
					Logs.i("info", "SuccessUserinfo:"+jsonString);
					
					long loginTokenExpireAfter = 0;
					if(json2.has("tokenExpireAfter")){
						loginTokenExpireAfter = json2.getLong("tokenExpireAfter");
						Logs.i("info", "loginTokenExpireAfter:"+loginTokenExpireAfter);
					}
					
					Brasaria_BasePlay_Util.SaveLoginSuccessData(result, json.toString(), loginTokenExpireAfter);
					
					Brasaria_Statics.SwitchingLoginSuccess(result,
							jsonString);	
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void LoginFail(int flag, int resultCode, String json) {

			CloseLoading();
			String vToast = "";
			// Codes above 9000 look up "brasaria_us_ui_string_errorcode_<code>" and others look up
			// "brasaria_ucenter_<code>". For example, 9010 gives
			// "brasaria_us_ui_string_errorcode_9010". A resource id of 0 or less keeps the generic
			// binging_fail string.
			if(resultCode>9000){
				vToast = "brasaria_us_ui_string_errorcode_"+resultCode;
				int usErrorCode = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, vToast, "string");//código de error para el resultado de la búsqueda de los recursos.
				Logs.i("info", "ErrorCodeID :"+usErrorCode);
				vToast = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_binging_fail");
				if(usErrorCode > 0){
					vToast = Brasaria_Entry_Model.mActivity.getResources().getString(usErrorCode);
				}
			}else{
				vToast = "brasaria_ucenter_"+resultCode;
				int usErrorCode = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, vToast, "string");
				Logs.i("info", "ErrorCodeID :"+usErrorCode);
				vToast = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_binging_fail");
				if(usErrorCode > 0){
					vToast = Brasaria_Entry_Model.mActivity.getResources().getString(usErrorCode);
				}
			}
						
			// This override runs after the resource lookup, so codes 1101, 1134 and 9006 never
			// show their own resource string.
			if (resultCode == 1101 || resultCode == 1134 || resultCode == 9006) {
				vToast = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9006);
			}
			switchAccountCallBack("0",vToast,"email");
		}
	};
	
	/**
	 *第三方帳号切换
	 * @param accountTypeJson="{
	 *	"accountType": string   //“facebook”，“google”，“vk”，“twitter”
	*}";
	 **/
	public void switchThirdAccount(final String accountTypeJson)
	{
		// Runs on the UI thread. The accountType match is exact and case-sensitive, and an unknown
		// type does nothing; unparsable JSON fails back to the game.
		Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					JSONObject json = new JSONObject(accountTypeJson);
					String accounttype = json.getString("accountType");
					Logs.i("info","switchThirdAccount accountType ="+accounttype);
					if(accounttype.equals("facebook")){
						switchFB();
					}else if(accounttype.equals("google")){
						switchGoogle();
					}else if(accounttype.equals("vk")){
						switchVK();
					}else if(accounttype.equals("twitter")){
						switchTwitter();
					}
				} catch (Exception e) {
					// An exception thrown inside the chosen switch method also lands here, for
					// example when its login object was never set. It is reported with the toast
					// text for code 0.
					switchAccountCallBack("0", Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, 0), "third");
				}

			}
		});
	}

	//切换游客
	public void switchNewGuestAccount(){

		// Unlike the other switches, this one signs out no third-party session. The stored device
		// id and login token are cleared before the guest request, so they stay empty if that
		// request fails.
		Logs.i("info","switchNewGuestAccount enter");
		//重置 guest 设备号联接
		SaveDeviceUniqueId("");
		//清空 loginToken
		Brasaria_BasePlay_Util.SaveLoginSuccessData("", "", 0);
		Login_TouristAuth();
	}

	/**
	 *
	 * @param accountSwitchJson={
	 *"accountName": 账号,
	 *"pwd": 密码
	 *}
	 */
	public void switchBrasariaAccount(String accountSwitchJson) {

		// Only a JSON error, such as a missing accountName or pwd key, reports failure to the
		// game. Each validation failure below just shows a toast and returns with no callback.
		// Third-party sessions are signed out before validation, so rejected input still leaves
		// them signed out.
		try{
			JSONObject json = new JSONObject(accountSwitchJson);
			String mAccount =json.getString("accountName");
			String mPasswrod =json.getString("pwd");

			if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
				Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
			}

			// The account must be 6 to 18 characters long: 5 characters are rejected and 18 pass.
			// The empty middle branch is the accepted case.
			if(Brasaria_Statics.IsNull(mAccount)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_username"), 0);
				return;
			}else if(mAccount.length() >= 6 && mAccount.length() <= 18){

			}else{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_error"), 0);
				return;
			}

			if(Brasaria_Statics.isSpaces(mAccount)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_spaces"), 0);
				return;
			}

			if( !Brasaria_Statics.isAccount(mAccount) ){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_formaterror"), 0);
				return;
			}
			// With UTF-8 as the default charset, any non-ASCII character takes more than one byte.
			// For example, "abcdé1" is 6 characters but 7 bytes, so it is rejected.
			if(mAccount.length() != mAccount.getBytes().length){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"), 0);
				return;
			}


			// The password checks run in this order: 6 to 14 characters, then isNumeric, isEnglish
			// and isSpaces must be false, then isPassWord must be true, then single-byte only. The
			// first failing check picks the toast.
			if(Brasaria_Statics.IsNull(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_pwd"), 0);
				return;
			}else if( mPasswrod.length() < 6 || mPasswrod.length() > 14)
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_error"), 0);
				return;
			}


			if(Brasaria_Statics.isNumeric(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allnum"), 0);
				return;

			}
			if(Brasaria_Statics.isEnglish(mPasswrod) ){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allenglish"), 0);
				return;
			}

			if(Brasaria_Statics.isSpaces(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_spaces"), 0);
				return;
			}
			if( !Brasaria_Statics.isPassWord(mPasswrod) )
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_formaterror"), 0);
				return;
			}

			if(mPasswrod.length() != mPasswrod.getBytes().length){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"), 0);
				return;
			}



			// The loading view appears only after every check passes, and both outcomes of the
			// account callback close it.
			showLoading();
			// Each call creates a new network object and stores it in the field, replacing any
			// earlier one.
			mOurpalAccount_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mAccount_Login_Net_callback);
			mOurpalAccount_US_LoginAuthority_Net.AccountLogin(mAccount,mPasswrod);
		}
		catch (Exception e)
		{
			switchAccountCallBack("0", Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, 0), "account");
		}

	}


	/**
	 * 邮箱账号切换
	 * @param emailSwitchJson={
	 *  "emailName": email账号,
	 *  "pwd": 密码
	 *  }
	 */
	public void switchEmailAccount(String emailSwitchJson)
	{
		// The email switch mirrors the account switch, with the same sign-out-before-validation
		// order and toast-only rejections. The address itself gets only the empty, @ and
		// single-byte checks.
		try
		{
			JSONObject json = new JSONObject(emailSwitchJson);
			String memail =json.getString("emailName");
			String mPasswrod =json.getString("pwd");

			if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
				Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
			}
			if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
				Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
			}


			if(Brasaria_Statics.IsNull(memail)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_null_email"), 0);
				return;
			}

			// matches needs the whole string to fit the pattern, so only an address with no @ is
			// rejected. For example, "user.example" fails and "user@" passes.
			if( memail.matches( "[^@]*" ) )
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_emailerror"), 0);
				return;
			}

			if(Brasaria_Statics.IsNull(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_pwd"), 0);
				return;
			}else if( mPasswrod.length() < 6 || mPasswrod.length() > 14)
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_error"), 0);
				return;
			}

			if(Brasaria_Statics.isNumeric(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allnum"), 0);
				return;
			}

			if(Brasaria_Statics.isEnglish(mPasswrod) ){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allenglish"), 0);
				return;
			}

			if(Brasaria_Statics.isSpaces(mPasswrod)){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_spaces"), 0);
				return;
			}
			if( !Brasaria_Statics.isPassWord(mPasswrod) )
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_formaterror"), 0);
				return;
			}

			// Here the single-byte rule covers both the password and the email address.
			if(mPasswrod.length() != mPasswrod.getBytes().length || memail.length() != memail.getBytes().length){
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"), 0);
				return;
			}

			showLoading();
			mEmailAccount_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,
					mUS_EmailLogin_Net_callback);
			mEmailAccount_US_LoginAuthority_Net.Email_Login(memail, mPasswrod);
		}catch (Exception e)
		{
			switchAccountCallBack("0", Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, 0), "email");
		}

	}

	/**
	 * The network object is a local variable, not a field, and the loading view shows empty text,
	 * unlike showLoading.
	 */
	private void Login_TouristAuth() {
		Logs.i("info", "Login_TouristAuth ++++++++++");
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, "", false);
		Brasaria_USNew_LoginAuthority_Net US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,
				mUS_GuestLogin_Net_callback);
		US_LoginAuthority_Net.RegistQuick("");
	}

	/**
	 * 保存 deviceUniqueId
	 */
	private synchronized void SaveDeviceUniqueId(String DeviceUniqueId) {

		// The method is synchronized on this instance, so two calls on the same object do not
		// interleave their edits, and commit writes synchronously. An empty string is stored as it
		// is, which is how the guest switch resets the id.
		SharedPreferences Settings = PreferenceManager
				.getDefaultSharedPreferences(Brasaria_Entry_Model.mActivity);
		SharedPreferences.Editor PrefEditor = Settings.edit();
		PrefEditor.putString(
				"Our_Overseas_DeviceUniqueId",
				DeviceUniqueId);
		PrefEditor.commit();
	}

	//	FB	Twitter	VK	google
	//切换 Facebook
	private void switchFB() {

		if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
			Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
		}
		Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.Login();
	}

	//切换 google
	private void switchGoogle() {
		if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
			Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
		}
		Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_login();
	}

	//切换twitter
	private void switchTwitter() {
		if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
			Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
		}
		Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_login();
	}

	//切换vk
	private void switchVK() {

		if (Brasaria_FBPlay_Charging.mBrasaria_FB_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_FB_Charging.brasaria_logout();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login != null) {
			Brasaria_FBPlay_Charging.mBrasaria_GoogleLib_Login.google_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_TwitterLogin_Charging.tw_signOut_nocallback();
		}
		if (Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging != null) {
			Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_logout();
		}
		Brasaria_FBPlay_Charging.mBrasaria_VkLogin_Charging.vk_login();
	}

	/**
	 * Only message reaches SwitchingLoginFail, always with code 0. Any exception it throws is
	 * swallowed, so a failing game callback cannot break the network callback or the catch block
	 * that called this method.
	 */
	private void switchAccountCallBack(String code,String message,String accountType)
	{
		try {
			Brasaria_Statics.SwitchingLoginFail(0, message);
		} catch (Exception e) {
		}
	}

	/**
	 * The account and email switches call this. The callbacks close the view through stop_Loading
	 * or CloseLoading.
	 */
	private void showLoading()
	{
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity,
				Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_loading"),
				false);
	}

	/**
	 * Only the email callback uses this wrapper; the other callbacks call stop_Loading directly.
	 */
	private void CloseLoading()
	{
		Brasaria_Loading.stop_Loading();
	}
}
