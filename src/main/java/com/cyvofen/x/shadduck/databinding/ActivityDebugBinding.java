/*
 * Binds the debug screen's layout to typed view references. Both inflate overloads build the tree
 * from R.layout.activity_debug and pass it to bind. bind looks up every required view by id under
 * the given root. It either returns an instance holding all of them or throws, naming the first id
 * it could not find. Callers then read the public final fields and getRoot.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout after all lookups pass,
   * so a root of any other type fails with ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button classroomGo;

  @NonNull
  public final EditText enterClassroom;

  @NonNull
  public final RadioButton jingdong;

  @NonNull
  public final Button logout;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View sep1;

  @NonNull
  public final RadioButton taobao;

  @NonNull
  public final EditText thirdParty;

  @NonNull
  public final Button thirdPartyGo;

  @NonNull
  public final TextView thirdPartyTitle;

  /**
   * The three RadioButton fields are found by searching from the root, not from this group, so
   * binding does not check that they sit inside it.
   */
  @NonNull
  public final RadioGroup thirdPartyType;

  @NonNull
  public final RadioButton tianmao;

  @NonNull
  public final Button webGo;

  @NonNull
  public final EditText webInput;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   * Four parameters are Buttons and three are EditTexts, so swapping two same-typed arguments at
   * the call site would still compile and silently cross the references.
   */
  private ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull Button classroomGo,
      @NonNull EditText enterClassroom, @NonNull RadioButton jingdong, @NonNull Button logout,
      @NonNull View sep1, @NonNull RadioButton taobao, @NonNull EditText thirdParty,
      @NonNull Button thirdPartyGo, @NonNull TextView thirdPartyTitle,
      @NonNull RadioGroup thirdPartyType, @NonNull RadioButton tianmao, @NonNull Button webGo,
      @NonNull EditText webInput) {
    this.rootView = rootView;
    this.classroomGo = classroomGo;
    this.enterClassroom = enterClassroom;
    this.jingdong = jingdong;
    this.logout = logout;
    this.sep1 = sep1;
    this.taobao = taobao;
    this.thirdParty = thirdParty;
    this.thirdPartyGo = thirdPartyGo;
    this.thirdPartyTitle = thirdPartyTitle;
    this.thirdPartyType = thirdPartyType;
    this.tianmao = tianmao;
    this.webGo = webGo;
    this.webInput = webInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below. A given
    // parent still supplies layout parameters, but passing attachToParent as true with a null
    // parent fails at parent.addView, so that combination needs a real parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a view is missing, the exception is thrown with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return. Any path that reaches the
    // code after the block therefore has id holding the one lookup that returned null.
    missingId: {
      id = R.id.classroomGo;
      Button classroomGo = rootView.findViewById(id);
      if (classroomGo == null) {
        break missingId;
      }

      id = R.id.enterClassroom;
      EditText enterClassroom = rootView.findViewById(id);
      if (enterClassroom == null) {
        break missingId;
      }

      id = R.id.jingdong;
      RadioButton jingdong = rootView.findViewById(id);
      if (jingdong == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.sep1;
      View sep1 = rootView.findViewById(id);
      if (sep1 == null) {
        break missingId;
      }

      id = R.id.taobao;
      RadioButton taobao = rootView.findViewById(id);
      if (taobao == null) {
        break missingId;
      }

      id = R.id.thirdParty;
      EditText thirdParty = rootView.findViewById(id);
      if (thirdParty == null) {
        break missingId;
      }

      id = R.id.thirdPartyGo;
      Button thirdPartyGo = rootView.findViewById(id);
      if (thirdPartyGo == null) {
        break missingId;
      }

      id = R.id.thirdPartyTitle;
      TextView thirdPartyTitle = rootView.findViewById(id);
      if (thirdPartyTitle == null) {
        break missingId;
      }

      id = R.id.thirdPartyType;
      RadioGroup thirdPartyType = rootView.findViewById(id);
      if (thirdPartyType == null) {
        break missingId;
      }

      id = R.id.tianmao;
      RadioButton tianmao = rootView.findViewById(id);
      if (tianmao == null) {
        break missingId;
      }

      id = R.id.webGo;
      Button webGo = rootView.findViewById(id);
      if (webGo == null) {
        break missingId;
      }

      id = R.id.webInput;
      EditText webInput = rootView.findViewById(id);
      if (webInput == null) {
        break missingId;
      }

      return new ActivityDebugBinding((ConstraintLayout) rootView, classroomGo, enterClassroom,
          jingdong, logout, sep1, taobao, thirdParty, thirdPartyGo, thirdPartyTitle, thirdPartyType,
          tianmao, webGo, webInput);
    }
    // For example, if classroomGo is found but enterClassroom is not, id is R.id.enterClassroom.
    // getResourceName yields a name of the form package:id/enterClassroom, which ends the
    // exception message, and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
