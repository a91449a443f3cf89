/*
 * Holds typed references to the views of the room screen, rooted in a ConstraintLayout. The
 * inflate overloads build the tree from R.layout.activity_room and pass the root to bind. bind
 * looks up five required children in a fixed order, with no nested bindings. It throws on the
 * first one missing, or else builds the object.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of the two EditText fields, alongside nickname.
   */
  @NonNull
  public final EditText classroom;

  @NonNull
  public final CardView content;

  @NonNull
  public final TextView join;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText nickname;

  private ActivityRoomBinding(@NonNull ConstraintLayout rootView, @NonNull EditText classroom,
      @NonNull CardView content, @NonNull TextView join, @NonNull ImageView logo,
      @NonNull EditText nickname) {
    this.rootView = rootView;
    this.classroom = classroom;
    this.content = content;
    this.join = join;
    this.logo = logo;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view about to be searched, so a break names the first one absent. For example,
    // if classroom and content exist but join does not, the exception names join.
    missingId: {
      id = R.id.classroom;
      EditText classroom = rootView.findViewById(id);
      if (classroom == null) {
        break missingId;
      }

      id = R.id.content;
      CardView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.join;
      // Typed as TextView, so any view with this id must be a TextView or subclass, or the
      // inferred cast fails with ClassCastException.
      TextView join = rootView.findViewById(id);
      if (join == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // after every lookup passed.
      return new ActivityRoomBinding((ConstraintLayout) rootView, classroom, content, join, logo,
          nickname);
    }
    // Resolves the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
