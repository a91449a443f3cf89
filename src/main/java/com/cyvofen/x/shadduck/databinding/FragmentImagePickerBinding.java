/*
 * Gives typed access to the image picker layout: confirm and preview buttons, a confirm container,
 * two RecyclerViews and the nested binding of an included title container. bind resolves six ids
 * in order, wraps the last in LayoutTitleContainerBinding and then builds the instance. inflate
 * creates the tree and delegates to bind. No field is left null, because the first missing id
 * aborts binding with a NullPointerException naming it.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class FragmentImagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView btnConfirm;

  @NonNull
  public final FangZhengTextView btnPreview;

  @NonNull
  public final FrameLayout confirmContainer;

  @NonNull
  public final RecyclerView imageList;

  /**
   * A second list with its own id, looked up and null-checked separately from imageList.
   */
  @NonNull
  public final RecyclerView selectedList;

  /**
   * Here titleContainer is an included layout's binding, while FragmentCourseFinishedBinding uses
   * the same name for a RelativeLayout, so the type depends on the layout.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  /**
   * Only stores references; all of them have passed bind's null checks.
   */
  private FragmentImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView btnConfirm, @NonNull FangZhengTextView btnPreview,
      @NonNull FrameLayout confirmContainer, @NonNull RecyclerView imageList,
      @NonNull RecyclerView selectedList, @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnPreview = btnPreview;
    this.confirmContainer = confirmContainer;
    this.imageList = imageList;
    this.selectedList = selectedList;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The lookup order fixes which id the message names: if confirmContainer and selectedList are
    // both missing, the block breaks at confirmContainer.
    missingId: {
      id = R.id.btnConfirm;
      FangZhengTextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      FangZhengTextView btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.confirmContainer;
      FrameLayout confirmContainer = rootView.findViewById(id);
      if (confirmContainer == null) {
        break missingId;
      }

      id = R.id.imageList;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.selectedList;
      RecyclerView selectedList = rootView.findViewById(id);
      if (selectedList == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // Fetched as a plain View so a missing include is reported by its own id before any nested
      // binding is attempted.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      // The root is cast to ConstraintLayout only after all six lookups pass, so a wrong root type
      // gives a ClassCastException rather than the missing-view message.
      return new FragmentImagePickerBinding((ConstraintLayout) rootView, btnConfirm, btnPreview,
          confirmContainer, imageList, selectedList, binding_titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
