/*
 * Binds a confirmation dialog layout under a ConstraintLayout root: title, message, cancel and ok
 * text views, and two plain View separators. inflate loads the layout and always finishes in bind.
 * bind finds the six children in field order and either returns a fully populated holder or throws
 * naming the first missing ID. The fields and lookup sequence match DialogSimpleAlertBinding, but
 * this root is cast to ConstraintLayout.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class DialogPretermweekConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView cancel;

  /**
   * The field is typed as plain View, so any view class with this ID is accepted without a cast.
   */
  @NonNull
  public final View horizontalSep;

  @NonNull
  public final FangZhengTextView message;

  @NonNull
  public final FangZhengTextView ok;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final View verticalSep;

  private DialogPretermweekConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView cancel, @NonNull View horizontalSep,
      @NonNull FangZhengTextView message, @NonNull FangZhengTextView ok,
      @NonNull FangZhengTextView title, @NonNull View verticalSep) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.horizontalSep = horizontalSep;
    this.message = message;
    this.ok = ok;
    this.title = title;
    this.verticalSep = verticalSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPretermweekConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPretermweekConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the layout's own view, then added to parent
    // only on request; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_pretermweek_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPretermweekConfirmBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup. If cancel and horizontalSep resolve but message
    // does not, the break leaves id equal to R.id.message and the exception reports that name.
    missingId: {
      id = R.id.cancel;
      FangZhengTextView cancel = (FangZhengTextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.horizontalSep;
      View horizontalSep = rootView.findViewById(id);
      if (horizontalSep == null) {
        break missingId;
      }

      id = R.id.message;
      FangZhengTextView message = (FangZhengTextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      FangZhengTextView ok = (FangZhengTextView) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = (FangZhengTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalSep;
      View verticalSep = rootView.findViewById(id);
      if (verticalSep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all six children were found.
      return new DialogPretermweekConfirmBinding((ConstraintLayout) rootView, cancel, horizontalSep,
          message, ok, title, verticalSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
