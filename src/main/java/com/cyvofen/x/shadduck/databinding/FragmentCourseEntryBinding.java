/*
 * Holds typed references to the views of the course entry layout, including a nested binding for
 * the network error include. inflate creates the view tree and hands its root to bind. bind looks
 * up seven ids in order, wraps the networkError view in LayoutNetworkBrokenHintBinding and passes
 * everything to the private constructor. If any lookup fails, no binding is returned; a
 * NullPointerException naming the missing id is thrown instead.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentCourseEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnLogin;

  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final ConstraintLayout loginHintContainer;

  @NonNull
  public final ImageView logo;

  /**
   * A binding object rather than a view, so the include's children are reached through it and not
   * through fields of this class.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final FangZhengTextView title;

  private FragmentCourseEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnLogin, @NonNull RecyclerView cardList,
      @NonNull FangZhengTextView hint, @NonNull ConstraintLayout loginHintContainer,
      @NonNull ImageView logo, @NonNull LayoutNetworkBrokenHintBinding networkError,
      @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cardList = cardList;
    this.hint = hint;
    this.loginHintContainer = loginHintContainer;
    this.logo = logo;
    this.networkError = networkError;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. When attachToParent is true, the root is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The order of lookups decides which id is reported when several are missing: if hint and
    // title are both absent, the block breaks at hint and the message names only hint.
    missingId: {
      id = R.id.btnLogin;
      FangZhengTextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cardList;
      RecyclerView cardList = rootView.findViewById(id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.hint;
      FangZhengTextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.loginHintContainer;
      ConstraintLayout loginHintContainer = rootView.findViewById(id);
      if (loginHintContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.networkError;
      // Fetched as a plain View because the id marks an include. The null check comes before the
      // nested bind, so a missing include is reported here by its own id.
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups pass, so a root of
      // another type fails with a ClassCastException rather than the missing-view message.
      return new FragmentCourseEntryBinding((ConstraintLayout) rootView, btnLogin, cardList, hint,
          loginHintContainer, logo, binding_networkError, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
