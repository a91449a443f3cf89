package app.jump2;

import android.os.Handler;

import com.cyvofen.x.shadduck.utils.MainHandlerHelper;

/**
 * App-wide holder of the main-thread Handler. All names lead to the one instance.
 */
public final class AppHandlerHolder {

    /**
     * Bound to the main looper: posted work runs on the UI thread whatever thread posts it.
     */
    public final Handler handler;

    /**
     * The same Handler as {@link #handler}.
     */
    public final Handler uiHandler;

    private AppHandlerHolder() {
        handler = MainHandlerHelper.getInstance().getMainHandler();
        uiHandler = handler;
    }

    /**
     * Holder idiom: the instance is created on first use, and class initialization makes that
     * thread-safe.
     */
    public static final class Instance {
        public static final AppHandlerHolder INSTANCE = new AppHandlerHolder();
        public static final AppHandlerHolder instance = INSTANCE;
        public static final AppHandlerHolder holder = INSTANCE;
    }

    public static final class Holder {
        public static final AppHandlerHolder INSTANCE = Instance.INSTANCE;
        public static final AppHandlerHolder instance = INSTANCE;
    }
}
