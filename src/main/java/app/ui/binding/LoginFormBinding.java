/*
 * Binds a form layout under a constraint-layout root. It holds text inputs for name, password,
 * phone and address, a radio group with three radio buttons, several buttons and supporting text
 * views. inflate creates the tree and passes it to bind, which resolves seventeen ids in a fixed
 * order and fails with a NullPointerException naming the first id it cannot find. The built object
 * exposes the inputs, the radio group, five buttons and the hint text. The three radio buttons,
 * the divider, the code text and the label text are required by bind but are not fields here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText nameEdit;

  /**
   * The password input uses the project's own edit-text class; the name, phone and address inputs
   * are plain EditText views.
   */
  @NonNull
  public final FangZhengEditText passwordEdit;

  @NonNull
  public final Button codeButton;

  /**
   * Radio group found by its own id; the three radio buttons are separate lookups under the root,
   * and only the group is kept as a field.
   */
  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button saveButton;

  /**
   * Parameters follow bind's lookup order. With five Button parameters and several EditText and
   * TextView parameters, a reordered call still compiles and binds the wrong views, so change this
   * list together with bind.
   */
  public LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull EditText nameEdit, @NonNull RadioButton femaleButton, @NonNull Button codeButton,
      @NonNull View dividerView, @NonNull FangZhengEditText passwordEdit,
      @NonNull Button loginButton, @NonNull TextView codeText, @NonNull RadioButton maleButton,
      @NonNull EditText phoneEdit, @NonNull Button submitButton, @NonNull TextView labelText,
      @NonNull RadioGroup genderGroup, @NonNull RadioButton otherButton,
      @NonNull TextView hintText, @NonNull Button saveButton, @NonNull EditText addressEdit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nameEdit = nameEdit;
    this.passwordEdit = passwordEdit;
    this.codeButton = codeButton;
    this.genderGroup = genderGroup;
    this.phoneEdit = phoneEdit;
    this.addressEdit = addressEdit;
    this.loginButton = loginButton;
    this.hintText = hintText;
    this.submitButton = submitButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the form root rather than the parent, because attaching is done here with addView. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned before each lookup is what a break carries to the error. For example, a
    // layout lacking both female_button and save_button reports female_button, which is checked
    // third, not save_button, which is checked sixteenth.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.female_button;
      RadioButton femaleButton = ViewBindings.findChildViewById(rootView, id);
      if (femaleButton == null) {
        break missingId;
      }

      id = R.id.code_button;
      Button codeButton = ViewBindings.findChildViewById(rootView, id);
      if (codeButton == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so any view type with this id satisfies the
      // lookup.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.password_edit;
      FangZhengEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.male_button;
      RadioButton maleButton = ViewBindings.findChildViewById(rootView, id);
      if (maleButton == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The group is found directly under the root; the radio buttons before and after it are
      // found the same way, not through the group.
      id = R.id.gender_group;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.other_button;
      RadioButton otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.address_edit;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the seventeen views follow in the same
      // order they were found.
      return new LoginFormBinding((ConstraintLayout) rootView, cancelButton, nameEdit,
          femaleButton, codeButton, dividerView, passwordEdit, loginButton, codeText, maleButton,
          phoneEdit, submitButton, labelText, genderGroup, otherButton, hintText, saveButton,
          addressEdit);
    }
    // id here is the one that triggered the break, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
