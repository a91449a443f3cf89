/*
 * Implements the coupon binding. At construction it maps the layout's views into an eight-slot
 * array, hands them to the parent holder and schedules a first bind. Dirty flags, guarded by
 * synchronizing on this, track what must be redrawn: setBean and invalidateAll set bits and
 * request a rebind. executeBindings later takes and clears the bits and writes the bean's desc,
 * denomination and formatted enableAmount into three text views. Only the bean is bindable, and no
 * observable fields are tracked.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvofen.x.shadduck.R;

public class ItemCouponBindingImpl extends ItemCouponBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array, so sep, decorTop, decorBottom and
        // btnUse land at slots 4 to 7. Slots 0 to 3 hold the views the constructor reads without
        // an id entry here: the root, denomination, availableCount and couponDesc.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sep, 4);
        sViewsWithIds.put(R.id.decorTop, 5);
        sViewsWithIds.put(R.id.decorBottom, 6);
        sViewsWithIds.put(R.id.btnUse, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight matches the slot count, indices 0 through 7, used in the casts of the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[7]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // The views mapped without an id entry have their tags cleared, including the root's
        // below. setRootTag then ties the root to this binding.
        this.availableCount.setTag(null);
        this.couponDesc.setTag(null);
        this.denomination.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings writes the texts even before a bean
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bean bit is dropped. executeBindings
                // still rewrites all three texts because it tests the 0x3 mask, which covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit left means executeBindings has not yet consumed the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the bean. Any other id is rejected by returning false, leaving the
        // binding unchanged.
        if (2 == variableId) {
            setBean((app.coupon.CouponBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable app.coupon.CouponBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 records that the bean changed. The property change is then announced under
            // the same id 2 that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, as the binding registers no observable fields (local
        // field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change arriving during this bind
        // sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanDesc = null;
        java.lang.String beanGetDenomination = null;
        java.lang.String beanGetEnableAmountBeanDescGetEnableAmount = null;
        app.coupon.CouponBean bean = mBean;
        int beanGetEnableAmount = 0;

        // Bits 0x1 and 0x2 both fall in the 0x3 mask, so either a bean change or a full
        // invalidation triggers a recompute. For example, with enableAmount 100 the %s in the
        // fixed template becomes 100.
        if ((dirtyFlags & 0x3L) != 0) {
        // With a null bean the strings stay null, clearing desc and denomination. The amount stays
        // 0 and is still formatted into the template.
        if (bean != null) {
            // read bean.desc
            beanDesc = bean.getDesc();
            // read bean.denomination
            beanGetDenomination = bean.getDenomination();
            // read bean.enableAmount
            beanGetEnableAmount = bean.getEnableAmount();
        }


            // read String.format("满￥%s可用")
            beanGetEnableAmountBeanDescGetEnableAmount = java.lang.String.format("满￥%s可用", beanGetEnableAmount);
        }
        // Uses the same mask as above, so the three texts are written only in the pass that
        // computed them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableCount, beanGetEnableAmountBeanDescGetEnableAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponDesc, beanDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.denomination, beanGetDenomination);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
