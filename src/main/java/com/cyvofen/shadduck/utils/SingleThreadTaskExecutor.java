/*
 * Runs posted work on one background HandlerThread, started when the holder's INSTANCE is first
 * used; callers post Runnables to the shared handler, which runs them one at a time in posting
 * order.
 */
package com.cyvofen.shadduck.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A global executor for a single thread
 */
public class SingleThreadTaskExecutor {

    public static class SingletonHolder {
        public static final SingleThreadTaskExecutor INSTANCE = new SingleThreadTaskExecutor();
    }

    private SingleThreadTaskExecutor() {
        final HandlerThread handlerThread = new HandlerThread("SoftTaskSingleThreadExecutor", 1);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public final Handler handler;

}
