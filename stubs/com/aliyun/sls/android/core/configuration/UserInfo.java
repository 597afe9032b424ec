// Stand-in for the log service SDK's user info: the extra fields sent with each log.
package com.aliyun.sls.android.core.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfo {
	private final Map<String, String> ext = new LinkedHashMap<String, String>();

	public void addExt(String key, String value) {
		ext.put(key, value);
	}

	/** The extra fields as JSON, for the log. */
	@Override
	public String toString() {
		return new JSONObject(ext).toString();
	}
}
