// Stand-in for the Oppo push channel of Umeng push (org.android.agoo.oppo.OppoRegister): registers nothing and delivers no token.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
