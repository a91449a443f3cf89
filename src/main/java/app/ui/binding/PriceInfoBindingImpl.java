/*
 * Concrete data binding that fills the price block from a coupon bean. The public constructor has
 * the data-binding library collect the layout's views into an eight-slot array, and the private
 * one casts those slots into the base class's views. invalidateAll then schedules a first pass.
 * setItem, or setVariable with id 2, stores a new bean and marks it dirty. executeBindings takes
 * and clears the dirty flags under the lock and writes the description, the denomination and a
 * formatted threshold text into three text views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.coupon.CouponBean;

public class PriceInfoBindingImpl extends PriceInfoBinding  {

    /**
     * mapBindings uses these entries to place four views, matched by id, into array slots 4 to 7.
     * The private constructor then uses those slots as the guideline, the circle view, the bottom
     * view and the unit text.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131231768, 4);
        sViewsWithIds.put(2131231159, 5);
        sViewsWithIds.put(2131231158, 6);
        sViewsWithIds.put(2131230989, 7);
    }

    public PriceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slots 0 to 3 are filled from views the layout marks for binding, and slots
        // 4 to 7 from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PriceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[7]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[5]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // Clears the tags that located slots 0 to 3, now that the views are held directly.
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Ties this binding to the root view so the library can find it from that view.
        setRootTag(root);
        // Forces a first pass, so the three texts are set even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all flag, value 2, and replaces any other pending bits.
                // executeBindings checks mask 3, so either this flag or the item flag triggers a
                // full write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the item, the same id setItem passes to notifyPropertyChanged. Any
        // other id is ignored and reported back as false.
        if (2 == variableId) {
            setItem((CouponBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CouponBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Adds the item flag, value 1, to any pending flags instead of replacing them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 2 and then asks for a rebind, which later runs
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setItem arriving during this pass
        // sets a fresh flag and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CouponBean item = mItem;
        java.lang.String itemEnableAmountJavaLangStringMTitleText = null;
        java.lang.String itemDesc = null;
        java.lang.String itemDenomination = null;
        int itemEnableAmount = 0;

        // Mask 3 covers both the item flag and the invalidate flag. For example, after
        // invalidateAll the flags are 2, and 2 and 3 is 2, so the texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the description and denomination stay null and the amount
                // stays 0. The title then still shows the format filled with 0, and the other two
                // views get null text.
                if (item != null) {
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.denomination
                    itemDenomination = item.getDenomination();
                    // read item.enableAmount
                    itemEnableAmount = item.getEnableAmount();
                }


                // read String.format("满￥%s可用", item.enableAmount)
                itemEnableAmountJavaLangStringMTitleText = java.lang.String.format("满￥%s可用", itemEnableAmount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text goes through the library's text adapter, one call per view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemEnableAmountJavaLangStringMTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, itemDenomination);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
