package ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.devicecheck.LayoutListener;

/**
 * Keeps a screen's content above the soft keyboard: on each layout the content's height is set to
 * the part of the window the keyboard leaves visible (see LayoutListener, kind 1).
 */
public class KeyboardAdjustListener {

    public final Activity activity;

    public final View contentView;

    public final ViewGroup.LayoutParams layoutParams;

    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public int lastVisibleHeight;

    public KeyboardAdjustListener(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        this.layoutParams = contentView.getLayoutParams();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }
}
