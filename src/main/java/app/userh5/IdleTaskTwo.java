/*
 * Behaves the same as IdleTask: one shared instance that dismisses the one-key login page when
 * run.
 */
package app.userh5;

import app.login.ui.OneKeyLoginManager;

public final class IdleTaskTwo implements Runnable {

    public static final IdleTaskTwo INSTANCE;

    @Override
    public final void run() {
        OneKeyLoginManager.INSTANCE.dismissLoginPage();
    }

    static {
        INSTANCE = new IdleTaskTwo();
    }
}
