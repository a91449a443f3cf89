/*
 * Binds the views of the item_relationship_choice layout to typed fields so callers can reach them
 * without repeated lookups. A caller can inflate the layout through either inflate overload, and
 * both end in bind. A caller can also pass an already inflated root to bind directly. bind looks
 * up each required child by id and throws an exception naming the first id it cannot find.
 * Otherwise it builds one instance whose final fields stay fixed for its lifetime.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemRelationshipChoiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. The same object is also exposed as
   * choiceContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton brother;

  @NonNull
  public final FangZhengTextView btnCancel;

  /**
   * This is not a separate child view. bind assigns the root view itself here, so this field and
   * getRoot refer to one object.
   */
  @NonNull
  public final ConstraintLayout choiceContainer;

  @NonNull
  public final RadioButton father;

  @NonNull
  public final RadioButton grandma;

  @NonNull
  public final RadioButton grandmaInLaw;

  @NonNull
  public final RadioButton grandpa;

  @NonNull
  public final RadioButton grandpaInLaw;

  @NonNull
  public final FangZhengTextView hintDesc;

  @NonNull
  public final FangZhengTextView hintTitle;

  @NonNull
  public final FangZhengEditText input;

  @NonNull
  public final RadioButton mother;

  @NonNull
  public final RadioButton other;

  @NonNull
  public final View placeholder;

  @NonNull
  public final View sep;

  @NonNull
  public final RadioButton sister;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private ItemRelationshipChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton brother, @NonNull FangZhengTextView btnCancel,
      @NonNull ConstraintLayout choiceContainer, @NonNull RadioButton father,
      @NonNull RadioButton grandma, @NonNull RadioButton grandmaInLaw,
      @NonNull RadioButton grandpa, @NonNull RadioButton grandpaInLaw,
      @NonNull FangZhengTextView hintDesc, @NonNull FangZhengTextView hintTitle,
      @NonNull FangZhengEditText input, @NonNull RadioButton mother, @NonNull RadioButton other,
      @NonNull View placeholder, @NonNull View sep, @NonNull RadioButton sister) {
    this.rootView = rootView;
    this.brother = brother;
    this.btnCancel = btnCancel;
    this.choiceContainer = choiceContainer;
    this.father = father;
    this.grandma = grandma;
    this.grandmaInLaw = grandmaInLaw;
    this.grandpa = grandpa;
    this.grandpaInLaw = grandpaInLaw;
    this.hintDesc = hintDesc;
    this.hintTitle = hintTitle;
    this.input = input;
    this.mother = mother;
    this.other = other;
    this.placeholder = placeholder;
    this.sep = sep;
    this.sister = sister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Layout parameters declared on the layout's root element are therefore
   * not applied until the caller adds the view to a container.
   */
  @NonNull
  public static ItemRelationshipChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build layout parameters. Attaching happens separately
   * below, so bind always receives the layout's own root rather than the parent. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ItemRelationshipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relationship_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, and a miss leaves the labelled block at once.
   * The code after the block then reports exactly that id. Lookups run in the listed order, so
   * when several views are absent only the first is named. For example, if brother and btnCancel
   * are found but father is not, id still holds R.id.father at the break, and the message ends
   * with father's resource name.
   */
  @NonNull
  public static ItemRelationshipChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brother;
      RadioButton brother = rootView.findViewById(id);
      if (brother == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      FangZhengTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. That can only
      // happen after brother and btnCancel have already been found.
      ConstraintLayout choiceContainer = (ConstraintLayout) rootView;

      id = R.id.father;
      RadioButton father = rootView.findViewById(id);
      if (father == null) {
        break missingId;
      }

      id = R.id.grandma;
      RadioButton grandma = rootView.findViewById(id);
      if (grandma == null) {
        break missingId;
      }

      id = R.id.grandmaInLaw;
      RadioButton grandmaInLaw = rootView.findViewById(id);
      if (grandmaInLaw == null) {
        break missingId;
      }

      id = R.id.grandpa;
      RadioButton grandpa = rootView.findViewById(id);
      if (grandpa == null) {
        break missingId;
      }

      id = R.id.grandpaInLaw;
      RadioButton grandpaInLaw = rootView.findViewById(id);
      if (grandpaInLaw == null) {
        break missingId;
      }

      id = R.id.hintDesc;
      FangZhengTextView hintDesc = rootView.findViewById(id);
      if (hintDesc == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      FangZhengTextView hintTitle = rootView.findViewById(id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.input;
      FangZhengEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.mother;
      RadioButton mother = rootView.findViewById(id);
      if (mother == null) {
        break missingId;
      }

      id = R.id.other;
      RadioButton other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = rootView.findViewById(id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.sister;
      RadioButton sister = rootView.findViewById(id);
      if (sister == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The root is passed both as rootView
      // and, through choiceContainer, as a second reference to itself.
      return new ItemRelationshipChoiceBinding((ConstraintLayout) rootView, brother, btnCancel,
          choiceContainer, father, grandma, grandmaInLaw, grandpa, grandpaInLaw, hintDesc,
          hintTitle, input, mother, other, placeholder, sep, sister);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable. The method throws instead of returning null, so its @NonNull result always holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
