package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a FrameLayout. contentBinding is a nested binding, so its views are reached through
 * it.
 */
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

}
