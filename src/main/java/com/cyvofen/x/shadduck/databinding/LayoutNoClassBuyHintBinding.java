/*
 * Wraps the layout_no_class_buy_hint layout so that its image, its text and its six guidelines are
 * reachable as typed fields. inflate builds the view tree and passes its root to bind. bind looks
 * up all eight ids in order and gives up at the first missing one with a NullPointerException
 * naming it. Because bind is the only caller of the private constructor, every field of a returned
 * binding refers to a view present in that tree.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class LayoutNoClassBuyHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six Guideline fields are required like the visible views: deleting any of them from the
   * layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final Guideline bottom;

  @NonNull
  public final Guideline iBottom;

  @NonNull
  public final Guideline iEnd;

  @NonNull
  public final Guideline iStart;

  @NonNull
  public final Guideline iTop;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FangZhengTextView text;

  @NonNull
  public final Guideline top;

  /**
   * Stores each view as given; the argument order must match the call in bind, because the six
   * Guidelines share a type and a swap would still compile.
   */
  private LayoutNoClassBuyHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottom, @NonNull Guideline iBottom, @NonNull Guideline iEnd,
      @NonNull Guideline iStart, @NonNull Guideline iTop, @NonNull ImageView img,
      @NonNull FangZhengTextView text, @NonNull Guideline top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.iBottom = iBottom;
    this.iEnd = iEnd;
    this.iStart = iStart;
    this.iTop = iTop;
    this.img = img;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoClassBuyHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the inflated root is added to parent through addView, so parent must
   * then be non-null; otherwise parent only serves to create the root's LayoutParams.
   */
  @NonNull
  public static LayoutNoClassBuyHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_class_buy_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoClassBuyHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Lookups go bottom, i_bottom, i_end, i_start, i_top, img, text, top, so with both img and top
    // absent the exception names img.
    missingId: {
      id = R.id.bottom;
      Guideline bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.i_bottom;
      Guideline iBottom = rootView.findViewById(id);
      if (iBottom == null) {
        break missingId;
      }

      id = R.id.i_end;
      Guideline iEnd = rootView.findViewById(id);
      if (iEnd == null) {
        break missingId;
      }

      id = R.id.i_start;
      Guideline iStart = rootView.findViewById(id);
      if (iStart == null) {
        break missingId;
      }

      id = R.id.i_top;
      Guideline iTop = rootView.findViewById(id);
      if (iTop == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      FangZhengTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.top;
      Guideline top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      return new LayoutNoClassBuyHintBinding((ConstraintLayout) rootView, bottom, iBottom, iEnd,
          iStart, iTop, img, text, top);
    }
    // Reached only through a break; id still holds the failed lookup's id, which getResourceName
    // turns into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
