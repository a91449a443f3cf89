package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ProfileHeaderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final FangZhengTextView nameText;

    @NonNull
    public final FangZhengTextView levelText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final FangZhengTextView statusText;

    @NonNull
    public final FangZhengTextView followersText;

    @NonNull
    public final FangZhengTextView followingText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final FangZhengTextView bioText;

    @NonNull
    public final FangZhengTextView joinedText;

    @NonNull
    public final IncludedBarBinding footer;

    @NonNull
    public final FangZhengTextView countText;

    @NonNull
    public final FangZhengTextView ratingText;

    @NonNull
    public final ImageView sealImage;

    @NonNull
    public final FangZhengTextView leftText;

    @NonNull
    public final FangZhengTextView rightText;

    public ProfileHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull RoundedImageView avatarImage,
                                @NonNull FangZhengTextView nameText, @NonNull FangZhengTextView levelText,
                                @NonNull ImageView badgeImage, @NonNull FangZhengTextView statusText,
                                @NonNull FangZhengTextView followersText, @NonNull FangZhengTextView followingText,
                                @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout cardLayout,
                                @NonNull FangZhengTextView bioText, @NonNull View dividerView,
                                @NonNull FangZhengTextView joinedText, @NonNull IncludedBarBinding footer,
                                @NonNull FangZhengTextView subtitleText, @NonNull FangZhengTextView countText,
                                @NonNull FangZhengTextView ratingText, @NonNull FangZhengTextView tagText,
                                @NonNull ImageView sealImage, @NonNull FangZhengTextView leftText,
                                @NonNull FangZhengTextView rightText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.levelText = levelText;
    this.badgeImage = badgeImage;
    this.statusText = statusText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.frameLayout = frameLayout;
    this.cardLayout = cardLayout;
    this.bioText = bioText;
    this.joinedText = joinedText;
    this.footer = footer;
    this.countText = countText;
    this.ratingText = ratingText;
    this.sealImage = sealImage;
    this.leftText = leftText;
    this.rightText = rightText;
  }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
