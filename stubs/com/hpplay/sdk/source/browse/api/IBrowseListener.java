// Stand-in for Lelink screencast SDK (com.hpplay.sdk.source.browse.api.IBrowseListener): result of a device search.
// Callers treat result -1 and -2 as a failed search; any other result comes with the device list.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_ERROR_NOT_BOUND = -1;

    void onBrowse(int result, List<LelinkServiceInfo> list);
}
