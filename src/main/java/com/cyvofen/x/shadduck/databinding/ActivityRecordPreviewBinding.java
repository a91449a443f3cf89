/*
 * Holds typed references to the views of the record preview screen, rooted in a ConstraintLayout.
 * The inflate overloads build the tree from R.layout.activity_record_preview and hand its root to
 * bind. bind checks four required children in a fixed order and throws on the first missing one.
 * The titleContainer child is wrapped in a nested LayoutTitleContainerBinding before the object is
 * built.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityRecordPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView content;

  @NonNull
  public final FangZhengTextView imageIdx;

  @NonNull
  public final ViewPager2 imageList;

  /**
   * Nested binding for the included title layout, not a raw View.
   */
  @NonNull
  public final LayoutTitleContainerBinding titleContainer;

  private ActivityRecordPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView content, @NonNull FangZhengTextView imageIdx,
      @NonNull ViewPager2 imageList, @NonNull LayoutTitleContainerBinding titleContainer) {
    this.rootView = rootView;
    this.content = content;
    this.imageIdx = imageIdx;
    this.imageList = imageList;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true, parent must be
    // non-null for the manual addView below.
    View root = inflater.inflate(R.layout.activity_record_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id most recently searched, so a break from this block reports that view.
    // For example, if content and imageIdx are found but imageList is not, the message names
    // imageList.
    missingId: {
      id = R.id.content;
      FangZhengTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageIdx;
      FangZhengTextView imageIdx = rootView.findViewById(id);
      if (imageIdx == null) {
        break missingId;
      }

      id = R.id.imageList;
      ViewPager2 imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      // The nested bind call runs only after this lookup succeeds, and it is the last step before
      // construction.
      View titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }
      LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);

      // The cast requires a ConstraintLayout root; binding a tree with another root type throws
      // ClassCastException after all lookups passed.
      return new ActivityRecordPreviewBinding((ConstraintLayout) rootView, content, imageIdx,
          imageList, binding_titleContainer);
    }
    // Turns the numeric id left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
