/*
 * Validates email-account requests that arrive as JSON strings and turns each valid one into a
 * call on a newly built Brasaria_USNew_LoginAuthority_Net, with one callback object for each kind
 * of request. Input errors end the call with a toast and report nothing. Parse errors end it
 * silently. Each callback maps the server outcome to a message string and passes it to one of four
 * private reporters, and each reporter dispatches the result under its own event name. The shared
 * field mUsageType carries the send-code mode from the request methods to the send-code callbacks,
 * which use it to choose between the send-code and reset-password events.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import org.json.JSONObject;

import android.widget.Toast;

import brasaria.android.channels.Account_Play.USLoginUi.uitls.Brasaria_US_static;
import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Static;
import brasaria.android.channels.Base_Play.Brasaria_BasePlay_Util;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Loading;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.logs.Logs;

/**
 * Bridges the email-account actions (send code, unbind, reset password, change password) to
 * network requests. Each result is reported as JSON through Brasaria_Statics.mSpreadsCallBack. A
 * loading dialog is shown before each request, and every network callback closes it before
 * reporting.
 */
public class Brasaria_UserSystem_EmailFunction_Charging {
	
	
	/**
	 * Network helper for the usage "resetAccountPwd" path of sendEmailCode. It is replaced on each
	 * such call, and mResetAccountPwd_US_Net_callback1 receives its replies.
	 */
	private Brasaria_USNew_LoginAuthority_Net mResetAccountPwd_US_LoginAuthority_Net1;

	/**
	 * Helper for the second reset step in resetEmailPwd, used only when a verification code is
	 * supplied. mResetEmailPwd_US_Net_callback2 receives its replies.
	 */
	private Brasaria_USNew_LoginAuthority_Net mResetEmailPwd_US_LoginAuthority_Net2;

	/**
	 * Helper for ChangePassword requests from modifyEmailPassword. It is rebuilt on every request
	 * that passes validation.
	 */
	private Brasaria_USNew_LoginAuthority_Net mModifyEmailPassword_US_LoginAuthority_Net;

	/**
	 * Helper for DeleteEmail requests from unBindEmailAccount. It is rebuilt on every request that
	 * passes validation.
	 */
	private Brasaria_USNew_LoginAuthority_Net mDeleteEmail_US_LoginAuthority_Net;

	/**
	 * Shared by every SendEmail request, from sendEmailCode and from resetEmailPwd without a code.
	 * Each new call replaces the previous instance.
	 */
	private Brasaria_USNew_LoginAuthority_Net mSendCode_US_LoginAuthority_Net;
		
	/**
	 * Mode string sent with the latest send-code request. The callbacks read it when the response
	 * arrives, so it holds whatever the most recent sendEmailCode or resetEmailPwd call set.
	 * "reset-directly" routes results to Callback_resetEmailPwd, and any other value routes them
	 * to Callback_sendEmailCode.
	 */
	private String mUsageType;
	
	/**
	 * Expects JSON with "email" and "usage" keys. A missing key throws from getString, and the
	 * empty catch ends the call with no toast, no loading dialog and no callback.
	 */
	public void sendEmailCode(String json) {
		try {
			JSONObject parseJSON = new JSONObject(json);
			String emailName = parseJSON.getString("email");
			String usage = parseJSON.getString("usage");
			
			// Validation failures toast and return before showLoading, so no dialog is opened and
			// mSpreadsCallBack receives nothing.
			if(Brasaria_Statics.IsNull(emailName)){
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_null_email"),
								Toast.LENGTH_SHORT);
				
				return ;
			}
			// matches requires the whole string to fit the pattern, so only addresses with no '@'
			// at all are rejected. "user.example.com" is refused, while "a@b" passes.
			if (emailName.matches("[^@]*")) {
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_emailerror"),
								Toast.LENGTH_SHORT);
			
				return ;
			}
			
			Logs.i("info", "sendEmailCode emailName ="+emailName+", usage ="+usage);
			// The dialog opens only after both address checks pass, and the callback for whichever
			// branch runs below closes it.
			this.showLoading();
			
