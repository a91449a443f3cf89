/*
 * Base class for the on-stage and off-stage layout generators. generateConstraintSet chooses one
 * of seven abstract per-count methods from the list size, and subclasses decide where each view
 * goes for that count. Any other count, including an empty list, logs a warning and returns the
 * input set untouched.
 */
package com.cyvofen.x.shadduck.live;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.model.rtc.UserItem;
import com.cyvofen.x.shadduck.utils.LogHelper;

import java.util.List;

abstract class ConstraintSetGenerator {
    private static final String TAG = "ConstraintSetGenerator";

    /**
     * 获取ConstraintSet
     *
     * @param user 所有users
     * @return ConstraintSet
     */
    ConstraintSet generateConstraintSet(ConstraintSet constraintSet, List<UserItem> user) {
        // The list size alone selects the layout; callers must pass users already in their final
        // order, because each method reads them by index.
        int itemCount = user.size();

        ConstraintSet temp = null;
        switch (itemCount) {
            case 1:
                temp = generateForOne(constraintSet, user);
                break;
            case 2:
                temp = generateForTwo(constraintSet, user);
                break;
            case 3:
                temp = generateForThree(constraintSet, user);
                break;
            case 4:
                temp = generateForFour(constraintSet, user);
                break;
            case 5:
                temp = generateForFive(constraintSet, user);
                break;
            case 6:
                temp = generateForSix(constraintSet, user);
                break;
            case 7:
                temp = generateForSeven(constraintSet, user);
                break;
            // For counts outside 1 to 7, such as 0 or 8, the returned set is the input itself, so
            // those views keep whatever constraints were cloned from the layout.
            default:
                LogHelper.w(TAG, "Unsupported person count %s", itemCount);
                temp = constraintSet;
                break;
        }
        return temp;
    }

    /**
     * Each implementation receives a list whose size matches its method name. It adds connections
     * to the given set and returns it, and the caller continues with that return value.
     */
    abstract ConstraintSet generateForOne(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForTwo(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForThree(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForFour(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForFive(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForSix(ConstraintSet constraintSet, List<UserItem> user);

    abstract ConstraintSet generateForSeven(ConstraintSet constraintSet, List<UserItem> user);
}
