/*
 * Holds a tabbed screen's views under a constraint-layout root: a background image, a view pager
 * and a tab layout. The caller builds it through the constructor with views it has already
 * located, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Of the arguments after the root, only the background image, the pager and the tab layout are
   * kept. Nothing here checks that the views belong to the same layout as rootView.
   */
  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull View textSwicher,
      @NonNull FangZhengTextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
