// Stand-in for Aliyun SLS Android producer (com.aliyun.sls.android.producer.LogProducerConfig):
// the settings a LogProducerClient is built from. The stand-in client reads none of them.
package com.aliyun.sls.android.producer;

public class LogProducerConfig {
    public void setEndpoint(String endpoint) {
    }

    public void setAccessKeyId(String accessKeyId) {
    }

    public void setAccessKeySecret(String accessKeySecret) {
    }

    public void setSecurityToken(String securityToken) {
    }

    public void setPersistent(int persistent) {
    }

    public void setPersistentFilePath(String path) {
    }

    public void setPersistentForceFlush(int forceFlush) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int size) {
    }

    public void setPersistentMaxLogCount(int count) {
    }
}
