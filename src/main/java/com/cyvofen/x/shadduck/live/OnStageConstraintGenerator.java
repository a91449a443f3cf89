/*
 * Lays out one to seven tile views in a ConstraintSet, with one override per count. Each method
 * reads the ids of the items' content views and the id of the first content view's parent, and
 * assumes every tile shares that parent. Tiles link to each other with zero margins, and to the
 * parent's start, top and bottom and to the start of vertical_sep with the padding, so spacing
 * appears only around the outside of the group. Items are read by index up to the method's count,
 * so a shorter list throws IndexOutOfBoundsException. The passed set is changed in place and
 * returned.
 */
package com.cyvofen.x.shadduck.live;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.model.rtc.UserItem;
import com.cyvofen.x.shadduck.utils.ResourceUtil;

import java.util.List;

class OnStageConstraintGenerator extends ConstraintSetGenerator {

    /**
     * Margin used on every tile edge that meets the parent or vertical_sep. It is read once from
     * the live_border_width dimension when the generator is built.
     */
    private final int padding = ResourceUtil.getDimensionPixelSize(R.dimen.live_border_width);

    /**
     * A single tile spans the full height and the width from the parent's start to vertical_sep.
     */
    @Override
    ConstraintSet generateForOne(ConstraintSet cs, List<UserItem> items) {
        int vId = items.get(0).getContentView().getId();
        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        cs.connect(vId, ConstraintSet.START, pId, ConstraintSet.START, padding);
        cs.connect(vId, ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);
        cs.connect(vId, ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(vId, ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);

        return cs;
    }

    @Override
    ConstraintSet generateForTwo(ConstraintSet cs, List<UserItem> items) {
        int[] ids = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        // Item 0's end points at item 1's start and item 1's start points back, which makes the
        // pair a horizontal chain. With weights of 1.0 and match-constraint widths, each takes
        // half the width; dropping either link breaks the chain.
        cs.connect(ids[0], ConstraintSet.START, pId, ConstraintSet.START, padding);
        cs.connect(ids[0], ConstraintSet.END, ids[1], ConstraintSet.START, 0);
        cs.connect(ids[0], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(ids[0], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(ids[0], 1.0f);

        cs.connect(ids[1], ConstraintSet.START, ids[0], ConstraintSet.END, 0);
        cs.connect(ids[1], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);
        cs.connect(ids[1], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(ids[1], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(ids[1], 1.0f);

        return cs;
    }

    /**
     * Item 0 fills the left column at full height, and items 1 and 2 stack in the right column.
     * Row 0 is the chain 0-1, so each of those takes half the width.
     */
    @Override
    ConstraintSet generateForThree(ConstraintSet cs, List<UserItem> items) {
        int[] pictureIds = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId(),
                items.get(2).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        cs.connect(pictureIds[0], ConstraintSet.START, pId, ConstraintSet.START, padding);
        cs.connect(pictureIds[0], ConstraintSet.END, pictureIds[1], ConstraintSet.START, 0);
        cs.connect(pictureIds[0], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(pictureIds[0], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(pictureIds[0], 1.0f);

        cs.connect(pictureIds[1], ConstraintSet.START, pictureIds[0], ConstraintSet.END, 0);
        cs.connect(pictureIds[1], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);
        cs.connect(pictureIds[1], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        // Items 1 and 2 link top-to-bottom both ways, forming a vertical chain between the
        // parent's top and bottom. Their equal vertical weights split the height in half.
        cs.connect(pictureIds[1], ConstraintSet.BOTTOM, pictureIds[2], ConstraintSet.TOP, 0);
        cs.setHorizontalWeight(pictureIds[1], 1.0f);
        cs.setVerticalWeight(pictureIds[1], 1.0f);

        // Item 0's end points only at item 1, so item 2 is not in the horizontal chain. Anchoring
        // it to item 0's end and vertical_sep gives it the same left and right bounds as item 1.
        cs.connect(pictureIds[2], ConstraintSet.START, pictureIds[0], ConstraintSet.END, 0);
        cs.connect(pictureIds[2], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);
        cs.connect(pictureIds[2], ConstraintSet.TOP, pictureIds[1], ConstraintSet.BOTTOM, 0);
        cs.connect(pictureIds[2], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(pictureIds[2], 1.0f);
        cs.setVerticalWeight(pictureIds[2], 1.0f);

        return cs;
    }

    @Override
    ConstraintSet generateForFour(ConstraintSet cs, List<UserItem> items) {
        int[] pictureIds = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId(),
                items.get(2).getContentView().getId(),
                items.get(3).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        // This is a 2x2 grid in row-major order, with items 0 and 1 on top and 2 and 3 below. left
        // and right are indexed by row, while top and bottom are indexed by column.
        int[] left = new int[] {pictureIds[0], pictureIds[2]};
        int[] right = new int[] {pictureIds[1], pictureIds[3]};
        int[] top = new int[] {pictureIds[0], pictureIds[1]};
        int[] bottom = new int[] {pictureIds[2], pictureIds[3]};

        // One horizontal chain per row: i = 0 chains items 0 and 1, and i = 1 chains items 2 and
        // 3.
        for (int i = 0; i < 2; i++) {
            cs.connect(left[i], ConstraintSet.START, pId, ConstraintSet.START, padding);
            cs.connect(left[i], ConstraintSet.END, right[i], ConstraintSet.START, 0);

            cs.connect(right[i], ConstraintSet.START, left[i], ConstraintSet.END, 0);
            cs.connect(right[i], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);

            cs.setHorizontalWeight(left[i], 1.0f);
            cs.setHorizontalWeight(right[i], 1.0f);
        }

        // One vertical chain per column: i = 0 stacks item 0 over item 2, and i = 1 stacks item 1
        // over item 3.
        for (int i = 0; i < 2; i++) {
            cs.connect(top[i], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
            cs.connect(top[i], ConstraintSet.BOTTOM, bottom[i], ConstraintSet.TOP, 0);

            cs.connect(bottom[i], ConstraintSet.TOP, top[i], ConstraintSet.BOTTOM, 0);
            cs.connect(bottom[i], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);

            cs.setVerticalWeight(top[i], 1.0f);
            cs.setVerticalWeight(bottom[i], 1.0f);
        }

        return cs;
    }

    /**
     * Item 2 fills the middle column at full height, with items 0 over 1 on the left and 3 over 4
     * on the right.
     */
    @Override
    ConstraintSet generateForFive(ConstraintSet cs, List<UserItem> items) {
        int[] pictureIds = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId(),
                items.get(2).getContentView().getId(),
                items.get(3).getContentView().getId(),
                items.get(4).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        // Items 0, 2 and 3 link to each other both ways, so the top row is one chain of three
        // equal weights, each a third of the width.
        cs.connect(pictureIds[2], ConstraintSet.START, pictureIds[0], ConstraintSet.END, 0);
        cs.connect(pictureIds[2], ConstraintSet.END, pictureIds[3], ConstraintSet.START, 0);
        cs.connect(pictureIds[2], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(pictureIds[2], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(pictureIds[2], 1.0f);

        int[] left = new int[] { pictureIds[0], pictureIds[1] };
        int[] right = new int[] { pictureIds[3], pictureIds[4] };
        int[] top = new int[] { pictureIds[0], pictureIds[3] };
        int[] bottom = new int[] { pictureIds[1], pictureIds[4] };

        // For i = 1, items 1 and 4 are anchored to item 2's edges without a link back, so they are
        // not chained. They take the same column bounds as items 0 and 3 above them.
        for (int i = 0; i < 2; i++) {
            cs.connect(left[i], ConstraintSet.START, pId, ConstraintSet.START, padding);
            cs.connect(left[i], ConstraintSet.END, pictureIds[2], ConstraintSet.START, 0);

            cs.connect(right[i], ConstraintSet.START, pictureIds[2], ConstraintSet.END, 0);
            cs.connect(right[i], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);

            cs.setHorizontalWeight(left[i], 1.0f);
            cs.setHorizontalWeight(right[i], 1.0f);
        }

        // Only the side columns get vertical chains; item 2 keeps its direct top and bottom links
        // to the parent.
        for (int i = 0; i < 2; i++) {
            cs.connect(top[i], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
            cs.connect(top[i], ConstraintSet.BOTTOM, bottom[i], ConstraintSet.TOP, 0);

            cs.connect(bottom[i], ConstraintSet.TOP, top[i], ConstraintSet.BOTTOM, 0);
            cs.connect(bottom[i], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);

            cs.setVerticalWeight(top[i], 1.0f);
            cs.setVerticalWeight(bottom[i], 1.0f);
        }

        return cs;
    }

    /**
     * Six tiles in three columns of two, filled column by column: 0 and 1 on the left, 2 and 3 in
     * the center, 4 and 5 on the right.
     */
    @Override
    ConstraintSet generateForSix(ConstraintSet cs, List<UserItem> items) {
        int[] pictureIds = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId(),
                items.get(2).getContentView().getId(),
                items.get(3).getContentView().getId(),
                items.get(4).getContentView().getId(),
                items.get(5).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        // left, center and right are indexed by row, giving rows 0-2-4 and 1-3-5; top and bottom
        // are indexed by column.
        int[] left = new int[] { pictureIds[0], pictureIds[1] };
        int[] center = new int[] { pictureIds[2], pictureIds[3] };
        int[] right = new int[] { pictureIds[4], pictureIds[5] };
        int[] top = new int[] { pictureIds[0], pictureIds[2], pictureIds[4] };
        int[] bottom = new int[] { pictureIds[1], pictureIds[3], pictureIds[5] };

        for (int i = 0; i < 2; i++) {
            cs.connect(left[i], ConstraintSet.START, pId, ConstraintSet.START, padding);
            cs.connect(left[i], ConstraintSet.END, center[i], ConstraintSet.START, 0);

            cs.connect(center[i], ConstraintSet.START, left[i], ConstraintSet.END, 0);
            cs.connect(center[i], ConstraintSet.END, right[i], ConstraintSet.START, 0);

            cs.connect(right[i], ConstraintSet.START, center[i], ConstraintSet.END, 0);
            cs.connect(right[i], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);

            cs.setHorizontalWeight(left[i], 1.0f);
            cs.setHorizontalWeight(center[i], 1.0f);
            cs.setHorizontalWeight(right[i], 1.0f);
        }

        // One vertical chain per column, each splitting the height in half.
        for (int i = 0; i < 3; i++) {
            cs.connect(top[i], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
            cs.connect(top[i], ConstraintSet.BOTTOM, bottom[i], ConstraintSet.TOP, 0);

            cs.connect(bottom[i], ConstraintSet.TOP, top[i], ConstraintSet.BOTTOM, 0);
            cs.connect(bottom[i], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);

            cs.setVerticalWeight(top[i], 1.0f);
            cs.setVerticalWeight(bottom[i], 1.0f);
        }

        return cs;
    }

    /**
     * Item 0 fills a full-height left column, and the other six form the six-tile grid to its
     * right, shifted by one index.
     */
    @Override
    ConstraintSet generateForSeven(ConstraintSet cs, List<UserItem> items) {
        int[] pictureIds = new int[] {
                items.get(0).getContentView().getId(),
                items.get(1).getContentView().getId(),
                items.get(2).getContentView().getId(),
                items.get(3).getContentView().getId(),
                items.get(4).getContentView().getId(),
                items.get(5).getContentView().getId(),
                items.get(6).getContentView().getId()
        };

        int pId = ((View) items.get(0).getContentView().getParent()).getId();

        cs.connect(pictureIds[0], ConstraintSet.START, pId, ConstraintSet.START, padding);
        // Item 0 and item 1 link both ways, so the top row is the four-tile chain 0-1-3-5, each
        // taking a quarter of the width.
        cs.connect(pictureIds[0], ConstraintSet.END, pictureIds[1], ConstraintSet.START, 0);
        cs.connect(pictureIds[0], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
        cs.connect(pictureIds[0], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);
        cs.setHorizontalWeight(pictureIds[0], 1.0f);

        int[] left = new int[] { pictureIds[1], pictureIds[2] };
        int[] center = new int[] { pictureIds[3], pictureIds[4] };
        int[] right = new int[] { pictureIds[5], pictureIds[6] };
        int[] top = new int[] { pictureIds[1], pictureIds[3], pictureIds[5] };
        int[] bottom = new int[] { pictureIds[2], pictureIds[4], pictureIds[6] };

        // The bottom row 2-4-6 is a separate chain that starts at item 0's end, so it shares the
        // remaining three quarters. With 800 px between parent start and vertical_sep and outer
        // padding p, every tile in both rows is (800 - 2p) / 4 wide, so the columns line up.
        for (int i = 0; i < 2; i++) {
            cs.connect(left[i], ConstraintSet.START, pictureIds[0], ConstraintSet.END, 0);
            cs.connect(left[i], ConstraintSet.END, center[i], ConstraintSet.START, 0);

            cs.connect(center[i], ConstraintSet.START, left[i], ConstraintSet.END, 0);
            cs.connect(center[i], ConstraintSet.END, right[i], ConstraintSet.START, 0);

            cs.connect(right[i], ConstraintSet.START, center[i], ConstraintSet.END, 0);
            cs.connect(right[i], ConstraintSet.END, R.id.vertical_sep, ConstraintSet.START, padding);

            cs.setHorizontalWeight(left[i], 1.0f);
            cs.setHorizontalWeight(center[i], 1.0f);
            cs.setHorizontalWeight(right[i], 1.0f);
        }

        for (int i = 0; i < 3; i++) {
            cs.connect(top[i], ConstraintSet.TOP, pId, ConstraintSet.TOP, padding);
            cs.connect(top[i], ConstraintSet.BOTTOM, bottom[i], ConstraintSet.TOP, 0);

            cs.connect(bottom[i], ConstraintSet.TOP, top[i], ConstraintSet.BOTTOM, 0);
            cs.connect(bottom[i], ConstraintSet.BOTTOM, pId, ConstraintSet.BOTTOM, padding);

            cs.setVerticalWeight(top[i], 1.0f);
            cs.setVerticalWeight(bottom[i], 1.0f);
        }

        return cs;
    }
}
