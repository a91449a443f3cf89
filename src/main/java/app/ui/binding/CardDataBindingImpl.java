/*
 * Implements the address card binding by recording which inputs changed in a bit mask and updating
 * only the affected views on the next rebind. setVariable stores a listener or the AddressBean,
 * sets that input's bit and requests a rebind. executeBindings later takes and clears the mask
 * under the object lock, reads the AddressBean fields, and writes text and click listeners. The
 * constructor captures the views from the inflated root, then calls invalidateAll so the first
 * pass sets everything.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvofen.x.shadduck.R;

public class CardDataBindingImpl extends CardDataBinding {

    /**
     * Maps the IDs of views that have no binding expression to their slots in the bindings array:
     * bar_layout goes to slot 5 and bottom_line to slot 6.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.bar_layout, 5);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.bottom_line, 6);
    }

    // dirty flags: 0x1 clickListener, 0x2 closeClickListener, 0x4 viewModel, 0x8 full rebind
    public long mDirtyFlags = -1;

    public CardDataBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array. Slot 0 is the root ConstraintLayout, slots 1 to 4 are
        // the text and image views cast below, and slots 5 and 6 are the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CardDataBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[4]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // Once the views are held in fields, their tags are reset to null. setRootTag then
        // attaches this binding to the root view.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        this.iconView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings pass sets the text and both listeners
        // even if no variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x8 bit alone is enough, because every mask tested
                // in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable IDs 5, 4 and 1 select clickListener, closeClickListener and viewModel. Any other ID
     * returns false and leaves the flags unchanged. Each branch sets its bit under the lock before
     * notifying observers and scheduling a rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            this.clickListener = (android.view.View.OnClickListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (4 == variableId) {
            this.closeClickListener = (android.view.View.OnClickListener) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        else if (1 == variableId) {
            this.viewModel = (app.order.bean.AddressBean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Returns false because the binding was built with zero observed local fields, so no field
     * change can trigger a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen together under the lock. A setVariable that arrives during
        // this pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.view.View.OnClickListener closeClickListener = this.closeClickListener;
        app.order.bean.AddressBean viewModel = this.viewModel;
        java.lang.String viewModelProvinceViewModelCity = null;
        java.lang.String viewModelProvinceViewModelCityViewModelArea = null;
        java.lang.String viewModelProvinceViewModelCityViewModelAreaViewModelDetail = null;
        java.lang.String viewModelProvince = null;
        java.lang.String viewModelReceiveNameText = null;
        java.lang.String viewModelReceiveName = null;
        java.lang.String viewModelCity = null;
        java.lang.String viewModelArea = null;
        java.lang.String viewModelReceivePhone = null;
        java.lang.String viewModelDetail = null;
        java.lang.String viewModelReceiveNameViewModelReceivePhone = null;

        // 0xc is the viewModel bit plus the full-rebind bit. Example: after only setVariable(5,
        // listener) the mask is 0x1. 0x1 & 0xc is 0, so this block and the text update are
        // skipped, while 0x1 & 0x9 is nonzero, so only the iconView listener is reapplied.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelProvince = viewModel.getProvince();
                    viewModelReceivePhone = viewModel.getReceivePhone();
                    viewModelDetail = viewModel.getDetail();
                    viewModelCity = viewModel.getCity();
                    viewModelReceiveName = viewModel.getReceiveName();
                    viewModelArea = viewModel.getArea();
                }

                // titleView shows the address parts, actionView the receiver name and phone
                viewModelProvinceViewModelCity = androidx.appcompat.view.a_2.a(viewModelProvince, viewModelCity);
                // Each result feeds the next call. For titleView: province with city, that result
                // with area, then that result with detail. For actionView: the receiver name with
                // an empty string, then that result with the phone.
                viewModelReceiveNameText = androidx.appcompat.view.a_2.a(viewModelReceiveName, "");
                viewModelProvinceViewModelCityViewModelArea = androidx.appcompat.view.a_2.a(viewModelProvinceViewModelCity, viewModelArea);
                viewModelReceiveNameViewModelReceivePhone = androidx.appcompat.view.a_2.a(viewModelReceiveNameText, viewModelReceivePhone);
                viewModelProvinceViewModelCityViewModelAreaViewModelDetail = androidx.appcompat.view.a_2.a(viewModelProvinceViewModelCityViewModelArea, viewModelDetail);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelProvinceViewModelCityViewModelAreaViewModelDetail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, viewModelReceiveNameViewModelReceivePhone);
        }
        // 0xa is the closeClickListener bit plus full rebind, and that listener goes on
        // subtitleView. The 0x9 check below puts clickListener on iconView.
        if ((dirtyFlags & 0xaL) != 0) {
            this.subtitleView.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.iconView.setOnClickListener(clickListener);
        }
    }
}
