// Stand-in for Taobao agoo (com.taobao.agoo.TaobaoRegister): succeeds and does nothing.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
