package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding for a card with an avatar, a name, a cover image, a time and a status text.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final FangZhengTextView nameText;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final FangZhengTextView timeText;

    @NonNull
    public final FangZhengTextView statusText;

    public ImageCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull RoundedImageView avatarImage,
                            @NonNull FangZhengTextView nameText,
                            @NonNull ImageFilterView coverImage,
                            @NonNull RoundedImageView image2,
                            @NonNull FangZhengTextView timeText,
                            @NonNull FangZhengTextView statusText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        // The field takes the image2 argument. The argument named coverImage is an ImageFilterView
        // and does not fit this RoundedImageView field.
        this.coverImage = image2;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
