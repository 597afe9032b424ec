// Stand-in for the log service SDK's entry point (no upload service here): it keeps what
// it is given and logs it under the tag "SLSAndroid". It never sends, so the credentials callback
// is kept but never called.
package com.aliyun.sls.android.core;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.sender.Sender;

public class SLSAndroid {
	private static final String TAG = "SLSAndroid";

	private static String utdid;
	private static Credentials credentials;
	private static Options options;
	private static Sender.Callback credentialsCallback;
	private static UserInfo userInfo;

	/** The switches the initialize lambda sets. */
	public static class Options {
		public boolean enableNetworkDiagnosis = false;
	}

	public interface OptionsSetter {
		void set(Options options);
	}

	public static void setUtdid(Context context, String id) {
		utdid = id;
		Log.i(TAG, "setUtdid: " + utdid);
	}

	public static boolean initialize(Context context, Credentials cred, OptionsSetter setter) {
		credentials = cred;
		options = new Options();
		setter.set(options);
		Log.i(TAG, "initialize: enableNetworkDiagnosis=" + options.enableNetworkDiagnosis
				+ ", project=" + cred.getNetworkDiagnosisCredentials().project);
		return true;
	}

	public static void registerCredentialsCallback(Sender.Callback callback) {
		credentialsCallback = callback;
		Log.i(TAG, "registerCredentialsCallback");
	}

	public static void setCredentials(Credentials cred) {
		credentials = cred;
		Log.i(TAG, "setCredentials: accessKeyId=" + cred.accessKeyId);
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
		Log.i(TAG, "setUserInfo: " + userInfo);
	}
}
