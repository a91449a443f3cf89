/*
 * Gives subclasses the RTC repository, preferences, engine and the component that holds them. Each
 * getter casts getApplication() to ShadduckApp and calls getBackgroundThread() again, so it works
 * only when the application object is a ShadduckApp. Nothing is cached, so each call returns the
 * component's current fields.
 */
package app.jump;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;

import app.rtc.events.LiveRtcManager;
import app.rtc.events.RtcPreferences;
import app.rtc.events.RtcRepository;

import io.agora.rtc.RtcEngine;

public abstract class BaseShadduckActivity extends BaseActivity {

    public final RtcRepository getRepository() {
        return ((ShadduckApp) this.getApplication()).getBackgroundThread().repository;
    }

    public final RtcPreferences getPreferences() {
        return ((ShadduckApp) this.getApplication()).getBackgroundThread().preferences;
    }

    public RtcEngine getRtcEngine() {
        return ((ShadduckApp) this.getApplication()).getBackgroundThread().rtcEngine;
    }

    public final LiveRtcManager getAppComponent() {
        return ((ShadduckApp) this.getApplication()).getBackgroundThread();
    }
}
