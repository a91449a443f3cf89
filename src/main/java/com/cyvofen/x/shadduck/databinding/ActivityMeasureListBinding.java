/*
 * Binds the activity_measure_list layout to typed fields, either by inflating it or by taking an
 * existing tree. bind then looks up each child by id and throws with the name of the first one it
 * does not find. The network_error child is wrapped in its own LayoutNetworkBrokenHintBinding, so
 * this binding nests another.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMeasureListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView courseList;

  /**
   * Holds the nested binding built from the view with id network_error, not that view itself.
   */
  @NonNull
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final SmartRefreshLayout refreshContainer;

  @NonNull
  public final FangZhengTextView title;

  private ActivityMeasureListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView courseList, @NonNull LayoutNetworkBrokenHintBinding networkError,
      @NonNull SmartRefreshLayout refreshContainer, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.courseList = courseList;
    this.networkError = networkError;
    this.refreshContainer = refreshContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens afterwards via addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_measure_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked in the order btnBack, courseList, network_error, refreshContainer, title; the
      // first null stops the search and is the only id reported.
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.courseList;
      RecyclerView courseList = rootView.findViewById(id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.network_error;
      View networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates before refreshContainer and title are looked
      // up.
      LayoutNetworkBrokenHintBinding binding_networkError = LayoutNetworkBrokenHintBinding.bind(networkError);

      id = R.id.refreshContainer;
      SmartRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityMeasureListBinding((ConstraintLayout) rootView, btnBack, courseList,
          binding_networkError, refreshContainer, title);
    }
    // Reached only through a break; getResourceName gives the failed id's package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
