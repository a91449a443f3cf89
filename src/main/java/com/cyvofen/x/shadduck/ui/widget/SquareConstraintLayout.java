/*
 * Layout that can force its measured height to follow its width, controlled by a boolean styled
 * attribute read once at construction.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvofen.x.shadduck.R;

public class SquareConstraintLayout extends ConstraintLayout {

    public boolean square;

    public SquareConstraintLayout(Context context) {
        this(context, null);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute of the SquareConstraintLayout styleable and defaults to
        // false; recycle in finally releases the TypedArray even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareConstraintLayout);
        try {
            square = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            // 限制view宽高相等
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
