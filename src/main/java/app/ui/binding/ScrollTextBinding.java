package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * Binding whose root is a ScrollView; getRoot returns that ScrollView.
 */
public final class ScrollTextBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final FangZhengTextView textOne;

  @NonNull
  public final FangZhengTextView textThree;

  @NonNull
  public final FangZhengTextView textTwo;

  /**
   * textOne, textTwo, textThree and footerText share a type and are matched to fields by position
   * only.
   */
  public ScrollTextBinding(@NonNull ScrollView rootView, @NonNull FangZhengTextView textOne,
      @NonNull LinearLayout contentLayout, @NonNull FangZhengTextView textTwo,
      @NonNull FangZhengTextView textThree, @NonNull FangZhengTextView footerText) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
