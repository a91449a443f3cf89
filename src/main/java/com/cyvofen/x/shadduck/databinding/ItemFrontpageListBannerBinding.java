/*
 * Gives typed access to the views of the item_frontpage_list_banner layout: a ViewPager named
 * bannerList, a pageIndicator LinearLayout, the diamondKongContainer layout, ImageViews img1 to
 * img3 and FangZhengTextViews txt1 to txt3. The private constructor only stores the views.
 * Instances come from bind, which inflate calls after building the tree. bind checks nine ids in a
 * fixed order and stops at the first one not found, throwing a NullPointerException whose message
 * carries that id's resource name. As a result, a binding is never returned with a view absent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ItemFrontpageListBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager bannerList;

  @NonNull
  public final ConstraintLayout diamondKongContainer;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final FangZhengTextView txt1;

  @NonNull
  public final FangZhengTextView txt2;

  @NonNull
  public final FangZhengTextView txt3;

  /**
   * Arguments arrive in the same order that bind looks them up, and each is stored without further
   * checks.
   */
  private ItemFrontpageListBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager bannerList, @NonNull ConstraintLayout diamondKongContainer,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull ImageView img3,
      @NonNull LinearLayout pageIndicator, @NonNull FangZhengTextView txt1,
      @NonNull FangZhengTextView txt2, @NonNull FangZhengTextView txt3) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.diamondKongContainer = diamondKongContainer;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.pageIndicator = pageIndicator;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrontpageListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrontpageListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off, so the addView call below decides attachment; the parent, when
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_frontpage_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrontpageListBannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // The nine lookups run top to bottom. For example, if bannerList and diamondKongContainer are
    // found but img1 is not, id equals R.id.img1 when the block exits and the six later lookups
    // never run.
    missingId: {
      id = R.id.bannerList;
      ViewPager bannerList = rootView.findViewById(id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.diamondKongContainer;
      ConstraintLayout diamondKongContainer = rootView.findViewById(id);
      if (diamondKongContainer == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      LinearLayout pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.txt1;
      FangZhengTextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      FangZhengTextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      FangZhengTextView txt3 = rootView.findViewById(id);
      if (txt3 == null) {
        break missingId;
      }

      // Reached only after all nine views were found. The root itself is cast to ConstraintLayout
      // and throws ClassCastException if it is another type.
      return new ItemFrontpageListBannerBinding((ConstraintLayout) rootView, bannerList,
          diamondKongContainer, img1, img2, img3, pageIndicator, txt1, txt2, txt3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
