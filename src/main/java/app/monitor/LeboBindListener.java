/*
 * Shared callback objects for an SDK bind result, a native player hook and Sentry options. The
 * bind result is saved to the common config store so other code can read it later.
 */
package app.monitor;

import android.os.Bundle;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.hpplay.sdk.source.api.IBindSdkListener;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

import app.jump2.CommonConfigs;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class LeboBindListener implements IBindSdkListener, IjkMediaPlayer.OnNativeInvokeListener, Sentry.OptionsConfiguration<SentryOptions> {
    public static final LeboBindListener ENABLED = new LeboBindListener(0);
    public static final LeboBindListener DISABLED = new LeboBindListener(1);
    public static final LeboBindListener UNKNOWN = new LeboBindListener(2);

    /**
     * The kind argument is not stored, so ENABLED, DISABLED and UNKNOWN behave identically.
     */
    public LeboBindListener(int kind) {
    }

    @Override
    public boolean onNativeInvoke(int type, Bundle data) {
        // Returns true for every event type and bundle without inspecting either.
        return true;
    }

    @Override
    public void onBindCallback(boolean enabled) {
        ShadduckApp application = ShadduckApp.instance;
        // Persists the bind outcome under key_lebo_enabled, overwriting any earlier value.
        CommonConfigs.store.putBoolean("key_lebo_enabled", enabled);
    }

    @Override
    public void configure(SentryOptions options) {
        options.setEnableExternalConfiguration(true);
    }
}
