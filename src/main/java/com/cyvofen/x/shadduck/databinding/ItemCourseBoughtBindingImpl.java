/*
 * Connects one ClassListBean to the views of a bought-course row. setClassItem, setVariable and
 * invalidateAll only raise bits in mDirtyFlags while holding this object's lock, then ask for a
 * rebind. executeBindings later takes those bits, reads the bean's fields and hands each value to
 * a CourseBoughtDataBinder static method or to TextViewBindingAdapter. mDirtyFlags is the state
 * these calls share, so every read or write of it is done under the same lock.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvofen.x.shadduck.R;

public class ItemCourseBoughtBindingImpl extends ItemCourseBoughtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots after the bound ones, so
        // dot, bottomSep and contentContainer can still reach the superclass as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dot, 7);
        sViewsWithIds.put(R.id.bottomSep, 8);
        sViewsWithIds.put(R.id.contentContainer, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCourseBoughtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 covers slot 0 for the top ConstraintLayout, slots 1 to 6 for the
        // bound views and slots 7 to 9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCourseBoughtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle. The casts fix which slot feeds which superclass field, so their order must match
        // that constructor.
        super(bindingComponent, root, 0
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[4]
            , (com.cyvofen.x.shadduck.ui.widget.SimpleLineView) bindings[8]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.cyvofen.x.shadduck.ui.widget.FangZhengTextView) bindings[5]
            );
        this.attendanceStatus.setTag(null);
        this.classTime.setTag(null);
        this.cover.setTag(null);
        this.desc.setTag(null);
        this.imgLock.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Raises the all-invalid bit and schedules the first pass, so the views are filled even if
        // setClassItem is never called, with the empty defaults from executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending bits are replaced by 0x2.
                // executeBindings treats that the same as a changed ClassItem because both bits
                // fall inside the 0x3 mask.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returning false tells the caller that this layout has no variable with that id. A value
        // of the wrong type for id 3 fails the cast with ClassCastException.
        boolean variableSet = true;
        // 3 is the generated id of the ClassItem variable
        if (3 == variableId) {
            setClassItem((com.cyvofen.x.shadduck.model.bean.ClassListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClassItem(@Nullable com.cyvofen.x.shadduck.model.bean.ClassListBean ClassItem) {
        this.mClassItem = ClassItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so no callback can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives mid-pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when classItem is null: status 0, unlocked, start time 0,
        // and null texts and cover.
        int attendanceStatusInt = 0;
        boolean classItemLocked = false;
        java.lang.String classItemTopic = null;
        long classItemStartTime = 0;
        java.lang.String classItemTitle = null;
        java.lang.String classItemCover = null;
        com.cyvofen.x.shadduck.model.bean.ClassListBean classItem = mClassItem;

        // Either bit triggers a full read. After setClassItem the flags are 0x1, and 0x1 & 0x3 is
        // 1; after invalidateAll they are 0x2, and 0x2 & 0x3 is 2.
        if ((dirtyFlags & 0x3L) != 0) {

                if (classItem != null) {
                    // read classItem.attendanceStatus
                    attendanceStatusInt = classItem.getAttendanceStatus();
                    // read classItem.locked
                    classItemLocked = classItem.isLocked();
                    // read classItem.topic
                    classItemTopic = classItem.getTopic();
                    // read classItem.startTime
                    classItemStartTime = classItem.getStartTime();
                    // read classItem.title
                    classItemTitle = classItem.getTitle();
                    // read classItem.cover
                    classItemCover = classItem.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cyvofen.x.shadduck.courses.CourseBoughtDataBinder.bindAttendanceStatus(this.attendanceStatus, attendanceStatusInt);
            com.cyvofen.x.shadduck.courses.CourseBoughtDataBinder.bindStartTime(this.classTime, classItemStartTime);
            com.cyvofen.x.shadduck.courses.CourseBoughtDataBinder.setImgUrl(this.cover, classItemCover);
            // The cover receives both the image address and the locked state, and the same locked
            // value drives imgLock's visibility.
            com.cyvofen.x.shadduck.courses.CourseBoughtDataBinder.bindLockState(this.cover, classItemLocked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, classItemTopic);
            com.cyvofen.x.shadduck.courses.CourseBoughtDataBinder.bindVisible(this.imgLock, classItemLocked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, classItemTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ClassItem
        flag 1 (0x2L): null
    flag mapping end*/
}
