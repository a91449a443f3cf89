package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.growth.widget.CommentView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CommentPanelBinding implements ViewBinding {

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final ImageView avatarImage;

	@NonNull
	public final CheckBox checkBox;

	@NonNull
	public final CommentView commentView;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final RecordSelectedImageView recordImage;

	@NonNull
	public final IncludedBarBinding footer;

	@NonNull
	public final FangZhengTextView nameText;

	@NonNull
	public final RoundedImageView avatarView;

	@NonNull
	public final FangZhengTextView dateText;

	public CommentPanelBinding(@NonNull ScrollView scrollView, @NonNull ImageView badgeImage,
	                            @NonNull CheckBox checkBox, @NonNull CommentView commentView,
	                            @NonNull FangZhengTextView levelText, @NonNull ConstraintLayout badgeLayout,
	                            @NonNull View dividerView, @NonNull RecordSelectedImageView iconImage,
	                            @NonNull IncludedBarBinding bottomBar, @NonNull View statusView,
	                            @NonNull FangZhengTextView followText, @NonNull RoundedImageView badgeView,
	                            @NonNull FangZhengTextView fansText) {
    this.scrollView = scrollView;
    this.avatarImage = badgeImage;
    this.checkBox = checkBox;
    this.commentView = commentView;
    this.titleText = levelText;
    this.contentLayout = badgeLayout;
    this.recordImage = iconImage;
    this.footer = bottomBar;
    this.nameText = followText;
    this.avatarView = badgeView;
    this.dateText = fansText;
  }

	@Override
	@NonNull
	public View getRoot() {
		return scrollView;
	}

}
