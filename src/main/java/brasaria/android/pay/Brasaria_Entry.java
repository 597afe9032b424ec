/*
 * Connects the game's calls to the SDK. Init fetches the server's init data on a worker thread,
 * then goes back to the UI thread for the privacy step; that step decides whether analytics, help
 * and the channels start and whether the game hears init success. Login starts
 * Brasaria_Init_Data's 5-second timer; when it fires, the timer falls back to cached or re-fetched
 * init data and puts device facts into the request header. Pay moves to the UI thread and hands an
 * order JSON to Brasaria_Channels_Manage, reporting failures through
 * Brasaria_Statics.mChargingResult. Exit lets a channel handle the exit first. One instance holds
 * the latest Activity, while the timer and bind callbacks use Brasaria_Entry_Model.mActivity
 * instead.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

import brasaria.android.account.TW.Brasaria_Account_TW_Account;
import brasaria.android.account.TW.Brasaria_Account_TW_BingDialog;
import brasaria.android.account.prompt.Brasaria_Prompt_Entry;
import brasaria.android.aihelp.Brasaria_Base_AiHelp;
import brasaria.android.analytics.Brasaria_Analytics_Channels_Manage;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.logo.Brasaria_LogoScreen_Activity;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.android.view.Brasaria_Exit;
import brasaria.tools.android.logs.Logs;
import brasaria.tools.android.phoneinfo.DK_GetPhoneInfo;
import brasaria.tools.android.thinkinganalytics.Brasaria_ThinkingAnalytics_Entry;

/**
 * The SDK's entry for the game: init, login, pay and exit.
 */
public class Brasaria_Entry {

	/** Init flag handed to the game when the server's init data arrived. */
	private static final int INIT_FLAG_NET = 1;
	/** Payment failure code when no channel takes the order. */
	private static final int PAY_FAIL_NO_CHANNEL = 101;

	/**
	 * A single instance, built by the first getInstance call.
	 */
	private static Brasaria_Entry mInstance;

	/**
	 * The Activity that Init, Pay and Exit use to reach the UI thread; each getInstance call with
	 * a non-null activity replaces it.
	 */
	private Activity mActivity;

	private Brasaria_Entry(Activity activity) {
		mActivity = activity;
	}

