// Stand-in for the log service SDK's log sender: only its result callback is used.
package com.aliyun.sls.android.core.sender;

import com.aliyun.sls.android.producer.LogProducerResult;

public class Sender {
	public interface Callback {
		void onCall(String feature, LogProducerResult result);
	}
}
