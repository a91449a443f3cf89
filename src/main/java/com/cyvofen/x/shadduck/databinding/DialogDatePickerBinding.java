/*
 * Binds the date picker dialog layout: a LinearLayout root holding cancel and ok buttons and a
 * platform DatePicker. Both inflate overloads load the layout and pass its root to bind. bind
 * fills the three public fields or throws, so a returned binding never holds a null view.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final DatePicker picker;

  /**
   * Reached only from bind, once all three lookups have returned views.
   */
  private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button ok, @NonNull DatePicker picker) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating with attachToRoot false keeps root as the inflated
    // LinearLayout. A given parent still supplies layout params, and attachToParent true with a
    // null parent fails.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The first absent ID stops the search and is reported by full
   * resource name, for example "com.cyvofen.x.shadduck:id/ok" when only ok is missing.
   */
  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID it was looking for.
    missingId: {
      id = R.id.cancel;
      Button cancel = (Button) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = (Button) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.picker;
      DatePicker picker = (DatePicker) rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new DialogDatePickerBinding((LinearLayout) rootView, cancel, ok, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
