/*
 * Points Sentry at the test or prod environment depending on whether debug is forced, and turns
 * Sentry's debug output on in the same case.
 */
package app.monitor;

import com.cyvofen.x.shadduck.ShadduckApp;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;

import kotlin.jvm.internal.Intrinsics;

import app.jump2.DebugFlags;

public final class SentryEnvironmentConfigurer implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public static final SentryEnvironmentConfigurer INSTANCE = new SentryEnvironmentConfigurer();

    public SentryEnvironmentConfigurer() {
    }

    @Override
    public final void configure(SentryAndroidOptions option) {
        ShadduckApp application = ShadduckApp.instance;
        Intrinsics.checkNotNullParameter(option, "option");
        // Forced debug gives environment test with debug on; otherwise prod with debug off.
        option.setEnvironment(DebugFlags.isForceDebug() ? "test" : "prod");
        option.setDebug(DebugFlags.isForceDebug());
    }
}
