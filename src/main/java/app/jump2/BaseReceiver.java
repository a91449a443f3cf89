/*
 * Abstract broadcast receiver base with a public registered flag that starts false.
 */
package app.jump2;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {

    public boolean registered = false;
}
