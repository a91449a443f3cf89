/*
 * TextView drawn in bundled fonts that can shrink its text area to a share of its height. Regular
 * and bold typefaces are loaded once into statics and chosen by the bold flag. On each changed
 * layout, onLayout pads top and bottom so the text keeps textPercentage of the height. In CONTENT
 * mode it also wraps compound drawables so they are scaled to the content box.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.shadduck.utils.Logger;

import app.widget.ScaledDrawable;

public class FangZhengTextView extends AppCompatTextView {

    /**
     * Loaded at class initialization, so the application instance must exist before this class is
     * first used.
     */
    public final static Typeface boldTypeface = Typeface.createFromAsset(ShadduckApp.instance.getAssets(), "fonts/fangzheng_bold.TTF");
    public final static Typeface regularTypeface = Typeface.createFromAsset(ShadduckApp.instance.getAssets(), "fonts/fangzheng_normal.TTF");

    //compute the padding top and bottom based on text percentage
    public float textPercentage = 0.6f;
    /**
     * Mirrors the typeface in use; change it through setBold so the typeface follows.
     */
    public boolean bold;
    public AdjustMode adjustMode = AdjustMode.NONE;

    public FangZhengTextView(Context context) {
        this(context, null);
    }

    public FangZhengTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FangZhengTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FangZhengTextView, 0, 0);
            try {
                int boldAttr = a.getInteger(R.styleable.FangZhengTextView_fz_type_text, 0);

                float percentage = a.getFloat(R.styleable.FangZhengTextView_fz_text_percentage, 0f);
                // The attribute is an index into AdjustMode.values(): 0 is NONE, 1 is CONTENT.
                adjustMode = AdjustMode.values()[a.getInteger(R.styleable.FangZhengTextView_fz_adjust_mode, 0)];

                // 0 stands for unset here, so the 0.6 default is kept.
                if (percentage != 0f) {
                    textPercentage = percentage;
                }

                bold = boldAttr != 0;
            } finally {
                a.recycle();
            }
        }
        // Runs even without attributes, so every instance uses one of the two shared typefaces.
        setTypeface(bold ? boldTypeface : regularTypeface);
    }

    /**
     * The typeface is reset only when the value actually changes.
     */
    public void setBold(boolean newValue) {
        if (bold != newValue) {
            bold = newValue;
            setTypeface(bold ? boldTypeface : regularTypeface);
        }
    }

    /**
     * Equal values return early; otherwise a new layout is requested, in which onLayout can derive
     * the padding again.
     */
    public void setTextPercentage(float percentage) {
        if (this.textPercentage == percentage) {
            return;
        }
        this.textPercentage = percentage;
        requestLayout();
    }

    public float getTextPercentage() {
        return textPercentage;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Skipped when bounds did not change or the percentage is 1, where the padding would be 0.
        if (changed && textPercentage != 1) {
            int paddingTopBottom = (int) ((bottom - top) * (1 - textPercentage) / 2);
            setPadding(getPaddingLeft(), paddingTopBottom, getPaddingRight(), paddingTopBottom);

            // The drawable step runs only if the padding was applied as computed and the mode is
            // CONTENT.
            if (getPaddingTop() == paddingTopBottom
                    && getPaddingBottom() == paddingTopBottom
                    && adjustMode == AdjustMode.CONTENT) {

                // Content box left after padding; each drawable is compared against it.
                int width = getWidth() - getPaddingStart() - getPaddingEnd();
                int height = getHeight() - getPaddingTop() - getPaddingBottom();

                Logger.debug("FangZhengTextView", "adjust");

                Drawable[] drawables = getCompoundDrawables();
                boolean invalidate = false;
                // getCompoundDrawables returns four slots: left, top, right, bottom; empty slots
                // are null.
                for (int i = 0; i < 4; i++) {
                    // Drawables that are already ScaleDrawable are left alone.
                    if (drawables[i] != null && !(drawables[i] instanceof ScaleDrawable)) {
                        float ratio = (float) drawables[i].getIntrinsicWidth() / (float) drawables[i].getIntrinsicHeight();
                        // A drawable is wrapped only when its intrinsic size differs from the
                        // content box in either dimension.
                        if (drawables[i].getIntrinsicHeight() != height
                                || drawables[i].getIntrinsicWidth() != width) {
                            drawables[i] = new ScaledDrawable(this, drawables[i], Gravity.CENTER, 1.0f, 1.0f,
                                    i, height, ratio, width);
                            // 10000 is the top drawable level, at which the scaled drawable shows at full size.
                            drawables[i].setLevel(10000);
                            invalidate = true;
                        }
                    }
                }
                // Drawables are set again only when at least one was wrapped.
                if (invalidate) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                }
            }
        }
        // Called last so the parent lays out with the new padding and drawables.
        super.onLayout(changed, left, top, right, bottom);
    }

    public enum AdjustMode {
        NONE,
        CONTENT,
    }
}
