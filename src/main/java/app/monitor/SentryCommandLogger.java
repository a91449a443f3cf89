/*
 * Writes each command and its code to the Android debug log under the Shadduck tag. The Sentry
 * configuration hook leaves the options unchanged.
 */
package app.monitor;

import android.util.Log;

import callback.BaseHomeViewHolder;

import com.cyvofen.x.shadduck.ShadduckApp;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

import kotlin.jvm.internal.Intrinsics;

public final class SentryCommandLogger implements BaseHomeViewHolder, Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public static final SentryCommandLogger PRIMARY = new SentryCommandLogger(0);
    public static final SentryCommandLogger SECONDARY = new SentryCommandLogger(1);

    /**
     * The kind is ignored, so PRIMARY and SECONDARY are interchangeable.
     */
    public SentryCommandLogger(int kind) {
    }

    @Override
    public void configure(SentryAndroidOptions options) {
    }

    @Override
    public void logCommand(String cmd, int code) {
        ShadduckApp application = ShadduckApp.instance;
        // A null cmd throws NullPointerException here, before anything is logged.
        Intrinsics.checkNotNullParameter(cmd, "cmd");
        Log.d("Shadduck", "clogan > cmd : " + cmd + " | code : " + code);
    }
}