			// Asks for a code through AccountFindPassword with no user token and an empty second
			// argument. The reply goes to callback1, which reports Callback_sendEmailCode.
			if(usage.equals("resetAccountPwd")){
				mUsageType = "reset-1-send-verify-code";
				mResetAccountPwd_US_LoginAuthority_Net1 = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mResetAccountPwd_US_Net_callback1);
				mResetAccountPwd_US_LoginAuthority_Net1.AccountFindPassword(emailName, "", mUsageType);
			}else if(usage.equals("resetEmailPwd")){
				// Sends the same reset-1 mode as the branch above, but through SendEmail with the
				// current user token.
				mUsageType = "reset-1-send-verify-code";
				mSendCode_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mSendCode_US_Login_Net_callback);
				String Token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
				mSendCode_US_LoginAuthority_Net.SendEmail(Token, emailName, mUsageType);

			}else{
				// Any other usage value is passed to the server unchanged as the mode.
				mUsageType = usage;
				mSendCode_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mSendCode_US_Login_Net_callback);
				String Token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
				mSendCode_US_LoginAuthority_Net.SendEmail(Token, emailName, mUsageType);
			}			
			
		} catch (Exception e) {
		}
	}

	/**
	 * Reads "emailName" and "code". The code is checked before the address, so an empty code
	 * together with a bad address produces only the missing-code toast.
	 */
	public void unBindEmailAccount(String json) {
		try {
			JSONObject parseJSON = new JSONObject(json);
			String emailName = parseJSON.getString("emailName");
			String code = parseJSON.getString("code");
			
			if (Brasaria_Statics.IsNull(code)) {
				Brasaria_Toast.makeText(
						Brasaria_Entry_Model.mActivity,
						Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_binging_verify_null"),
						Toast.LENGTH_SHORT);

				return;
			}
			
			if(Brasaria_Statics.IsNull(emailName)){
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_null_email"),
								Toast.LENGTH_SHORT);
				
				return ;
			}
			if (emailName.matches("[^@]*")) {
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_emailerror"),
								Toast.LENGTH_SHORT);
			
				return ;
			}
			
			this.showLoading();
			String Token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
			// On success the delete callback clears the stored bound email. After reporting, it
			// starts an implicit quick login with the user token.
			mDeleteEmail_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mDeleteEmail_US_Net_callback);
			mDeleteEmail_US_LoginAuthority_Net.DeleteEmail(Token, emailName, code);
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * With an empty code this requests a direct reset through SendEmail. With a code it runs the
	 * second step through EmailFindPassword. Both outcomes are reported as Callback_resetEmailPwd.
	 */
	public void resetEmailPwd(String json){
		try {
			JSONObject parseJSON = new JSONObject(json);
			String emailName = parseJSON.getString("emailName");
			String code = parseJSON.getString("code");
			
			if(Brasaria_Statics.IsNull(emailName)){
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_null_email"),
								Toast.LENGTH_SHORT);
				
				return ;
			}
			if (emailName.matches("[^@]*")) {
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_emailerror"),
								Toast.LENGTH_SHORT);
			
				return ;
			}
			
			Logs.i("info", "resetEmailPwd emailName ="+emailName+", code ="+code);
			this.showLoading();
			if(Brasaria_Statics.IsNull(code)){
				this.showLoading();
				// Setting this mode makes mSendCode_US_Login_Net_callback report
				// Callback_resetEmailPwd instead of Callback_sendEmailCode.
				mUsageType = "reset-directly";
				mSendCode_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mSendCode_US_Login_Net_callback);
				String Token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
				mSendCode_US_LoginAuthority_Net.SendEmail(Token, emailName, mUsageType);
			}else{
				this.showLoading();
				mResetEmailPwd_US_LoginAuthority_Net2 = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mResetEmailPwd_US_Net_callback2);
				// This branch leaves mUsageType untouched, because its callback always reports the
				// reset event.
				mResetEmailPwd_US_LoginAuthority_Net2.EmailFindPassword(emailName, code, "reset-2-send-new-password");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Requires emailName, oldPwd and newPwd. Nothing is sent unless every check passes, and each
	 * failing check shows one toast and stops.
	 */
	public void modifyEmailPassword(String json) {
		try {
			JSONObject parseJSON = new JSONObject(json);
			String emailName = parseJSON.getString("emailName");
			String oldPwd = parseJSON.getString("oldPwd");
			String newPwd = parseJSON.getString("newPwd");
			
			if(Brasaria_Statics.IsNull(emailName)){
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_null_email"),
								Toast.LENGTH_SHORT);
				
				return ;
			}
			if (emailName.matches("[^@]*")) {
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_username_emailerror"),
								Toast.LENGTH_SHORT);
			
				return ;
			}

			// The checks run in a fixed order and the first failure wins. A new password that is
			// both too short and all digits, such as "12345", reports only the length error.
			if (Brasaria_Statics.IsNull(oldPwd) || Brasaria_Statics.IsNull(newPwd)) {
				Brasaria_Toast
						.makeText(
								Brasaria_Entry_Model.mActivity,
								Brasaria_GetResId
										.GetString(
												Brasaria_Entry_Model.mActivity,
												"brasaria_regist_tip_null_pwd"),
								Toast.LENGTH_SHORT);
			} else {
				// Only the new password is length-checked, over 6 to 14 characters inclusive.
				// "abc12" (5) and any 15-character value are refused, while lengths 6 and 14 pass.
				if (newPwd.length() < 6 || newPwd.length() > 14) {
					Brasaria_Toast
							.makeText(
									Brasaria_Entry_Model.mActivity,
									Brasaria_GetResId
										.GetString(
											Brasaria_Entry_Model.mActivity,
											"brasaria_regist_tip_pwd_error"),
									Toast.LENGTH_SHORT);
				}else if (Brasaria_Statics.isNumeric(oldPwd) || Brasaria_Statics.isNumeric(newPwd)) {
					// This and the later checks test both passwords, so an old password that fails
					// the digits, letters, spaces or format test also blocks the change.
					Brasaria_Toast.makeText(
							Brasaria_Entry_Model.mActivity,
							Brasaria_GetResId.GetString(
									Brasaria_Entry_Model.mActivity,
									"brasaria_regist_tip_pwd_allnum"),
							Toast.LENGTH_SHORT);
				} else if (Brasaria_Statics.isEnglish(oldPwd) || Brasaria_Statics.isEnglish(newPwd)) {
					Brasaria_Toast
							.makeText(
									Brasaria_Entry_Model.mActivity,
									Brasaria_GetResId
											.GetString(
													Brasaria_Entry_Model.mActivity,
													"brasaria_regist_tip_pwd_allenglish"),
									Toast.LENGTH_SHORT);
				}
				// 检测空格
				else if (Brasaria_Statics.isSpaces(oldPwd) || Brasaria_Statics.isSpaces(newPwd)) {
					Brasaria_Toast
							.makeText(
									Brasaria_Entry_Model.mActivity,
									Brasaria_GetResId
											.GetString(
													Brasaria_Entry_Model.mActivity,
													"brasaria_regist_tip_pwd_spaces"),
									Toast.LENGTH_SHORT);
				}
				// 检测密码格式
				else if (!Brasaria_Statics.isPassWord(oldPwd) || !Brasaria_Statics.isPassWord(newPwd)) {
					Brasaria_Toast
							.makeText(
									Brasaria_Entry_Model.mActivity,
									Brasaria_GetResId
											.GetString(
													Brasaria_Entry_Model.mActivity,
													"brasaria_regist_tip_pwd_formaterror"),
									Toast.LENGTH_SHORT);
				} else { 
					this.showLoading();
					String Token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
					mModifyEmailPassword_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity,mModifyEmailPassword_US_Net_callback);
					// ChangePassword takes the new password before the old one. The token from
					// userInfo identifies the signed-in user.
					mModifyEmailPassword_US_LoginAuthority_Net.ChangePassword(Token, emailName, newPwd, oldPwd);
				}
			}
			
		} catch (Exception e) {
		}
	}
	
	// 发送验证码网络回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mSendCode_US_Login_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		// Success always uses the brasaria_ucenter_1000 string, and mUsageType decides which event
		// receives it.
		@Override
		public void LoginSuccess(int flag, String accessToken,JSONObject userinfo) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  json:"+userinfo.toString());
			String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_1000");
			if(mUsageType.equals("reset-directly")){
				resetEmailPwdCallBack("1", Msg, mUsageType);
			}else{
				sendEmailCodeCallBack("1", Msg, mUsageType);
		
			}
		}

		@Override
		public void LoginFail(int flag, int ErrorCode, String ErrorMessage) {
			CloseLoading();
			Logs.i("info ", " flag = "+ flag +"  msg = "+ ErrorMessage.toString() +"  code = "+ ErrorCode);
            int ErrorCodeID = 0;
            // Codes above 9000 look up "brasaria_us_ui_string_errorcode_<code>", and all others,
            // 9000 included, look up "brasaria_ucenter_<code>". For example, 9006 gives
            // brasaria_us_ui_string_errorcode_9006 and 1101 gives brasaria_ucenter_1101.
            if(ErrorCode > 9000){
            	ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_errorcode_"+ErrorCode, "string");
        	}else{
        		ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity , "brasaria_ucenter_"+ErrorCode, "string");
            }
		    Logs.i("info", "ErrorCodeID :"+ErrorCodeID);
			// Fallback text for this callback. Only a positive resource id replaces it, so a code
			// with no matching string still yields this generic message.
			String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_binging_fail");

		    if(ErrorCodeID > 0){
		    	Msg = Brasaria_Entry_Model.mActivity.getResources().getString(ErrorCodeID);
		    }
			if(mUsageType.equals("reset-directly")){
				resetEmailPwdCallBack("0", Msg, mUsageType);
			}else{
				sendEmailCodeCallBack("0", Msg, mUsageType);
			}
		}
	};
	// 解绑网络回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mDeleteEmail_US_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {

		// BindEmail is cleared before reporting, so listeners see the email already unbound.
		// unBindEmailAccountCallBack then starts the quick login.
		@Override
		public void LoginSuccess(int flag, String accessToken, JSONObject userinfo) {
			Logs.i("info", "flag:"+flag+"  userinfo:"+userinfo.toString());
			
			CloseLoading();
			try {
				Brasaria_BasePlay_Static.BindEmail ="";
				String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,"brasaria_usnew_ui_usercenter_email_delete_success_tips_msg");
				unBindEmailAccountCallBack("1", Msg);
			}catch (Exception e) {
			}
		}

		@Override
		public void LoginFail(int flag, int ErrorCode, String ErrorMessage) {
			Logs.i("info", "flag:"+flag+"  msg:"+ErrorMessage);
			CloseLoading();
			try {
				// Unlike the send-code callback, this one takes the failure text from
				// Brasaria_Statics.GetToast_Ucenter for the error code and does no resource-name
				// lookup.
				String Msg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, ErrorCode);
				unBindEmailAccountCallBack("0", Msg);
			} catch (Exception e) {
				String Msg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, ErrorCode);
				unBindEmailAccountCallBack("0", Msg);
			}
		}
	};
	
	// 修改密码网络回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mModifyEmailPassword_US_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {

		// Reports Callback_modifyEmailPwd with the change-password success string. Nothing from
		// the server's JSON is used.
		@Override
		public void LoginSuccess(int flag, String accessToken,JSONObject json) {
			CloseLoading();
			String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity,"brasaria_usnew_ui_usercenter_changepwd_success_tips_msg");
			modifyEmailPasswordCallBack("1", Msg);
		}

		@Override
		public void LoginFail(int flag, int ErrorCode, String ErrorMessage) {
			Logs.i("info ", " flag = "+ flag +"  msg = "+ ErrorMessage.toString() +"  code = "+ ErrorCode);
			CloseLoading();
			String Msg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, ErrorCode);
			modifyEmailPasswordCallBack("0", Msg);
		}
	};
	
	/**
	 * Receives replies to the code-bearing reset step. Both outcomes go to Callback_resetEmailPwd,
	 * whatever mUsageType holds.
	 */
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mResetEmailPwd_US_Net_callback2 = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		@Override
		public void LoginFail(int flag, int ErrorCode,String ErrorMessage) {
			Logs.i("info", "flag:"+flag+"  msg:"+ErrorMessage);
			CloseLoading();
			try {
				int ErrorCodeID = 0;
	            if(ErrorCode > 9000){
	            	ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_errorcode_"+ErrorCode, "string");
	        	}else{
	        		ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity , "brasaria_ucenter_"+ErrorCode, "string");
	            }
			    Logs.i("info", "ErrorCodeID :"+ErrorCodeID);
			    // Unlike the send-code callback, an unmatched error code here yields
			    // brasaria_tip_unknownerror.
			    String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_unknownerror");

			    if(ErrorCodeID > 0){
			    	Msg = Brasaria_Entry_Model.mActivity.getResources().getString(ErrorCodeID);
			    }
				resetEmailPwdCallBack("0", Msg, "2");
			} catch (Exception e) {
				// If the lookup above throws, the message comes from GetToast_Ucenter instead, so
				// a failure is still reported.
				String Msg = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, ErrorCode);
				resetEmailPwdCallBack("0", Msg, "2");
			}
		}
		@Override
		public void LoginSuccess(int flag, String accessToken,JSONObject json) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  userinfo:"+json.toString());
			try{
			String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_1000");
			resetEmailPwdCallBack("1", Msg, "2");
			} catch(Exception e){
					
			}
		}
	};
	//忘记密码发送验证码回调
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mResetAccountPwd_US_Net_callback1 = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		// Receives replies to the AccountFindPassword request from sendEmailCode. Both outcomes
		// are reported as Callback_sendEmailCode with the current mUsageType.
		@Override
		public void LoginFail(int flag, int ErrorCode,String ErrorMessage) {
			Logs.i("info", "flag:"+flag+"  msg:"+ErrorMessage);
			CloseLoading();
			try {
				int ErrorCodeID = 0;
	            if(ErrorCode > 9000){
	            	ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_errorcode_"+ErrorCode, "string");
	        	}else{
	        		ErrorCodeID = Brasaria_GetResId.GetId(Brasaria_Entry_Model.mActivity , "brasaria_ucenter_"+ErrorCode, "string");
	            }
			    Logs.i("info", "ErrorCodeID :"+ErrorCodeID);
			    String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_unknownerror");

			    if(ErrorCodeID > 0){
			    	Msg = Brasaria_Entry_Model.mActivity.getResources().getString(ErrorCodeID);
			    }
			    // These four codes all get the message for 9006 from GetToast_Ucenter_us,
			    // overriding the lookup above. For example, 1134 shows the same text as 9006.
			    if(ErrorCode == 1101||ErrorCode == 1134||ErrorCode == 9006||ErrorCode == 9026){
					Msg = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9006);
				}
				sendEmailCodeCallBack("0", Msg, mUsageType);
			} catch (Exception e) {

			}
		}
		@Override
		public void LoginSuccess(int flag, String accessToken,JSONObject json) {
			Logs.i("info", "flag:"+flag+"  userinfo:"+json.toString());
			CloseLoading();
				try{
				String Msg = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_1000");
				sendEmailCodeCallBack("1", Msg, mUsageType);
				} catch(Exception e){
						
				}
		}
	};

	/**
	 * Uses the brasaria_net_Regist_loading string as the dialog message. Every request method
	 * calls it only after its input checks pass.
	 */
	private void showLoading() {
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_Regist_loading"), false);
	}
	
	/**
	 * Closes the dialog opened by showLoading. Each callback calls it before building its report.
	 */
	private void CloseLoading() {
		Brasaria_Loading.stop_Loading();
	}
	
	// 向母包返回发验证邮箱结果
	private void sendEmailCodeCallBack(String Success, String Message, String type) {
		// Builds the success, code and desc fields, with code always "0", so receivers can tell
		// outcomes apart only by success. Nothing is dispatched when mSpreadsCallBack is null.
		try {
			JSONObject parseObj = new JSONObject();
			parseObj.put("success", Success);//"1"成功,"0"失败
			parseObj.put("code", "0");
			parseObj.put("desc", Message);
			if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_sendEmailCode", parseObj.toString());
		} catch (Exception e) {
		}
	}
	/**
	 * Adds unBindType "email" to the usual fields. On success, and only when userInfo is present,
	 * implicitQuickLogin runs after the event is dispatched.
	 */
	private void unBindEmailAccountCallBack(String Success, String Message) {
		try {
			JSONObject parseObj = new JSONObject();
			parseObj.put("success", Success);//"1"成功,"0"失败
			parseObj.put("code", "0");
			parseObj.put("unBindType", "email");// 解绑类型：邮箱
			parseObj.put("desc", Message);
			if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_unBindEmailAccount", parseObj.toString());
			if (Success.equals("1") && Brasaria_Entry_Model.getInstance().userInfo!=null) {
				Brasaria_BasePlay_Util.implicitQuickLogin(Brasaria_Entry_Model.getInstance().userInfo.getUserToken());
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 返回修改邮箱密码结果
	 * @param Success 1：成功，0：失败
	 * @param Message 回调描述信息
	 */
	private void modifyEmailPasswordCallBack(String Success, String Message){
		// Sends the same three-field payload under Callback_modifyEmailPwd. It is reached only
		// from mModifyEmailPassword_US_Net_callback.
		try {
			JSONObject parseObj = new JSONObject();
			parseObj.put("success", Success);//"1"成功,"0"失败
			parseObj.put("code", "0");
			parseObj.put("desc", Message);
			if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_modifyEmailPwd", parseObj.toString());
		} catch (Exception e) {
		}
	}
	  /** 
	  * 修改邮箱，重置密码
	  * @param Success 1：成功，0：失败
	  * @param Message 回调描述信息
	  */ 
	private void resetEmailPwdCallBack(String Success,String Message, String page){
		// Sends the payload under Callback_resetEmailPwd. It is reached from the direct-reset
		// branch of the send-code callback and from the second-step callback.
		try {
			JSONObject parseObj = new JSONObject();
			parseObj.put("success", Success);//"1"成功,"0"失败
			parseObj.put("code", "0");
			parseObj.put("desc", Message);
			if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_resetEmailPwd", parseObj.toString());

		} catch (Exception e) {
		}
	};
	
}
