/*
 * Lazily created singleton wrapping a Handler bound to the main Looper, so any thread can run
 * Runnables or deliver Messages on the UI thread through it.
 */
package com.cyvofen.x.shadduck.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 将 Runnable 添加到 Looper
 */
public class MainHandlerHelper {

    public static MainHandlerHelper getInstance() {
        return Wrapper.INSTANCE;
    }

    // 运行 Runnable 的 Handler
    private final Handler mainHandler;

    private MainHandlerHelper() {
        // Taking the main Looper explicitly lets the instance be built from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void postOnUiThread(Runnable r) {
        mainHandler.post(r);
    }

    public void postDelayedOnUiThread(Runnable r, long delayTimeInMillis) {
        mainHandler.postDelayed(r, delayTimeInMillis);
    }

    public void sendMessageOnUiThread(Message msg) {
        mainHandler.sendMessage(msg);
    }

    public void sendEmptyMessageOnUiThread(int what) {
        mainHandler.sendEmptyMessage(what);
    }

    /**
     * 若需要大量使用，建议直接采用返回的主线程 Handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }


    /**
     * Class initialization of this holder creates the instance once, on the first getInstance
     * call.
     */
    private static class Wrapper {
        private static final MainHandlerHelper INSTANCE = new MainHandlerHelper();
    }
}
