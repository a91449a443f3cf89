package classroom;

import java.util.TimerTask;

/**
 * The class clock's tick: refreshes the state and reports the elapsed seconds.
 */
public class ClassTimerTask extends TimerTask {

    public final ClassTimer timer;

    public final ClassTimer.ProgressListener listener;

    public ClassTimerTask(ClassTimer timer, ClassTimer.ProgressListener listener) {
        this.timer = timer;
        this.listener = listener;
    }

    @Override
    public void run() {
        timer.update();
        if (listener != null) {
            listener.onProgress(timer.elapsedSeconds());
        }
    }
}
