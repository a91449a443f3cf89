package com.cyvofen.shadduck.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.R;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;

import app.jump2.AppHandlerHolder;
import app.jump2.CommonUtil;
import app.jump2.DialogBuilder;
import app.jump2.ResUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Toasts, the loading dialog and alert dialogs, callable from any thread: off the main thread
 * each call is posted to the main handler.
 */
public class UiUtils {

    public static class DisplayUtils {
        public enum ScreenSize {

            SMALL(100),
            NORMAL(180),
            LARGE(320);

            private final int value;

            ScreenSize(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * Shared scratch rect for visibility checks on the main thread; callers overwrite it.
         */
        public static final Rect tmpRect = new Rect();

        public static int dpToPx(Context context, int dp) {
            // Unit 1 is dp. The cast truncates: 10 dp at density 2.75 gives 27.5, which becomes 27
            // px.
            return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        }

        public static DisplayMetrics getDisplayMetrics() {
            WindowManager windowManager = (WindowManager) ShadduckApp.instance.getSystemService("window");
            if (windowManager == null) {
                // With no window service, callers get 0 for the screen width and height.
                return null;
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics;
        }

        public static int getScreenHeight() {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            return displayMetrics != null ? displayMetrics.heightPixels : 0;
        }

        public static ScreenSize getScreenSize() {
            // 15 masks the size bits of screenLayout: 1 is small, 3 is large. Normal, xlarge and
            // undefined all map to NORMAL.
            int screenLayout = ShadduckApp.instance.getResources().getConfiguration().screenLayout & 15;
            return screenLayout != 1 ? screenLayout != 3 ? ScreenSize.NORMAL : ScreenSize.LARGE : ScreenSize.SMALL;
        }

        public static int getScreenWidth() {
            DisplayMetrics displayMetrics = getDisplayMetrics();
            return displayMetrics != null ? displayMetrics.widthPixels : 0;
        }
    }

    public static class Sizes {
        /**
         * Edge in px for list thumbnails, by screen size class.
         */
        public static DisplayUtils.ScreenSize thumbnail() {
            return DisplayUtils.getScreenSize();
        }
    }

    /**
     * The loading dialog, told apart from alert dialogs so showLoading can reuse it.
     */
    private static final class LoadingDialog extends Dialog {
        TextView label;

        LoadingDialog(Context context) {
            super(context);
        }
    }

    /**
     * Holds at most one dialog per context. The keys are weak, so an entry goes away once its
     * context is collected.
     */
    private static final Map<Context, WeakReference<Dialog>> dialogMap = new WeakHashMap<>();
    /**
     * The last toast shown, so the next one can cancel it. Only a weak reference is kept.
     */
    public static WeakReference<Toast> lastToast;

    private static void post(Runnable task) {
        AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
        handlerHolder.handler.post(task);
    }

    private static Dialog getDialog(Context context) {
        WeakReference<Dialog> ref = dialogMap.get(context);
        return ref != null ? ref.get() : null;
    }

    public static void cancelLastToast() {
        Toast toast = null;
        if (lastToast != null) {
            toast = lastToast.get();
            // The reference is cleared first, so a second call finds nothing to cancel. A toast
            // that was already collected is skipped.
            lastToast.clear();
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // Off the main thread nothing is dismissed here; the dismiss is posted to the main
        // handler.
        if (!CommonUtil.isMainThread()) {
            post(() -> dismissDialog(dialog));
        } else {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                Logger.error("UiUtils", "error dismiss dialog", ex);
            }
        }
    }

    public static void dismissDialog(Context context) {
        if (!CommonUtil.isMainThread()) {
            post(() -> dismissDialog(context));
            return;
        }
        // The entry is removed before dismissing, so the map no longer tracks this dialog even if
        // the dismiss fails.
        WeakReference<Dialog> ref = dialogMap.remove(context);
        Dialog dialog = ref != null ? ref.get() : null;
        if (dialog != null) {
            dismissDialog(dialog);
        }
    }

    public static void safeDismissDialog(Context context) {
        dismissDialog(context);
    }

    public static void dismissLoading(Context context) {
        dismissDialog(context);
    }

    /**
     * Builds the app's toast view; with square, width and height are the larger of the two.
     */
    public static Toast makeIconToast(Context context, String text, Drawable icon, boolean square) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(2131165764);
        int horizontalPadding = ResUtils.getDimensionPixelSize2(2131100131);
        int verticalPadding = ResUtils.getDimensionPixelSize2(2131100117);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextColor(ResUtils.getColor2(2131034407));
        textView.setTextSize(16.0f);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/fangzheng_bold.TTF"));
        textView.setText(text);
        if (icon != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            textView.setCompoundDrawablePadding(ResUtils.getDimensionPixelSize2(2131100130));
        }
        if (square) {
            // Measure freely, then force both sides to the larger dimension.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            textView.measure(unspecifiedSpec, unspecifiedSpec);
            // Set as minimums, since the toast window measures the view again. For example, a
            // 200x80 px free measure becomes a 200x200 px toast.
            int side = Math.max(textView.getMeasuredHeight(), textView.getMeasuredWidth());
            textView.setMinWidth(side);
            textView.setMinHeight(side);
        }
        Toast toast = new Toast(context);
        toast.setView(textView);
        return toast;
    }

