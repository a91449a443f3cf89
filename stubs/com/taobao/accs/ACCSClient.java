// Stand-in for Taobao ACCS (com.taobao.accs.ACCSClient), the push channel under Umeng push: init succeeds and does nothing.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static void init(Context context, AccsClientConfig config) {
    }
}
