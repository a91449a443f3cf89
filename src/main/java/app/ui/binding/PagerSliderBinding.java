/*
 * Holds typed references to a layout that combines header texts, left and right icons, a
 * ViewPager2, a MeasureSlider and label, value, footer and bottom texts inside a ConstraintLayout
 * root. There is no inflate or bind method, so the caller must find every view and pass it to the
 * constructor in parameter order. getRoot returns that root. Types are written fully qualified
 * rather than imported.
 */
package app.ui.binding;

import android.view.View;

public final class PagerSliderBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.ui.widget.FangZhengTextView footerText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconLeft;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconRight;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.ui.widget.FangZhengTextView labelText;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContainer;

    /**
     * A ViewPager2 shows pages from an adapter the caller sets; this binding only holds the
     * reference.
     */
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 leftPager;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.measure.MeasureSlider measureSlider;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.ui.widget.FangZhengTextView titleText;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.ui.widget.FangZhengTextView valueText;

    @androidx.annotation.NonNull
    public final com.cyvofen.x.shadduck.ui.widget.FangZhengTextView bottomText;

    /**
     * A barrier and an inner LinearLayout are accepted but not stored, so only the fields below
     * can be reached afterwards. The parameter order differs from the field order, so arguments
     * must follow this list, not the fields.
     */
    public PagerSliderBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.constraintlayout.widget.Barrier barrierTop, @androidx.annotation.NonNull com.cyvofen.x.shadduck.ui.widget.FangZhengTextView titleText, @androidx.annotation.NonNull android.widget.ImageView iconLeft, @androidx.annotation.NonNull android.widget.ImageView iconRight, @androidx.annotation.NonNull com.cyvofen.x.shadduck.ui.widget.FangZhengTextView valueText, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout layoutContainer, @androidx.annotation.NonNull android.widget.LinearLayout layoutInner, @androidx.annotation.NonNull com.cyvofen.x.shadduck.ui.widget.FangZhengTextView labelText, @androidx.annotation.NonNull com.cyvofen.x.shadduck.ui.widget.FangZhengTextView footerText, @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 leftPager, @androidx.annotation.NonNull com.cyvofen.x.shadduck.measure.MeasureSlider measureSlider, @androidx.annotation.NonNull com.cyvofen.x.shadduck.ui.widget.FangZhengTextView bottomText) {
        this.rootView = rootView;
        this.footerText = footerText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.labelText = labelText;
        this.layoutContainer = layoutContainer;
        this.leftPager = leftPager;
        this.measureSlider = measureSlider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.bottomText = bottomText;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed as the first constructor argument.
        return rootView;
    }
}
