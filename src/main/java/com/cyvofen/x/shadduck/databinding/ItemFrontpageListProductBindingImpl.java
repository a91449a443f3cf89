/*
 * Concrete binding for the front-page product item. It maps the inflated views into a ten-slot
 * array, tracks which inputs changed in a bit mask, and in executeBindings turns the product's
 * fields into text for six labels and the handler into the checkDetail listener. Setters and
 * invalidateAll set a bit under a lock and request a rebind. executeBindings later takes and
 * clears the mask, then recomputes only the outputs whose bits are set. Bit 0x1 is the product,
 * 0x2 the handler and 0x4 a full refresh; higher bits are set during the pass to record which
 * branch was taken.
 */
package com.cyvofen.x.shadduck.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;

public class ItemFrontpageListProductBindingImpl extends ItemFrontpageListProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id instead of by a binding tag get fixed slots in the bindings array: sep
        // goes to slot 8 and priceMark to slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sep, 8);
        sViewsWithIds.put(R.id.priceMark, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFrontpageListProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a ten-element array; the constructor below casts
        // each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemFrontpageListProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are tracked, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[6]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[7]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[3]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[2]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[5]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[4]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            );
        // The tags on the tag-mapped views are cleared once they are mapped; sep and priceMark,
        // found by id, are left untouched.
        this.atLeastPrice.setTag(null);
        this.checkDetail.setTag(null);
        this.desc.setTag(null);
        this.isTrial.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.originalPrice.setTag(null);
        this.price.setTag(null);
        this.title.setTag(null);
        // Registers this binding on the root view, and invalidateAll then schedules the first pass
        // that fills every label.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x4 alone stands for "everything", and it satisfies
                // both the 0x5 product test and the 0x6 handler test in executeBindings.
                mDirtyFlags = 0x4L;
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
     * Lets callers set a variable by numeric id: 8 maps to product and 6 to jumpHandler. Any other
     * id returns false and changes nothing, and a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8: product
        if (8 == variableId) {
            setProduct((com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean) variable);
        }
        // 6: jumpHandler
        else if (6 == variableId) {
            setJumpHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before its bit is set, so a pass that sees the bit also reads the new
     * value; then listeners are notified and a rebind is requested.
     */
    public void setProduct(@Nullable com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, so a handler change updates the listener without recomputing any product
     * text.
     */
    public void setJumpHandler(@Nullable View.OnClickListener JumpHandler) {
        this.mJumpHandler = JumpHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields are registered, so no field change ever triggers a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means changes made while this pass runs set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals so the whole pass works with one product and one
        // handler even if a setter runs meanwhile.
        com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean product = mProduct;
        android.view.View.OnClickListener jumpHandler = mJumpHandler;
        java.lang.String yuanMarkProductOriginalPrice = null;
        java.lang.String productPriceAndroidStringValueOf = null;
        int productOriginalPrice = 0;
        java.lang.String productTitle = null;
        int productPrice = 0;
        java.lang.String productCourseTypeDesc = null;
        java.lang.String javaLangStringAtLeastPriceAndroidEmpty = null;
        java.lang.String productDesc = null;
        boolean productIsAtLeastPrice = false;
        java.lang.String productTrialClassTrialClassNormal = null;
        int productCourseTypeDescLength = 0;
        boolean javaLangStringProductCourseTypeDescLength0 = false;
        boolean productTrial = false;

        // Runs on a product change or a full refresh. With a null product every value keeps its
        // default: both prices 0, both flags false, all strings null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (product != null) {
                    // read product.originalPrice
                    productOriginalPrice = product.getOriginalPrice();
                    // read product.price
                    productPrice = product.getPrice();
                    // read product.isAtLeastPrice
                    productIsAtLeastPrice = product.isAtLeastPrice();
                    // read product.title
                    productTitle = product.getTitle();
                    // read product.courseTypeDesc
                    productCourseTypeDesc = product.getCourseTypeDesc();
                    // read product.desc
                    productDesc = product.getDesc();
                }
            // Bits 0x40 and 0x20 record whether the isAtLeastPrice branch was true or false.
            if((dirtyFlags & 0x5L) != 0) {
                if(productIsAtLeastPrice) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read "\uffe5" + product.originalPrice
                yuanMarkProductOriginalPrice = "\uffe5" + productOriginalPrice;


                // read String.valueOf(product.price)
                productPriceAndroidStringValueOf = java.lang.String.valueOf(productPrice);


                // read product.isAtLeastPrice ? "\u8d77" : ""
                javaLangStringAtLeastPriceAndroidEmpty = ((productIsAtLeastPrice) ? "\u8d77" : "");


                // read (product.courseTypeDesc) is not empty
                javaLangStringProductCourseTypeDescLength0 = ((productCourseTypeDesc) != null ? (productCourseTypeDesc).length() : 0) > 0;
            // An empty or null courseTypeDesc sets 0x80, so the trial flag is read next; a
            // non-empty one sets 0x100, so its length is taken instead. For example, "Art" sets
            // 0x100 and "" sets 0x80.
            if((dirtyFlags & 0x5L) != 0) {
                if(javaLangStringProductCourseTypeDescLength0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // Reached only when the course type text is empty, so the trial flag and the string
        // resources are read only when that text will be needed. With a null product, productTrial
        // stays false and the class_normal string is chosen.
        if ((dirtyFlags & 0x80L) != 0) {

                if (product != null) {
                    // read product.trial
                    productTrial = product.getTrial();
                }
            // Bits 0x10 and 0x8 record whether trial was true or false.
            if((dirtyFlags & 0x80L) != 0) {
                if(productTrial) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read product.trial ? @string/class_trial : @string/class_normal
                productTrialClassTrialClassNormal = ((productTrial) ? isTrial.getResources().getString(R.string.class_trial) : isTrial.getResources().getString(R.string.class_normal));
        }

        // courseTypeDesc is non-null here, because 0x100 is set only after its length tested
        // greater than 0.
        if ((dirtyFlags & 0x100L) != 0) {

                // read (product.courseTypeDesc).length()
                productCourseTypeDescLength = (productCourseTypeDesc).length();
        }

        java.lang.String propertyOrCase28javaLangStringIsTrial = null;
        // Example: courseTypeDesc "Art" gives length 3, so isTrial shows "Art". With "" or null,
        // the length stays 0 and isTrial shows the class_trial or class_normal string chosen by
        // trial.
        if ((dirtyFlags & 0x5L) != 0) {

                // read ((product.courseTypeDesc).length()) > (0) ? product.courseTypeDesc : ((product.trial ? @string/class_trial : @string/class_normal))
                propertyOrCase28javaLangStringIsTrial = ((productCourseTypeDescLength) > (0) ? productCourseTypeDesc : (productTrialClassTrialClassNormal));
        }
        // Labels are updated only on a product change or a full refresh;
        // TextViewBindingAdapter.setText leaves a view alone when its text has not changed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atLeastPrice, javaLangStringAtLeastPriceAndroidEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, productDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.isTrial, propertyOrCase28javaLangStringIsTrial);
            // originalPrice gets a fixed one-character prefix before the number, so 120 becomes
            // that prefix followed by "120". price shows the bare number, and atLeastPrice shows a
            // fixed string only when isAtLeastPrice is true and is empty otherwise.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPrice, yuanMarkProductOriginalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, productPriceAndroidStringValueOf);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, productTitle);
        }
        // Runs on a handler change or a full refresh; a null handler leaves checkDetail with no
        // click listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.checkDetail.setOnClickListener(jumpHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
