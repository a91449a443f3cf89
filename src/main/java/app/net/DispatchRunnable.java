/*
 * Performs one of three jobs, picked by mode. Mode 0 runs the task currently held by a
 * TaskHandle's request context. Mode 1 is a timeout: it marks the request statistic with -202,
 * cancels the running task and finishes the callback with a -202 event. Other modes run a
 * BackgroundTask and pass any exception to ErrorReporter instead of letting it escape.
 */
package app.net;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import app.callback.ResponseCallback;
import app.event.FinishEvent;
import app.listener.ResponseListener;
import app.report.ErrorReporter;
import app.task.BackgroundTask;

public class DispatchRunnable implements Runnable {
    // 0: run the pending task, 1: time the request out, otherwise: run a background task
    public final int mode;
    public final Object owner;

    /**
     * Mode 2 sends run to its default branch, which treats owner as a BackgroundTask.
     */
    public DispatchRunnable(BackgroundTask task) {
        this.mode = 2;
        this.owner = task;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                ((TaskHandle) this.owner).context.runningTask.run();
                return;
            }
            case 1: {
                // compareAndSet makes the timeout one-shot: if the context is already marked done,
                // for example because the response finished first, nothing at all happens.
                if (((TaskHandle) this.owner).context.isDone.compareAndSet(false, true)) {
                    RequestStatistic requestStatistic = ((TaskHandle) this.owner).context.config.statistic;
                    // The statistic has its own done flag, so its -202 status is filled in and
                    // committed at most once, even if another path also tries to complete it.
                    if (requestStatistic.isDone.compareAndSet(false, true)) {
                        requestStatistic.statusCode = -202;
                        requestStatistic.msg = ErrorConstant.getErrMsg(-202);
                        requestStatistic.rspEnd = System.currentTimeMillis();
                        ALog.e("anet.UnifiedRequestTask", "task time out", ((TaskHandle) this.owner).context.seqNum, "rs", requestStatistic);
                        AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, requestStatistic, null));
                    }
                    RequestContext context = ((TaskHandle) this.owner).context;
                    if (context.runningTask != null) {
                        context.runningTask.cancel();
                        // Set to null after cancelling, so the context no longer refers to the
                        // stopped task.
                        context.runningTask = null;
                    }
                    RequestContext current = ((TaskHandle) this.owner).context;
                    ResponseListener listener = current.callback;
                    // The listener must be a ResponseCallback to receive onFinish. The event
                    // carries the same -202 code that was recorded in the statistic.
                    FinishEvent event = new FinishEvent(-202, null, current.config.request);
                    ((ResponseCallback) listener).onFinish(event);
                }
                return;
            }
            default: {
                try {
                    ((BackgroundTask) this.owner).execute();
                } catch (Exception exception) {
                    ErrorReporter.report(exception);
                }
                return;
            }
        }
    }

    /**
     * Both branches store the handle as owner; in modes 0 and 1, run reads owner as a TaskHandle.
     */
    public DispatchRunnable(TaskHandle handle, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.owner = handle;
            return;
        }
        this.owner = handle;
    }
}
