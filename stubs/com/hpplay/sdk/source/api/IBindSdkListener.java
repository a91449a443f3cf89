// Stand-in for Lelink screencast SDK (com.hpplay.sdk.source.api.IBindSdkListener): result of LelinkSourceSDK.bindSdk.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
