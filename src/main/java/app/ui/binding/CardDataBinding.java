/*
 * Declares the data-binding base for an address card. It exposes four views from the layout and
 * three bindable variables: two click listeners and an AddressBean. A generated subclass pushes
 * their values into those views each time it rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.order.bean.AddressBean;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class CardDataBinding extends ViewDataBinding {

    @NonNull
    public final FangZhengTextView titleView;

    @NonNull
    public final FangZhengTextView subtitleView;

    @NonNull
    public final FangZhengTextView actionView;

    @NonNull
    public final ImageView iconView;

    @Bindable
    public View.OnClickListener clickListener;

    @Bindable
    public View.OnClickListener closeClickListener;

    /**
     * Source of all the card's text. When it is null the subclass still rebinds, with every
     * address part and receiver field left null.
     */
    @Bindable
    public AddressBean viewModel;

    public CardDataBinding(Object bindingComponent, View root, int localFieldCount,
                FangZhengTextView titleView, FangZhengTextView subtitleView, FangZhengTextView actionView,
                ConstraintLayout barLayout, ImageView iconView, View bottomLine) {
        super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionView = actionView;
    this.iconView = iconView;
  }

}
