/*
 * Base for course-page holders that own one inflated view: subclasses attach it to a host
 * container with switchParent, show failures with toggleNetworkError, and pair the observers they
 * add in init with removal in destroy.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper

abstract class BaseCourseViewHolder {

    protected var defaultLayoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    abstract fun init(owner: BaseCourseFrag, lifeCycleOwner: LifecycleOwner, sharedViewModel: CommonSharedViewModel, parentView: ViewGroup)
    abstract fun destroy(sharedViewModel: CommonSharedViewModel)

    /**
     * Leaves itemView as the host's only child; it is detached from any old parent first because
     * addView throws for a view that already has one.
     */
    protected fun switchParent(itemView: View, parentView: ViewGroup, layoutParams: FrameLayout.LayoutParams) {
        if (parentView.childCount > 0) {
            parentView.removeAllViews()
        }

        itemView.parent?.let {
            (it as ViewGroup).removeView(itemView)
        }
        parentView.addView(itemView, layoutParams)
    }

    protected fun toggleNetworkError(resultWrapper: HttpResultWrapper<*>, networkErrorView: View) {
        networkErrorView.visibility = if (resultWrapper.isSuccessful) View.GONE else View.VISIBLE
    }
}
