/*
 * Declares the data-binding holder for the item_course_bought layout. It keeps nine child views,
 * such as the cover, title, class time, lock icon and attendance status, plus the bindable
 * ClassListBean for one class entry. The constructor only stores what a subclass passes it, and
 * setClassItem is abstract, so how the item's data reaches these views is left to that subclass.
 * Static inflate and bind helpers hand the layout id to ViewDataBinding, using the default binding
 * component unless one is passed.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.bean.ClassListBean;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemCourseBoughtBinding extends ViewDataBinding {
  @NonNull
  public final FangZhengTextView attendanceStatus;

  @NonNull
  public final SimpleLineView bottomSep;

  @NonNull
  public final FangZhengTextView classTime;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final FangZhengTextView desc;

  @NonNull
  public final View dot;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Set through the subclass's setClassItem. getClassItem returns it as is, null until an item is
   * set.
   */
  @Bindable
  protected ClassListBean mClassItem;

  protected ItemCourseBoughtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FangZhengTextView attendanceStatus, SimpleLineView bottomSep, FangZhengTextView classTime,
      ConstraintLayout contentContainer, RoundedImageView cover, FangZhengTextView desc, View dot,
      ImageView imgLock, FangZhengTextView title) {
    // The base class records the binding component, the root view and how many observable local
    // fields it must watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.attendanceStatus = attendanceStatus;
    this.bottomSep = bottomSep;
    this.classTime = classTime;
    this.contentContainer = contentContainer;
    this.cover = cover;
    this.desc = desc;
    this.dot = dot;
    this.imgLock = imgLock;
    this.title = title;
  }

  public abstract void setClassItem(@Nullable ClassListBean classItem);

  @Nullable
  public ClassListBean getClassItem() {
    return mClassItem;
  }

  @NonNull
  public static ItemCourseBoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the attach choice along with the default component, which is null if none was ever
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseBoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, which is cast to this
    // type.
    return (ItemCourseBoughtBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_course_bought, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseBoughtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseBoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root has no layout params from a container and the
    // caller must add it.
    return (ItemCourseBoughtBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_course_bought, null, false, component);
  }

  @NonNull
  public static ItemCourseBoughtBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseBoughtBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the item_course_bought layout id and casts
    // the result.
    return (ItemCourseBoughtBinding)bind(component, view, R.layout.item_course_bought);
  }
}
