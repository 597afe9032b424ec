// Stand-in for the log service SDK's network diagnosis interface (see NetworkDiagnosis).
package com.aliyun.sls.android.network_diagnosis;

public interface INetworkDiagnosis {

	enum Type {
		HTTP, PING, TCPPING, MTR
	}

	interface Callback {
		/** s is the probe's result as JSON. Called on a background thread. */
		void onComplete(Type type, String s);
	}

	void http(String url, Callback callback);

	void ping(String host, Callback callback);

	void tcpPing(String host, int port, Callback callback);

	void mtr(String host, Callback callback);
}
