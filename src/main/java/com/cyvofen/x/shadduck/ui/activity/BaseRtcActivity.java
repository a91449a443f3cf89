/*
 * Thin accessors that reach the application-wide RTC and messaging objects through ShadduckApp:
 * the worker thread supplies the RTC engine, its config and its event handler, and the chat
 * manager supplies the RTM client. Nothing is cached; each call goes through getApplication()
 * again, so these can only be used once the activity is attached to its application.
 */
package com.cyvofen.x.shadduck.ui.activity;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.model.ChatManager;
import com.cyvofen.x.shadduck.model.rtc.EngineConfig;
import com.cyvofen.x.shadduck.model.rtc.MyEngineEventHandler;
import com.cyvofen.x.shadduck.model.rtc.WorkerThread;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

public abstract class BaseRtcActivity extends BaseActivity {

    protected RtcEngine rtcEngine() {
        return ((ShadduckApp) getApplication()).getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return ((ShadduckApp) getApplication()).getWorkerThread();
    }

    protected final EngineConfig config() {
        return ((ShadduckApp) getApplication()).getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return ((ShadduckApp) getApplication()).getWorkerThread().eventHandler();
    }

    protected final ChatManager chatManager() {
        return ((ShadduckApp) getApplication()).getChatManager();
    }

    protected final RtmClient rtmClient() {
        return chatManager().getRtmClient();
    }

}
