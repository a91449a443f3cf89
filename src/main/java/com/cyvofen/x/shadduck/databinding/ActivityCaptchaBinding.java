/*
 * Binds the activity_captcha layout, whose root is a LinearLayout, to typed fields: a back image,
 * three text views, and six DelListeningEditText fields named one through six. inflate creates the
 * tree and hands it to bind. bind checks every id before constructing the binding, so a returned
 * object never holds null views. If any id is absent, bind reports its resource name in a
 * NullPointerException.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.DelListeningEditText;

public final class ActivityCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView desc;

  @NonNull
  public final DelListeningEditText five;

  @NonNull
  public final DelListeningEditText four;

  @NonNull
  public final DelListeningEditText one;

  @NonNull
  public final TextView retry;

  @NonNull
  public final DelListeningEditText six;

  @NonNull
  public final DelListeningEditText three;

  @NonNull
  public final TextView title;

  @NonNull
  public final DelListeningEditText two;

  /**
   * Parameters follow alphabetical field order, not numeric order, so the six edit texts arrive as
   * five, four, one, six, three, two. bind passes them in exactly that order.
   */
  private ActivityCaptchaBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView desc, @NonNull DelListeningEditText five, @NonNull DelListeningEditText four,
      @NonNull DelListeningEditText one, @NonNull TextView retry, @NonNull DelListeningEditText six,
      @NonNull DelListeningEditText three, @NonNull TextView title,
      @NonNull DelListeningEditText two) {
    this.rootView = rootView;
    this.back = back;
    this.desc = desc;
    this.five = five;
    this.four = four;
    this.one = one;
    this.retry = retry;
    this.six = six;
    this.three = three;
    this.title = title;
    this.two = two;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when requested, so bind sees the LinearLayout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptchaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each miss breaks out of this block with id naming the view not found. The return inside the
    // block is the only way to skip the throw below.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // Lookups follow the alphabetical field order. For example, with both one and five missing,
      // five is the one reported.
      id = R.id.five;
      DelListeningEditText five = (DelListeningEditText) rootView.findViewById(id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      DelListeningEditText four = (DelListeningEditText) rootView.findViewById(id);
      if (four == null) {
        break missingId;
      }

      id = R.id.one;
      DelListeningEditText one = (DelListeningEditText) rootView.findViewById(id);
      if (one == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = (TextView) rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.six;
      DelListeningEditText six = (DelListeningEditText) rootView.findViewById(id);
      if (six == null) {
        break missingId;
      }

      id = R.id.three;
      DelListeningEditText three = (DelListeningEditText) rootView.findViewById(id);
      if (three == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two;
      DelListeningEditText two = (DelListeningEditText) rootView.findViewById(id);
      if (two == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type would fail here
      // with ClassCastException after all ten lookups passed.
      return new ActivityCaptchaBinding((LinearLayout) rootView, back, desc, five, four, one, retry,
          six, three, title, two);
    }
    // Turns the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
