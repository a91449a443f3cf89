/*
 * Turns the fragment_phone_class_list layout into references to a pager, a tab layout, a separator
 * view and a title. The inflate methods build the tree and pass its root to bind. bind finds the
 * four children by ID, failing with a NullPointerException that names the first missing one, and
 * then hands them to the private constructor. The binding only holds the pager and tabs; it does
 * not connect them to each other.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPhoneClassListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewPager from androidx. This binding gives it no adapter.
   */
  @NonNull
  public final ViewPager coursePages;

  @NonNull
  public final TabLayout tabContainer;

  /**
   * Typed as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View tabSep;

  @NonNull
  public final FangZhengTextView title;

  private FragmentPhoneClassListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager coursePages, @NonNull TabLayout tabContainer, @NonNull View tabSep,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.coursePages = coursePages;
    this.tabContainer = tabContainer;
    this.tabSep = tabSep;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneClassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneClassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_phone_class_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneClassListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it holding the ID that was not found.
    int id;
    missingId: {
      id = R.id.coursePages;
      ViewPager coursePages = (ViewPager) rootView.findViewById(id);
      if (coursePages == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      TabLayout tabContainer = (TabLayout) rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabSep;
      View tabSep = rootView.findViewById(id);
      if (tabSep == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a ConstraintLayout or this
      // cast throws.
      return new FragmentPhoneClassListBinding((ConstraintLayout) rootView, coursePages,
          tabContainer, tabSep, title);
    }
    // Example: if coursePages and tabContainer are found but tabSep is not, the message ends with
    // a name such as package:id/tabSep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
