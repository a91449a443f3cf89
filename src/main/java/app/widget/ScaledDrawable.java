package app.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * A compound drawable of FangZhengTextView resized to the text's content box, keeping its aspect
 * ratio: a start or end drawable (index 0 or 2) takes the box's height, a top or bottom drawable
 * (index 1 or 3) the box's width.
 */
public class ScaledDrawable extends ScaleDrawable {
    private final int index;
    private final int height;
    private final float ratio;
    private final int width;

    public ScaledDrawable(FangZhengTextView view, Drawable drawable, int gravity, float scaleWidth,
                          float scaleHeight, int index, int height, float ratio, int width) {
        super(drawable, gravity, scaleWidth, scaleHeight);
        this.index = index;
        this.height = height;
        this.ratio = ratio;
        this.width = width;
    }

    @Override
    public int getIntrinsicWidth() {
        return index % 2 == 0 ? (int) (height * ratio) : width;
    }

    @Override
    public int getIntrinsicHeight() {
        return index % 2 == 0 ? height : (int) (width / ratio);
    }
}