	public static synchronized Brasaria_Entry getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new Brasaria_Entry(activity);
		}
		// A null activity keeps the one already held, so callers may pass null once the SDK has an
		// Activity.
		if (activity != null) {
			mInstance.mActivity = activity;
		}
		return mInstance;
	}

	/**
	 * Asks the server for the init data, then runs the privacy step on the UI thread:
	 * InitSuccessTask on success, InitFailTask on failure.
	 */
	public void Init() {
		Logs.i("info", "Brasaria_Entry Init");
		// The local init data is loaded on the calling thread, before the fetch thread starts.
		Brasaria_Entry_Model.getInstance().localInitData.load();
		// The fetch blocks, so it runs on a new thread; both follow-up tasks go back to the UI
		// thread because the privacy step builds a WebView and a dialog.
		new Thread(() -> {
			if (requestInitData()) {
				mActivity.runOnUiThread(new InitSuccessTask(INIT_FLAG_NET));
			} else {
				mActivity.runOnUiThread(new InitFailTask());
			}
		}).start();
	}

	/** Fetches, caches and parses the init data. Blocking. */
	private boolean requestInitData() {
		String raw = Brasaria_Init_Data.getInstance().RequestInitData();
		// A null answer makes Init choose InitFailTask, and nothing is parsed.
		if (raw == null) {
			return false;
		}
		// InitSuccessTask and LoginWaitEnd read the model's netInitData after this.
		Brasaria_Entry_Model.getInstance().parseNetInitData(raw);
		return true;
	}

	/**
	 * Starts the login's 5-second wait for the init data (LoginWaitTask).
	 */
	public void Login() {
		Logs.i("info", "Brasaria_Entry Login");
		// Nothing else happens here; LoginWaitTask.LoginWaitEnd handles the end of the wait.
		Brasaria_Init_Data.getInstance().startTimer5S(new LoginWaitTask());
	}

	public void Pay(String propId, String chargeCash, String currencyType, String propName, String propCount,
			String propDes, String Gameurl, String ExtendParams, String purchaseInfo, Brasaria_PaymentCallBack callBack) {
		Logs.i("info", "Brasaria_Entry Pay propId = " + propId);
		// PayRequest keeps the arguments until it runs on the UI thread.
		mActivity.runOnUiThread(new PayRequest(propId, chargeCash, currencyType, propName, propCount,
				propDes, Gameurl, ExtendParams, purchaseInfo, callBack));
	}

	/**
	 * Hands the order to the channels; when none charges, the game hears Brasaria_PaymentFail.
	 */
	public void Brasaria_Pay_FormSdk(String propId, String chargeCash, String currencyType, String propName,
			String propCount, String propDes, String Gameurl, String orderId, String notifyUrl, String ExtendParams,
			String purchaseInfo, Brasaria_PaymentCallBack callBack) {
		// A null callBack keeps the callback of an earlier order, and that callback then hears
		// this order's failure.
		if (callBack != null) {
			Brasaria_Statics.mChargingResult = callBack;
		}
		JSONObject order = new JSONObject();
		try {
			order.put("propId", propId);
			order.put("chargeCash", chargeCash);
			order.put("currencyType", currencyType);
			order.put("propName", propName);
			order.put("propCount", propCount);
			order.put("propDes", propDes);
			order.put("Gameurl", Gameurl);
			// PayRequest passes orderId and notifyUrl as null, and org.json's put with a null
			// value removes the key, so such orders carry neither.
			order.put("orderId", orderId);
			order.put("notifyUrl", notifyUrl);
			order.put("ExtendParams", ExtendParams);
			order.put("purchaseInfo", purchaseInfo);
		} catch (Exception e) {
			Logs.e("info", "Brasaria_Pay_FormSdk, e == " + e);
		}
		Brasaria_Channels_Manage channels = Brasaria_Channels_Manage.getInstance();
		// Pay runs only when Analysis_ChargrInfo accepts the order; if either call returns false,
		// the order falls through to the failure below.
		if (channels.Analysis_ChargrInfo(order) && channels.Pay()) {
			return;
		}
		Logs.i("info", "Brasaria_Pay_FormSdk no channel charges, propId = " + propId);
		if (Brasaria_Statics.mChargingResult != null) {
			// Code 101 with an empty message and order id; propId tells the game which item
			// failed.
			Brasaria_Statics.mChargingResult.Brasaria_PaymentFail(PAY_FAIL_NO_CHANNEL, "", "", propId);
		}
	}

	public void Exit(boolean usetip) {
		Logs.i("info", "Brasaria_Entry Exit usetip = " + usetip);
		// ExitTask runs on the UI thread because it may show a dialog.
		mActivity.runOnUiThread(new ExitTask(usetip));
	}

	public void Brasaria_SendGameInfoLog(String logType, String logFrom, HashMap<String, String> param) {
		// ExitTask later saves these custom logs to the database.
		Brasaria_Statistics_Entry.getInstance().addCustomLog(logType, logFrom, param);
	}

	/** Puts the device's facts into the request header. */
	public void setSensitivePhoneInfo() {
		// Called at the end of each LoginWaitEnd, after the init data step.
		HashMap<String, String> header = Brasaria_Statics.getHeader();
		header.put("deviceUdid", DK_GetPhoneInfo.getInstance(mActivity).getDeviceUdid());
		header.put("deviceModel", String.valueOf(Build.MODEL));
		header.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
	}

	public void initThirdChannel() {
		// Runs only after consent or when no protocol URL is set, from InitSuccessTask or from
		// InitFailTask's agreement.
		Brasaria_Channels_Manage.getInstance().Init();
	}

	/** Tells the game that init succeeded. */
	private void notifyInitSuccess(int flag) {
		// Without a registered listener the init result is dropped.
		if (Brasaria_Statics.mCallBackListener != null) {
			Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess(flag);
		}
	}

	/** Starts what needs the user's consent. */
	private void initAfterConsent() {
		// Both starts wait for consent: each path that calls this method follows an agreement or a
		// missing protocol URL.
		Brasaria_ThinkingAnalytics_Entry.init(mActivity);
		Brasaria_Base_AiHelp.init_AiHelp(mActivity);
	}

	/** Requests the init data again, off the UI thread. */
	private void requestInitDataAgain() {
		// The boolean result is dropped, and no InitSuccessTask follows, so the game hears no init
		// result from this fetch; on success it only parses the data into the model.
		new Thread(this::requestInitData).start();
	}

	/**
	 * The login's 5-second wait: when it ends, LoginWaitEnd runs on the UI thread.
	 */
	class LoginWaitTask extends TimerTask {

		@Override
		public void run() {
			// A TimerTask runs off the UI thread, so the end step is posted to it.
			Brasaria_Entry_Model.mActivity.runOnUiThread(new LoginWaitEnd());
		}

		class LoginWaitEnd implements Runnable {

			@Override
			public void run() {
				// A user URL means the init data arrived within the wait, so the timer is only
				// cancelled.
				if (!Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getUser_url())) {
					Brasaria_Init_Data.getInstance().cancelTimer5S();
				}
				else {
					Brasaria_Init_Data.getInstance().cancelTimer5S();
					// With no user URL, cached init data is parsed if there is any; otherwise
					// requestInitDataAgain runs.
					final String initDataInfo = Brasaria_Init_Data.getInstance().GetInitDataInfo();
					Logs.i("info", "Brasaria_Login initDataInfo =" + initDataInfo);
					if (!Brasaria_Statics.IsNull(initDataInfo)) {
						if (Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getUser_url())) {
							Brasaria_Entry_Model.getInstance().parseNetInitData(initDataInfo);
						}
					}
					else {
						requestInitDataAgain();
					}
				}
				Logs.i("info", "Brasaria_Login finishedTime5S");
				// Runs on both branches, after the init data step.
				setSensitivePhoneInfo();
			}
		}
	}

	class PayRequest implements Runnable {
		/**
		 * The pay arguments, kept for the UI-thread run and read by the nested bind and pay tasks.
		 */
		final String ExtendParams;
		final String Gameurl;
		final String chargeCash;
		final Brasaria_PaymentCallBack callBack;
		final String currencyType;
		final String propCount;
		final String propDes;
		final String propId;
		final String propName;
		final String purchaseInfo;

		PayRequest(String propId, String chargeCash, String currencyType, String propName, String propCount, String propDes, String Gameurl, String ExtendParams, String purchaseInfo, Brasaria_PaymentCallBack callBack) {
			this.propId = propId;
			this.chargeCash = chargeCash;
			this.currencyType = currencyType;
			this.propName = propName;
			this.propCount = propCount;
			this.propDes = propDes;
			this.Gameurl = Gameurl;
			this.ExtendParams = ExtendParams;
			this.purchaseInfo = purchaseInfo;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			// orderId and notifyUrl go as null, so the order sent to the channels has neither.
			Brasaria_Pay_FormSdk(propId, chargeCash, currencyType, propName, propCount, propDes, Gameurl, null, null, ExtendParams, purchaseInfo, callBack);
		}

		class BindingCallback implements Brasaria_Account_TW_BingDialog.Binding_callback {

			@Override
			public void callback(int result) {
				// Compared with Brasaria_Base_Charging's constants; Binding_callback documents 3
				// as bound and 1 as cancelled.
				if (result == Brasaria_Base_Charging.BindMobile_Success) {
					// The pay is retried on the UI thread, and the game then hears of the bind
					// with the token and the userInfo JSON, which toString builds without the
					// password.
					Brasaria_Entry_Model.mActivity.runOnUiThread(new PayAfterBinding());
					if (Brasaria_Statics.mAccountBindListener != null) {
						Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindSuccess(Brasaria_Entry_Model.getInstance().userInfo.getUserToken(), Brasaria_Entry_Model.getInstance().userInfo.toString());
					}
				}
				else {
					if (result == Brasaria_Base_Charging.BindMobile_skip) {
						if (Brasaria_Statics.mAccountBindListener != null) {
							Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindCancel();
						}
					}
					else if (Brasaria_Statics.mAccountBindListener != null) {
						Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindFail(0);
					}
					// Any result other than success ends the order with code 103, after the game
					// has heard a cancel (skip) or a failure with code 0.
					Brasaria_Statics.mChargingResult.Brasaria_PaymentFail(103, "", "", propId);
				}
			}

			class PayAfterBinding implements Runnable {

				@Override
				public void run() {
					// Runs the same pay call as PayNow once binding returns 3, with null for the
					// eighth and ninth arguments.
					Brasaria_Pay_FormSdk(propId, chargeCash, currencyType, propName, propCount, propDes, Gameurl, null, null, ExtendParams, purchaseInfo, callBack);
				}
			}
		}

		class PayNow implements Runnable {

			@Override
			public void run() {
				Brasaria_Pay_FormSdk(propId, chargeCash, currencyType, propName, propCount, propDes, Gameurl, null, null, ExtendParams, purchaseInfo, callBack);
			}
		}
	}

	class BindCallback implements Brasaria_Account_TW_BingDialog.Binding_callback {

		@Override
		public void callback(int result) {
			if (Brasaria_Base_Charging.BindMobile_Success == result) {
				// A successful bind opens the channels' user center before the game hears of it.
				Brasaria_Account_TW_Account.UserCenter();
				if (Brasaria_Statics.mAccountBindListener != null) {
					Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindSuccess(Brasaria_Entry_Model.getInstance().userInfo.getUserToken(), Brasaria_Entry_Model.getInstance().userInfo.toString());
				}
			}
			else if (Brasaria_Statics.mAccountBindListener != null) {
				Brasaria_Statics.mAccountBindListener.Brasaria_AccountBindFail(0);
			}
		}
	}

	class ExitTask implements Runnable {
		final boolean usetip;

		ExitTask(boolean usetip) {
			this.usetip = usetip;
		}

		@Override
		public void run() {
			// The logo screen closes first, then pending custom logs are saved, before any exit
			// path runs.
			Brasaria_LogoScreen_Activity.closeLogoActivity();
			Brasaria_Statistics_Entry.getInstance().saveCustomLogToDb();
			// False means no channel took the exit: usetip shows the SDK's exit dialog, otherwise
			// the game is told to exit at once.
			if (!Brasaria_Channels_Manage.getInstance().Exit()) {
				if (usetip) {
					new Brasaria_Exit(Brasaria_Entry_Model.mActivity, 0).show();
				}
				else {
					Brasaria_Statics.mCallBackListener.Brasaria_ExitGame();
				}
			}
		}
	}

	class InitSuccessTask implements Runnable {
		final int flag;

		InitSuccessTask(int flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			// With a protocol URL, the rest waits for the privacy answer; without one, it runs now
			// and reports status 1.
			if (Brasaria_Entry_Model.getInstance().netInitData != null && !Brasaria_Statics.IsNull(Brasaria_Entry_Model.getInstance().netInitData.getProtocolUrl())) {
				final String protocolUrl = Brasaria_Entry_Model.getInstance().netInitData.getProtocolUrl();
				Logs.i("info", "init success url = " + protocolUrl);
				// Type "0" marks that the init data arrived.
				Brasaria_Prompt_Entry.getInstance().openPrivacyProtocol(protocolUrl, "0", new PrivacyCallback());
			}
			else {
				initAfterConsent();
				initThirdChannel();
				notifyInitSuccess(flag);
				// The analytics manager shown here only logs this consent request.
				Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
				if (Brasaria_Statics.mSpreadsCallBack != null) {
					// Status 1 tells the game that no protocol page was needed.
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "1");
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "1");
				}
			}
		}

		class PrivacyCallback implements Brasaria_Prompt_Entry.Prompt_Open_callback {

			@Override
			public void OpenFail(int state) {
				// A failed open still calls notifyInitSuccess with the flag, but skips initAfterConsent,
				// initThirdChannel and the consent call. Status 2 is reported.
				notifyInitSuccess(flag);
				// Status 2 means the user refused.
				if (Brasaria_Statics.mSpreadsCallBack != null) {
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "2");
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "2");
				}
			}

			@Override
			public void OpenSuccess(int state) {
				// On success the steps match the no-URL path: initAfterConsent, then initThirdChannel,
				// then notifyInitSuccess with the flag, then consent is set to 1.
				initAfterConsent();
				initThirdChannel();
				notifyInitSuccess(flag);
				Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
				// A state of 0 reports status 0; any other value reports status 3.
				if (state == 0) {
					if (Brasaria_Statics.mSpreadsCallBack != null) {
						Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "0");
						Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "0");
					}
				}
				else if (Brasaria_Statics.mSpreadsCallBack != null) {
					// openPrivacyProtocol passes 1 when an agreement was stored, so status 3 means
					// the page was not shown.
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "3");
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "3");
				}
			}
		}
	}

	class InitFailTask implements Runnable {

		@Override
		public void run() {
			// The init data did not arrive, so the protocol URL comes from the local config and
			// goes with type "1".
			final String protocolUrl = Brasaria_Statics.get_cfg_value("protocolUrl");
			Logs.i("info", "init fail url = " + protocolUrl);
			Brasaria_Prompt_Entry.getInstance().openPrivacyProtocol(protocolUrl, "1", new PrivacyCallback());
		}

		class PrivacyCallback implements Brasaria_Prompt_Entry.Prompt_Open_callback {

			@Override
			public void OpenFail(int state) {
				// A refusal here only reports status 2; the game hears no init success from this
				// path.
				if (Brasaria_Statics.mSpreadsCallBack != null) {
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "2");
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "2");
				}
			}

			@Override
			public void OpenSuccess(int state) {
				// Success starts channels and sets consent, but never calls notifyInitSuccess, and it
				// always reports status 0 whatever state is.
				initAfterConsent();
				initThirdChannel();
				Brasaria_Analytics_Channels_Manage.getInstance().Channel_Spreads("firebase_SetConsent", "1");
				if (Brasaria_Statics.mSpreadsCallBack != null) {
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("OpenPrivacyProtocol", "0");
					Brasaria_Statics.mSpreadsCallBack.Brasaria_Spreads("ShowPrivacyProtocol", "0");
				}
			}
		}
	}
}
