// Stand-in for Lelink screencast SDK (com.hpplay.common.utils.ScreenUtil): screen size helper.
package com.hpplay.common.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
