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

/**
 * View references for a form with name, password, phone and address fields, a gender RadioGroup
 * and five buttons. Reading input and handling clicks are left to the caller.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final FangZhengEditText passwordEdit;

  @NonNull
  public final Button codeButton;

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
   * Eighteen positional parameters, including five Buttons and several EditText and TextView
   * views. Their order differs from the field order, so a swapped same-typed argument compiles and
   * wires the wrong view, for example submitButton where saveButton belongs.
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

}