    private static LoadingDialog createLoadingDialog(Context context, String text) {
        LoadingDialog dialog = new LoadingDialog(context);
        View view = LayoutInflater.from(context).inflate(2131427433, null, false);
        // Pivot type 1 is relative to the view itself, so the view spins about its centre: one
        // full turn every 500 ms, repeated without end (-1).
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(-1);
        view.findViewById(2131231804).startAnimation(rotateAnimation);
        dialog.label = (TextView) view.findViewById(R.id.text);
        setLoadingText(dialog, text);
        dialog.setContentView(view);
        return dialog;
    }

    private static void setLoadingText(LoadingDialog dialog, String text) {
        // A null or empty text hides the label (8 is GONE) rather than leaving an empty line.
        if (TextUtils.isEmpty(text)) {
            dialog.label.setVisibility(8);
        } else {
            dialog.label.setVisibility(0);
            dialog.label.setText(text);
        }
    }

    /**
     * Immersive sticky fullscreen with hidden navigation for a dialog's window.
     */
    public static void applyImmersive(Dialog dialog) {
        View decorView;
        Window window = dialog.getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            decorView.setSystemUiVisibility(5894);
        }
    }

    public static void showDialog(Dialog dialog, boolean transparentBackground) {
        // This does nothing if the dialog is already showing. Off the main thread, showing happens
        // later in a posted task.
        if (!dialog.isShowing()) {
            try {
                if (!CommonUtil.isMainThread()) {
                    post(() -> showDialog(dialog, transparentBackground));
                    return;
                }
                if (transparentBackground) {
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The background is replaced after show(). Colour 0 is fully transparent,
                        // so only the content view is visible.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                } else {
                    dialog.show();
                }
            } catch (Exception e) {
                Logger.error("UiUtils", "Error show dialog", e);
            }
        }
    }

