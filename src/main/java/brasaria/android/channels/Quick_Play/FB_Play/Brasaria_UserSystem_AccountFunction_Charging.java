/*
 * Validates and submits two account operations: changing a password from an account name, old and
 * new password, and resetting a password from an email and verification code. Each public method
 * parses a JSON string and checks its fields in order, showing a toast and stopping at the first
 * failure. If all checks pass, it shows a loading dialog and creates a new network object bound to
 * that operation's callback. The callback closes the dialog, resolves a description from string
 * resources and passes a success flag with that text to a helper that sends a JSON payload to the
 * shared spreads callback. Exceptions are swallowed everywhere, so a malformed input string
 * produces neither a toast nor a callback.
 */
package brasaria.android.channels.Quick_Play.FB_Play;

import org.json.JSONObject;

import android.widget.Toast;

import brasaria.android.channels.Account_Play.USLoginUi.uitls.Brasaria_US_static;
import brasaria.android.channels.BaseNet.Brasaria_USNew_LoginAuthority_Net;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Loading;
import brasaria.android.view.Brasaria_Toast;
import brasaria.tools.android.logs.Logs;

/**
 * 修改密码，重置密码
 */
public class Brasaria_UserSystem_AccountFunction_Charging {
	/**
	 * Replaced on every modifyAccountPwd call that passes validation, so it holds only the most
	 * recent request.
	 */
	private Brasaria_USNew_LoginAuthority_Net mModifyAccountPwd_US_LoginAuthority_Net;
	/**
	 * One callback instance serves every modify request; both branches close the loading dialog
	 * before reporting.
	 */
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mModifyAccountPwd_US_Net_callback = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		
		@Override
		public void LoginSuccess(int flag, String Uchannelaccount, JSONObject userinfo) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  userinfo:"+userinfo.toString());
			// Success text comes from the string resource "brasaria_ucenter_1000".
			String desc = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_"+ 1000);
			modifyAccountPwdCallBack("1",desc);
		}
		
		@Override
		public void LoginFail(int flag, int errorcode, String message) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  msg:"+message);
			try {
				// The server error code becomes a message through GetToast_Ucenter; if that
				// throws, no result is reported.
				String desc = Brasaria_Statics.GetToast_Ucenter(Brasaria_Entry_Model.mActivity, errorcode);
				modifyAccountPwdCallBack("0",desc);
			} catch (Exception e) {
			}
	}
		
		
	};
	/**
	 * Expects JSON with the keys accountName, oldPwd and newPwd; getString throws when one is
	 * missing, which the catch below absorbs silently.
	 */
	public void modifyAccountPwd( String account) {
		try {
			JSONObject jb = new JSONObject(account);
			String  username = jb.getString("accountName");
			String oldpwd =  jb.getString("oldPwd");
			String newPwd =  jb.getString("newPwd");
			// Username rules in order: not empty, 6 to 18 characters, no spaces, accepted by
			// isAccount, and one byte per character; only the first failing rule's toast is shown.
			if (Brasaria_Statics.IsNull(username)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_username"), Toast.LENGTH_SHORT);
				return;
			} else if (username.length() < 6
					|| username.length() > 18) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_error"), Toast.LENGTH_SHORT);
				return;
			} else if (Brasaria_Statics.isSpaces(username)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_spaces"), Toast.LENGTH_SHORT);
			    return;
		   } else if (!Brasaria_Statics.isAccount(username)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_formaterror"), Toast.LENGTH_SHORT);
				return;
			} else if(username.length() != username.getBytes().length)
			{
				// Compares character count with byte count under the default charset (UTF-8 on
				// Android), e.g. "user中12" is 7 characters but 9 bytes, so it is rejected.
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_tip_account_notchinese_error"), Toast.LENGTH_SHORT);
			    return;
			}
			else if(Brasaria_Statics.IsNull(oldpwd) || Brasaria_Statics.IsNull(newPwd))
			{
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_null_pwd"), Toast.LENGTH_SHORT);
				return;
			}
			// The length limit of 6 to 14 applies only to the new password; the old password is
			// checked only by the format rules that follow.
			if (newPwd.length() < 6 || newPwd.length() > 14) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_error"), Toast.LENGTH_SHORT);
				return;
			}
			// From here each rule tests both passwords, and failing either one gives the same
			// toast.
			if (Brasaria_Statics.isNumeric(oldpwd) || Brasaria_Statics.isNumeric(newPwd)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allnum"), Toast.LENGTH_SHORT);
				return;
			}
			if (Brasaria_Statics.isEnglish(oldpwd) || Brasaria_Statics.isEnglish(newPwd)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_allenglish"), Toast.LENGTH_SHORT);
				return;
			}
			if (Brasaria_Statics.isSpaces(oldpwd) || Brasaria_Statics.isSpaces(newPwd)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_spaces"), Toast.LENGTH_SHORT);
				return;
			}
			if (!Brasaria_Statics.isPassWord(oldpwd) || !Brasaria_Statics.isPassWord(newPwd)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_pwd_formaterror"), Toast.LENGTH_SHORT);
				return;
			}
			// The dialog opened here is closed only in the network callback, on both the success
			// and the failure path.
			showLoading();
			// The token comes from the shared user info held by the entry model.
			String token = Brasaria_Entry_Model.getInstance().userInfo.getUserToken();
			mModifyAccountPwd_US_LoginAuthority_Net = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, mModifyAccountPwd_US_Net_callback);
			mModifyAccountPwd_US_LoginAuthority_Net.AccountChangePassword(token, username, oldpwd, newPwd);
		} catch (Exception e) {
		}
	}
	/**
	 * Payload fields: success is "1" or "0", code is always "0" whatever the outcome, and desc is
	 * the message; it is dropped when no spreads callback is registered.
	 */
	private void modifyAccountPwdCallBack(String success,String desc)
	{
		try {
			JSONObject tempobj = new JSONObject();
			tempobj.put("success", success);//成功标识，1:修改成功 0：修改失败
			tempobj.put("code", "0");
			tempobj.put("desc", desc);
			if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_modifyAccountPwd", tempobj.toString());
		} catch (Exception e) {
		}
		
	}
	
	/*****
	 * 重置账号密码
	 */
	private Brasaria_USNew_LoginAuthority_Net mResetAccountPwd_US_LoginAuthority_Net2;
	/**
	 * Separate network object and callback pair for the password reset flow.
	 */
	private Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback mResetAccountPwd_US_Net_callback2 = new Brasaria_USNew_LoginAuthority_Net.US_Login_Net_callback() {
		
		@Override
		public void LoginSuccess(int flag, String Uchannelaccount, JSONObject userinfo) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  userinfo:"+userinfo.toString());
			try {
				String desc = Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_ucenter_"+ 1000);
				resetAccountPwdCallBack("1",desc ,"2");
			} catch (Exception e) {
			}
			
			
		}
		
		//reset-2-send-new-password
		@Override
		public void LoginFail(int flag, int errorcode, String message) {
			CloseLoading();
			Logs.i("info", "flag:"+flag+"  msg:"+message);
			try {
				// Looks up the string resource named "brasaria_ucenter_" plus the code; a positive
				// id means the resource exists.
				int errorID = Brasaria_GetResId.GetId(
						Brasaria_Entry_Model.mActivity, "brasaria_ucenter_"+ errorcode, "string");
                // Codes above 9000 use another prefix instead, e.g. 9012 looks up
                // "brasaria_us_ui_string_errorcode_9012".
                if(errorcode>9000){
                    errorID = Brasaria_GetResId.GetId(
                            Brasaria_Entry_Model.mActivity, "brasaria_us_ui_string_errorcode_"+ errorcode, "string");
                }
				Logs.i("info", "ErrorCodeID :"+errorID);
				String unknownerror = Brasaria_GetResId.GetString(
						Brasaria_Entry_Model.mActivity, "brasaria_tip_unknownerror");
				// Falls back to the unknown-error text when no resource id was found.
				String desc = errorID > 0 ? Brasaria_Entry_Model.mActivity
						.getResources().getString(errorID) : unknownerror;
						// These four codes all show the text that GetToast_Ucenter_us gives for
						// 9006, so 1101 and 1134 read the same as 9006.
						if (errorcode == 1101 || errorcode == 1134 || errorcode == 9006 || errorcode == 9026) {
							desc = Brasaria_US_static.GetToast_Ucenter_us(Brasaria_Entry_Model.mActivity, 9006);
						}
				resetAccountPwdCallBack("0",desc ,"2");
			} catch (Exception e) {
			}
			
	      }
	 };
	/**
	 * Expects JSON with the keys emailName and code.
	 */
	public void resetAccountPwd(String account) {
		try {
			JSONObject jb = new JSONObject(account);
			String  emailName = jb.getString("emailName");
			String verifycode = jb.getString("code");
			// The verification code is checked before the email, so when both are empty only the
			// code toast appears.
			if (Brasaria_Statics.IsNull(verifycode)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_binging_verify_null"), Toast.LENGTH_SHORT);
				return;
			} else if (Brasaria_Statics.IsNull(emailName)) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_null_email"), Toast.LENGTH_SHORT);
				return;
			} else if (emailName.matches("[^@]*")) {
				Brasaria_Toast.makeText(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_regist_tip_username_emailerror"), Toast.LENGTH_SHORT);
				return;
			}
			showLoading();
			mResetAccountPwd_US_LoginAuthority_Net2 = new Brasaria_USNew_LoginAuthority_Net(Brasaria_Entry_Model.mActivity, mResetAccountPwd_US_Net_callback2);
			// The action string "reset-2-send-new-password" is passed to AccountFindPassword
			// together with the email and code.
			mResetAccountPwd_US_LoginAuthority_Net2.AccountFindPassword(emailName, verifycode,"reset-2-send-new-password");
		} catch (Exception e) {
		}
	}
	/**
	 * Builds the same success, code and desc payload as the modify helper, sent under the event
	 * name Callback_resetAccountPwd.
	 */
	private void resetAccountPwdCallBack(String success,String desc,String state)
	{
		try {
			JSONObject tempobj = new JSONObject();
			tempobj.put("success", success);//成功标识，1：成功返回，0：失败返回
			tempobj.put("code", "0");
			tempobj.put("desc", desc);
		    if(Brasaria_Statics.mSpreadsCallBack!=null)
				Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("Callback_resetAccountPwd", tempobj.toString());
		} catch (Exception e) {
		}
				
	}
	
	
	/**
	 * Both operations reuse the registration loading text for their dialog.
	 */
	private void showLoading() {
		Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity,
				Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_Regist_loading"), false);
	}
	/**
	 * stop_Loading takes no argument, so this one call closes the dialog for either operation.
	 */
	private void CloseLoading() {
		Brasaria_Loading.stop_Loading();
	}
}
