/*
 * Generates ConstraintSet connections that tile one to seven participant content views into a
 * grid. The grid's shape depends on the participant count and on the mode field of the
 * UserSlotHolder this object is cast to. The single method reads each participant's contentView id
 * and takes the parent id from the first view. It then wires start, end, top and bottom edges into
 * chains with weight 1, so the cells share space evenly. Mode 0 places every cell between the end
 * of R.id.bottom_avatar and the parent's end with zero margins; any other mode places cells
 * between the parent's start and the start of R.id.bottom_avatar, with layout.padding on the outer
 * edges. The caller's set is changed in place and returned.
 */
package app.live.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.shadduck.utils.Logger;

import java.util.List;

import app.rtc.events.ArrangeUser;

/**
 * Builds ConstraintLayout constraints for 1 to 7 participant views. Every count in that range
 * casts this object to UserSlotHolder, so a subclass that is not one throws
 * ClassCastException as soon as it gets a list of one to seven entries.
 */
public abstract class ParticipantLayout {

    /**
     * Lays out all participants based on the way how many participants in a classInfo.
     *
     * @param set          ConstraintSet
     * @param participants Participants
     * @return 设置 view 约束后的 constraint set
     */
    public ConstraintSet arrangeParticipants(ConstraintSet set, List<ArrangeUser> participants) {
        // Slot names the side of the anchor being attached to and Point names the side of the view
        // being constrained; each pair holds the same ConstraintSet constant, so connect(a,
        // endPoint, b, startSlot, m) reads as "a's end to b's start, margin m".
        int startSlot = ConstraintSet.START;
        int endSlot = ConstraintSet.END;
        int topSlot = ConstraintSet.TOP;
        int bottomSlot = ConstraintSet.BOTTOM;
        int startPoint = ConstraintSet.START;
        int endPoint = ConstraintSet.END;
        int topPoint = ConstraintSet.TOP;
        int bottomPoint = ConstraintSet.BOTTOM;

        // Each branch assigns these before use; resId through resId7 hold the ids of participants
        // 0 through 6 in list order, so list order alone decides which cell each user gets.
        int resId, resId2, resId3, resId4, resId5, resId6, resId7, parentId;
        UserSlotHolder layout;

        // The list size picks the grid; a size of 0 or above 7 falls to the default branch, which
        // only logs, so an empty list never reaches participants.get(0) and the set comes back
        // untouched.
        switch (participants.size()) {
            case 1:
                layout = (UserSlotHolder) this;
                // Mode 0 picks the arrangement to the right of bottom_avatar; any other value,
                // negatives included, falls to default.
                switch (layout.mode) {
                    default:
                        // One view fills the area from the parent's start to bottom_avatar's start
                        // and from parent top to parent bottom, inset by layout.padding on all
                        // four sides.
                        resId = participants.get(0).contentView.getId();
                        // The parent id comes from the first content view and is used for every
                        // view; getParent() must return a View, and a detached view has a null
                        // parent, so getId() then throws NullPointerException.
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        set.connect(resId, startPoint, parentId, startSlot, layout.padding);
                        set.connect(resId, endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                        set.connect(resId, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId, bottomPoint, parentId, bottomSlot, layout.padding);
                        break;

                    case 0:
                        resId = participants.get(0).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        // In mode 0 the single view spans from bottom_avatar's end to the parent's
                        // end, and from the parent top down to the top of help_line_arrange_user,
                        // with zero margins, so the area below that line stays empty.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, bottomPoint, R.id.help_line_arrange_user, topSlot, 0);
                        break;
                }
                break;
            case 2:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // The two views form a horizontal chain because their facing edges point
                        // at each other; weight 1 on both splits the width between parent start
                        // and bottom_avatar start in half, and both keep the full padded height.
                        set.connect(resId, startPoint, parentId, startSlot, layout.padding);
                        set.connect(resId, endPoint, resId2, startSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId, bottomPoint, parentId, bottomSlot, layout.padding);
                        set.setHorizontalWeight(resId, 1);

                        set.connect(resId2, startPoint, resId, endSlot, 0);
                        set.connect(resId2, endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                        set.connect(resId2, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId2, bottomPoint, parentId, bottomSlot, layout.padding);
                        set.setHorizontalWeight(resId2, 1);
                        break;

                    case 0:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        // Mode 0 gives both views the same width and stacks them: view 0 sits
                        // above help_line_arrange_user and view 1 runs from below it to the parent
                        // bottom, so the line, not a weight, fixes the split.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, bottomPoint, R.id.help_line_arrange_user, topSlot, 0);

                        set.connect(resId2, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId2, endPoint, parentId, endSlot, 0);
                        set.connect(resId2, topPoint, R.id.help_line_arrange_user, ConstraintSet.BOTTOM, 0);
                        set.connect(resId2, bottomPoint, parentId, ConstraintSet.BOTTOM, 0);
                        break;
                }
                break;
            case 3:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // View 0 takes the full padded height on the left. Its end is chained only
                        // to view 1, and view 2 reuses the same start anchor, so views 1 and 2
                        // share the right column. With weight 1 on both sides, view 0 gets half
                        // the width.
                        set.connect(resId, startPoint, parentId, startSlot, layout.padding);
                        set.connect(resId, endPoint, resId2, startSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId, bottomPoint, parentId, ConstraintSet.BOTTOM, layout.padding);
                        set.setHorizontalWeight(resId, 1);

                        set.connect(resId2, startPoint, resId, endSlot, 0);
                        set.connect(resId2, endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                        set.connect(resId2, topPoint, parentId, topSlot, layout.padding);
                        // Views 1 and 2 form a vertical chain inside the right column, and weight
                        // 1 each halves the height: a 600 px tall area with padding p top and
                        // bottom gives each cell (600 - 2p) / 2.
                        set.connect(resId2, bottomPoint, resId3, topSlot, 0);
                        set.setHorizontalWeight(resId2, 1);
                        set.setVerticalWeight(resId2, 1);

                        set.connect(resId3, startPoint, resId, endSlot, 0);
                        set.connect(resId3, endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                        set.connect(resId3, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, parentId, bottomSlot, layout.padding);
                        set.setHorizontalWeight(resId3, 1);
                        set.setVerticalWeight(resId3, 1);

                        break;

                    case 0:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        // Mode 0 builds one vertical chain of three views from parent top to
                        // parent bottom, all to the right of bottom_avatar; weight 1 each gives
                        // every view a third of the height.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, bottomPoint, resId2, topSlot, 0);
                        set.setVerticalWeight(resId, 1);

                        set.connect(resId2, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId2, endPoint, parentId, endSlot, 0);
                        set.connect(resId2, topPoint, resId, bottomSlot, 0);
                        set.connect(resId2, bottomPoint, resId3, topSlot, 0);
                        set.setVerticalWeight(resId2, 1);

                        set.connect(resId3, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId3, endPoint, parentId, endSlot, 0);
                        set.connect(resId3, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, parentId, bottomSlot, 0);
                        set.setVerticalWeight(resId3, 1);
                        break;
                }
                break;
            case 4:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        //左列和右列
                        int[] rowA = new int[]{resId, resId3};
                        // rowA holds the left cells and rowB the right cells, indexed by row; colA
                        // holds the top cells and colB the bottom cells, indexed by column. The
                        // result is a 2x2 grid in reading order: 0 top-left, 1 top-right, 2
                        // bottom-left, 3 bottom-right.
                        int[] rowB = new int[]{resId2, resId4};
                        //上行和下行
                        int[] colA = new int[]{resId, resId2};
                        int[] colB = new int[]{resId3, resId4};

                        //水平方向约束
                        for (int i = 0; i < 2; i++) {
                            // Pass i builds the horizontal chain of row i: the left cell starts at
                            // the padded parent start, the right cell ends at bottom_avatar's
                            // start with padding, and equal weights halve the width.
                            set.connect(rowA[i], startPoint, parentId, startSlot, layout.padding);
                            set.connect(rowA[i], endPoint, rowB[i], startSlot, 0);
                            set.connect(rowB[i], startPoint, rowA[i], endSlot, 0);
                            set.connect(rowB[i], endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                            set.setHorizontalWeight(rowA[i], 1);
                            set.setHorizontalWeight(rowB[i], 1);
                        }
                        //垂直方向约束
                        for (int i = 0; i < 2; i++) {
                            // Pass i builds the vertical chain of column i, from the padded parent
                            // top through the top cell to the bottom cell and on to the padded
                            // parent bottom; equal weights halve the height.
                            set.connect(colA[i], topPoint, parentId, topSlot, layout.padding);
                            set.connect(colA[i], bottomPoint, colB[i], topSlot, 0);
                            set.connect(colB[i], topPoint, colA[i], bottomSlot, 0);
                            set.connect(colB[i], bottomPoint, parentId, bottomSlot, layout.padding);
                            set.setVerticalWeight(colA[i], 1);
                            set.setVerticalWeight(colB[i], 1);
                        }
                        break;

                    case 0:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        // Mode 0 chains all four views vertically in list order, so each takes a
                        // quarter of the height beside bottom_avatar's end.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, bottomPoint, resId2, topSlot, 0);
                        set.setVerticalWeight(resId, 1);

                        set.connect(resId2, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId2, endPoint, parentId, endSlot, 0);
                        set.connect(resId2, topPoint, resId, bottomSlot, 0);
                        set.connect(resId2, bottomPoint, resId3, topSlot, 0);
                        set.setVerticalWeight(resId2, 1);

                        set.connect(resId3, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId3, endPoint, parentId, endSlot, 0);
                        set.connect(resId3, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, resId4, topSlot, 0);
                        set.setVerticalWeight(resId3, 1);

                        set.connect(resId4, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId4, endPoint, parentId, endSlot, 0);
                        set.connect(resId4, topPoint, resId3, bottomSlot, 0);
                        set.connect(resId4, bottomPoint, parentId, bottomSlot, 0);
                        set.setVerticalWeight(resId4, 1);
                        break;
                }
                break;
            case 5:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // View 2 is the middle column at full padded height. Its start and end
                        // point at views 0 and 3, which makes it the centre link of each row chain
                        // built below.
                        set.connect(resId3, startPoint, resId, endSlot, 0);
                        set.connect(resId3, endPoint, resId4, startSlot, 0);
                        set.connect(resId3, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId3, bottomPoint, parentId, bottomSlot, layout.padding);
                        set.setHorizontalWeight(resId3, 1);

                        // The left column is view 0 over view 1 and the right column is view 3
                        // over view 4. With weight 1 on all three columns each takes a third of
                        // the width: 900 px between the padded anchors gives 300 px per column.
                        int[] rowA = new int[]{resId, resId2};
                        int[] rowB = new int[]{resId4, resId5};
                        int[] colA = new int[]{resId, resId4};
                        int[] colB = new int[]{resId2, resId5};

                        //左右两列夹住中间的 view
                        for (int i = 0; i < 2; i++) {
                            // Both left cells end at view 2's start and both right cells start at
                            // its end, so in each row the middle view separates the two stacked
                            // columns.
                            set.connect(rowA[i], startPoint, parentId, startSlot, layout.padding);
                            set.connect(rowA[i], endPoint, resId3, startSlot, 0);
                            set.connect(rowB[i], startPoint, resId3, endSlot, 0);
                            set.connect(rowB[i], endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                            set.setHorizontalWeight(rowA[i], 1);
                            set.setHorizontalWeight(rowB[i], 1);
                        }
                        //垂直方向约束
                        for (int i = 0; i < 2; i++) {
                            // colA[i] and colB[i] are the upper and lower cells of the left column
                            // (i = 0) and the right column (i = 1); each pair halves the padded
                            // height.
                            set.connect(colA[i], topPoint, parentId, topSlot, layout.padding);
                            set.connect(colA[i], bottomPoint, colB[i], topSlot, 0);
                            set.connect(colB[i], topPoint, colA[i], bottomSlot, 0);
                            set.connect(colB[i], bottomPoint, parentId, bottomSlot, layout.padding);
                            set.setVerticalWeight(colA[i], 1);
                            set.setVerticalWeight(colB[i], 1);
                        }

                        break;

                    case 0:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // Mode 0 puts view 0 alone in the top row, spanning the full width right
                        // of bottom_avatar. Views 1 and 2 fill the middle row and views 3 and 4
                        // the bottom row.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, bottomPoint, resId2, topSlot, 0);
                        set.setVerticalWeight(resId, 1);

                        // Despite the names, top holds the left cell and bottom the right cell of
                        // each lower row; top[i] and bottom[i] are chained side by side, which
                        // halves the width.
                        int[] top = new int[]{resId2, resId4};
                        int[] bottom = new int[]{resId3, resId5};
                        for (int i = 0; i < 2; i++) {
                            set.connect(top[i], startPoint, R.id.bottom_avatar, endSlot, 0);
                            set.connect(top[i], endPoint, bottom[i], startSlot, 0);
                            set.connect(bottom[i], startPoint, top[i], endSlot, 0);
                            set.connect(bottom[i], endPoint, parentId, endSlot, 0);
                            set.setVerticalWeight(top[i], 1);
                            set.setHorizontalWeight(top[i], 1);
                            set.setVerticalWeight(bottom[i], 1);
                            set.setHorizontalWeight(bottom[i], 1);
                        }

                        // The vertical chain runs view 0, view 1, view 3 down to the parent bottom
                        // with weight 1 each, so each row gets a third of the height; views 2 and
                        // 4 copy the same top and bottom anchors to stay level with their left
                        // neighbours.
                        set.connect(resId2, topPoint, resId, bottomSlot, 0);
                        set.connect(resId2, bottomPoint, resId4, topSlot, 0);
                        set.connect(resId3, topPoint, resId, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, resId5, topSlot, 0);
                        set.connect(resId4, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId5, topPoint, resId3, bottomSlot, 0);
                        set.connect(resId4, bottomPoint, parentId, bottomSlot, 0);
                        set.connect(resId5, bottomPoint, parentId, bottomSlot, 0);
                        break;
                }
                break;
            case 6:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    case 0:
                        // Mode 0 builds three rows of two beside bottom_avatar, filled row by row:
                        // 0 and 1 on top, 2 and 3 in the middle, 4 and 5 at the bottom. Each cell
                        // gets half the width and a third of the height.
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        resId6 = participants.get(5).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();
                        int[] rowA = new int[]{resId, resId3, resId5};
                        int[] rowB = new int[]{resId2, resId4, resId6};

                        //每行左侧的 rowA 与右侧的 rowB 水平相连
                        for (int i = 0; i < 3; i++) {
                            set.connect(rowA[i], startPoint, R.id.bottom_avatar, endSlot, 0);
                            set.connect(rowA[i], endPoint, rowB[i], startSlot, 0);
                            set.connect(rowB[i], startPoint, rowA[i], endSlot, 0);
                            set.connect(rowB[i], endPoint, parentId, endSlot, 0);
                            set.setHorizontalWeight(rowA[i], 1);
                            set.setVerticalWeight(rowA[i], 1);
                            set.setHorizontalWeight(rowB[i], 1);
                            set.setVerticalWeight(rowB[i], 1);
                        }
                        // Two separate vertical chains, views 0-2-4 on the left and 1-3-5 on the
                        // right, each run from parent top to parent bottom with no margins.
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, bottomPoint, resId3, topSlot, 0);
                        set.connect(resId2, topPoint, parentId, topSlot, 0);
                        set.connect(resId2, bottomPoint, resId4, topSlot, 0);
                        set.connect(resId3, topPoint, resId, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, resId5, topSlot, 0);
                        set.connect(resId4, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId4, bottomPoint, resId6, topSlot, 0);
                        set.connect(resId5, topPoint, resId3, bottomSlot, 0);
                        set.connect(resId5, bottomPoint, parentId, bottomSlot, 0);
                        set.connect(resId6, topPoint, resId4, bottomSlot, 0);
                        set.connect(resId6, bottomPoint, parentId, bottomSlot, 0);
                        break;

                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        resId6 = participants.get(5).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // Other modes build two rows of three, filled column by column. column1
                        // lists the top row (0, 2, 4) and column2 the bottom row (1, 3, 5), while
                        // column3, column4 and column5 list the left, middle and right columns.
                        final int[] column1 = new int[]{resId, resId3, resId5};
                        final int[] column2 = new int[]{resId2, resId4, resId6};
                        final int[] column3 = new int[]{resId, resId2};
                        final int[] column4 = new int[]{resId3, resId4};
                        final int[] column5 = new int[]{resId5, resId6};

                        for (int i = 0; i < 2; i++) {
                            // Row i chains column3[i], column4[i] and column5[i] from the padded
                            // parent start to bottom_avatar's start; weight 1 on each gives a
                            // third of the width.
                            set.connect(column3[i], startPoint, parentId, startSlot, layout.padding);
                            set.connect(column3[i], endPoint, column4[i], startSlot, 0);
                            set.connect(column4[i], startPoint, column3[i], endSlot, 0);
                            set.connect(column4[i], endPoint, column5[i], startSlot, 0);
                            set.connect(column5[i], startPoint, column4[i], endSlot, 0);
                            set.connect(column5[i], endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                            set.setHorizontalWeight(column3[i], 1);
                            set.setHorizontalWeight(column4[i], 1);
                            set.setHorizontalWeight(column5[i], 1);
                        }

                        for (int i = 0; i < 3; i++) {
                            // Column i chains its top cell to its bottom cell between the padded
                            // parent edges, halving the height.
                            set.connect(column1[i], topPoint, parentId, topSlot, layout.padding);
                            set.connect(column1[i], bottomPoint, column2[i], topSlot, 0);
                            set.connect(column2[i], topPoint, column1[i], bottomSlot, 0);
                            set.connect(column2[i], bottomPoint, parentId, bottomSlot, layout.padding);
                            set.setVerticalWeight(column1[i], 1);
                            set.setVerticalWeight(column2[i], 1);
                        }
                        break;
                }
                break;
            case 7:
                layout = (UserSlotHolder) this;
                switch (layout.mode) {
                    default:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        resId6 = participants.get(5).contentView.getId();
                        resId7 = participants.get(6).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // View 0 takes a full-height left column. Views 1 to 6 fill three columns
                        // of two to its right, column by column: 1 over 2, 3 over 4, 5 over 6.
                        set.connect(resId, startPoint, parentId, startSlot, layout.padding);
                        set.connect(resId, endPoint, resId2, startSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, layout.padding);
                        set.connect(resId, bottomPoint, parentId, bottomSlot, layout.padding);
                        set.setHorizontalWeight(resId, 1);

                        int[] rowA = new int[]{resId2, resId3};
                        int[] rowB = new int[]{resId4, resId5};
                        int[] rowC = new int[]{resId6, resId7};
                        int[] colA = new int[]{resId2, resId4, resId6};
                        int[] colB = new int[]{resId3, resId5, resId7};

                        // Both rows start at view 0's end, and view 0's end is chained to view 1.
                        // View 0 and the three columns therefore form a four-link chain with
                        // weight 1 each, so each column gets a quarter of the width.
                        for (int i = 0; i < 2; i++) {
                            set.connect(rowA[i], startPoint, resId, endSlot, 0);
                            set.connect(rowA[i], endPoint, rowB[i], startSlot, 0);
                            set.connect(rowB[i], startPoint, rowA[i], endSlot, 0);
                            set.connect(rowB[i], endPoint, rowC[i], startSlot, 0);
                            set.connect(rowC[i], startPoint, rowB[i], endSlot, 0);
                            set.connect(rowC[i], endPoint, R.id.bottom_avatar, startSlot, layout.padding);
                            set.setHorizontalWeight(rowA[i], 1);
                            set.setHorizontalWeight(rowB[i], 1);
                            set.setHorizontalWeight(rowC[i], 1);
                        }

                        // colA holds the top cell and colB the bottom cell of each of the three
                        // right-hand columns; each pair splits the padded height in half.
                        for (int i = 0; i < 3; i++) {
                            set.connect(colA[i], topPoint, parentId, topSlot, layout.padding);
                            set.connect(colA[i], bottomPoint, colB[i], topSlot, 0);
                            set.connect(colB[i], topPoint, colA[i], bottomSlot, 0);
                            set.connect(colB[i], bottomPoint, parentId, bottomSlot, layout.padding);
                            set.setVerticalWeight(colA[i], 1);
                            set.setVerticalWeight(colB[i], 1);
                        }
                        break;
                    case 0:
                        resId = participants.get(0).contentView.getId();
                        resId2 = participants.get(1).contentView.getId();
                        resId3 = participants.get(2).contentView.getId();
                        resId4 = participants.get(3).contentView.getId();
                        resId5 = participants.get(4).contentView.getId();
                        resId6 = participants.get(5).contentView.getId();
                        resId7 = participants.get(6).contentView.getId();
                        parentId = ((View) participants.get(0).contentView.getParent()).getId();

                        // Mode 0 puts view 0 alone in the top row and views 1 to 6 in three rows
                        // of two below it, row by row, all between bottom_avatar's end and the
                        // parent end.
                        set.connect(resId, startPoint, R.id.bottom_avatar, endSlot, 0);
                        set.connect(resId, topPoint, parentId, topSlot, 0);
                        set.connect(resId, endPoint, parentId, endSlot, 0);
                        set.connect(resId, bottomPoint, resId2, topSlot, 0);
                        set.setVerticalWeight(resId, 1);

                        // _top holds the left cell and _bottom the right cell of each lower row;
                        // each pair is chained side by side to halve the width.
                        final int[] _top = new int[]{resId2, resId4, resId6};
                        final int[] _bottom = new int[]{resId3, resId5, resId7};
                        for (int i = 0; i < 3; i++) {
                            set.connect(_top[i], startPoint, R.id.bottom_avatar, endSlot, 0);
                            set.connect(_top[i], endPoint, _bottom[i], startSlot, 0);
                            set.connect(_bottom[i], startPoint, _top[i], endSlot, 0);
                            set.connect(_bottom[i], endPoint, parentId, endSlot, 0);
                            set.setVerticalWeight(_top[i], 1);
                            set.setHorizontalWeight(_top[i], 1);
                            set.setVerticalWeight(_bottom[i], 1);
                            set.setHorizontalWeight(_bottom[i], 1);
                        }

                        // The vertical chain runs 0, 1, 3, 5 to the parent bottom with weight 1
                        // each, so each of the four rows gets a quarter of the height; views 2, 4
                        // and 6 copy the anchors of their left neighbours.
                        set.connect(resId2, topPoint, resId, bottomSlot, 0);
                        set.connect(resId2, bottomPoint, resId4, topSlot, 0);
                        set.connect(resId3, topPoint, resId, bottomSlot, 0);
                        set.connect(resId3, bottomPoint, resId5, topSlot, 0);
                        set.connect(resId4, topPoint, resId2, bottomSlot, 0);
                        set.connect(resId4, bottomPoint, resId6, topSlot, 0);
                        set.connect(resId5, topPoint, resId3, bottomSlot, 0);
                        set.connect(resId5, bottomPoint, resId7, topSlot, 0);
                        set.connect(resId6, topPoint, resId4, bottomSlot, 0);
                        set.connect(resId6, bottomPoint, parentId, bottomSlot, 0);
                        set.connect(resId7, topPoint, resId5, bottomSlot, 0);
                        set.connect(resId7, bottomPoint, parentId, bottomSlot, 0);
                        break;
                }
                break;
            default:
                //只支持1到7人
                Logger.warn("ConstraintSetGenerator", "Unsupported person count %s", participants.size());
                break;
        }
        // The same instance that was passed in is returned; this method does not apply it to any
        // layout.
        return set;
    }
}
