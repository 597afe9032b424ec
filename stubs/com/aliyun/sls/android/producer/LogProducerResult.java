// Stand-in for the log service SDK's send results: the two that mean the credentials need renewing.
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
	LOG_PRODUCER_SEND_UNAUTHORIZED,
	LOG_PRODUCER_PARAMETERS_INVALID
}
