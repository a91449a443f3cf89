/*
 * Gives typed access to the activity_phone_homepage_tabs layout: a ViewPager2 plus a RadioGroup
 * and four RadioButtons under a ConstraintLayout root. inflate builds the tree and bind resolves
 * all six views by id before constructing. The four buttons are found by searching from the root,
 * not through the group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

/**
 * Only holds references; no listener or adapter is set on the pager or the tabs here.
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

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is off lets the inflater build the root's layout parameters
    // from the parent's type; attaching is done separately below, and it needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.activity_phone_homepage_tabs, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the failed one. For example, if pager and
    // tab_group are found but homePageTabOne is not, the message names homePageTabOne.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_group;
      RadioGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // The tab buttons use ids named in a different style from pager and tab_group, so renaming
      // them in the layout means changing these references as well.
      id = R.id.homePageTabOne;
      RadioButton tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.homePageTabTwo;
      RadioButton tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.homePageTabThree;
      RadioButton tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      id = R.id.homePageTabFour;
      RadioButton tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new TabPagerBinding2((ConstraintLayout) rootView, pager, tabGroup, tabOne, tabTwo,
          tabThree, tabFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
