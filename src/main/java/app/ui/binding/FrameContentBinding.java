/*
 * Binds the frame content layout: a frame-layout root holding a fragment container and an included
 * title section, which is wrapped in its own nested binding. inflate builds the view tree and
 * hands it to bind. bind looks up both children and binds the include, and throws if either child
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class FrameContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TitleBinding contentBinding;

  public FrameContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull TitleBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout's own root is returned for bind rather than the parent.
    // When attachToParent is true, the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.frame_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fragment container is looked up first, so if both views are missing, its id is the one
      // reported.
      id = R.id.cc_fragment;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_binding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The view found under content_binding is handed to the title binding's bind, so the nested
      // binding is built from that subtree rather than from this root.
      TitleBinding binding_contentBinding = TitleBinding.bind(contentBinding);

      // The cast requires the layout root to be a FrameLayout.
      return new FrameContentBinding((FrameLayout) rootView, contentContainer,
          binding_contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
