/*
 * Concrete binding for fragment_course_before_purchase that maps the nine view slots of the
 * layout, stores the jumpHandler and product variables and pushes them into the included product
 * item. Every setter ORs a bit into mDirtyFlags and requests a rebind; executeBindings later takes
 * and clears those bits under the lock and updates only what they mark. The included item binding
 * is registered as a contained binding, so its invalidation, pending state, lifecycle owner and
 * execution all follow this one.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCourseBeforePurchaseBindingImpl extends FragmentCourseBeforePurchaseBinding{

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all; slot 1 holds an include whose root lands in slot 3 and is bound with
        // item_frontpage_list_product.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"item_frontpage_list_product"},
            new int[] {3},
            new int[] {com.cyvofen.x.shadduck.R.layout.item_frontpage_list_product});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each id to its slot in the bindings array; slot 0 is the root and slot 1 is reached
        // through the include entry.
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.network_error, 2);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.logo, 4);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.hint, 5);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.left, 6);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.right, 7);
        sViewsWithIds.put(com.cyvofen.x.shadduck.R.id.title, 8);
    }
    /**
     * Bit layout: 0x1 included item changed, 0x2 jumpHandler, 0x4 product, 0x8 full invalidation.
     * Starts with all bits set until invalidateAll resets it.
     */
    private long mDirtyFlags = -1L;
    public FragmentCourseBeforePurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-slot array from the view tree using sIncludes and
        // sViewsWithIds before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCourseBeforePurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides each field: 0 container, 1 suggestContainer, 2 network_error, 3
        // suggestItem, 4 logo, 5 hint, 6 left, 7 right, 8 title. A null slot 2 leaves networkError
        // null.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (bindings[2] != null) ? com.cyvofen.x.shadduck.databinding.LayoutNetworkBrokenHintBinding.bind((android.view.View) bindings[2]) : null
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBinding) bindings[3]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[8]
            );
        // Clears the tags on the two views that only have a binding tag, so later lookups by tag
        // see nothing on them.
        this.container.setTag(null);
        this.suggestContainer.setTag(null);
        // Registers suggestItem as a child so its changes reach onFieldChange with local field 0.
        setContainedBinding(this.suggestItem);
        setRootTag(root);
        // Forces a first full pass, so both variables reach suggestItem even before either setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough: it matches both masks in executeBindings, so product and
                // jumpHandler are both pushed on the next pass.
                mDirtyFlags = 0x8L;
        }
        suggestItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included item counts too, even when this binding has nothing dirty
        // itself.
        if (suggestItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Variable ids: 6 is jumpHandler, 8 is product.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setJumpHandler((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setProduct((com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set; a matching id with a wrong
            // value type throws ClassCastException in the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJumpHandler(@Nullable android.view.View.OnClickListener JumpHandler) {
        this.mJumpHandler = JumpHandler;
        synchronized(this) {
            // Only marks the jumpHandler bit; product is not pushed again unless its own bit or
            // 0x8 is also set.
            mDirtyFlags |= 0x2L;
        }
        // 6 is the same id that setVariable maps to jumpHandler, so property listeners see the
        // change before the rebind runs.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Example: calling only setProduct leaves flags at 0x4, which matches the 0xc mask but
            // not 0xa, so only setProduct on the item runs.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included item observes with the same lifecycle owner as this binding.
        suggestItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the one slot counted in the constructor, the contained
                // suggestItem.
                return onChangeSuggestItem((com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuggestItem(com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBinding SuggestItem, int fieldId) {
        // Only a change on field id 0 sets a dirty bit; returning true tells the base class this
        // change is relevant.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setter that runs
            // during this pass sets fresh bits and is handled on the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener jumpHandler = mJumpHandler;
        com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean product = mProduct;
        // 0xc is product (0x4) plus full invalidation (0x8); either one pushes the current product
        // into the item.
        if ((dirtyFlags & 0xcL) != 0) {
            this.suggestItem.setProduct(product);
        }
        // 0xa is jumpHandler (0x2) plus full invalidation (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            this.suggestItem.setJumpHandler(jumpHandler);
        }
        // Runs the item's own pending bindings now, so values set just above are applied in the
        // same pass.
        executeBindingsOn(suggestItem);
    }
}
