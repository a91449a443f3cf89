// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): a plain ImageView that,
// like the library's view, turns a .gif given as android:src into a GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean freezesAnimation;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null && !isInEditMode()) {
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0 && isGifResource(src)) {
                try {
                    setImageDrawable(new GifDrawable(getResources(), src));
                } catch (IOException e) {
                    // not decodable: keep what ImageView loaded
                }
            }
        }
    }

    private boolean isGifResource(int id) {
        try {
            TypedValue value = new TypedValue();
            getResources().getValue(id, value, true);
            return value.string != null && value.string.toString().toLowerCase().endsWith(".gif");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Whether the animation position is kept across view recreation; only remembered here.
     */
    public void setFreezesAnimation(boolean freezesAnimation) {
        this.freezesAnimation = freezesAnimation;
    }
}
