package app.monitor;

import android.util.Log;

import callback.BaseHomeViewHolder;

import com.cyvofen.x.shadduck.ShadduckApp;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryCommandLogger implements BaseHomeViewHolder, Sentry.OptionsConfiguration {
    public static final SentryCommandLogger PRIMARY = new SentryCommandLogger(0);
    public static final SentryCommandLogger SECONDARY = new SentryCommandLogger(1);

    public SentryCommandLogger(int kind) {
    }

    @Override
    public void configure(SentryOptions options) {
        SentryAndroid.a((SentryAndroidOptions) options);
    }

    @Override
    public void logCommand(String cmd, int code) {
        ShadduckApp application = ShadduckApp.instance;
        x0.a_2.g(cmd, "cmd");
        Log.d("Shadduck", "clogan > cmd : " + cmd + " | code : " + code);
    }
}
