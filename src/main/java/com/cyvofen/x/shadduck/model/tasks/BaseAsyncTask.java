/*
 * AsyncTask base that adds a launcher on the shared work pool and a running check.
 */
package com.cyvofen.x.shadduck.model.tasks;

import android.os.AsyncTask;

import com.cyvofen.x.shadduck.utils.ThreadPoolManager;

public abstract class  BaseAsyncTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {
    @SafeVarargs
    public final AsyncTask<Param, Progress, Result> executeParallel(Param ... param) {
        // Runs on the shared pool rather than AsyncTask's default serial executor, so several
        // tasks can run at once.
        return executeOnExecutor(ThreadPoolManager.getInstance().getWorkThreadPool(), param);
    }

    public boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }
}
