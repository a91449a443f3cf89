/*
 * Fills one lesson card from a ClassLesson item through data binding: setItem stores the item and
 * marks it dirty, and a later executeBindings copies its fields onto the card's views. A bitmask
 * in dirtyFlags, guarded by synchronizing on this, records pending work, with bit 0x1 for a new
 * item and bit 0x2 for a full invalidation. The constructor, setItem and invalidateAll set bits
 * and call requestRebind. executeBindings takes and clears the bits in one step and only touches
 * views when either bit was set. The superclass holds the view fields and mItem, which these
 * methods read and write.
 */
package app.ui.binding;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.ClassLesson;
import app.jump2.ImageLoader;
import app.jump2.ResUtils;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;
import com.makeramen.roundedimageview.RoundedImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateCardBindingImpl extends ProfileItemBinding {

    /**
     * Maps view ids that carry no binding expression to slots in the array that mapBindings fills;
     * slots 7, 8 and 9 are the indices the private constructor reads for those views.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131230917, 8);
        viewIdMap.put(2131231081, 9);
        viewIdMap.put(2131231209, 7);
    }

    /**
     * Starts with every bit set, but the constructor body replaces it with 0x2 before any binding
     * runs.
     */
    public long dirtyFlags = -1L;

    public DateCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // mapBindings walks the inflated tree once and returns an array of 10 slots, with the root
        // at index 0 and each mapped view at its own index.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 10, null, viewIdMap));
    }

    // Views are mapped once and handed to the superclass
    private DateCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView,
            Object[] bindings) {
        super(
                bindingComponent, rootView, 0,
                (FangZhengTextView) bindings[4],
                (SimpleLineView) bindings[8],
                (FangZhengTextView) bindings[1],
                (ConstraintLayout) bindings[9],
                (RoundedImageView) bindings[2],
                (FangZhengTextView) bindings[6],
                (View) bindings[7],
                (ImageView) bindings[3],
                (FangZhengTextView) bindings[5]
        );
        // Clears the tags the layout used to mark bound views. This also leaves avatarImage with
        // no cached URL, so the first bind that has a cover always loads it.
        titleText.setTag(null);
        subtitleText.setTag(null);
        avatarImage.setTag(null);
        nameText.setTag(null);
        arrowImage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        valueText.setTag(null);
        setRootTag(rootView);
        // Setting 0x2 and requesting a rebind makes the first executeBindings run even if setItem
        // is never called, in which case the views are bound from a null item.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setItem(@Nullable ClassLesson classLesson) {
        // mItem is written outside the lock; only the dirty bit is set under it.
        this.mItem = classLesson;
        synchronized (this) {
            // OR-ing keeps a pending 0x2 from the constructor or invalidateAll, so an earlier full
            // rebind request is not lost.
            dirtyFlags |= 0x1L;
        }
        // 3 is the same variable id that setVariable routes to setItem.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long currentFlags;
        // Reading and zeroing the flags under one lock means a setItem arriving during this pass
        // sets fresh bits and schedules another pass, instead of being wiped unseen.
        synchronized (this) {
            currentFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        ClassLesson item = this.mItem;
        int cardType = 0;
        String lessonType = null;
        boolean isLocked = false;
        long createTime = 0L;
        String title = null;
        String coverUrl = null;

        // With a null item every value keeps its default: cardType 0, not locked, time 0, and null
        // topic, title and cover.
        if ((currentFlags & 0x3L) != 0 && item != null) {
            cardType = item.getLessonType();
            isLocked = item.checked;
            lessonType = item.getTopic();
            createTime = item.getBeginTime();
            title = item.getTitle();
            coverUrl = item.getCover();
        }

        if ((currentFlags & 0x3L) != 0) {
            TextView tvTitle = titleText;
            Intrinsics.checkNotNullParameter(tvTitle, "textView");
            // Only lesson types 1, 2 and 3 change the title view. Any other value, including the
            // default 0, leaves its visibility, text and background as an earlier bind set them.
            // Type 1 uses 4 (View.INVISIBLE), which hides the text but keeps its space; types 2
            // and 3 make it visible (0) with their own text and colour resources.
            switch (cardType) {
                case 1:
                    tvTitle.setVisibility(4);
                    break;
                case 2:
                    tvTitle.setVisibility(0);
                    tvTitle.setText(2131689568);
                    tvTitle.setBackgroundColor(ResUtils.getColor2(2131034240));
                    break;
                case 3:
                    tvTitle.setVisibility(0);
                    tvTitle.setText(2131689572);
                    tvTitle.setBackgroundColor(ResUtils.getColor2(2131034432));
                    break;
            }
            TextView tvSubtitle = subtitleText;
            Intrinsics.checkNotNullParameter(tvSubtitle, "textView");
            String[] weekdayStrings = {"日", "一", "二", "三", "四", "五", "六"};
            // The underscore in the pattern passes through formatting unchanged and is replaced
            // below by a weekday character.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日周_（HH:mm）", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(createTime);
            // 7 is Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
            // weekday - 1 indexes weekdayStrings from 0 to 6. A Wednesday gives 4, index 3, and
            // the underscore becomes 三. Calendar and the formatter both use the default time zone,
            // so the weekday and the printed date agree.
            int weekday = calendar.get(7);
            // String.format with a lone %s returns the formatted date unchanged.
            String finalDate = String.format("%s", sdf.format(new Date(createTime)));
            tvSubtitle.setText(StringsKt.replace(finalDate, "_", weekdayStrings[weekday - 1], false));

            RoundedImageView imageView = avatarImage;
            Intrinsics.checkNotNullParameter(imageView, "image");
            // The image view's tag remembers the URL last loaded into it, so rebinding the same
            // cover skips a new load. A missing or non-String tag counts as an empty string, which
            // never equals a non-empty URL.
            if (!TextUtils.isEmpty(coverUrl)) {
                Object currentTag = imageView.getTag();
                String currentTagStr = currentTag instanceof String ? (String) currentTag : null;
                if (currentTagStr == null) {
                    currentTagStr = "";
                }
                if (!Intrinsics.areEqual(currentTagStr, coverUrl)) {
                    ImageLoader.with(imageView.getContext()).asDrawable().load(coverUrl).into(imageView);
                    imageView.setTag(coverUrl);
                }
            } else {
                // A null or empty cover shows a fixed drawable and clears the tag, so the next
                // non-empty URL is always loaded again.
                imageView.setImageResource(2131165336);
                imageView.setTag(null);
            }

            RoundedImageView imageFilter = avatarImage;
            Intrinsics.checkNotNullParameter(imageFilter, "cover");
            // item.checked tints the same image with SRC_ATOP; otherwise the filter is removed, so
            // a tint set by an earlier bind does not stay on the card.
            if (isLocked) {
                imageFilter.setColorFilter(ResUtils.getColor2(2131034370), PorterDuff.Mode.SRC_ATOP);
            } else {
                imageFilter.setColorFilter(null);
            }

            TextViewBindingAdapter.setText(nameText, lessonType);

            ImageView imageVisibility = arrowImage;
            Intrinsics.checkNotNullParameter(imageVisibility, "lock");
            // The arrow image follows the same flag: visible (0) when checked, gone (8) otherwise,
            // so it takes no space in the layout when hidden.
            imageVisibility.setVisibility(isLocked ? 0 : 8);

            TextViewBindingAdapter.setText(valueText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work queued.
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing a pending 0x1 with 0x2. executeBindings treats
            // either bit the same, so the next pass still rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // A value of the wrong type throws ClassCastException in the cast. Any other id returns
        // false, telling the caller this binding has no such variable.
        if (3 == variableId) {
            setItem((ClassLesson) value);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to and no change is
        // ever reported.
        return false;
    }
}
