// Stand-in for the Huawei push channel of Umeng push (org.android.agoo.huawei.HuaWeiRegister): registers nothing and delivers no token.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
