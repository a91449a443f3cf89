package com.cyvofen.x.shadduck.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.cyvofen.shadduck.utils.UiUtils.DisplayUtils;



/**
 * Toasts and dialogs under the names the x screens use. Each call is safe from any thread; the
 * work is done by {@link com.cyvofen.shadduck.utils.UiUtils}.
 */
public class UiUtils {

    /**
     * A tap on a view is ignored for this long after disableWithDefaultInterval.
     */
    private static final long DEFAULT_DISABLE_INTERVAL_MILLIS = 1000;

    public static class ScreenTool {
        public enum ScreenType {

            SMALL(DisplayUtils.ScreenSize.SMALL.getValue()),
            NORMAL(DisplayUtils.ScreenSize.NORMAL.getValue()),
            LARGE(DisplayUtils.ScreenSize.LARGE.getValue());

            private final int value;

            ScreenType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static int getScreenWidthInPixel() {
            return DisplayUtils.getScreenWidth();
        }

        public static int getScreenHeightInPixel() {
            return DisplayUtils.getScreenHeight();
        }

        public static ScreenType getScreenType() {
            return ScreenType.valueOf(DisplayUtils.getScreenSize().name());
        }
    }

    /**
     * Horizontal progress dialog, e.g. for the update download.
     */
    public static class DefaultProgressDialog {
        public static class Builder {
            private String title;
            private String description;
            private int max = 100;
            private int progress;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setMax(int max) {
                this.max = max;
                return this;
            }

            public Builder setProgress(int progress) {
                this.progress = progress;
                return this;
            }

            /**
             * The dialog is not shown yet, and a tap outside or back does not close it.
             */
            public ProgressDialog create(Context context) {
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setTitle(title);
                dialog.setMessage(description);
                dialog.setMax(max);
                dialog.setProgress(progress);
                dialog.setCancelable(false);
                return dialog;
            }
        }
    }

    /**
     * Short toast in the middle of the screen.
     */
    public static void showToastSafe(Context context, String message) {
        com.cyvofen.shadduck.utils.UiUtils.showToastCentered(context, message);
    }

    public static void showToastSafe(Context context, int resId) {
        com.cyvofen.shadduck.utils.UiUtils.showToastCentered(context, resId);
    }

    public static void showToastSafe(Context context, String message, int gravity, int xOffset, int yOffset) {
        com.cyvofen.shadduck.utils.UiUtils.showToastWithGravity(context, message, gravity, xOffset, yOffset);
    }

    /**
     * Long toast in the middle of the screen.
     */
    public static void showToastLongSafe(Context context, String message) {
        com.cyvofen.shadduck.utils.UiUtils.showToast(context, message);
    }

    public static void showToastLongSafe(Context context, int resId) {
        com.cyvofen.shadduck.utils.UiUtils.showToast(context, resId);
    }

    /**
     * Long toast at the given gravity; a gravity of 0 or less keeps the system's placement.
     */
    public static void showToastLongSafe(Context context, String message, int gravity, int xOffset, int yOffset) {
        com.cyvofen.shadduck.utils.UiUtils.showIconToast(context, message, null, Toast.LENGTH_LONG, gravity, xOffset, yOffset);
    }

    /**
     * Square toast with the success icon, e.g. for a changed play mode.
     */
    public static void showVideoStatusChangedToast(Context context, String message) {
        com.cyvofen.shadduck.utils.UiUtils.showSuccessToast(context, message);
    }

    public static void showDefaultSubmitSucceedToast(Context context) {
        showToastSafe(context, com.cyvofen.x.shadduck.R.string.submit_succeed);
    }

    public static void showDefaultSubmitFailedToast(Context context) {
        showToastSafe(context, com.cyvofen.x.shadduck.R.string.submit_failed);
    }

    public static void showSimpleProgressDialogSafe(Context context, String message) {
        com.cyvofen.shadduck.utils.UiUtils.showLoading(context, message);
    }

    public static void dismissSimpleProgressDialogSafe(Context context) {
        com.cyvofen.shadduck.utils.UiUtils.dismissDialog(context);
    }

    /**
     * One-button dialog; see the five-argument UiUtils.showAlertDialog.
     */
    public static void showSimpleConfirmDialogSafe(Context context, String title, String message, View.OnClickListener positiveListener, boolean cancelable) {
        com.cyvofen.shadduck.utils.UiUtils.showAlertDialog(context, title, message, positiveListener, cancelable);
    }

    /**
     * Two-button dialog; see the eight-argument UiUtils.showAlertDialog.
     */
    public static void showSimpleAlertDialogSafe(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        com.cyvofen.shadduck.utils.UiUtils.showAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable);
    }

    /**
     * Builds the two-button dialog of showSimpleAlertDialogSafe and returns it, without recording
     * it for the context. Call on the main thread.
     */
    public static Dialog getSimpleAlertDialog(Context context, String title, String message, String negativeText, View.OnClickListener positiveListener, String positiveText, View.OnClickListener negativeListener, boolean cancelable) {
        return com.cyvofen.shadduck.utils.UiUtils.getSimpleAlertDialog(context, title, message, negativeText, positiveListener, positiveText, negativeListener, cancelable);
    }

    /**
     * Disables the view and enables it again after the default interval, so a second tap in
     * between does nothing.
     */
    public static void disableWithDefaultInterval(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DEFAULT_DISABLE_INTERVAL_MILLIS);
    }

    public static void setDialogBackgroundTransparent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the content view is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public static void hideDialogNavigationBar(Dialog dialog) {
        com.cyvofen.shadduck.utils.UiUtils.applyImmersive(dialog);
    }
}
