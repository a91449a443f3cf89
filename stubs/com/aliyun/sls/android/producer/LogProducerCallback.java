// Stand-in for Aliyun SLS Android producer (com.aliyun.sls.android.producer.LogProducerCallback): the send result of a batch.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
