/*
 * Holds process-wide executors behind a lazily built singleton. submit sends work to the shared
 * pool wrapped in TimedRunnable, which lowers the worker thread's priority and calls Logger.warn
 * when a task waited over one second or ran over four. Tasks implementing UrgentTask skip both
 * timing checks.
 */
package com.cyvofen.shadduck.utils;

import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 一个全局的线程池封装。
 */
public class TaskExecutor {
    public static final int DEFAULT_PRIORITY = Process.THREAD_PRIORITY_DEFAULT;

    public static final long WAIT_WARN_MILLIS = TimeUnit.SECONDS.toMillis(1); // 超过1秒没执行，打印日志
    public static final long RUN_WARN_MILLIS = TimeUnit.SECONDS.toMillis(4); // 执行超过4秒，打印日志

    public static class SingletonHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public final ExecutorService poolExecutor;
    public ExecutorService singleThreadExecutor;
    public ExecutorService serialExecutor;

    private TaskExecutor() {

        // With an unbounded queue, ThreadPoolExecutor never grows past its core size, so on 8
        // processors the pool keeps 4 threads, not 17. With one processor the core size is 0, and
        // queued tasks still run on a single thread started on demand.
        poolExecutor = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors() / 2,
                Runtime.getRuntime().availableProcessors() * 2 + 1,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>()
        );

        new ThreadPoolExecutor(
                0,
                Runtime.getRuntime().availableProcessors() / 2 + 1,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>()
        );

        // Two separate single-thread executors; each runs its own tasks in submission order,
        // independently of the other.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs the task on the pool, wrapped in a {@link TimedRunnable} so long waits and runs are logged.
     */
    public static Future<?> submit(Runnable task) {
        return SingletonHolder.INSTANCE.poolExecutor.submit(new TimedRunnable(task));
    }

    /**
     * 把 {@code Runnable} 封一层，方便计算任务在任务队列的等待时间和运行时间
     */
    public static class TimedRunnable implements Runnable {
        public final Runnable task;
        /**
         * Taken when submit wraps the task, so the measured wait covers the time spent queued in
         * the pool.
         */
        public final long enqueueTime;

        public TimedRunnable(Runnable task){
            this.task = task;
            this.enqueueTime = SystemClock.uptimeMillis();
        }

        @Override
        public void run() {
            // The lowered priority stays on the pool thread after the task ends.
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            if (task instanceof UrgentTask) {
                task.run();
                return;
            }

            final long startTime = SystemClock.uptimeMillis();
            // Example: enqueued at 1000 ms uptime and started at 2500 ms, the 1500 ms wait exceeds
            // 1000 and is logged.
            if (startTime - enqueueTime > WAIT_WARN_MILLIS) {
                Logger.warn(this, "%s wait a long time", task);
            }
            task.run();
            if (SystemClock.uptimeMillis() - startTime > RUN_WARN_MILLIS) {
                Logger.warn(this, "%s run a long time", task);
            }
        }
    }

    public interface UrgentTask extends Runnable {

    }

}
