/*
 * Holds typed references to seven views of a layout whose root is a ConstraintLayout. The
 * constructor receives twenty-three views and keeps only the seven that have fields. getRoot
 * returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;

public final class LessonGuideAction implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final ImageView coverImage;

	@NonNull
	public final RelativeLayout contentLayout;

	@NonNull
	public final ImageView playButton;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final FangZhengTextView subtitleText;

	@NonNull
	public final ConstraintLayout bottomLayout;

	/**
	 * Views are matched by position only. playButton is set from the guideImage argument and
	 * bottomLayout from verifyLayout. Callers must follow the parameter order, not the field
	 * names, or same-typed views will be swapped.
	 */
	public LessonGuideAction(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backgroundImage,
	                        @NonNull ImageView coverImage,
	                        @NonNull RelativeLayout contentLayout, @NonNull FangZhengTextView countryText,
	                        @NonNull ConstraintLayout flagLayout, @NonNull ImageView cardImage,
	                        @NonNull FangZhengTextView dailyText, @NonNull ImageView guideImage,
	                        @NonNull FangZhengTextView titleText, @NonNull FangZhengTextView subtitleText,
	                        @NonNull ConstraintLayout barLayout, @NonNull SimpleLineView trailingLine,
	                        @NonNull SimpleLineView bottomLine, @NonNull FangZhengTextView actionText,
	                        @NonNull FangZhengTextView limitText, @NonNull FangZhengTextView upgradeText,
	                        @NonNull ImageView upgradeImage, @NonNull ImageView maskImage,
	                        @NonNull ConstraintLayout verifyLayout, @NonNull FangZhengTextView verifiedText,
	                        @NonNull FangZhengTextView flagText, @NonNull FangZhengTextView countryFlagText) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.playButton = guideImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bottomLayout = verifyLayout;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
