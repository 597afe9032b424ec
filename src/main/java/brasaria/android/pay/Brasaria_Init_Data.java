package brasaria.android.pay;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import brasaria.tools.android.http.Brasaria_Go_Http;
import brasaria.tools.android.logs.Logs;

/**
 * Fetches and caches the server's init data, and runs the login's 5-second wait.
 */
public class Brasaria_Init_Data {

	private static Brasaria_Init_Data mInstance;

	private String mInitDataInfo;
	private Timer mTimer5S;

	public static synchronized Brasaria_Init_Data getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Init_Data();
		}
		return mInstance;
	}

	/** @return the last successful answer to the init request, or null */
	public String GetInitDataInfo() {
		return mInitDataInfo;
	}

	/**
	 * Asks the server at brasaria.cfg's initUrl for the init data. Blocking.
	 *
	 * @return the raw answer when it reports success (it is cached too), else null
	 */
	String RequestInitData() {
		Brasaria_LocalInitData local = Brasaria_Entry_Model.getInstance().localInitData;
		try {
			JSONObject params = new JSONObject();
			params.put("serviceId", local.serviceId);
			params.put("channelId", local.channelId);
			params.put("deviceGroupId", local.deviceGroupId);
			params.put("localeId", local.localeId);
			String raw = new Brasaria_Go_Http(Brasaria_Entry_Model.mActivity).Get_HttpString(
					Brasaria_Statics.get_cfg_value("initUrl"), "jsonStr=" + params, false, true,
					Brasaria_Statics.getHeader(), 1);
			Logs.i("info", "RequestInitData response = " + raw);
			if (raw != null && new JSONObject(raw).optInt("errorCode", -1) == 0) {
				mInitDataInfo = raw;
				return raw;
			}
		} catch (Exception e) {
			Logs.e("info", "RequestInitData, e == " + e);
		}
		return null;
	}

	/** Runs task once after 5 seconds, replacing any wait already running. */
	void startTimer5S(TimerTask task) {
		cancelTimer5S();
		mTimer5S = new Timer();
		mTimer5S.schedule(task, 5000);
	}

	public void cancelTimer5S() {
		if (mTimer5S != null) {
			mTimer5S.cancel();
			mTimer5S = null;
		}
	}
}
