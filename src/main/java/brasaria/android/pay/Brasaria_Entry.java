package brasaria.android.pay;

import android.app.Activity;
import android.os.Build;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.aihelp.Brasaria_Base_AiHelp;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.tools.android.logs.Logs;
import brasaria.tools.android.phoneinfo.DK_GetPhoneInfo;
import brasaria.tools.android.thinkinganalytics.Brasaria_ThinkingAnalytics_Entry;

/**
 * The SDK's entry for the game: init, login, pay and exit.
 * No anonymous classes here: their generated names would clash with Brasaria_Entry$4, $11, $16
 * and $18.
 */
public class Brasaria_Entry {

	/** Init flag handed to the game when the server's init data arrived. */
	private static final int INIT_FLAG_NET = 1;
	/** Payment failure code when no channel takes the order. */
	private static final int PAY_FAIL_NO_CHANNEL = 101;

	private static Brasaria_Entry mInstance;

	private Activity mActivity;

	private Brasaria_Entry(Activity activity) {
		mActivity = activity;
	}

	public static synchronized Brasaria_Entry getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new Brasaria_Entry(activity);
		}
		if (activity != null) {
			mInstance.mActivity = activity;
		}
		return mInstance;
	}

	/**
	 * Asks the server for the init data, then runs the privacy step on the UI thread:
	 * Brasaria_Entry$18$1 on success, Brasaria_Entry$18$2 on failure.
	 */
	public void Init() {
		Logs.i("info", "Brasaria_Entry Init");
		Brasaria_Entry_Model.getInstance().localInitData.load();
		new Thread(() -> {
			Brasaria_Entry$18 outer = new Brasaria_Entry$18(this, false);
			if (requestInitData()) {
				mActivity.runOnUiThread(new Brasaria_Entry$18$1(outer, INIT_FLAG_NET));
			} else {
				mActivity.runOnUiThread(new Brasaria_Entry$18$2(outer));
			}
		}).start();
	}

	/** Fetches, caches and parses the init data. Blocking. */
	private boolean requestInitData() {
		String raw = Brasaria_Init_Data.getInstance().RequestInitData();
		if (raw == null) {
			return false;
		}
		Brasaria_Entry_Model.getInstance().parseNetInitData(raw);
		return true;
	}

	/**
	 * Starts the login's 5-second wait for the init data (Brasaria_Entry$4).
	 */
	public void Login() {
		Logs.i("info", "Brasaria_Entry Login");
		Brasaria_Init_Data.getInstance().startTimer5S(new Brasaria_Entry$4(this));
	}

	public void Pay(String propId, String chargeCash, String currencyType, String propName, String propCount,
			String propDes, String Gameurl, String ExtendParams, String purchaseInfo, Brasaria_PaymentCallBack callBack) {
		Logs.i("info", "Brasaria_Entry Pay propId = " + propId);
		mActivity.runOnUiThread(new Brasaria_Entry$11(this, propId, chargeCash, currencyType, propName, propCount,
				propDes, Gameurl, ExtendParams, purchaseInfo, callBack));
	}

	/**
	 * Hands the order to the channels; when none charges, the game hears Brasaria_PaymentFail.
	 */
	public void Brasaria_Pay_FormSdk(String propId, String chargeCash, String currencyType, String propName,
			String propCount, String propDes, String Gameurl, String orderId, String notifyUrl, String ExtendParams,
			String purchaseInfo, Brasaria_PaymentCallBack callBack) {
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
			order.put("orderId", orderId);
			order.put("notifyUrl", notifyUrl);
			order.put("ExtendParams", ExtendParams);
			order.put("purchaseInfo", purchaseInfo);
		} catch (Exception e) {
			Logs.e("info", "Brasaria_Pay_FormSdk, e == " + e);
		}
		Brasaria_Channels_Manage channels = Brasaria_Channels_Manage.getInstance();
		if (channels.Analysis_ChargrInfo(order) && channels.Pay()) {
			return;
		}
		Logs.i("info", "Brasaria_Pay_FormSdk no channel charges, propId = " + propId);
		if (Brasaria_Statics.mChargingResult != null) {
			Brasaria_Statics.mChargingResult.Brasaria_PaymentFail(PAY_FAIL_NO_CHANNEL, "", "", propId);
		}
	}

	static void access$700(Brasaria_Entry entry, String propId, String chargeCash, String currencyType,
			String propName, String propCount, String propDes, String Gameurl, String orderId, String notifyUrl,
			String ExtendParams, String purchaseInfo, Brasaria_PaymentCallBack callBack) {
		entry.Brasaria_Pay_FormSdk(propId, chargeCash, currencyType, propName, propCount, propDes, Gameurl, orderId,
				notifyUrl, ExtendParams, purchaseInfo, callBack);
	}

	public void Exit(boolean usetip) {
		Logs.i("info", "Brasaria_Entry Exit usetip = " + usetip);
		mActivity.runOnUiThread(new Brasaria_Entry$18(this, usetip));
	}

	public void Brasaria_SendGameInfoLog(String logType, String logFrom, HashMap<String, String> param) {
		Brasaria_Statistics_Entry.getInstance().addCustomLog(logType, logFrom, param);
	}

	/** Puts the device's facts into the request header. */
	public void setSensitivePhoneInfo() {
		HashMap<String, String> header = Brasaria_Statics.getHeader();
		header.put("deviceUdid", DK_GetPhoneInfo.getInstance(mActivity).getDeviceUdid());
		header.put("deviceModel", String.valueOf(Build.MODEL));
		header.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
	}

	public void initThirdChannel() {
		Brasaria_Channels_Manage.getInstance().Init();
	}

	/** Tells the game that init succeeded. */
	static void access$1000(Brasaria_Entry entry, int flag) {
		if (Brasaria_Statics.mCallBackListener != null) {
			Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess(flag);
		}
	}

	/** Starts what needs the user's consent. */
	static void access$1100(Brasaria_Entry entry) {
		Brasaria_ThinkingAnalytics_Entry.init(entry.mActivity);
		Brasaria_Base_AiHelp.init_AiHelp(entry.mActivity);
	}

	/** Requests the init data again, off the UI thread. */
	static void access$200(Brasaria_Entry entry) {
		new Thread(entry::requestInitData).start();
	}
}
