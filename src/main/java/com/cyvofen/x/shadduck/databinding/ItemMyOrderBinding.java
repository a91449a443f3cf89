/*
 * Declares the data-binding base for an order row: eleven view fields plus one bindable order
 * variable. The inflate and bind factories all route into ViewDataBinding with a binding
 * component, the default one unless given. That machinery creates the concrete subclass, which
 * fills the view fields and pushes order data into them. getOrder reads back whatever the
 * subclass's setOrder last stored.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;
import app.order.bean.OrderBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class ItemMyOrderBinding extends ViewDataBinding {
  @NonNull
  public final FangZhengTextView changeAddress;

  @NonNull
  public final FangZhengTextView isTrial;

  @NonNull
  public final RelativeLayout orderMetaContainer;

  @NonNull
  public final FangZhengTextView originalPrice;

  @NonNull
  public final FangZhengTextView price;

  @NonNull
  public final View sep;

  @NonNull
  public final FangZhengTextView submitTime;

  @NonNull
  public final FangZhengTextView title;

  @NonNull
  public final FangZhengTextView txtOrderId;

  @NonNull
  public final FangZhengTextView txtPayStatus;

  @NonNull
  public final FangZhengTextView viewContract;

  /**
   * Holds the order last passed to setOrder. It stays null until then, and callers may also set it
   * to null.
   */
  @Bindable
  protected OrderBean mOrder;

  protected ItemMyOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView changeAddress, FangZhengTextView isTrial,
      RelativeLayout orderMetaContainer, FangZhengTextView originalPrice,
      FangZhengTextView price, View sep, FangZhengTextView submitTime, FangZhengTextView title,
      FangZhengTextView txtOrderId, FangZhengTextView txtPayStatus,
      FangZhengTextView viewContract) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeAddress = changeAddress;
    this.isTrial = isTrial;
    this.orderMetaContainer = orderMetaContainer;
    this.originalPrice = originalPrice;
    this.price = price;
    this.sep = sep;
    this.submitTime = submitTime;
    this.title = title;
    this.txtOrderId = txtOrderId;
    this.txtPayStatus = txtPayStatus;
    this.viewContract = viewContract;
  }

  /**
   * Implementations store the order and schedule a rebind. View updates are deferred and do not
   * happen inside this call.
   */
  public abstract void setOrder(@Nullable OrderBean order);

  @Nullable
  public OrderBean getOrder() {
    return mOrder;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding through DataBindingUtil. The cast
    // assumes the layout maps to this binding type.
    return (ItemMyOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null root and no attaching.
    return (ItemMyOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_order, null, false, component);
  }

  public static ItemMyOrderBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id. A view not inflated from this layout
    // is not expected to map to this binding.
    return (ItemMyOrderBinding)bind(component, view, R.layout.item_my_order);
  }
}
