package classroom;

import java.util.Timer;

/**
 * The live class's clock and state: not started, ongoing (from the start time or the teacher's
 * begin command) and finished (the teacher's over command, or the end time plus 20 minutes).
 * update() recomputes the state and tells the listener when it changes.
 */
public class ClassTimer {

    public enum State {
        NOT_STARTED, ONGOING, FINISHED
    }

    public interface StateListener {
        void onStateChanged(State state);
    }

    public interface ProgressListener {
        /**
         * Called every second with the seconds since the class started (0 before it starts).
         */
        void onProgress(long elapsedSeconds);
    }

    /**
     * The class start, in seconds since the epoch (key_start_time).
     */
    public long startTime;

    public boolean classBegun;
    public boolean classOver;

    public State state = State.NOT_STARTED;

    public StateListener listener;

    /**
     * Runs the ClassTimerTask every second; cancelled when the class screen is destroyed.
     */
    public Timer timer;

    public void update() {
        State newState;
        if (classOver) {
            newState = State.FINISHED;
        } else if (classBegun || (startTime > 0 && System.currentTimeMillis() >= startTime * 1000L)) {
            newState = State.ONGOING;
        } else {
            newState = State.NOT_STARTED;
        }
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(newState);
            }
        }
    }

    public long elapsedSeconds() {
        if (startTime <= 0) {
            return 0L;
        }
        return Math.max(0L, System.currentTimeMillis() / 1000L - startTime);
    }
}
