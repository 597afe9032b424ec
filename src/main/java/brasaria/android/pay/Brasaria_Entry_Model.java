package brasaria.android.pay;

import android.app.Activity;

import org.json.JSONObject;

import brasaria.android.info.Brasaria_UserInfo;
import brasaria.tools.android.logs.Logs;

/**
 * The SDK's state: the game's activity, the user and the init data.
 */
public class Brasaria_Entry_Model {

	public static Activity mActivity;

	private static Brasaria_Entry_Model mInstance;

	public Brasaria_UserInfo userInfo = new Brasaria_UserInfo();
	/** Empty until the server's init data are parsed. */
	public Brasaria_NetInitData netInitData = new Brasaria_NetInitData(new JSONObject());
	public Brasaria_LocalInitData localInitData = new Brasaria_LocalInitData();

	public static synchronized Brasaria_Entry_Model getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Entry_Model();
		}
		return mInstance;
	}

	/**
	 * Takes the init data from the server's answer; an answer without data leaves them as they are.
	 */
	public void parseNetInitData(String raw) {
		try {
			JSONObject data = new JSONObject(raw).optJSONObject("data");
			if (data != null) {
				netInitData = new Brasaria_NetInitData(data);
			}
		} catch (Exception e) {
			Logs.e("info", "parseNetInitData, e == " + e);
		}
	}
}
