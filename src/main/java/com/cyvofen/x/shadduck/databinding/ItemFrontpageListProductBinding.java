/*
 * Declares the data-binding surface for a front-page product list item. A subclass constructor
 * hands in nine views, and two bindable variables, a product and a click handler, are set through
 * abstract setters that the subclass implements. Static factories inflate or bind the
 * item_frontpage_list_product layout. The overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the overloads that take one, and those pass
 * the layout resource to ViewDataBinding's internal inflate or bind. The getters only return what
 * the last setter stored.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class ItemFrontpageListProductBinding extends ViewDataBinding {
  @NonNull
  public final FangZhengTextView atLeastPrice;

  @NonNull
  public final FangZhengTextView checkDetail;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final FangZhengTextView isTrial;

  @NonNull
  public final FangZhengTextView originalPrice;

  @NonNull
  public final FangZhengTextView price;

  @NonNull
  public final FangZhengTextView priceMark;

  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Holds the product most recently given to setProduct, or null; the subclass reads it when it
   * recomputes the item's texts.
   */
  @Bindable
  protected SimpleProductBean mProduct;

  /**
   * Holds the listener most recently given to setJumpHandler, or null; the subclass applies it to
   * the checkDetail view.
   */
  @Bindable
  protected View.OnClickListener mJumpHandler;

  /**
   * The views arrive already resolved from the inflated layout, and the constructor only stores
   * them, so each argument must be the view that matches its field.
   */
  protected ItemFrontpageListProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FangZhengTextView atLeastPrice, FangZhengTextView checkDetail,
      FangZhengTextView desc, FangZhengTextView isTrial, FangZhengTextView originalPrice,
      FangZhengTextView price, FangZhengTextView priceMark, View sep, FangZhengTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atLeastPrice = atLeastPrice;
    this.checkDetail = checkDetail;
    this.desc = desc;
    this.isTrial = isTrial;
    this.originalPrice = originalPrice;
    this.price = price;
    this.priceMark = priceMark;
    this.sep = sep;
    this.title = title;
  }

  /**
   * The subclass implementation stores the value, marks the binding dirty and requests a rebind,
   * so a new product shows on screen only after the next binding pass, not when this call returns.
   */
  public abstract void setProduct(@Nullable SimpleProductBean product);

  @Nullable
  public SimpleProductBean getProduct() {
    return mProduct;
  }

  public abstract void setJumpHandler(@Nullable View.OnClickListener jumpHandler);

  @Nullable
  public View.OnClickListener getJumpHandler() {
    return mJumpHandler;
  }

  @NonNull
  public static ItemFrontpageListProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component; the resulting view is not attached to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFrontpageListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFrontpageListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, this gives a detached view whose layout params come
    // only from the layout itself.
    return ViewDataBinding.<ItemFrontpageListProductBinding>inflateInternal(inflater, R.layout.item_frontpage_list_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFrontpageListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFrontpageListProductBinding>inflateInternal(inflater, R.layout.item_frontpage_list_product, null, false, component);
  }

  public static ItemFrontpageListProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFrontpageListProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding is cast to this type, so the view passed in must have been inflated
    // from item_frontpage_list_product.
    return (ItemFrontpageListProductBinding)bind(component, view, R.layout.item_frontpage_list_product);
  }
}
