/*
 * Derives a class state of pending, ongoing or finished from three inputs: a start time in epoch
 * seconds, whether the teacher joined and whether the class was dismissed. Each setter stores its
 * input, recomputes the state and notifies the listener only when the state actually changes. The
 * state is recomputed only inside setters, so time passing alone does not move it from PENDING to
 * ONGOING. A separate Timer reports elapsed seconds since the start on the main thread once per
 * second until it is stopped.
 */
package com.cyvofen.x.shadduck.model;

import com.cyvofen.x.shadduck.utils.MainHandlerHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ClassStateManager {

    public enum ClassState {
        PENDING, ONGOING, FINISHED
    }

    public interface OnClassStateChangeListener {
        void onClassStateChanged(ClassState state);
    }

    public interface SimpleTickCallback {
        void onTick(long elapsed);
    }

    /**
     * Setters return this for chaining. Set the listener before the other setters, or transitions
     * caused by earlier calls are never reported.
     */
    public ClassStateManager setOnClassStateChangeListener(OnClassStateChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public ClassState getState() {
        return state;
    }

    public ClassStateManager setClassStartTime(long epochTime) {
        this.classStartTime = epochTime;
        updateState();

        return this;
    }

    public ClassStateManager setTeacherJoined(boolean joined) {
        this.teacherJoined = joined;
        updateState();

        return this;
    }

    public ClassStateManager setClassDismissed(boolean dismissed) {
        this.classDismissed = dismissed;
        updateState();

        return this;
    }

    /**
     * Any earlier timer is cancelled first, so only one ticks at a time. The first tick runs
     * immediately and then every 1000 ms on the Timer thread. The callback must be non-null,
     * because it is invoked inside the posted main-thread task.
     */
    public void startTicking(SimpleTickCallback callback) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Seconds since start, clamped at zero: start 1000, now 1065 gives 65, and a
                // future start gives 0.
                final long elapsed = Math.max(0, (System.currentTimeMillis() / 1000) - classStartTime);
                MainHandlerHelper.getInstance().getMainHandler().post(() -> callback.onTick(elapsed));
            }
        }, 0, 1000);
    }

    /**
     * Can be called when no timer is running.
     */
    public void stopTicking() {
        if (timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    private void updateState() {
        ClassState newState = calcState();
        ClassState oldState = this.state;
        this.state = newState;

        if (oldState != newState) {
            if (listener != null) {
                listener.onClassStateChanged(newState);
            }
        }
    }

    private ClassState calcState() {

        /**
         direct dismisses, not listening to the time stamps
         */
        if (classDismissed) {
            return ClassState.FINISHED;
        }

        if (!teacherJoined) {
            return ClassState.PENDING;
        }

        // Strictly greater: with start 1000, now 1000 stays PENDING and now 1001 becomes ONGOING.
        // The default start of 0 makes any current time count as started.
        return (System.currentTimeMillis() / 1000) > classStartTime ? ClassState.ONGOING : ClassState.PENDING;
    }

    private OnClassStateChangeListener listener;

    private ClassState state = ClassState.PENDING;

    /**
     * Epoch seconds, because calcState and the tick compare it with currentTimeMillis divided by
     * 1000.
     */
    private long classStartTime;
    private boolean classDismissed;
    private boolean teacherJoined;
    private Timer timer;
}
