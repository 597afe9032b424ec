// Stand-in for the log service SDK's credentials: plain fields, kept as set.
package com.aliyun.sls.android.core.configuration;

public class Credentials {
	public String accessKeyId;
	public String accessKeySecret;
	public String securityToken;

	private final NetworkDiagnosisCredentials networkDiagnosisCredentials = new NetworkDiagnosisCredentials();

	/** The network diagnosis feature's own credentials and target project. */
	public static class NetworkDiagnosisCredentials {
		public String secretKey;
		public String endpoint;
		public String project;
		public String accessKeyId;
		public String securityToken;
		public String accessKeySecret;
	}

	public NetworkDiagnosisCredentials getNetworkDiagnosisCredentials() {
		return networkDiagnosisCredentials;
	}
}
