/*
 * ConstraintLayout that clips its children to a rounded rectangle and strokes a border along the
 * same path. The constructor reads width, color and radius and adds the border width to the
 * padding. onSizeChanged rebuilds the path from the new size, and dispatchDraw clips children to
 * it before drawing the border on top.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

import app.jump2.ResUtils;

/**
 * Constraint layout with border and corner radius
 */
public class RoundBorderConstraintLayout extends ConstraintLayout {
    /**
     * Rect and path are rebuilt on each size change and read in every draw.
     */
    public RectF borderRect = new RectF();
    public Path borderPath = new Path();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int borderWidth;
    public int borderColor;
    public int cornerRadius;

    public RoundBorderConstraintLayout(Context context) {
        this(context, null);
    }

    /**
     * Children are drawn inside the clipped path, and the border is stroked afterwards, so it
     * covers their edges.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int id = canvas.save();
        canvas.clipPath(borderPath);
        super.dispatchDraw(canvas);
        // Restoring before the stroke keeps the border itself from being clipped.
        canvas.restoreToCount(id);

        // A zero width draws no border, but children are still clipped to the rounded path.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.debug("RoundBorderConstraintLayout", "borderWidth: %s, borderColor: %s, radius: %s",
                borderWidth, borderColor, cornerRadius);

        // Inset by the border width on every side: a 200 by 100 view with a 4 px border gives the
        // rect (4, 4, 196, 96).
        borderRect.set(borderWidth, borderWidth, w - borderWidth, h - borderWidth);
        borderPath.reset();
        // Both corner radii are the same value, so corners are circular arcs.
        borderPath.addRoundRect(borderRect, cornerRadius, cornerRadius, Path.Direction.CW);
        borderPath.close();
    }

    /**
     * Holds the padding from the layout, before the border width is added.
     */
    public int[] paddingBuffer = new int[4];

    public RoundBorderConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundBorderConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.RoundBorderConstraintLayout);
        try {
            borderWidth = tArray.getDimensionPixelSize(R.styleable.RoundBorderConstraintLayout_border_width, 0);
            // Without a color attribute, the default border color resource is used.
            borderColor = tArray.getColor(R.styleable.RoundBorderConstraintLayout_border_color, ResUtils.getColor2(R.color.default_border_color));
            cornerRadius = tArray.getDimensionPixelSize(R.styleable.RoundBorderConstraintLayout_corner_radius, 0);
        } finally {
            if (tArray != null) {
                tArray.recycle();
            }
        }

        // Example: padding 8 with a 4 px border becomes 12 on each side, so children sit inside
        // the border.
        int padding = borderWidth;
        paddingBuffer[0] = getPaddingLeft();
        paddingBuffer[1] = getPaddingTop();
        paddingBuffer[2] = getPaddingRight();
        paddingBuffer[3] = getPaddingBottom();
        setPadding(paddingBuffer[0] + padding, paddingBuffer[1] + padding, paddingBuffer[2] + padding, paddingBuffer[3] + padding);
    }
}
