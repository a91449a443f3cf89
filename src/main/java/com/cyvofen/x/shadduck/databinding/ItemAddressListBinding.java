/*
 * Declares the data-binding contract for one row of an address list: six view fields from
 * item_address_list, plus three bindable variables, which are the AddressBean shown and the click
 * handlers for edit and delete. The setters are abstract and are implemented by
 * ItemAddressListBindingImpl, which writes the protected fields that the getters here read. The
 * static inflate and bind overloads route through ViewDataBinding, which resolves the concrete
 * binding for item_address_list.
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
import com.cyvofen.x.shadduck.order.AddressBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class ItemAddressListBinding extends ViewDataBinding {
  @NonNull
  public final FangZhengTextView address;

  @NonNull
  public final FangZhengTextView btnDelete;

  @NonNull
  public final FangZhengTextView consignee;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView editAddress;

  @NonNull
  public final View sep;

  /**
   * Read by getAddress and written by the subclass's setAddress, which also flags the binding for
   * a rebind.
   */
  @Bindable
  protected AddressBean mAddress;

  @Bindable
  protected View.OnClickListener mEditClickHandler;

  @Bindable
  protected View.OnClickListener mDeleteClickHandler;

  protected ItemAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView address, FangZhengTextView btnDelete, FangZhengTextView consignee,
      ConstraintLayout contentContainer, ImageView editAddress, View sep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.btnDelete = btnDelete;
    this.consignee = consignee;
    this.contentContainer = contentContainer;
    this.editAddress = editAddress;
    this.sep = sep;
  }

  /**
   * An implementation must store the value in mAddress and schedule a rebind; getAddress only
   * reads the field.
   */
  public abstract void setAddress(@Nullable AddressBean address);

  @Nullable
  public AddressBean getAddress() {
    return mAddress;
  }

  public abstract void setEditClickHandler(@Nullable View.OnClickListener editClickHandler);

  @Nullable
  public View.OnClickListener getEditClickHandler() {
    return mEditClickHandler;
  }

  public abstract void setDeleteClickHandler(@Nullable View.OnClickListener deleteClickHandler);

  @Nullable
  public View.OnClickListener getDeleteClickHandler() {
    return mDeleteClickHandler;
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the deprecated overload, which does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_address_list into root, attaching only when attachToRoot is
    // true, and returns its binding.
    return ViewDataBinding.<ItemAddressListBinding>inflateInternal(inflater, R.layout.item_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is never attached here; the caller must add getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddressListBinding>inflateInternal(inflater, R.layout.item_address_list, null, false, component);
  }

  @NonNull
  public static ItemAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddressListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for item_address_list over an existing view, and
    // the cast fixes its static type.
    return (ItemAddressListBinding)bind(component, view, R.layout.item_address_list);
  }
}
