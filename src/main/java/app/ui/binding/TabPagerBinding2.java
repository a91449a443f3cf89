package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * References for a pager screen with a four-button RadioGroup. The binding only holds the views
 * and does not tie tab selection to pager position.
 */
public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RadioButton tabOne;

  @NonNull
  public final RadioButton tabTwo;

  @NonNull
  public final RadioButton tabThree;

  @NonNull
  public final RadioButton tabFour;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The four RadioButton arguments share a type, so the compiler cannot catch a swap among them.
   */
  public TabPagerBinding2(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull RadioGroup tabGroup, @NonNull RadioButton tabOne, @NonNull RadioButton tabTwo,
      @NonNull RadioButton tabThree, @NonNull RadioButton tabFour) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabGroup = tabGroup;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