    /**
     * Same as the eight-argument {@link #showAlertDialog}.
     */
    public static void showDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        showAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable);
    }

    /**
     * Two-button dialog. The button labelled negativeText runs positiveListener and the one
     * labelled positiveText runs negativeListener (DialogBuilder pairs them this way); both
     * buttons close the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        if (!CommonUtil.isMainThread()) {
            // Off the main thread the call re-posts itself with the same arguments and returns, so
            // everything below runs on the main thread.
            post(() -> showAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable));
            return;
        }

        Dialog dialog = getDialog(context);
        if (dialog != null && dialog.isShowing()) {
            dismissDialog(dialog);
        }
        Dialog alertDialog = getSimpleAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable);
        // The new dialog is recorded for the context, so dismissDialog(context) can find it later.
        dialogMap.put(context, new WeakReference<>(alertDialog));
        // create() normally shows it already; this makes sure it is up.
        showDialog(alertDialog, true);
    }

    /**
     * Builds the two-button dialog of showAlertDialog and returns it, without recording it for the
     * context. Call on the main thread.
     */
    public static Dialog getSimpleAlertDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        DialogBuilder builder = new DialogBuilder();
        // An empty title leaves the builder's own title in place.
        if (!TextUtils.isEmpty(title)) {
            builder.title = title;
        }
        builder.message = message;
        builder.negativeText = negativeText;
        builder.positiveListener = positiveListener;
        builder.positiveText = positiveText;
        builder.negativeListener = negativeListener;
        Dialog dialog = builder.create(context, 0);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * One-button dialog: the remaining button runs positiveListener and closes the dialog.
     */
    public static synchronized void showAlertDialog(Context context, String title, String message, View.OnClickListener positiveListener, boolean cancelable) {
        showConfirmDialog(context, title, message, positiveListener, cancelable);
    }

    public static void showMessageDialog(Context context, String title, String message, View.OnClickListener positiveListener, boolean cancelable) {
        showAlertDialog(context, title, message, positiveListener, cancelable);
    }

    private static void showConfirmDialog(Context context, String title, String message, View.OnClickListener positiveListener, boolean cancelable) {
        if (!CommonUtil.isMainThread()) {
            post(() -> showConfirmDialog(context, title, message, positiveListener, cancelable));
            return;
        }
        Dialog dialog = getDialog(context);
        if (dialog != null && dialog.isShowing()) {
            dismissDialog(dialog);
            // On the main thread the dismiss above runs at once, so this is only true if
            // dismissing failed; the old dialog then stays in the map.
            if (dialog.isShowing()) {
                return;
            }
        }
        DialogBuilder builder = new DialogBuilder();
        builder.title = title;
        builder.message = message;
        builder.negativeText = null;
        builder.positiveListener = positiveListener;
        // Only the button that runs positiveListener is left.
        builder.hidePositive = true;
        builder.cancelable = cancelable;
        Dialog confirmDialog = builder.create(context, 0);
        dialogMap.put(context, new WeakReference<>(confirmDialog));
        showDialog(confirmDialog, true);
    }

    public static void showLoading(Context context, String message) {
        if (!CommonUtil.isMainThread()) {
            post(() -> showLoading(context, message));
            return;
        }

        Dialog dialog = getDialog(context);
        LoadingDialog loading;
        if (dialog instanceof LoadingDialog) {
            // The loading dialog already up for this context stays, with the new text.
            loading = (LoadingDialog) dialog;
            setLoadingText(loading, message);
        } else {
            if (dialog != null) {
                dismissDialog(dialog);
            }
            loading = createLoadingDialog(context, message);
        }

        dialogMap.put(context, new WeakReference<>(loading));
        showDialog(loading, true);
    }

    public static void showLoadingDialog(Context context, String message) {
        showLoading(context, message);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, ResUtils.getString(resId));
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastCentered(Context context, int resId) {
        showToastCentered(context, ResUtils.getString(resId));
    }

    /**
     * Shows a toast built by makeIconToast, square when it has an icon, in place of the last one.
     * A gravity of 0 or less keeps the system's default placement. Toasts for a BaseActivity that
     * is no longer attached are dropped silently.
     */
    public static void showIconToast(Context context, String message, Drawable icon, int duration, int gravity, int xOffset, int yOffset) {
        if (!(context instanceof BaseActivity) || ((BaseActivity) context).getAttached()) {
            try {
                if (!CommonUtil.isMainThread()) {
                    post(() -> showIconToast(context, message, icon, duration, gravity, xOffset, yOffset));
                    return;
                }
                cancelLastToast();
                Toast toast = makeIconToast(context, message, icon, icon != null);
                toast.setDuration(duration);
                if (gravity > 0) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
                // Only a weak reference is kept, so the next toast call can cancel this one
                // without holding it alive.
                lastToast = new WeakReference<>(toast);
            } catch (Exception ignored) {
            }
        }
    }

    public static void showToastWithGravity(Context context, String message, int gravity, int xOffset, int yOffset) {
        if (context instanceof BaseActivity && !((BaseActivity) context).getAttached()) {
            return;
        }
        if (!CommonUtil.isMainThread()) {
            post(() -> showToastWithGravity(context, message, gravity, xOffset, yOffset));
            return;
        }
        // Unlike the other toast methods, this one also dismisses the context's dialog.
        dismissDialog(context);
        showIconToast(context, message, null, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    public static void showToast(Context context, String message) {
        showIconToast(context, message, null, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * The success toast is square with the icon above the text, and it is short.
     */
    public static void showSuccessToast(Context context, String message) {
        showIconToast(context, message, ResUtils.getDrawable(2131165666), Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void showToastCentered(Context context, String message) {
        showToastWithGravity(context, message, Gravity.CENTER, 0, 0);
    }

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }
}
