/*
 * Splits the online users into on-stage and off-stage groups, orders each group, and rewrites the
 * constraints of their content views inside one shared ConstraintLayout. arrange collects the
 * users whose content view sits in a ConstraintLayout and clones that layout's current constraints
 * into a ConstraintSet. It then passes the set through arrangeOnStage and then arrangeOffStage.
 * Each of these sorts its list with DefaultUserComparator and hands it to a generator that adds
 * connections for that head count. Finally the set is applied to the layout and both lists are
 * reported to the callback. For on-stage groups of 3, 5 or 7, the teacher, or else the current
 * user, is swapped into a fixed slot before the generator runs.
 */
package com.cyvofen.x.shadduck.live;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.model.rtc.UserItem;
import com.cyvofen.x.shadduck.utils.LogHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 上下麦后对布局的重排
 */
class ClassArrangeManager {

    private static final String TAG = "ClassArrangeManager";

    /**
     * May be null; arrange checks it before each call, so arranging works without a listener.
     */
    private OnClassStructureChangedCallback callback;

    ClassArrangeManager(OnClassStructureChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * 将User的ContentView按照在台上和在台下放置
     *
     * @param userItems 所有的在线User
     */
    void arrange(Collection<UserItem> userItems) {
        // These two lists are sorted and reordered in place by arrangeOnStage and arrangeOffStage
        // before they reach the callback, so the callback sees users in the order their views were
        // placed.
        List<UserItem> onStageList = new ArrayList<>();     //在台上的人
        List<UserItem> offStageList = new ArrayList<>();    //在台下的听课用户

        ViewGroup fatherView = null;    //ContentView的父容器，应该是ConstraintLayout
        for (UserItem userItem : userItems) {
            // A user without a content view goes into neither list, so it is neither laid out nor
            // reported to the callback.
            if (userItem.getContentView() == null) {
                LogHelper.w(TAG, "user %s has no contentView", userItem);
                continue;
            }
            // fatherView ends up as the ConstraintLayout parent of the last user placed in a list. One
            // ConstraintSet is cloned from it and applied to it, so all content views are expected
            // to share this parent.
            ViewGroup parentView = (ViewGroup) userItem.getContentView().getParent();
            //对于ContentView的父容器必须是ConstraintLayout
            if (!(parentView instanceof ConstraintLayout)) {
                LogHelper.w(TAG, "user %s content view has wrong parent, %s", userItem, parentView);
                continue;
            }
            fatherView = parentView;
            if (userItem.isOnStage()) {
                onStageList.add(userItem);
            } else {
                offStageList.add(userItem);
            }
        }

        // If no user has a content view inside a ConstraintLayout, nothing is arranged and the callback is not fired.
        if(fatherView == null){
            return;
        }

        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout fatherConstraintLayout = null;

        //父容器的必须是ConstraintLayout
        if(fatherView instanceof ConstraintLayout) {
            fatherConstraintLayout = (ConstraintLayout) fatherView;

            //把原来布局的约束复制到constraintSet里
            constraintSet.clone(fatherConstraintLayout);

            //重新排列在台上布局的
            if(onStageList.size() > 0) {
                // The on-stage and off-stage passes write to different content views of the same
                // set, so they do not overwrite each other.
                constraintSet = arrangeOnStage(constraintSet, onStageList);
            }

            //重新排列在台下布局的
            if(offStageList.size() > 0) {
                constraintSet = arrangeOffStage(constraintSet, offStageList);
            }

            //应用新布局
            constraintSet.applyTo(fatherConstraintLayout);
        }

        //回调布局变化
        if(callback != null) {
            callback.onStructureChange(onStageList, offStageList);
        }
    }

    //在台上布局
    private ConstraintSet arrangeOnStage(ConstraintSet constraintSet, List<UserItem> onStageList) {
        //对onStageList中的用户排序 UID小的在前面
        Collections.sort(onStageList, new DefaultUserComparator());
        int size = onStageList.size();
        //人数为3、5、7时，找出教师或者自己的位置
        if (size == 3 || size == 5 || size == 7) {
            int indexOfTeacher = -1;
            int indexOfSelf = -1;
            // If several users are teachers, the last index wins because the loop overwrites it;
            // self is recorded only for a user who is not a teacher.
            for (int i = 0; i < size; i++) {
                UserItem userItem = onStageList.get(i);
                if (userItem.isTeacher()) {
                    indexOfTeacher = i;
                } else if (userItem.isSelf()) {
                    indexOfSelf = i;
                }
            }

            //把教师或者自己换到指定位置，教师优先
            if (indexOfTeacher >= 0) {
                // The teacher takes priority; the current user is moved only when no teacher is on
                // stage.
                swapOnStage(onStageList, indexOfTeacher);
            } else if (indexOfSelf >= 0) {
                swapOnStage(onStageList, indexOfSelf);
            }
        }

        OnStageConstraintGenerator onStageConstraintGenerator = new OnStageConstraintGenerator();
        return onStageConstraintGenerator.generateConstraintSet(constraintSet, onStageList);
    }

    //在台下布局
    private ConstraintSet arrangeOffStage(ConstraintSet constraintSet, List<UserItem> offStageList) {
        // When both users are off stage, the comparator puts teachers first; the rest are ordered
        // by ascending uid.
        Collections.sort(offStageList, new DefaultUserComparator());

        OffStageConstraintGenerator offStageConstraintGenerator = new OffStageConstraintGenerator();
        return offStageConstraintGenerator.generateConstraintSet(constraintSet, offStageList);
    }

    // 将source中target位置的元素与指定位置的元素交换，
    // 指定位置为source中的第一个或者第三个
    private void swapOnStage(List<UserItem> source, int target) {
        int size = source.size();
        if (size != 3 && size != 5 && size != 7)
            return;
        // 5人和第三个交换位置
        // 3/7人和第一个交换位置
        int pos = (size == 3 || size == 7) ? 0 : 2;
        UserItem user = source.get(pos);
        source.set(pos, source.get(target));
        source.set(target, user);
    }

    //排序
    private static class DefaultUserComparator implements Comparator<UserItem> {

        @Override
        public int compare(UserItem o1, UserItem o2) {
            // The teacher-first rule applies only when both users are off stage; on-stage lists
            // are ordered purely by uid, and swapOnStage then handles placement.
            if (!o1.isOnStage() && !o2.isOnStage()) {
                // 都在台下时教师在第一个
                if (o1.isTeacher() && !o2.isTeacher()) {
                    return -1;
                }
                if (o2.isTeacher() && !o1.isTeacher()) {
                    return 1;
                }
            }

            // Ascending uid: uids 7 and 3 give signum(4) = 1, so 3 sorts first. Equal uids return
            // 0, and because Collections.sort is stable they keep their input order.
            return Long.signum(o1.getUid() - o2.getUid());
        }
    }

    /**
     * 布局改变了
     */
    public interface OnClassStructureChangedCallback {

        /**
         * Called on every arrange that finds at least one content view inside a ConstraintLayout; either list may be empty.
         */
        void onStructureChange(List<UserItem> onStageList, List<UserItem> offStageList);
    }
}
