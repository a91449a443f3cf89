/*
 * Binds the simple alert layout: title, message, cancel and ok text views and two separator views.
 * Unlike most bindings here, the root is kept as a plain View and never cast, so bind works
 * whatever view class the layout's root is. Both inflate overloads feed the inflated root into
 * bind. bind either returns a holder with all six children set or throws on the first absent ID.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class DialogSimpleAlertBinding implements ViewBinding {
  /**
   * The root is declared as View, so getRoot returns View, and callers that need a container type
   * must cast it themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FangZhengTextView cancel;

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

  private DialogSimpleAlertBinding(@NonNull View rootView, @NonNull FangZhengTextView cancel,
      @NonNull View horizontalSep, @NonNull FangZhengTextView message,
      @NonNull FangZhengTextView ok, @NonNull FangZhengTextView title, @NonNull View verticalSep) {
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, not parent; the optional
    // addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_simple_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block carries the
    // missing ID to the error message below.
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

      // rootView is passed through uncast, so this step cannot throw ClassCastException.
      return new DialogSimpleAlertBinding(rootView, cancel, horizontalSep, message, ok, title,
          verticalSep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
