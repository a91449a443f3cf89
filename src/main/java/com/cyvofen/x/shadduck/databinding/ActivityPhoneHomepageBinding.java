/*
 * Holds the phone homepage layout's root ConstraintLayout together with a SwipeFreezeViewPager, a
 * RadioGroup and four RadioButtons. Callers either inflate the layout, which then delegates to
 * bind, or call bind on a view that already exists. bind resolves all six ids in order and builds
 * the instance only when none is missing; otherwise it throws and names the first absent id.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.SwipeFreezeViewPager;

public final class ActivityPhoneHomepageBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final SwipeFreezeViewPager fragPager;

@NonNull
public final RadioGroup tabContainer;

@NonNull
public final RadioButton tabCourses;

@NonNull
public final RadioButton tabFrontPage;

@NonNull
public final RadioButton tabGrowth;

@NonNull
public final RadioButton tabMine;

private ActivityPhoneHomepageBinding(@NonNull ConstraintLayout rootView,
    @NonNull SwipeFreezeViewPager fragPager, @NonNull RadioGroup tabContainer,
    @NonNull RadioButton tabCourses, @NonNull RadioButton tabFrontPage,
    @NonNull RadioButton tabGrowth, @NonNull RadioButton tabMine) {
  this.rootView = rootView;
  this.fragPager = fragPager;
  this.tabContainer = tabContainer;
  this.tabCourses = tabCourses;
  this.tabFrontPage = tabFrontPage;
  this.tabGrowth = tabGrowth;
  this.tabMine = tabMine;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityPhoneHomepageBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and attaches nothing; the caller must place getRoot() in a hierarchy.
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityPhoneHomepageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot stays false so the returned view is the layout root bind needs; a true
  // attachToParent requires a non-null parent for addView.
  View root = inflater.inflate(R.layout.activity_phone_homepage, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityPhoneHomepageBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // id is updated before every lookup, so a break leaves it at the first missing view. For
    // example, if fragPager and tabContainer are found but tabCourses is not, id stays at
    // R.id.tabCourses and the two later tabs are skipped.
    id = R.id.fragPager;
    // findViewById searches rootView itself and then its descendants. A view with this id that is
    // not a SwipeFreezeViewPager fails the assignment with ClassCastException instead of reaching
    // missingId.
    SwipeFreezeViewPager fragPager = rootView.findViewById(id);
    if (fragPager == null) {
      break missingId;
    }

    id = R.id.tabContainer;
    RadioGroup tabContainer = rootView.findViewById(id);
    if (tabContainer == null) {
      break missingId;
    }

    id = R.id.tabCourses;
    RadioButton tabCourses = rootView.findViewById(id);
    if (tabCourses == null) {
      break missingId;
    }

    id = R.id.tabFrontPage;
    RadioButton tabFrontPage = rootView.findViewById(id);
    if (tabFrontPage == null) {
      break missingId;
    }

    id = R.id.tabGrowth;
    RadioButton tabGrowth = rootView.findViewById(id);
    if (tabGrowth == null) {
      break missingId;
    }

    id = R.id.tabMine;
    RadioButton tabMine = rootView.findViewById(id);
    if (tabMine == null) {
      break missingId;
    }

    return new ActivityPhoneHomepageBinding((ConstraintLayout) rootView, fragPager, tabContainer,
        tabCourses, tabFrontPage, tabGrowth, tabMine);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
