/*
 * Declares the data-binding shape of an order detail item: eight text views that a subclass fills,
 * and one bindable OrderBean. The constructor hands the binding component, root and local field
 * count to ViewDataBinding and stores eight of the passed views as fields. setItem is abstract, so
 * the concrete binding decides how a new OrderBean marks itself dirty and triggers a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.order.bean.OrderBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class ItemDetailBaseBinding extends ViewDataBinding {

    @NonNull
    public final FangZhengTextView textCount;

    @NonNull
    public final FangZhengTextView textExample;

    @NonNull
    public final FangZhengTextView textMeaning;

    @NonNull
    public final FangZhengTextView textName;

    @NonNull
    public final FangZhengTextView textSentence;

    @NonNull
    public final FangZhengTextView textSource;

    @NonNull
    public final FangZhengTextView textTip;

    @NonNull
    public final FangZhengTextView textTranslation;

    /**
     * A direct write to this field changes no dirty flag, so the views pick it up only at a rebind
     * triggered some other way. setItem both stores the value and schedules that rebind.
     */
    @Bindable
    public OrderBean item;

    public ItemDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FangZhengTextView textMeaning, FangZhengTextView textName, RelativeLayout layoutHead,
        FangZhengTextView textHeader, FangZhengTextView textCount, View lineMiddle,
        FangZhengTextView textExample, FangZhengTextView textSentence,
        FangZhengTextView textSource, FangZhengTextView textTranslation,
        FangZhengTextView textTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textCount = textCount;
        this.textExample = textExample;
        this.textMeaning = textMeaning;
        this.textName = textName;
        this.textSentence = textSentence;
        this.textSource = textSource;
        this.textTip = textTip;
        this.textTranslation = textTranslation;
    }

    public abstract void setItem(@Nullable OrderBean itemData);

}
