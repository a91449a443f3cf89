package app.monitor;

import com.cyvofen.x.shadduck.ShadduckApp;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import app.jump2.DebugFlags;

public final class SentryEnvironmentConfigurer implements Sentry.OptionsConfiguration {
    public static final SentryEnvironmentConfigurer INSTANCE = new SentryEnvironmentConfigurer();

    public SentryEnvironmentConfigurer() {
    }

    @Override
    public final void configure(SentryOptions options) {
        SentryAndroidOptions option = (SentryAndroidOptions) options;
        ShadduckApp application = ShadduckApp.instance;
        x0.a_2.g(option, "option");
        option.setEnvironment(DebugFlags.isForceDebug() ? "test" : "prod");
        option.setDebug(DebugFlags.isForceDebug());
    }
}
