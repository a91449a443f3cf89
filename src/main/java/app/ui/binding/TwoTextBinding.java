package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView textBottom;

  @NonNull
  public final FangZhengTextView textTop;

  public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView textTop,
      @NonNull FangZhengTextView textBottom) {
    this.rootView = rootView;
    this.textBottom = textBottom;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
