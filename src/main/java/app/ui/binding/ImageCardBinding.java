/*
 * Holds typed references to the views of the image_card layout. inflate builds the layout and
 * passes the root to bind. bind checks that every required child exists, in a fixed order, and
 * either builds the binding or throws naming the first absent id. The fields do not line up
 * one-to-one with the ids: coverImage is taken from the image2 view, as the constructor shows.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final FangZhengTextView nameText;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final FangZhengTextView timeText;

    @NonNull
    public final FangZhengTextView statusText;

    /**
     * The coverImage field is filled from image2, a RoundedImageView. The ImageFilterView found
     * under cover_image is received but not stored, so it only has to exist for bind to succeed.
     */
    public ImageCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull RoundedImageView avatarImage,
                            @NonNull FangZhengTextView nameText,
                            @NonNull ImageFilterView coverImage,
                            @NonNull RoundedImageView image2,
                            @NonNull FangZhengTextView timeText,
                            @NonNull FangZhengTextView statusText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.coverImage = image2;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always gets the inflated root itself; a given parent only
    // lends layout params unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.image_card, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      FangZhengTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      // The found view is cast to the declared type, so a view of another type under this id
      // throws ClassCastException instead of the missing-view error.
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.image2;
      RoundedImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.time_text;
      FangZhengTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      FangZhengTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ImageCardBinding((ConstraintLayout) rootView, avatarImage, nameText, coverImage,
          image2, timeText, statusText);
    }
    // Only the first missing id reaches the message; later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
