package com.cyvofen.x.shadduck.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.a_2;
import androidx.loader.R;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;

import app.jump2.AppHandlerHolder;
import app.jump2.CommonUtil;
import app.jump2.ContextActionRunnable;
import app.jump2.DialogBuilder;
import app.jump2.ResUtils;
import app.userh5.VisibilityTask;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ToastUtil {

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

        public static int dpToPx(Context context, int dp) {
            // Unit 1 is dp. The cast truncates: 10 dp at density 2.75 gives 27.5, which becomes 27
            // px.
            return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        }

        public static DisplayMetrics getDisplayMetrics2() {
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
            DisplayMetrics displayMetrics = getDisplayMetrics2();
            return displayMetrics != null ? displayMetrics.heightPixels : 0;
        }

        public static ScreenSize getScreenSize() {
            // 15 masks the size bits of screenLayout: 1 is small, 3 is large. Normal, xlarge and
            // undefined all map to NORMAL.
            int screenLayout = ShadduckApp.instance.getResources().getConfiguration().screenLayout & 15;
            return screenLayout != 1 ? screenLayout != 3 ? ScreenSize.NORMAL : ScreenSize.LARGE : ScreenSize.SMALL;
        }

        public static int getScreenWidth() {
            DisplayMetrics displayMetrics = getDisplayMetrics2();
            return displayMetrics != null ? displayMetrics.widthPixels : 0;
        }
    }

    /**
     * Holds at most one dialog per context. The keys are weak, so an entry goes away once its
     * context is collected.
     */
    public static Map<Context, Dialog> dialogMap = new WeakHashMap<>();
    public static WeakReference<Toast> toastRef;

    public static final Rect tmpRect = new Rect();

    public static void cancelToast() {
        Toast toast = null;
        if (toastRef != null) {
            toast = toastRef.get();
            // The reference is cleared first, so a second call finds nothing to cancel. A toast
            // that was already collected is skipped.
            toastRef.clear();
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // Off the main thread nothing is dismissed here; the dialog is handed to a task posted on
        // the shared handler.
        if (!CommonUtil.isMainThread()) {
            AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
            handlerHolder.handler.post(new a_2(dialog));
        } else {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                Logger.error("UiUtils", "error dismiss dialog", ex);
            }
        }
    }

    public static void dismissDialog(Context context) {
        // The entry is removed before dismissing, so the map no longer tracks this dialog even if
        // the dismiss fails.
        Dialog dialog = dialogMap.remove(context);
        if (dialog != null) {
            dismissDialog(dialog);
        }
    }

    public static Toast makeToast(Context context, String text, Drawable icon, boolean square) {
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
            // 1073741824 is MeasureSpec.EXACTLY. For example, a 200x80 px free measure becomes a
            // 200x200 px toast.
            int sizeSpec = View.MeasureSpec.makeMeasureSpec(Math.max(textView.getMeasuredHeight(), textView.getMeasuredWidth()), 1073741824);
            textView.measure(sizeSpec, sizeSpec);
        }
        Toast toast = new Toast(context);
        toast.setView(textView);
        return toast;
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(2131427433, null, false);
        // Pivot type 1 is relative to the view itself, so the view spins about its centre: one
        // full turn every 500 ms, repeated without end (-1).
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(-1);
        view.findViewById(2131231804).startAnimation(rotateAnimation);
        TextView textView = (TextView) view.findViewById(R.id.text);
        // A null or empty text hides the label (8 is GONE) rather than leaving an empty line.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
            textView.setText(text);
        }
        dialog.setContentView(view);
        return dialog;
    }

    public static void hideSystemUi(Dialog dialog) {
        View decorView;
        Window window = dialog.getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            // Immersive sticky fullscreen with hidden navigation
            decorView.setSystemUiVisibility(5894);
        }
    }

    public static void showDialog(Dialog dialog, boolean transparentBackground) {
        // This does nothing if the dialog is already showing. Off the main thread, showing happens
        // later in a posted task.
        if (!dialog.isShowing()) {
            try {
                if (!CommonUtil.isMainThread()) {
                    AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
                    handlerHolder.handler.post(new VisibilityTask(dialog, transparentBackground));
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

    public static void showAlertDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        if (!CommonUtil.isMainThread()) {
            AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
            // Off the main thread the call re-posts itself with the same arguments and returns, so
            // everything below runs on the main thread.
            handlerHolder.handler.post(() -> showAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable));
            return;
        }

        Dialog dialog = dialogMap.get(context);
        if (dialog != null && dialog.isShowing()) {
            dismissDialog(dialog);
        }
        DialogBuilder dialogBuilder = new DialogBuilder();
        // An empty title leaves the builder's own title in place.
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.title = title;
        }
        dialogBuilder.message = message;
        dialogBuilder.negativeText = negativeText;
        dialogBuilder.positiveListener = positiveListener;
        dialogBuilder.positiveText = positiveText;
        dialogBuilder.negativeListener = negativeListener;
        Dialog alertDialog = dialogBuilder.create(context, 0);
        alertDialog.setCancelable(cancelable);
        // The new dialog is recorded for the context, so dismissDialog(context) can find it later.
        dialogMap.put(context, alertDialog);
    }

    public static synchronized void showAlertDialog(Context context, String title, String message, View.OnClickListener positiveListener, boolean cancelable) {
        showConfirmDialog(context, title, message, null, positiveListener, cancelable);
    }

    public static void showConfirmDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, boolean cancelable) {
        if (!CommonUtil.isMainThread()) {
            AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
            // This posts the five-argument showAlertDialog, which comes back into this method on
            // the main thread.
            handlerHolder.handler.post(() -> showAlertDialog(context, title, message, positiveListener, cancelable));
            return;
        }
        Dialog dialog = dialogMap.get(context);
        if (dialog == null || !dialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder();
            builder.title = title;
            builder.message = message;
            builder.negativeText = null;
            builder.positiveListener = positiveListener;
            // The negative button is always cleared and the positive one hidden, whatever
            // negativeText is passed.
            builder.hidePositive = true;
            builder.cancelable = cancelable;
            Dialog confirmDialog = builder.create(context, 0);
            dialogMap.put(context, confirmDialog);
            return;
        }
        dismissDialog(dialog);
        // On the main thread the dismiss above runs at once, so this is only false if dismissing
        // failed; the old dialog then stays in the map.
        if (!dialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder();
            builder.title = title;
            builder.message = message;
            builder.negativeText = null;
            builder.positiveListener = positiveListener;
            builder.hidePositive = true;
            builder.cancelable = cancelable;
            Dialog confirmDialog = builder.create(context, 0);
            dialogMap.put(context, confirmDialog);
        }
    }

    public static void showLoading(Context context, String message) {
        if (!CommonUtil.isMainThread()) {
            AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
            handlerHolder.handler.post(new ContextActionRunnable(context, message, 0));
            return;
        }

        Dialog dialog = dialogMap.get(context);
        if (dialog == null) {
            dialog = createLoadingDialog(context, message);
        } else if (!(dialog instanceof ProgressDialog)) {
            dismissDialog(dialog);
            dialog = createLoadingDialog(context, message);
        }

        dialogMap.put(context, dialog);
        showDialog(dialog, true);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, ResUtils.getString(resId));
    }

    public static void showToastCentered(Context context, int resId) {
        showToastCentered(context, ResUtils.getString(resId));
    }

    public static void showToastWithGravity(Context context, String message, int gravity, int xOffset, int yOffset) {
        // Toasts for a BaseActivity that is no longer attached are dropped silently.
        if (!(context instanceof BaseActivity) || ((BaseActivity) context).attached) {
            try {
                if (!CommonUtil.isMainThread()) {
                    AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
                    handlerHolder.handler.post(new ContextActionRunnable(context, message, 2));
                    return;
                }
                // Unlike the other toast methods, this one also dismisses the context's dialog.
                dismissDialog(context);
                cancelToast();
                Toast toast = makeToast(context, message, null, false);
                // 0 is LENGTH_SHORT.
                toast.setDuration(0);
                // A gravity of 0 or less keeps the system's default placement.
                if (gravity > 0) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
                // Only a weak reference is kept, so the next toast call can cancel this one
                // without holding it alive.
                toastRef = new WeakReference<>(toast);
            } catch (Exception ignored) {
            }
        }
    }

    public static void showToast(Context context, String message) {
        if (!(context instanceof BaseActivity) || ((BaseActivity) context).attached) {
            try {
                if (!CommonUtil.isMainThread()) {
                    AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
                    handlerHolder.handler.post(new ContextActionRunnable(context, message, 1));
                    return;
                }
                cancelToast();
                Toast toast = makeToast(context, message, null, false);
                // 1 is LENGTH_LONG, and 17 is Gravity.CENTER.
                toast.setDuration(1);
                toast.setGravity(17, 0, 0);
                toast.show();
                toastRef = new WeakReference<>(toast);
            } catch (Exception ignored) {
            }
        }
    }

    public static void showSuccessToast(Context context, String message) {
        if (!(context instanceof BaseActivity) || ((BaseActivity) context).attached) {
            try {
                if (!CommonUtil.isMainThread()) {
                    AppHandlerHolder handlerHolder = AppHandlerHolder.Instance.instance;
                    handlerHolder.handler.post(new ContextActionRunnable(context, message, 3));
                    return;
                }
                cancelToast();
                // The success toast is square with the icon above the text, and it is short.
                Toast toast = makeToast(context, message, ResUtils.getDrawable(2131165666), true);
                toast.setDuration(0);
                toast.setGravity(17, 0, 0);
                toast.show();
                toastRef = new WeakReference<>(toast);
            } catch (Exception ignored) {
            }
        }
    }

    public static void showToastCentered(Context context, String message) {
        showToastWithGravity(context, message, 17, 0, 0);
    }


}
