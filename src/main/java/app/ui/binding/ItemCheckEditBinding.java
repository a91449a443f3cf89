/*
 * Holds typed references to the views of the item_check_edit layout: a check box, an icon, title
 * and subtitle texts, an edit field and a button. inflate builds the layout and passes its root to
 * bind. bind looks up every required id in a fixed order and either builds the binding or throws
 * naming the first absent one. Some ids are required only to exist, and one field is filled from a
 * view whose id differs from the field name, as the constructor shows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ItemCheckEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final FangZhengTextView subtitleText;

    @NonNull
    public final FangZhengEditText inputField;

    @NonNull
    public final Button submitButton;

    /**
     * The subtitleText field takes the view found under title_text2, not subtitle_text.
     * linearLayout, the subtitle_text view and subtitle_text2 are received but not stored, so
     * those views only have to exist for bind to succeed.
     */
    public ItemCheckEditBinding(@NonNull ConstraintLayout rootView,
                                @NonNull CheckBox checkBox,
                                @NonNull ImageView icon,
                                @NonNull FangZhengTextView titleText,
                                @NonNull LinearLayout linearLayout,
                                @NonNull FangZhengTextView subtitleText,
                                @NonNull FangZhengTextView titleText2,
                                @NonNull FangZhengEditText inputField,
                                @NonNull Button submitButton,
                                @NonNull FangZhengTextView subtitleText2) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = titleText2;
        this.inputField = inputField;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCheckEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root; attaching, when asked, is
    // done by addView.
    View root = inflater.inflate(R.layout.item_check_edit, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id pointing at the
    // first missing view.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // linear_layout, subtitle_text and subtitle_text2 are checked like the others even though no
      // field keeps them; removing any of them from the layout makes bind throw.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FangZhengTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text2;
      FangZhengTextView titleText2 = ViewBindings.findChildViewById(rootView, id);
      if (titleText2 == null) {
        break missingId;
      }

      id = R.id.input_field;
      FangZhengEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text2;
      FangZhengTextView subtitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemCheckEditBinding((ConstraintLayout) rootView, checkBox, icon, titleText,
          linearLayout, subtitleText, titleText2, inputField, submitButton, subtitleText2);
    }
    // The resource name in the message identifies which id broke the chain of lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
