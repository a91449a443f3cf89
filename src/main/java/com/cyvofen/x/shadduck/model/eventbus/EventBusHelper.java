/*
 * Holds the one shared EventBus that the app posts to and subscribes on, and declares the modes an
 * activity can use to register with it.
 */
package com.cyvofen.x.shadduck.model.eventbus;

import com.cyvofen.x.shadduck.utils.ThreadPoolManager;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * Built once when the class loads. Subscriber exceptions are rethrown rather than only logged,
     * and background or async delivery runs on the shared work thread pool.
     */
    private static final EventBus DEFAULT = EventBus.builder()
            .throwSubscriberException(true)
            .executorService(ThreadPoolManager.getInstance().getWorkThreadPool())
            .build();

    public static EventBus getEventBus() {
        return DEFAULT;
    }

    public enum ActivityRegisterType{
        ALWAYS,
        DURING_VISIBLE,
        NEVER
    }
}
