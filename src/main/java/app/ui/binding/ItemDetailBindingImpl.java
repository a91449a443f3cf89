/*
 * Fills an order detail item's text views from an OrderBean using the data binding library's
 * dirty-flag cycle. The constructor maps the inflated tree into a twelve-slot array and marks a
 * full rebind pending. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the same lock, then writes the price,
 * create time, item name, order id and state description into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.order.bean.OrderBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

import java.util.Arrays;

import com.cyvofen.x.shadduck.R;

public class ItemDetailBindingImpl extends ItemDetailBaseBinding {

    /**
     * Gives slots 6 to 11 of the mapped array to views found by id. Slots 0 to 5 hold the root and
     * the five views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 1 marks an item change and bit 2 a full rebind. executeBindings acts when either is set,
     * because it masks the flags with 3.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.div_header, 6);
        sViewsWithIds.put(R.id.text_header, 7);
        sViewsWithIds.put(R.id.div_middle, 8);
        sViewsWithIds.put(R.id.text_sentence, 9);
        sViewsWithIds.put(R.id.text_source, 10);
        sViewsWithIds.put(R.id.text_tip, 11);
    }

    public ItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemDetailBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, so slot 5 becomes textCount
        // and slot 10 becomes textMeaning.
        super(bindingComponent, root, 0,
            (FangZhengTextView) bindings[10],
            (FangZhengTextView) bindings[9],
            (RelativeLayout) bindings[6],
            (FangZhengTextView) bindings[7],
            (FangZhengTextView) bindings[5],
            (View) bindings[8],
            (FangZhengTextView) bindings[4],
            (FangZhengTextView) bindings[3],
            (FangZhengTextView) bindings[1],
            (FangZhengTextView) bindings[2],
            (FangZhengTextView) bindings[11]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        this.textCount.setTag(null);
        this.textExample.setTag(null);
        this.textSentence.setTag(null);
        this.textSource.setTag(null);
        this.textTranslation.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // A pending full rebind makes the first pass fill every view even if setItem is never
            // called. With a null item, that pass clears the price text.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(@Nullable OrderBean itemData) {
        this.item = itemData;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        String countString;
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setItem that lands during this
        // pass sets a fresh bit for the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        OrderBean itemData = this.item;
        String example = null;
        String sentenceString = null;
        String sourceString = null;
        long itemPrice = 0L;
        long id = 0L;

        long dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0) {
            if (itemData != null) {
                itemPrice = itemData.getPrice();
                example = itemData.getCreateTime();
                id = itemData.getOrderId();
                sentenceString = itemData.getOrderStateDesc();
                sourceString = itemData.getItemName();
            }
            // Built from the order id, which stays 0 when item is null.
            countString = androidx.viewpager2.adapter.a_2.a("", id);
        } else {
            countString = null;
        }
        if (dirtyFlags2 != 0) {

            FangZhengTextView textCount = this.textCount;
            x0.a_2.g(textCount, "view");
            long price = itemPrice;
            // the value is shown divided by 100; whole values drop the fraction, the rest keep it
            if (price <= 0) {
                textCount.setText("");
            } else {
                String priceStr;
                // For 1500 this gives 15; for 1234 the else branch formats 12.34f.
                if (price % 100 == 0) {
                    priceStr = String.valueOf(price / 100);
                } else {
                    String strCList = String.format("", Arrays.copyOf(new Object[]{Float.valueOf(((float)price) / 100)}, 1));
                    x0.a_2.f(strCList, "java.lang.String.format(format, *args)");
                    priceStr = strCList;
                }
                textCount.setText(x0.a_2.m("", priceStr));
            }

            TextView textView = this.textExample;
            textView.setText(example);
            // textSentence gets the item name, textSource the id-based string and textTranslation
            // the state description.
            TextViewBindingAdapter.setText(this.textSentence, sourceString);
            TextViewBindingAdapter.setText(this.textSource, countString);

            TextViewBindingAdapter.setText(this.textTranslation, sentenceString);

        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment can drop a pending bit 1, but bit 2 alone still passes the mask of
            // 3, so the next pass reads item anyway.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int flag) {
        // The local field count passed to the base is 0, so there is no observed field to report a
        // change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // 6 is the same id setItem passes to notifyPropertyChanged; any other id returns false.
        if (6 == variableId) {
            setItem((OrderBean) value);
            return true;
        }
        return false;
    }
}
