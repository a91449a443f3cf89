/*
 * Holds typed references to the views of the check_card layout so callers can reach them without
 * searching the view tree. inflate builds the layout, adds it to a parent if asked, and passes the
 * root to bind. bind looks up each required child by id in a fixed order, then either builds the
 * binding or throws naming the first id it could not find. The constructor only copies references,
 * and getRoot returns the ConstraintLayout that bind cast from the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class CheckCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final FangZhengTextView subText;

    /**
     * Receives cardView but keeps no field for it, so card_view only has to be present in the
     * layout for bind to succeed.
     */
    public CheckCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView iconA,
                            @NonNull ImageView iconB,
                            @NonNull CardView cardView,
                            @NonNull FangZhengTextView titleText,
                            @NonNull CheckBox checkBox,
                            @NonNull FangZhengTextView subText) {
        this.rootView = rootView;
        this.iconA = iconA;
        this.iconB = iconB;
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.subText = subText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static CheckCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent only
    // supplies layout params here, and the explicit addView below does any attaching, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.check_card, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the view that was missing.
    missingId: {
      id = R.id.icon_a;
      ImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.icon_b;
      ImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.sub_text;
      FangZhengTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CheckCardBinding((ConstraintLayout) rootView, iconA, iconB, cardView, titleText,
          checkBox, subText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // first absent view in lookup order, not all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
