/*
 * Abstract data-binding base for the fragment_course_before_purchase layout: it declares the bound
 * views and two bindable variables, a click handler and a SimpleProductBean, whose setters are
 * left to a subclass. Instances are created only through the static inflate and bind methods,
 * which go through ViewDataBinding with either the default binding component or one given by the
 * caller. The getters return whatever the subclass last stored in mJumpHandler and mProduct.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class FragmentCourseBeforePurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FangZhengTextView hint;

  @NonNull
  public final View left;

  @NonNull
  public final ImageView logo;

  /**
   * The only nullable view field: the subclass passes null when no network_error view was mapped,
   * so callers must check it before use.
   */
  @Nullable
  public final LayoutNetworkBrokenHintBinding networkError;

  @NonNull
  public final View right;

  @NonNull
  public final ConstraintLayout suggestContainer;

  /**
   * Binding of an included layout rather than a plain view; the subclass forwards product and
   * jumpHandler into it.
   */
  @NonNull
  public final ItemFrontpageListProductBinding suggestItem;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Written by setJumpHandler in the subclass; null until a handler is set.
   */
  @Bindable
  protected View.OnClickListener mJumpHandler;

  /**
   * Written by setProduct in the subclass; null until a product is set.
   */
  @Bindable
  protected SimpleProductBean mProduct;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for change
   * callbacks; the subclass passes 1 for suggestItem.
   */
  protected FragmentCourseBeforePurchaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, FangZhengTextView hint, View left,
      ImageView logo, LayoutNetworkBrokenHintBinding networkError, View right,
      ConstraintLayout suggestContainer, ItemFrontpageListProductBinding suggestItem,
      FangZhengTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.hint = hint;
    this.left = left;
    this.logo = logo;
    this.networkError = networkError;
    this.right = right;
    this.suggestContainer = suggestContainer;
    this.suggestItem = suggestItem;
    this.title = title;
  }

  /**
   * Subclasses must store the value, mark it dirty and request a rebind so the included item picks
   * it up.
   */
  public abstract void setJumpHandler(@Nullable View.OnClickListener jumpHandler);

  @Nullable
  public View.OnClickListener getJumpHandler() {
    return mJumpHandler;
  }

  public abstract void setProduct(@Nullable SimpleProductBean product);

  @Nullable
  public SimpleProductBean getProduct() {
    // Returns the last value passed to setProduct, which may be null.
    return mProduct;
  }

  @NonNull
  public static FragmentCourseBeforePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseBeforePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentCourseBeforePurchaseBinding>inflateInternal(inflater, R.layout.fragment_course_before_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseBeforePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root view to a container afterwards.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseBeforePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCourseBeforePurchaseBinding>inflateInternal(inflater, R.layout.fragment_course_before_purchase, null, false, component);
  }

  public static FragmentCourseBeforePurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseBeforePurchaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree, which must come from fragment_course_before_purchase, and casts
    // the result to this type.
    return (FragmentCourseBeforePurchaseBinding)bind(component, view, R.layout.fragment_course_before_purchase);
  }
}
