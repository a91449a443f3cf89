// Stand-in for Lelink screencast SDK (com.hpplay.sdk.source.api.LelinkSourceSDK), which needs the
// vendor's service and cast receivers on the LAN. The SDK never binds: bindSdk reports false,
// a device search reports IBrowseListener.BROWSE_ERROR_NOT_BOUND with no devices, and the play
// controls do nothing.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private IBrowseListener browseListener;
    private ILelinkPlayerListener playListener;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        if (listener != null) {
            listener.onBindCallback(false);
        }
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    public void startBrowse() {
        IBrowseListener listener = browseListener;
        if (listener != null) {
            listener.onBrowse(IBrowseListener.BROWSE_ERROR_NOT_BOUND, null);
        }
    }

    public void stopBrowse() {
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        this.playListener = listener;
    }

    public void startPlayMediaImmed(LelinkServiceInfo info, String url, int mediaType, boolean isLocalFile) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(int position) {
    }

    public void stopPlay() {
    }
}
