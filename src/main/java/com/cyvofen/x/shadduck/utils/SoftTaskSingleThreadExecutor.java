/*
 * Singleton owning one HandlerThread started in the constructor, so every posted task runs
 * serially on that thread. Plain posts are wrapped through ThreadPoolManager; the delayed variants
 * post the Runnable as given, which is what removeCallbacks matches when replacing or removing it.
 */
package com.cyvofen.x.shadduck.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * For simple soft task running on the same thread
 */
public class SoftTaskSingleThreadExecutor {

    public static SoftTaskSingleThreadExecutor getInstance() {
        return Wrapper.EXECUTOR;
    }

    private final Handler mHandler;

    private SoftTaskSingleThreadExecutor() {
        // Second argument is the thread priority value 1.
        HandlerThread thread = new HandlerThread("SoftTaskSingleThreadExecutor", 1);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public void post(Runnable r) {
        mHandler.post(ThreadPoolManager.getWrapped(r));
    }

    public void postDelay(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }

    /**
     * With replaceIfExist, pending copies of the same Runnable are dropped first, so repeated
     * calls within the delay leave only the latest one queued.
     */
    public void postDelayInThread(Runnable r, long delayTime, boolean replaceIfExist) {
        if (replaceIfExist) {
            mHandler.removeCallbacks(r);
        }
        mHandler.postDelayed(r, delayTime);
    }

    public void remove(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    private static class Wrapper {
        static final SoftTaskSingleThreadExecutor EXECUTOR = new SoftTaskSingleThreadExecutor();
    }
}
