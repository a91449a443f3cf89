/*
 * Places off-stage users' content views in the region between the end of vertical_sep and the
 * parent's end edge, stacking them from top to bottom. One or two users are split above and below
 * horizontal_sep. Three or four form a single vertical chain from the parent's top to its bottom.
 * Five and seven put the first user on a full-width row above two-column rows, and six makes three
 * two-column rows. Each method reads the parent id from the first user's view, assumes every view
 * shares that parent, and mutates and returns the set it was given.
 */
package com.cyvofen.x.shadduck.live;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.rtc.UserItem;

import java.util.List;

/**
 * 台下
 */
class OffStageConstraintGenerator extends ConstraintSetGenerator {
    /**
     * Margin used by every connect call; the only constructor sets it to 0, so neighbouring views
     * and separators touch with no gap.
     */
    private final int padding;

    OffStageConstraintGenerator() {
        this.padding = 0;
    }

    @Override
    ConstraintSet generateForOne(ConstraintSet temp, List<UserItem> user) {
        // ConstraintSet addresses views by id, so each content view must carry its own distinct id
        // for these connections to target the right view.
        int uid = user.get(0).getContentView().getId();
        // The parent id is taken from the first user only and used for every parent-edge
        // connection in the method, which assumes all content views share this ConstraintLayout.
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();
        //第一个人放在分隔线上方
        temp.connect(uid, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        // START is tied to vertical_sep's end and END to the parent's end, so the view spans the
        // column to the right of the vertical separator.
        temp.connect(uid, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        // The bottom is bound to horizontal_sep's top, so a lone user fills only the area above
        // horizontal_sep; nothing in this set fills the space below it.
        temp.connect(uid, ConstraintSet.BOTTOM, R.id.horizontal_sep, ConstraintSet.TOP, padding);
        return temp;
    }

    @Override
    ConstraintSet generateForTwo(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();
        //第一个人放在分隔线上方
        temp.connect(uid0, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        temp.connect(uid0, ConstraintSet.BOTTOM, R.id.horizontal_sep, ConstraintSet.TOP, padding);

        //第二个人放在分隔线下方
        temp.connect(uid1, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid1, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        // The second user fills the area from horizontal_sep's bottom to the parent's bottom,
        // mirroring the first user above the separator.
        temp.connect(uid1, ConstraintSet.TOP, R.id.horizontal_sep, ConstraintSet.BOTTOM, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        return temp;
    }

    @Override
    ConstraintSet generateForThree(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int uid2 = user.get(2).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();

        //第一个位置与父节点顶部相连
        temp.connect(uid0, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        // The mutual TOP/BOTTOM links between neighbours form a vertical chain from the parent's
        // top to its bottom, which ConstraintLayout then sizes as one group.
        temp.connect(uid0, ConstraintSet.BOTTOM, uid1, ConstraintSet.TOP, padding);
        // With weight 1 on each of the three views, a chain of match-constraint heights is split
        // evenly, so each view gets a third of the height.
        temp.setVerticalWeight(uid0, 1);

        //第二个位置与第一个位置连接
        temp.connect(uid1, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid1, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid1, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, uid2, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid1, 1);

        //第三个位置与第二个位置连接
        temp.connect(uid2, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid2, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid2, ConstraintSet.TOP, uid1, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        temp.setVerticalWeight(uid2, 1);

        return temp;
    }

    @Override
    ConstraintSet generateForFour(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int uid2 = user.get(2).getContentView().getId();
        int uid3 = user.get(3).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();

        //第一个位置与父节点顶部相连
        temp.connect(uid0, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        // Same chain pattern as the three-user case, extended to four views; with a weight of 1
        // each, every view gets a quarter of the height.
        temp.connect(uid0, ConstraintSet.BOTTOM, uid1, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid0, 1);

        //第二个位置与第一个位置连接
        temp.connect(uid1, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid1, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid1, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, uid2, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid1, 1);

        //第三个位置与第二个位置连接
        temp.connect(uid2, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid2, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid2, ConstraintSet.TOP, uid1, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.BOTTOM, uid3, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid2, 1);

        //第四个位置与第三个位置连接
        temp.connect(uid3, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid3, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid3, ConstraintSet.TOP, uid2, ConstraintSet.BOTTOM, padding);
        // Tying the last view to the parent's bottom closes the chain; without it, the chain would
        // have no lower anchor.
        temp.connect(uid3, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        temp.setVerticalWeight(uid3, 1);

        return temp;
    }

    @Override
    ConstraintSet generateForFive(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int uid2 = user.get(2).getContentView().getId();
        int uid3 = user.get(3).getContentView().getId();
        int uid4 = user.get(4).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();

        //第一个人单独占一行
        temp.connect(uid0, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        temp.connect(uid0, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        // The first user spans the full column width, from vertical_sep to the parent's end, and
        // its bottom is linked only to uid1, the left view of the row below.
        temp.connect(uid0, ConstraintSet.BOTTOM, uid1, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid0, 1);

        // The pairs (left[i], right[i]) are the two-column rows under the first user: here
        // (uid1,uid2) and (uid3,uid4).
        int[] left = new int[]{uid1, uid3};
        int[] right = new int[]{uid2, uid4};
        for (int i = 0; i < 2; i++) {

            //左边的
            temp.connect(left[i], ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
            // The end-to-start and start-to-end links between left[i] and right[i] form a
            // horizontal chain; with horizontal weight 1 each, a row's width is shared equally.
            temp.connect(left[i], ConstraintSet.END, right[i], ConstraintSet.START, padding);
            //右边的
            temp.connect(right[i], ConstraintSet.START, left[i], ConstraintSet.END, padding);
            temp.connect(right[i], ConstraintSet.END, parentId, ConstraintSet.END, padding);

            //权重
            temp.setVerticalWeight(left[i], 1);
            temp.setHorizontalWeight(left[i], 1);
            temp.setVerticalWeight(right[i], 1);
            temp.setHorizontalWeight(right[i], 1);
        }

        // Vertical links: the left column chains uid0, uid1, uid3 to the parent's bottom, while
        // the right column runs uid2, uid4 from uid0's bottom to the parent's bottom, so both rows
        // share the space below uid0.
        temp.connect(uid1, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, uid3, ConstraintSet.TOP, padding);
        temp.connect(uid2, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.BOTTOM, uid4, ConstraintSet.TOP, padding);
        temp.connect(uid3, ConstraintSet.TOP, uid1, ConstraintSet.BOTTOM, padding);
        temp.connect(uid4, ConstraintSet.TOP, uid2, ConstraintSet.BOTTOM, padding);
        temp.connect(uid3, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        temp.connect(uid4, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        return temp;
    }

    @Override
    ConstraintSet generateForSix(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int uid2 = user.get(2).getContentView().getId();
        int uid3 = user.get(3).getContentView().getId();
        int uid4 = user.get(4).getContentView().getId();
        int uid5 = user.get(5).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();

        // The rows are (uid0,uid1), (uid2,uid3) and (uid4,uid5); there is no full-width row, so
        // all six views sit in the two columns.
        int[] left = new int[]{uid0, uid2, uid4};
        int[] right = new int[]{uid1, uid3, uid5};
        for (int i = 0; i < 3; i++) {

            temp.connect(left[i], ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
            temp.connect(left[i], ConstraintSet.END, right[i], ConstraintSet.START, padding);
            temp.connect(right[i], ConstraintSet.START, left[i], ConstraintSet.END, padding);
            temp.connect(right[i], ConstraintSet.END, parentId, ConstraintSet.END, padding);
            temp.setHorizontalWeight(left[i], 1);
            temp.setVerticalWeight(left[i], 1);
            temp.setHorizontalWeight(right[i], 1);
            temp.setVerticalWeight(right[i], 1);
        }

        //纵向连接
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        temp.connect(uid0, ConstraintSet.BOTTOM, uid2, ConstraintSet.TOP, padding);
        temp.connect(uid1, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, uid3, ConstraintSet.TOP, padding);
        temp.connect(uid2, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.BOTTOM, uid4, ConstraintSet.TOP, padding);
        temp.connect(uid3, ConstraintSet.TOP, uid1, ConstraintSet.BOTTOM, padding);
        temp.connect(uid3, ConstraintSet.BOTTOM, uid5, ConstraintSet.TOP, padding);
        temp.connect(uid4, ConstraintSet.TOP, uid2, ConstraintSet.BOTTOM, padding);
        temp.connect(uid4, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        temp.connect(uid5, ConstraintSet.TOP, uid3, ConstraintSet.BOTTOM, padding);
        temp.connect(uid5, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        return temp;
    }

    @Override
    ConstraintSet generateForSeven(ConstraintSet temp, List<UserItem> user) {
        int uid0 = user.get(0).getContentView().getId();
        int uid1 = user.get(1).getContentView().getId();
        int uid2 = user.get(2).getContentView().getId();
        int uid3 = user.get(3).getContentView().getId();
        int uid4 = user.get(4).getContentView().getId();
        int uid5 = user.get(5).getContentView().getId();
        int uid6 = user.get(6).getContentView().getId();
        int parentId = ((View) user.get(0).getContentView().getParent()).getId();

        //第一个人单独占一行
        temp.connect(uid0, ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.TOP, parentId, ConstraintSet.TOP, padding);
        temp.connect(uid0, ConstraintSet.END, parentId, ConstraintSet.END, padding);
        temp.connect(uid0, ConstraintSet.BOTTOM, uid1, ConstraintSet.TOP, padding);
        temp.setVerticalWeight(uid0, 1);

        // The rows are (uid1,uid2), (uid3,uid4) and (uid5,uid6), all under uid0, which occupies
        // the full-width top row.
        int[] left = new int[]{uid1, uid3, uid5};
        int[] right = new int[]{uid2, uid4, uid6};
        for (int i = 0; i < 3; i++) {

            //左边的连接
            temp.connect(left[i], ConstraintSet.START, R.id.vertical_sep, ConstraintSet.END, padding);
            temp.connect(left[i], ConstraintSet.END, right[i], ConstraintSet.START, padding);

            //右边的连接
            temp.connect(right[i], ConstraintSet.START, left[i], ConstraintSet.END, padding);
            temp.connect(right[i], ConstraintSet.END, parentId, ConstraintSet.END, padding);

            //权重
            temp.setVerticalWeight(left[i], 1);
            temp.setHorizontalWeight(left[i], 1);
            temp.setVerticalWeight(right[i], 1);
            temp.setHorizontalWeight(right[i], 1);
        }

        // The left column chains uid0, uid1, uid3, uid5 to the parent's bottom. The right column
        // starts at uid0's bottom and chains uid2, uid4, uid6 down to the parent's bottom, so the
        // three lower rows line up beneath the first user.
        temp.connect(uid1, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid1, ConstraintSet.BOTTOM, uid3, ConstraintSet.TOP, padding);
        temp.connect(uid3, ConstraintSet.TOP, uid1, ConstraintSet.BOTTOM, padding);
        temp.connect(uid3, ConstraintSet.BOTTOM, uid5, ConstraintSet.TOP, padding);
        temp.connect(uid5, ConstraintSet.TOP, uid3, ConstraintSet.BOTTOM, padding);
        temp.connect(uid5, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.TOP, uid0, ConstraintSet.BOTTOM, padding);
        temp.connect(uid2, ConstraintSet.BOTTOM, uid4, ConstraintSet.TOP, padding);
        temp.connect(uid4, ConstraintSet.TOP, uid2, ConstraintSet.BOTTOM, padding);
        temp.connect(uid4, ConstraintSet.BOTTOM, uid6, ConstraintSet.TOP, padding);
        temp.connect(uid6, ConstraintSet.TOP, uid4, ConstraintSet.BOTTOM, padding);
        temp.connect(uid6, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM, padding);

        return temp;
    }
}
