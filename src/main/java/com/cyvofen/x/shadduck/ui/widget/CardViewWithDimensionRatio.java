/*
 * CardView that sizes itself from a ratio attribute of the form "W:H,side", where side is w or h.
 * The constructor parses the attribute into ratio and widthBased, logging and leaving defaults on
 * any bad part. onMeasure then derives one side from the other and measures again with both sides
 * as upper bounds.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyvofen.x.shadduck.R;

/**
 * A CardView that sizes itself by the dimension ratio given in its layout attributes
 */
public class CardViewWithDimensionRatio extends CardView {

    public CardViewWithDimensionRatio(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Width divided by height; stays 0.0 unless a valid ratio with nonzero parts is parsed.
     */
    public double ratio = 0.0;

    /**
     * True: height is derived from width; false: width is derived from height.
     */
    public boolean widthBased = true;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass runs with the parent's specs; the second pass below overrides it with the
        // ratio-bound sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example with ratio 16/9: width 320 gives height 180; if the parent caps height at 150,
        // the min keeps 150.
        if (widthBased) {
            int height = (int) (widthSize / ratio);
            // Under an EXACTLY or AT_MOST height spec the derived size may only shrink the height;
            // under UNSPECIFIED it is used as is.
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                heightSize = Math.min(heightSize, height);
            } else {
                heightSize = height;
            }
        } else {
            int width = (int)(heightSize * ratio);
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                widthSize = Math.min(widthSize, width);
            } else {
                widthSize = width;
            }
        }

        // AT_MOST lets the card come out smaller than these bounds.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
    }

    public CardViewWithDimensionRatio(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CardViewWithDimensionRatio(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The array is recycled in finally, so the string is copied out before parsing.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DimensionRatio);
        String dimensionRatioText;
        try {
            dimensionRatioText = ta.getString(R.styleable.DimensionRatio_dimension_ratio);
        } finally {
            ta.recycle();
        }

        if (dimensionRatioText == null || dimensionRatioText.length() == 0) {
            return;
        }
        // The part after the first comma, or the whole text when there is no comma.
        String dimensionPosition = dimensionRatioText.substring(dimensionRatioText.indexOf(',') + 1);

        final int end = dimensionPosition.length();
        // At most two characters are accepted after the comma.
        if (end > 2){
            Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s",
                    dimensionRatioText));
            return;
        }

        // A single h switches to height-based sizing, w keeps width-based, and any other letter
        // rejects the attribute.
        if(end == 1){
            String s = dimensionPosition.toLowerCase();
            if (s.equals("h")) {
                widthBased = false;
            } else if (!s.equals("w")) {
                Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s",
                        dimensionRatioText));
                return;
            }
        }

        // With no comma the index is -1, clamped to 0, so the ratio part is empty and the
        // attribute is rejected; a comma is required.
        String ratioString = dimensionRatioText.substring(0, Math.max(0, dimensionRatioText.indexOf(',')));
        if (ratioString.length() == 0){
            Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s",
                    dimensionRatioText));
            return;
        }
        // Example: "16:9,w" splits into 16 and 9, giving ratio about 1.78.
        String[] parts = ratioString.split(":");
        if (parts.length != 2){
            Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s",
                    dimensionRatioText));
            return;
        }

        try {
            double width = Double.parseDouble(parts[0]);
            double height = Double.parseDouble(parts[1]);
            // Zero on either side would give a ratio of 0 or infinity, so both must be nonzero.
            if(height != 0 && width != 0){
                ratio = width / height;
            } else {
                Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s, width and height cannot be 0!",
                        dimensionRatioText));
            }
        } catch (NumberFormatException e) {
            Log.w("CardVWithDimensionRatio", String.format("Invalid dimension ratio format %s",
                    dimensionRatioText));
        }
    }
}
