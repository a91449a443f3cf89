/*
 * Runs a RecyclerView smooth scroll that lasts the same fixed time whatever the distance, and
 * lines the target item's start up with the list's start, shifted by an adjustable pixel offset.
 * Calling attach first lets the speed come from the attached list's scroll range.
 */
package com.cyvofen.x.shadduck.growth

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class LinearSmoothScrollWithDuration(context: Context, val duration: Int) : LinearSmoothScroller(context) {
    private lateinit var recyclerView: RecyclerView
    var offset = 0

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }


    override fun calculateTimeForScrolling(distanceInPixels: Int): Int {
        return duration
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // Falls back to the default speed when attach was never called, when duration is 0 (which
        // would divide by zero below), or without a layout manager.
        if (!this::recyclerView.isInitialized || (duration == 0) || (recyclerView.layoutManager == null)) {
            return super.calculateSpeedPerPixel(displayMetrics)
        }
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            return super.calculateSpeedPerPixel(displayMetrics)
        }
        val range = if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL)
            recyclerView.computeHorizontalScrollRange()
        else
            recyclerView.computeVerticalScrollRange()
        // Example: a scroll range of 2000 with duration 500 gives 4.
        return range.toFloat() / duration
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        // Example: a fit distance of 300 with offset 40 gives 340.
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START;
    }
}
