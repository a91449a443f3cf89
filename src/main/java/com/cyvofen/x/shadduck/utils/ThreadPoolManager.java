package com.cyvofen.x.shadduck.utils;

import com.cyvofen.shadduck.utils.TaskExecutor;

import java.util.concurrent.ExecutorService;

/**
 * 全局线程池. Work goes to the one app-wide pool of {@link TaskExecutor}.
 */
public class ThreadPoolManager {

    public static ThreadPoolManager getInstance() {
        return Wrapper.INSTANCE;
    }

    private ThreadPoolManager() {
    }

    /**
     * Pool for background work, e.g. EventBus async delivery and AsyncTasks.
     */
    public ExecutorService getWorkThreadPool() {
        return TaskExecutor.SingletonHolder.INSTANCE.poolExecutor;
    }

    /**
     * Wraps a task so that a long wait before it starts, or a long run, is logged.
     */
    public static Runnable getWrapped(Runnable r) {
        return new TaskExecutor.TimedRunnable(r);
    }

    private static class Wrapper {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
