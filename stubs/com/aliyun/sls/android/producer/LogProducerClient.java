// Stand-in for Aliyun SLS Android producer (com.aliyun.sls.android.producer.LogProducerClient),
// a native client that sends logs to a cloud host. Plain stand-in: logs are accepted and dropped,
// and the callback is never called.
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
    }

    public void addLog(Log log) {
    }

    public void destroyLogProducer() {
    }
}
