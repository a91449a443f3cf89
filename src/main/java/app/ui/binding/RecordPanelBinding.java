package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView;

public final class RecordPanelBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final FangZhengEditText inputText;

	@NonNull
	public final RecordSelectedImageView recordImage1;

	@NonNull
	public final RecordSelectedImageView recordImage2;

	@NonNull
	public final RecordSelectedImageView recordImage3;

	@NonNull
	public final RecordSelectedImageView recordImage4;

	@NonNull
	public final RecordSelectedImageView recordImage5;

	@NonNull
	public final RecordSelectedImageView recordImage6;

	@NonNull
	public final RecordSelectedImageView recordImage7;

	@NonNull
	public final RecordSelectedImageView recordImage8;

	@NonNull
	public final RecordSelectedImageView recordImage9;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final View divider;

	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final FangZhengTextView hintText;

	@NonNull
	public final FangZhengTextView countText;

	@NonNull
	public final IncludedBarBinding footer;

	@NonNull
	public final ProgressBar loadingBar;

	public RecordPanelBinding(@NonNull LinearLayout rootLayout, @NonNull FangZhengTextView titleText,
	                          @NonNull FangZhengEditText inputText, @NonNull ConstraintLayout gridLayout,
	                          @NonNull RecordSelectedImageView recordImage1, @NonNull RecordSelectedImageView recordImage2,
	                          @NonNull RecordSelectedImageView recordImage3, @NonNull RecordSelectedImageView recordImage4,
	                          @NonNull RecordSelectedImageView recordImage5, @NonNull RecordSelectedImageView recordImage6,
	                          @NonNull RecordSelectedImageView recordImage7, @NonNull RecordSelectedImageView recordImage8,
	                          @NonNull RecordSelectedImageView recordImage9, @NonNull Barrier barrier,
	                          @NonNull Flow tagFlow, @NonNull ProgressBar headerProgress,
	                          @NonNull View dividerView, @NonNull LinearLayout headerLayout,
	                          @NonNull FangZhengTextView subtitleText, @NonNull View reportView,
	                          @NonNull FangZhengTextView scoreText, @NonNull IncludedBarBinding bottomBar,
	                          @NonNull ProgressBar bottomProgress) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.inputText = inputText;
    this.recordImage1 = recordImage1;
    this.recordImage2 = recordImage2;
    this.recordImage3 = recordImage3;
    this.recordImage4 = recordImage4;
    this.recordImage5 = recordImage5;
    this.recordImage6 = recordImage6;
    this.recordImage7 = recordImage7;
    this.recordImage8 = recordImage8;
    this.recordImage9 = recordImage9;
    this.progressBar = headerProgress;
    this.divider = dividerView;
    this.bottomBar = headerLayout;
    this.hintText = subtitleText;
    this.countText = scoreText;
    this.footer = bottomBar;
    this.loadingBar = bottomProgress;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
