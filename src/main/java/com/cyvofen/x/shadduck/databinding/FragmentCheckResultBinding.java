/*
 * Binds the fragment_check_result layout, giving direct access to an ImageView, a
 * FangZhengTextView and a Space under a ConstraintLayout root. inflate creates the view tree and
 * then calls bind, which throws on the first id it cannot find instead of returning a partly
 * filled holder.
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
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCheckResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FangZhengTextView result;

  @NonNull
  public final Space s1;

  private FragmentCheckResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull FangZhengTextView result, @NonNull Space s1) {
    this.rootView = rootView;
    this.image = image;
    this.result = result;
    this.s1 = s1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so no layout params are derived for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout params; the addView below does the attaching, and a
    // null parent with attachToParent true would fail there.
    View root = inflater.inflate(R.layout.fragment_check_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.result;
      FangZhengTextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.s1;
      Space s1 = rootView.findViewById(id);
      if (s1 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to ConstraintLayout, which
      // throws if the layout root has another type.
      return new FragmentCheckResultBinding((ConstraintLayout) rootView, image, result, s1);
    }
    // Example: with image found but result absent, id holds R.id.result when the block is left,
    // and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
