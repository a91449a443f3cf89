/*
 * Holds typed references to the views of the record_panel layout, whose root is a LinearLayout. It
 * includes a title, a text input, nine RecordSelectedImageView slots, two progress bars and a
 * bottom area. inflate creates the layout and passes it to bind. bind searches for twenty-two
 * children by ID in a fixed order, turns bottom_bar into a nested WordItemBinding, and builds the
 * binding. The first missing ID aborts with a NullPointerException naming it.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class RecordPanelBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final FangZhengEditText inputText;

	/**
	 * recordImage1 to recordImage9 map one-to-one to record_image1 to record_image9. They are
	 * separate fields rather than an array, so code that walks the slots must list all nine.
	 */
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

	/**
	 * This is the LinearLayout found under header_layout. The bottom_bar include is held in footer
	 * instead.
	 */
	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final FangZhengTextView hintText;

	@NonNull
	public final FangZhengTextView countText;

	@NonNull
	public final WordItemBinding footer;

	@NonNull
	public final ProgressBar loadingBar;

	/**
	 * Several fields take differently named arguments. progressBar comes from headerProgress,
	 * divider from dividerView, bottomBar from headerLayout, hintText from subtitleText and
	 * countText from scoreText. footer comes from the bottomBar binding and loadingBar from
	 * bottomProgress.
	 */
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
	                          @NonNull FangZhengTextView scoreText, @NonNull WordItemBinding bottomBar,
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

	/**
	 * Returns the LinearLayout root that bind received, so callers can attach it to a parent.
	 */
	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

  @NonNull
  public static RecordPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when requested, so bind gets
    // the layout root. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.record_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the record_panel root. Every lookup searches beneath it, and the views must
   * appear with the expected types or the assignments will fail.
   */
  @NonNull
  public static RecordPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id holding that ID. Example: if record_image5 is absent, the first
    // seven lookups succeed, from title_text through record_image4. The break leaves id at
    // record_image5, the exception reports that name, and record_image6 onward are never searched.
    missingId: {
      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.input_text;
      FangZhengEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The grid container and the Barrier and Flow helpers are looked up too, so removing any of
      // them from the layout makes bind throw.
      id = R.id.grid_layout;
      ConstraintLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.record_image1;
      RecordSelectedImageView recordImage1 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage1 == null) {
        break missingId;
      }

      id = R.id.record_image2;
      RecordSelectedImageView recordImage2 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage2 == null) {
        break missingId;
      }

      id = R.id.record_image3;
      RecordSelectedImageView recordImage3 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage3 == null) {
        break missingId;
      }

      id = R.id.record_image4;
      RecordSelectedImageView recordImage4 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage4 == null) {
        break missingId;
      }

      id = R.id.record_image5;
      RecordSelectedImageView recordImage5 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage5 == null) {
        break missingId;
      }

      id = R.id.record_image6;
      RecordSelectedImageView recordImage6 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage6 == null) {
        break missingId;
      }

      id = R.id.record_image7;
      RecordSelectedImageView recordImage7 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage7 == null) {
        break missingId;
      }

      id = R.id.record_image8;
      RecordSelectedImageView recordImage8 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage8 == null) {
        break missingId;
      }

      id = R.id.record_image9;
      RecordSelectedImageView recordImage9 = ViewBindings.findChildViewById(rootView, id);
      if (recordImage9 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.tag_flow;
      Flow tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.header_progress;
      ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerProgress == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.report_view;
      View reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.score_text;
      FangZhengTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom_bar include is bound as a WordItemBinding as soon as it is found, before
      // bottom_progress is checked.
      WordItemBinding binding_bottomBar = WordItemBinding.bind(bottomBar);

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new RecordPanelBinding((LinearLayout) rootView, titleText, inputText, gridLayout,
          recordImage1, recordImage2, recordImage3, recordImage4, recordImage5, recordImage6,
          recordImage7, recordImage8, recordImage9, barrier, tagFlow, headerProgress, dividerView,
          headerLayout, subtitleText, reportView, scoreText, binding_bottomBar, bottomProgress);
    }
    // The message carries the full resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
