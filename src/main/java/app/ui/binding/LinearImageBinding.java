/*
 * Holds typed references to a layout with a LinearLayout root, a FrameLayout, a text view and two
 * rounded images. It has no inflate or bind method, so the caller finds the views and passes them
 * in, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LinearImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameHolder;

    @NonNull
    public final FangZhengTextView textView;

    @NonNull
    public final RoundedImageView imageFirst;

    @NonNull
    public final RoundedImageView imageSecond;

    /**
     * Parameter order differs from field order, with imageFirst before frameHolder, so callers
     * must pass the views in this order.
     */
    public LinearImageBinding(@NonNull LinearLayout rootView,
                              @NonNull RoundedImageView imageFirst,
                              @NonNull FrameLayout frameHolder,
                              @NonNull FangZhengTextView textView,
                              @NonNull RoundedImageView imageSecond) {
        this.rootView = rootView;
        this.frameHolder = frameHolder;
        this.textView = textView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
