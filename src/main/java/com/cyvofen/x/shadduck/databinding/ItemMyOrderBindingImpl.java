/*
 * Concrete order-row binding. It maps the inflated views into the base class fields, then keeps a
 * dirty-flag bit set that records whether the order changed or everything was invalidated.
 * setOrder and invalidateAll mark bits and request a rebind. executeBindings later takes and
 * clears those bits under a lock, reads the order's fields once, and writes text or calls helper
 * binders for six views. Views without expressions are only exposed, never written.
 */
package com.cyvofen.x.shadduck.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;

public class ItemMyOrderBindingImpl extends ItemMyOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have an id but no binding expression to their slot in the
        // bindings array. Slots 0 to 6 are filled from the views' tags by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderMetaContainer, 7);
        sViewsWithIds.put(R.id.originalPrice, 8);
        sViewsWithIds.put(R.id.sep, 9);
        sViewsWithIds.put(R.id.changeAddress, 10);
        sViewsWithIds.put(R.id.viewContract, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMyOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 12-slot array, with indices 0 to 11, that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemMyOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not the indices. For example,
        // changeAddress takes slot 10, isTrial slot 4 and txtOrderId slot 1.
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[10]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[8]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[6]
            , (android.view.View) bindings[9]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[5]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[3]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[11]
            );
        // Clears the tags that mapBindings used to locate the expression-bound views, so those
        // tags are free again once binding is set up.
        this.isTrial.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.submitTime.setTag(null);
        this.title.setTag(null);
        this.txtOrderId.setTag(null);
        this.txtPayStatus.setTag(null);
        // Records this binding on the root view so it can be retrieved later from the view.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings fills every bound view, even
        // with a null order.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the initial all-ones value with just the
                // invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether order changed or invalidate-all, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id of "order"
        if (7 == variableId) {
            setOrder((app.order.bean.OrderBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrder(@Nullable app.order.bean.OrderBean Order) {
        this.mOrder = Order;
        synchronized(this) {
            // OR keeps an existing invalidate-all bit, so both can be pending together.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 7 before scheduling the rebind that will push the new
        // values.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock. A setOrder that arrives during binding
            // sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long price = 0;
        long orderId = 0;
        java.lang.String orderDetailOrderId = null;
        java.lang.String courseType = null;
        java.lang.String itemName = null;
        int statusValue = 0;
        app.order.bean.OrderBean order = mOrder;
        java.lang.String createTime = null;

        // Mask 0x3 covers both bits, so the same work runs whether the order changed or everything
        // was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order, the numbers stay 0 and the strings stay null. The views are
                // then cleared or shown with zero values rather than left stale.
                if (order != null) {
                    // read order.price
                    price = order.getPrice();
                    // read order.orderStatus
                    statusValue = order.getOrderStatus();
                    // read order.createTime
                    createTime = order.getCreateTime();
                    // read order.courseType
                    courseType = order.getCourseType();
                    // read order.orderId
                    orderId = order.getOrderId();
                    // read order.itemName
                    itemName = order.getItemName();
                }

                // The order id is appended to a fixed prefix even when order is null. For example,
                // order id 12345 yields the prefix followed by 12345, and a null order yields the
                // prefix followed by 0.
                orderDetailOrderId = "\u8ba2\u5355\u53f7\uff1a" + orderId;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The trial flag, price and payment status go through helper methods that take the raw
            // values. The rest go straight into text setters.
            com.cyvofen.x.shadduck.order.ItemOrderBinder.bindTrial(this.isTrial, courseType);
            com.cyvofen.x.shadduck.order.ItemOrderBinder.bindPrice(this.price, price);
            this.submitTime.setText(createTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOrderId, orderDetailOrderId);
            com.cyvofen.x.shadduck.order.ItemOrderBinder.bindPaymentStatus(this.txtPayStatus, statusValue);
        }
    }

    // dirty flag: 0x1L order changed, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
