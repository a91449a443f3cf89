/*
 * Abstract data-binding base for a price block that shows fields of a coupon bean through text
 * views. The subclass implements setItem to store the bean and schedule a rebind. The base keeps
 * the bean in mItem so that getItem can read it back.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.coupon.CouponBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public abstract class PriceInfoBinding extends ViewDataBinding {
  /**
   * Bindable coupon bean; it stays null until setItem is first called.
   */
  @Bindable
  public CouponBean mItem;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FangZhengTextView unitText;

  @NonNull
  public final FangZhengTextView valueText;

  public PriceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView titleText, FangZhengTextView unitText, FangZhengTextView subtitleText,
      View bottomView, View circleView, FangZhengTextView valueText, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  /**
   * The implementation in this package stores the item, marks the binding dirty and requests a
   * rebind, so the texts refresh on the next pass.
   */
  public abstract void setItem(@Nullable CouponBean item);

  /**
   * Returns the last item passed to setItem, or null if none has been set.
   */
  @Nullable
  public CouponBean getItem() {
    return mItem;
  }
}
