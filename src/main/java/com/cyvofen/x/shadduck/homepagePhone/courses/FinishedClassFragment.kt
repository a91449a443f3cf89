/*
 * Shows the finished-class page by putting a view holder, chosen from the user's status, into the
 * container and rebuilding it when either the user info or the shared class list changes. Both
 * observers show or hide the network error view. On failure they re-enable pull-to-refresh so the
 * user can retry. A refresh asks the app to reload user info and stops the spinner in its
 * callback. setupView destroys the previous holder before it builds the next one, so only one
 * holder is attached at a time.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FinishedClassFragment : BaseCourseFrag() {

    /**
     * This is the holder now in the container. Because it is lateinit, setupView checks
     * isInitialized before calling destroy on it.
     */
    private lateinit var oldViewHolder: BaseCourseViewHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_course_trial, container, false) as ViewGroup
        val vhContainer = view.findViewById<FrameLayout>(R.id.container)

        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.networkError).isVisible = !it.isSuccessful
            // The early return keeps the previous holder on screen under the error view. Enabling
            // refresh gives the user a way to load again.
            if (!it.isSuccessful) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableRefresh(true)
                return@observe
            }

            it?.data?.let { userInfo ->
                setupView(userInfo, vhContainer)
            }
        }

        sharedViewModel.classList.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.networkError).isVisible = !it.isSuccessful
            if (!it.isSuccessful) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableRefresh(true)
                return@observe
            }

            // The class list alone is not enough to build a holder. If no user info is cached yet,
            // nothing is drawn until the userInfo observer fires.
            val userInfo = ShadduckApp.instance?.userInfo?.value?.data
            if (userInfo != null) {
                setupView(userInfo, vhContainer)
            }
        }

        view.findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            // Only user info is reloaded. finishRefresh goes through the fragment's current view,
            // so a callback that arrives after the view is gone does nothing.
            ShadduckApp.instance?.updateUserInfo { _ ->
                this@FinishedClassFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshContainer)?.finishRefresh()
            }
        }

        return view
    }

    private fun setupView(userInfo: UserInfoBean, parentView: ViewGroup) {
        val status = userInfo.status
        if (this::oldViewHolder.isInitialized) {
            oldViewHolder.destroy(sharedViewModel)
        }

        // This flattens every group of the map into one list, so {a:[1,2], b:[3]} becomes [1,2,3].
        // When the data is missing, the result is an empty list.
        val classes = sharedViewModel.classList.value?.data?.values?.flatMap { it } ?: listOf()
        oldViewHolder = status.getViewHolder(requireContext(), classes, true, ::onEnterClick)
        oldViewHolder.init(this, viewLifecycleOwner, sharedViewModel, parentView)
        // Refresh is disabled while a BoughtClassViewHolder is shown and enabled for any other
        // holder.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableRefresh(oldViewHolder !is BoughtClassViewHolder)
    }
}
