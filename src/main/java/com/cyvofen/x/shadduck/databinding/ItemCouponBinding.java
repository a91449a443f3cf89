/*
 * Declares the data-binding holder for the item_coupon layout. It stores the seven child views
 * passed in by a subclass and the bindable CouponBean those views display. setBean is abstract, so
 * the subclass that maps the views also decides how the bean reaches them. The static inflate and
 * bind methods all route through ViewDataBinding with the layout id, using the default binding
 * component unless one is given explicitly.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;
import app.coupon.CouponBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class ItemCouponBinding extends ViewDataBinding {
  @NonNull
  public final FangZhengTextView availableCount;

  @NonNull
  public final FangZhengTextView btnUse;

  @NonNull
  public final FangZhengTextView couponDesc;

  @NonNull
  public final View decorBottom;

  @NonNull
  public final View decorTop;

  @NonNull
  public final FangZhengTextView denomination;

  @NonNull
  public final Guideline sep;

  /**
   * Written by the subclass's setBean. getBean reads it directly, so it returns null until a bean
   * is set.
   */
  @Bindable
  protected CouponBean mBean;

  protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView availableCount, FangZhengTextView btnUse, FangZhengTextView couponDesc,
      View decorBottom, View decorTop, FangZhengTextView denomination, Guideline sep) {
    // The local field count passed up tells the base class how many observable fields the binding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCount = availableCount;
    this.btnUse = btnUse;
    this.couponDesc = couponDesc;
    this.decorBottom = decorBottom;
    this.decorTop = decorTop;
    this.denomination = denomination;
    this.sep = sep;
  }

  public abstract void setBean(@Nullable CouponBean bean);

  @Nullable
  public CouponBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingComponent is set as the default, which is null if none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCouponBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root has no parent-derived layout params and is not
    // attached.
    return (ItemCouponBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon, null, false, component);
  }

  @NonNull
  public static ItemCouponBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind, which resolves the binding for the view using the
    // item_coupon layout id; the result is cast to this type.
    return (ItemCouponBinding)bind(component, view, R.layout.item_coupon);
  }
}
