// Stand-in for Lelink screencast SDK (com.hpplay.sdk.source.browse.api.LelinkServiceInfo): a cast receiver found on the LAN.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private String name;
    private boolean onLine;

    public String getName() {
        return name;
    }

    public boolean isOnLine() {
        return onLine;
    }
}
