// Stand-in for the Vivo push channel of Umeng push (org.android.agoo.vivo.VivoRegister): registers nothing and delivers no token.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
