/*
 * Wraps the init JSON the SDK server sends. Top-level getters read from that object directly. The
 * aliyun getters read from its nested aliConf object, which the constructor keeps.
 */
package brasaria.android.pay;

import org.json.JSONObject;

/**
 * The init data the SDK server sends. Absent values read as "", the aliyun keys as null.
 */
public class Brasaria_NetInitData {

	private final JSONObject mData;
	private final JSONObject mAliConf;

	public Brasaria_NetInitData(JSONObject data) {
		mData = data;
		JSONObject aliConf = data.optJSONObject("aliConf");
		// Without aliConf an empty object is kept instead, so every aliyun getter returns null
		// rather than throwing.
		mAliConf = aliConf != null ? aliConf : new JSONObject();
	}

	public String getUser_url() {
		// optString gives "" when the key is absent, so callers see "" and never null from these
		// top-level getters.
		return mData.optString("user_url");
	}

	public String getProtocolUrl() {
		return mData.optString("protocolUrl");
	}

	public String getCall_Times_Per_Hour() {
		return mData.optString("call_times_per_hour");
	}

	public String getDefault_Check_Item() {
		return mData.optString("default_check_item");
	}

	public String getSecret_Key() {
		return aliConf("secret_key");
	}

	public String getEndPoint() {
		return aliConf("endpoint");
	}

	public String getProject_Name() {
		return aliConf("project_name");
	}

	public String getAccess_Key_Id() {
		return aliConf("access_key_id");
	}

	public String getAccess_Security_Token() {
		return aliConf("access_security_token");
	}

	public String getAccess_Key_Secret() {
		return aliConf("access_key_secret");
	}

	private String aliConf(String key) {
		// The has check sets a key that is absent (null) apart from one present with an empty
		// value ("").
		return mAliConf.has(key) ? mAliConf.optString(key) : null;
	}
}
