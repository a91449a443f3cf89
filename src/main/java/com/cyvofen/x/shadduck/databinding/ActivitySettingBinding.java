/*
 * Wraps the view tree of R.layout.activity_setting in an object that holds a typed reference to
 * each required view. Both inflate overloads build the tree and pass its root to bind, and callers
 * that already have the view can call bind directly. bind looks up every child by id, casts the
 * root to ConstraintLayout and calls the private constructor. All fields are final and assigned
 * once, so a binding always reflects the single tree it was built from.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * The binding only finds views; any text, listener or visibility change is left to the caller.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView aboutUs;

  @NonNull
  public final ImageView back;

  /**
   * The guideline fields are looked up like any other view, so removing one from the layout makes
   * bind throw even if no caller uses it.
   */
  @NonNull
  public final Guideline backBottom;

  @NonNull
  public final Guideline backStart;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  @NonNull
  public final FangZhengTextView deviceCheck;

  @NonNull
  public final FangZhengTextView feedback;

  @NonNull
  public final FangZhengTextView logout;

  /**
   * The four Space views are also required by bind and must exist in the layout.
   */
  @NonNull
  public final Space s1;

  @NonNull
  public final Space s2;

  @NonNull
  public final Space s3;

  @NonNull
  public final Space s4;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has found.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView aboutUs, @NonNull ImageView back, @NonNull Guideline backBottom,
      @NonNull Guideline backStart, @NonNull Guideline contentBottom, @NonNull Guideline contentEnd,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull FangZhengTextView deviceCheck, @NonNull FangZhengTextView feedback,
      @NonNull FangZhengTextView logout, @NonNull Space s1, @NonNull Space s2, @NonNull Space s3,
      @NonNull Space s4, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.deviceCheck = deviceCheck;
    this.feedback = feedback;
    this.logout = logout;
    this.s1 = s1;
    this.s2 = s2;
    this.s3 = s3;
    this.s4 = s4;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the root by hand keeps the layout's own
    // root as the return value, since an attached inflate would return parent; parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the first
    // missing view. Lookups run in this order: if both about_us and title are absent, the error
    // names about_us.
    missingId: {
      id = R.id.about_us;
      // findViewById searches rootView and its descendants; the cast throws ClassCastException if
      // the found view has another type.
      FangZhengTextView aboutUs = (FangZhengTextView) rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_bottom;
      Guideline backBottom = (Guideline) rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = (Guideline) rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = (Guideline) rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = (Guideline) rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = (Guideline) rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = (Guideline) rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      id = R.id.device_check;
      FangZhengTextView deviceCheck = (FangZhengTextView) rootView.findViewById(id);
      if (deviceCheck == null) {
        break missingId;
      }

      id = R.id.feedback;
      FangZhengTextView feedback = (FangZhengTextView) rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout;
      FangZhengTextView logout = (FangZhengTextView) rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = (Space) rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      Space s2 = (Space) rootView.findViewById(id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.s3;
      Space s3 = (Space) rootView.findViewById(id);
      if (s3 == null) {
        break missingId;
      }

      id = R.id.s4;
      Space s4 = (Space) rootView.findViewById(id);
      if (s4 == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, aboutUs, back, backBottom,
          backStart, contentBottom, contentEnd, contentStart, contentTop, deviceCheck, feedback,
          logout, s1, s2, s3, s4, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name, not as a
    // null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
