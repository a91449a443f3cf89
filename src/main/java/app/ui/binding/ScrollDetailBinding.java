package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.courses.widget.ConstraintLayoutWithTitle;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * View references for a scrolling detail page with a header, a list, and back, share and more
 * controls. emptyBinding is a nested binding, so its views are reached through it.
 */
public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TitleBinding emptyBinding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConstraintLayoutWithTitle titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final FangZhengTextView shareText;

  @NonNull
  public final FangZhengTextView moreText;

  /**
   * Seventeen positional parameters with repeated types: three ConstraintLayoutWithTitle, three
   * ImageView and three FangZhengTextView. A swap between same-typed ones compiles without error,
   * so match each argument to its parameter name.
   */
  public ScrollDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull ConstraintLayout bottomLayout, @NonNull FangZhengTextView titleText,
      @NonNull FrameLayout containerLayout, @NonNull ImageView shareImage,
      @NonNull ConstraintLayoutWithTitle shareLayout, @NonNull ImageView shareIconImage,
      @NonNull FangZhengTextView shareText, @NonNull ConstraintLayoutWithTitle moreLayout,
      @NonNull ImageView moreImage, @NonNull FangZhengTextView moreText,
      @NonNull TitleBinding emptyBinding, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout headerLayout, @NonNull ConstraintLayoutWithTitle titleLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyBinding = emptyBinding;
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.shareImage = shareImage;
    this.shareText = shareText;
    this.moreText = moreText;
  }

  /**
   * Returns the outer FrameLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
