/*
 * Binds the fragment_course_bought layout, exposing a RecyclerView, a RadioGroup, a
 * SmartRefreshLayout and the binding of an included network-error layout under a ConstraintLayout
 * root. inflate builds the view tree and hands it to bind, which resolves classList,
 * levelContainer, network_error and refreshContainer in that order. Each lookup that fails stops
 * the process with a NullPointerException naming that id, so a returned binding has every field
 * set, including networkError.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCourseBoughtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView classList;

  @NonNull
  public final RadioGroup levelContainer;

  /**
   * Unlike the before-purchase binding, this included layout is required here and is never null in
   * a returned instance.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  private FragmentCourseBoughtBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView classList, @NonNull RadioGroup levelContainer,
      @NonNull LayoutNetworkBrokenHintBinding networkError,
      @NonNull SmartRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.classList = classList;
    this.levelContainer = levelContainer;
    this.networkError = networkError;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBoughtBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_course_bought, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBoughtBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.classList;
      RecyclerView classList = rootView.findViewById(id);
      if (classList == null) {
        break missingId;
      }

      id = R.id.levelContainer;
      RadioGroup levelContainer = rootView.findViewById(id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.network_error;
      // The lookup returns the root view of the included layout, typed as a plain View because it
      // is wrapped rather than stored.
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // Wraps the included root in its own binding; that bind performs its own lookups and can
      // throw if views inside the include are absent.
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new FragmentCourseBoughtBinding((ConstraintLayout) rootView, classList, levelContainer,
          binding_networkError, refreshContainer);
    }
    // Example: with classList, levelContainer and network_error found but refreshContainer absent,
    // id holds R.id.refreshContainer and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
