package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ViewPagerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final IncludedBarBinding footer;

  public ViewPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull FangZhengTextView backText,
      @NonNull FangZhengTextView titleText, @NonNull ViewPager2 viewPager,
      @NonNull IncludedBarBinding bottomBar) {
    this.rootLayout = rootLayout;
    this.titleText = backText;
    this.subtitleText = titleText;
    this.viewPager = viewPager;
    this.footer = bottomBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

}
