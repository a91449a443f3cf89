/*
 * Snaps a RecyclerView so that each fling moves at most one item away from the currently snapped
 * one. findTargetSnapPosition picks the target from the snap view, the fling velocity and the
 * layout's end vector. It remembers that target in lastPosition so the next fling can compare
 * against it. createScroller then animates to the target, with the final deceleration taking half
 * its usual time. attachToRecyclerView must run before any scroller is built, because the scroller
 * takes its Context from the stored view.
 */
package com.cyvofen.x.shadduck.growth;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class FixedOneJumpSnapHelper extends LinearSnapHelper {

  /**
   * Set in attachToRecyclerView; the scroller reads its Context from it, and onTargetFound returns
   * early when it is null.
   */
  protected RecyclerView recyclerView;
  /**
   * Last position returned by findTargetSnapPosition. It starts at 0, so a fling from item 0 jumps
   * at once, while a fling from any other item first settles on that item.
   */
  private int lastPosition;

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
      int velocityX, int velocityY) {
    if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
      return RecyclerView.NO_POSITION;
    }

    final int itemCount = layoutManager.getItemCount();
    if (itemCount == 0) {
      return RecyclerView.NO_POSITION;
    }

    final View currentView = findSnapView(layoutManager);
    if (currentView == null) {
      return RecyclerView.NO_POSITION;
    }

    final int currentPosition = layoutManager.getPosition(currentView);

    if (currentPosition == RecyclerView.NO_POSITION) {
      return RecyclerView.NO_POSITION;
    }

    final RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
        (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
    // A negative component of the vector toward the last item means positions decrease in the
    // scroll direction, so the chosen direction is flipped below.
    final PointF vectorForEnd = vectorProvider
        .computeScrollVectorForPosition(itemCount - 1);
    if (vectorForEnd == null) {
      return RecyclerView.NO_POSITION;
    }

    int deltaJumps = 0;
    if (layoutManager.canScrollHorizontally()) {
      int direction = 0;
      // A one-item jump happens only when the view still sits on the last returned target;
      // otherwise the delta stays 0 and the fling settles on the current item. Any velocity not
      // below zero, including 0, counts as forward.
      if (lastPosition != currentPosition) {
        direction = 0;
      } else {
        if (velocityX < 0) {
          direction = -1;
        } else {
          direction = 1;
        }
      }
      if (vectorForEnd.x < 0) {
        direction = -direction;
      }
      deltaJumps = direction;
    }

    // When both axes can scroll, this vertical result overwrites the horizontal one.
    if (layoutManager.canScrollVertically()) {
      int direction = 0;
      if (lastPosition != currentPosition) {
        direction = 0;
      } else {
        if (velocityY < 0) {
          direction = -1;
        } else {
          direction = 1;
        }
      }
      if (vectorForEnd.y < 0) {
        direction = -direction;
      }
      deltaJumps = direction;
    }

    final int targetPos = currentPosition + (layoutManager.canScrollVertically() ? deltaJumps : deltaJumps);
    // Clamps the target into 0..itemCount-1: at position 0 with delta -1 it stays 0, and on the
    // last of 10 items with delta +1 it stays 9.
    int snapPos = targetPos < 0 ? 0 : targetPos;
    if (snapPos >= itemCount) {
      snapPos = itemCount - 1;
    }

    // Stored so the next fling can tell whether the view actually reached this target.
    lastPosition = snapPos;
    return snapPos;
  }

  @Override
  public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
    super.attachToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
    if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
      return null;
    }

    return new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        if (recyclerView == null) {
          // The associated RecyclerView has been removed so there is no action to take.
          return;
        }

        int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        // Duration is half the deceleration time for the longer axis; for example, dx 300 and dy
        // 40 use 300 pixels. A zero time leaves the action unchanged.
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy))) / 2;
        if (time > 0) {
          action.update(dx, dy, time, mDecelerateInterpolator);
        }
      }

      @Override
      protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 320 dpi this is 100/320 = 0.3125 ms.
        return 100f / displayMetrics.densityDpi;
      }
    };
  }


}
