// Stand-in for the Xiaomi push channel of Umeng push (org.android.agoo.xiaomi.MiPushRegistar): registers nothing and delivers no token.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
