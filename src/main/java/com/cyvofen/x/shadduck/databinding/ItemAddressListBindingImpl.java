/*
 * Implements the address row binding with dirty-flag rebinding. Each setter stores its variable,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears those
 * bits and updates only the views whose inputs changed. The address fields become two display
 * strings, one joining province, city, region and detail and one joining consignee and phone. The
 * two handlers become click listeners on the delete text and the edit icon. setVariable lets
 * callers set the same three variables by numeric ID.
 */
package com.cyvofen.x.shadduck.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;

public class ItemAddressListBindingImpl extends ItemAddressListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 5 and 6 are not bound to any variable, so they are found by ID and given fixed
        // slots in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentContainer, 5);
        sViewsWithIds.put(R.id.sep, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemAddressListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array: slot 0 is the root, slots 1 to 4 are
        // the bound views, and slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAddressListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, meaning no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[4]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Clears the tags mapBindings used to find the bound views; the root instead receives this
        // binding through setRootTag, so later bind calls on it can find it.
        this.address.setTag(null);
        this.btnDelete.setTag(null);
        this.consignee.setTag(null);
        this.editAddress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x8 is the invalidate-all bit
                // and every mask in executeBindings (0xc, 0xa, 0x9) includes it, so it alone
                // forces each branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays nonzero from construction until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These IDs match the ones each setter passes to notifyPropertyChanged: 5 for edit, 4 for
        // delete, 1 for address. Any other ID changes nothing and returns false.
        if (5 == variableId) {
            setEditClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setDeleteClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setAddress((com.cyvofen.x.shadduck.order.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditClickHandler(@Nullable android.view.View.OnClickListener EditClickHandler) {
        // The value is stored before the bit is set, so the rebind that bit 0x1 triggers reads the
        // new handler.
        this.mEditClickHandler = EditClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setDeleteClickHandler(@Nullable android.view.View.OnClickListener DeleteClickHandler) {
        this.mDeleteClickHandler = DeleteClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable com.cyvofen.x.shadduck.order.AddressBean Address) {
        // Bit 0x4 makes both text lines recompute. Only replacing the bean is tracked, because
        // changes to its own properties are not observed.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener editClickHandler = mEditClickHandler;
        android.view.View.OnClickListener deleteClickHandler = mDeleteClickHandler;
        com.cyvofen.x.shadduck.order.AddressBean address = mAddress;
        java.lang.String addressString = null;
        java.lang.String addressProvince = null;
        java.lang.String addressReceivePhone = null;
        java.lang.String addressDetail = null;
        java.lang.String addressCity = null;
        java.lang.String addressConsignee = null;
        java.lang.String addressString1 = null;
        java.lang.String consigneeAddressPhones = null;
        java.lang.String addressRegion = null;

        // 0xc is address (0x4) or invalidate-all (0x8); the getters are read and the strings built
        // only then.
        if ((dirtyFlags & 0xcL) != 0) {



                if (address != null) {
                    // read address.province
                    addressProvince = address.getProvince();
                    // read address.receivePhone
                    addressReceivePhone = address.getReceivePhone();
                    // read address.detail
                    addressDetail = address.getDetail();
                    // read address.city
                    addressCity = address.getCity();
                    // read address.consignee
                    addressConsignee = address.getConsignee();
                    // read address.region
                    addressRegion = address.getRegion();
                }


                // read (address.province) + (address.city)
                addressString1 = (addressProvince) + (addressCity);
                // read (((address.province) + (address.city)) + (address.region)) + (address.detail)
                addressString = ((addressString1) + (addressRegion)) + (addressDetail);
                // read ((address.consignee) + (" ")) + (address.receivePhone)
                consigneeAddressPhones = ((addressConsignee) + (" ")) + (addressReceivePhone);
        }
        // Uses the same mask as the computation above, so the texts are set exactly when their
        // strings were rebuilt. For example, province "A", city "B", region "C" and detail "D"
        // give "ABCD" with no separators, and consignee "X" with phone "123" gives "X 123".
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, addressString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.consignee, consigneeAddressPhones);
        }
        // 0xa is the delete handler (0x2) or invalidate-all; passing a null handler clears the
        // listener.
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnDelete.setOnClickListener(deleteClickHandler);
        }
        // 0x9 is the edit handler (0x1) or invalidate-all, so only the edit icon's listener is
        // reassigned when just that handler changes.
        if ((dirtyFlags & 0x9L) != 0) {

            this.editAddress.setOnClickListener(editClickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): editClickHandler
        flag 1 (0x2L): deleteClickHandler
        flag 2 (0x4L): address
        flag 3 (0x8L): null
    flag mapping end*/
}
