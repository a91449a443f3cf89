/*
 * Binds the device-check screen's layout to typed references for its buttons, images, text views,
 * spacers, pager, nested containers and guidelines. inflate builds the tree from
 * R.layout.activity_device_check and calls bind. bind resolves each id in a fixed order and
 * returns a binding only when every view is present; otherwise it throws with the first missing
 * id's resource name. All fields are assigned once in the private constructor, so holders of a
 * binding can rely on every reference being non-null.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityDeviceCheckBinding implements ViewBinding {
  /**
   * Reached through getRoot. bind casts the root to ConstraintLayout, so the layout's top element
   * has to be one for binding to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Guidelines are looked up and held like any other view, so each one must exist in the layout
   * under its id even if the code reading this binding never touches it.
   */
  @NonNull
  public final Guideline backBottom;

  @NonNull
  public final Guideline backStart;

  @NonNull
  public final Guideline backTop;

  @NonNull
  public final FangZhengTextView btnNo;

  @NonNull
  public final FangZhengTextView btnYes;

  /**
   * Field names are the camel-cased form of the snake_case ids that bind looks up. This one comes
   * from R.id.button_buttom, so renaming the id in the layout changes which lookup the constructor
   * argument depends on.
   */
  @NonNull
  public final Guideline buttonButtom;

  @NonNull
  public final Guideline contentBottom;

  @NonNull
  public final Guideline contentEnd;

  @NonNull
  public final Guideline contentIbottom;

  @NonNull
  public final Guideline contentIend;

  @NonNull
  public final Guideline contentIstart;

  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final Guideline contentTop;

  /**
   * A ConstraintLayout nested under the root. Its own children are found by searching from the
   * root, not from this container.
   */
  @NonNull
  public final ConstraintLayout fragContainer;

  /**
   * Only located here. Nothing in this binding sets an adapter or a page.
   */
  @NonNull
  public final ViewPager fragPager;

  @NonNull
  public final ImageView gap1;

  @NonNull
  public final ImageView gap2;

  /**
   * Built from R.id.gaps1_1. The underscore between the digits is dropped, so gaps12 comes from
   * gaps1_2, gaps21 from gaps2_1 and gaps22 from gaps2_2.
   */
  @NonNull
  public final Space gaps11;

  @NonNull
  public final Space gaps12;

  @NonNull
  public final Space gaps21;

  @NonNull
  public final Space gaps22;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgStage1;

  @NonNull
  public final ImageView imgStage2;

  @NonNull
  public final ImageView imgStage3;

  @NonNull
  public final Guideline imgStart;

  @NonNull
  public final Guideline imgTop;

  /**
   * Like the gaps fields, a Space found by id. The lookup only checks that the view exists, not
   * its size or position.
   */
  @NonNull
  public final Space is1;

  @NonNull
  public final Space is2;

  @NonNull
  public final FangZhengTextView stage1;

  @NonNull
  public final FangZhengTextView stage2;

  @NonNull
  public final FangZhengTextView stage3;

  @NonNull
  public final FangZhengTextView subtitle;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final Guideline titleStart;

  @NonNull
  public final Guideline titleTop;

  /**
   * Private, and called only from bind once all 38 child lookups have succeeded. Fifteen
   * parameters are Guidelines, several more share ImageView, Space or FangZhengTextView, so a
   * shifted argument compiles and quietly binds the wrong view to a field.
   */
  private ActivityDeviceCheckBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Guideline backBottom, @NonNull Guideline backStart, @NonNull Guideline backTop,
      @NonNull FangZhengTextView btnNo, @NonNull FangZhengTextView btnYes,
      @NonNull Guideline buttonButtom, @NonNull Guideline contentBottom,
      @NonNull Guideline contentEnd, @NonNull Guideline contentIbottom,
      @NonNull Guideline contentIend, @NonNull Guideline contentIstart,
      @NonNull Guideline contentStart, @NonNull Guideline contentTop,
      @NonNull ConstraintLayout fragContainer, @NonNull ViewPager fragPager,
      @NonNull ImageView gap1, @NonNull ImageView gap2, @NonNull Space gaps11,
      @NonNull Space gaps12, @NonNull Space gaps21, @NonNull Space gaps22, @NonNull ImageView img,
      @NonNull ImageView imgStage1, @NonNull ImageView imgStage2, @NonNull ImageView imgStage3,
      @NonNull Guideline imgStart, @NonNull Guideline imgTop, @NonNull Space is1, @NonNull Space is2,
      @NonNull FangZhengTextView stage1, @NonNull FangZhengTextView stage2,
      @NonNull FangZhengTextView stage3, @NonNull FangZhengTextView subtitle,
      @NonNull FangZhengTextView title, @NonNull ConstraintLayout titleContainer,
      @NonNull Guideline titleStart, @NonNull Guideline titleTop) {
    // The order of these assignments has no effect, but each field must receive the argument of
    // the same name, because the compiler cannot catch a mix-up between parameters of the same
    // type.
    this.rootView = rootView;
    this.back = back;
    this.backBottom = backBottom;
    this.backStart = backStart;
    this.backTop = backTop;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.buttonButtom = buttonButtom;
    this.contentBottom = contentBottom;
    this.contentEnd = contentEnd;
    this.contentIbottom = contentIbottom;
    this.contentIend = contentIend;
    this.contentIstart = contentIstart;
    this.contentStart = contentStart;
    this.contentTop = contentTop;
    this.fragContainer = fragContainer;
    this.fragPager = fragPager;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.gaps11 = gaps11;
    this.gaps12 = gaps12;
    this.gaps21 = gaps21;
    this.gaps22 = gaps22;
    this.img = img;
    this.imgStage1 = imgStage1;
    this.imgStage2 = imgStage2;
    this.imgStage3 = imgStage3;
    this.imgStart = imgStart;
    this.imgTop = imgTop;
    this.is1 = is1;
    this.is2 = is2;
    this.stage1 = stage1;
    this.stage2 = stage2;
    this.stage3 = stage3;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleStart = titleStart;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent-derived layout parameters and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, not the inflater. Passing attachToParent as true
    // requires a non-null parent, since addView is called on it without a check.
    View root = inflater.inflate(R.layout.activity_device_check, parent, false);
    if (attachToParent) {
      // The root joins the parent before bind runs, so a missing view still throws after the tree
      // is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this labeled block. The return at its end
    // is reached only if all lookups succeed, and id then points at the failing view only on the
    // error path.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // From here on, ids use snake_case while fields use camelCase; for example, back_bottom
      // feeds backBottom.
      id = R.id.back_bottom;
      Guideline backBottom = rootView.findViewById(id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.back_start;
      Guideline backStart = rootView.findViewById(id);
      if (backStart == null) {
        break missingId;
      }

      id = R.id.back_top;
      Guideline backTop = rootView.findViewById(id);
      if (backTop == null) {
        break missingId;
      }

      id = R.id.btn_no;
      FangZhengTextView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      FangZhengTextView btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.button_buttom;
      Guideline buttonButtom = rootView.findViewById(id);
      if (buttonButtom == null) {
        break missingId;
      }

      id = R.id.content_bottom;
      Guideline contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.content_end;
      Guideline contentEnd = rootView.findViewById(id);
      if (contentEnd == null) {
        break missingId;
      }

      id = R.id.content_ibottom;
      Guideline contentIbottom = rootView.findViewById(id);
      if (contentIbottom == null) {
        break missingId;
      }

      id = R.id.content_iend;
      Guideline contentIend = rootView.findViewById(id);
      if (contentIend == null) {
        break missingId;
      }

      id = R.id.content_istart;
      Guideline contentIstart = rootView.findViewById(id);
      if (contentIstart == null) {
        break missingId;
      }

      id = R.id.content_start;
      Guideline contentStart = rootView.findViewById(id);
      if (contentStart == null) {
        break missingId;
      }

      id = R.id.content_top;
      Guideline contentTop = rootView.findViewById(id);
      if (contentTop == null) {
        break missingId;
      }

      // Found by searching from the root, like every other view. If an id appears more than once
      // in the tree, findViewById returns just one match.
      id = R.id.frag_container;
      ConstraintLayout fragContainer = rootView.findViewById(id);
      if (fragContainer == null) {
        break missingId;
      }

      id = R.id.frag_pager;
      ViewPager fragPager = rootView.findViewById(id);
      if (fragPager == null) {
        break missingId;
      }

      id = R.id.gap1;
      ImageView gap1 = rootView.findViewById(id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.gap2;
      ImageView gap2 = rootView.findViewById(id);
      if (gap2 == null) {
        break missingId;
      }

      id = R.id.gaps1_1;
      Space gaps11 = rootView.findViewById(id);
      if (gaps11 == null) {
        break missingId;
      }

      id = R.id.gaps1_2;
      Space gaps12 = rootView.findViewById(id);
      if (gaps12 == null) {
        break missingId;
      }

      id = R.id.gaps2_1;
      Space gaps21 = rootView.findViewById(id);
      if (gaps21 == null) {
        break missingId;
      }

      id = R.id.gaps2_2;
      Space gaps22 = rootView.findViewById(id);
      if (gaps22 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_stage1;
      ImageView imgStage1 = rootView.findViewById(id);
      if (imgStage1 == null) {
        break missingId;
      }

      id = R.id.img_stage2;
      ImageView imgStage2 = rootView.findViewById(id);
      if (imgStage2 == null) {
        break missingId;
      }

      id = R.id.img_stage3;
      ImageView imgStage3 = rootView.findViewById(id);
      if (imgStage3 == null) {
        break missingId;
      }

      id = R.id.img_start;
      Guideline imgStart = rootView.findViewById(id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.img_top;
      Guideline imgTop = rootView.findViewById(id);
      if (imgTop == null) {
        break missingId;
      }

      id = R.id.is1;
      Space is1 = rootView.findViewById(id);
      if (is1 == null) {
        break missingId;
      }

      id = R.id.is2;
      Space is2 = rootView.findViewById(id);
      if (is2 == null) {
        break missingId;
      }

      id = R.id.stage1;
      FangZhengTextView stage1 = rootView.findViewById(id);
      if (stage1 == null) {
        break missingId;
      }

      id = R.id.stage2;
      FangZhengTextView stage2 = rootView.findViewById(id);
      if (stage2 == null) {
        break missingId;
      }

      id = R.id.stage3;
      FangZhengTextView stage3 = rootView.findViewById(id);
      if (stage3 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FangZhengTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      // The title lookup comes after stage1 through subtitle, so when several views are missing,
      // the one reported is whichever comes earliest in this sequence.
      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_start;
      Guideline titleStart = rootView.findViewById(id);
      if (titleStart == null) {
        break missingId;
      }

      id = R.id.title_top;
      Guideline titleTop = rootView.findViewById(id);
      if (titleTop == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after every child was found. A root of
      // another type fails with ClassCastException instead of the missing-view exception.
      return new ActivityDeviceCheckBinding((ConstraintLayout) rootView, back, backBottom, backStart,
          backTop, btnNo, btnYes, buttonButtom, contentBottom, contentEnd, contentIbottom,
          contentIend, contentIstart, contentStart, contentTop, fragContainer, fragPager, gap1,
          gap2, gaps11, gaps12, gaps21, gaps22, img, imgStage1, imgStage2, imgStage3, imgStart,
          imgTop, is1, is2, stage1, stage2, stage3, subtitle, title, titleContainer, titleStart,
          titleTop);
    }
    // If, say, every view up to frag_container exists but frag_pager does not, id holds
    // R.id.frag_pager. getResourceName returns a name such as package:id/frag_pager, which closes
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
