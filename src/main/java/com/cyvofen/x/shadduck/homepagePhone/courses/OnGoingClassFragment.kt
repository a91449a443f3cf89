/*
 * Shows the course area for the user's current status by building a view holder from the user info
 * and the shared class list. Two LiveData observers feed setupView: the app-wide user info and the
 * shared view model's class list. setupView destroys the previous holder, flattens the class list
 * and attaches a new holder. A failed result from either source shows the network error view and
 * turns on pull-to-refresh, and a pull asks the app to update user info. A class list that arrives
 * before any user info is dropped, and the user info observer does the setup later.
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
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class OnGoingClassFragment : BaseCourseFrag() {

    companion object {
        const val TAG = "TrialClassFragment"
    }

    /**
     * for destroying
     */
    private lateinit var oldViewHolder: BaseCourseViewHolder

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_course_trial, container, false)
        val rootContainer = root as ViewGroup
        val vhContainer = rootContainer.findViewById<FrameLayout>(R.id.container)
        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.networkError).isVisible = !it.isSuccessful
            if (!it.isSuccessful) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                    .isEnableRefresh = true
                return@observe
            }
            it?.data?.run {
                setupView(this, vhContainer)
            }
        }
        sharedViewModel.classList.observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.networkError).isVisible = !it.isSuccessful
            if (!it.isSuccessful) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                    .isEnableRefresh = true
                return@observe
            }
            // If user info has no data yet, this update is skipped, and setup waits for the user
            // info observer.
            val userInfo = ShadduckApp.instance?.userInfo?.value?.data ?: return@observe
            setupView(userInfo, vhContainer)
        }

        rootContainer.findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            ShadduckApp.instance?.updateUserInfo {
                // The update may finish after the view is gone, so view? is used here; requireView
                // would throw.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshContainer)?.finishRefresh()
            }
        }
        return rootContainer
    }

    private fun setupView(userInfo: UserInfoBean, parentView: ViewGroup) {
        val status = userInfo.status
        if (this::oldViewHolder.isInitialized) {
            oldViewHolder.destroy(sharedViewModel)
        }
        // Merges every list in the map's values into one list, in the map's iteration order. For
        // example, groups of 2 and 3 classes give one list of 5. A missing class list gives an
        // empty list.
        val allClassList = sharedViewModel.classList.value?.data?.values?.let { list ->
            val result = mutableListOf<ClassListBean>()
            list.forEach {
                result.addAll(it)
            }
            result
        } ?: emptyList()
        oldViewHolder = getViewHolder(status, requireContext(), allClassList, false, ::onEnterClick).apply {
            init(this@OnGoingClassFragment, viewLifecycleOwner, sharedViewModel, parentView)
        }

        // Pull-to-refresh stays off only while the holder is a BoughtClassViewHolder. Every other
        // holder leaves it on.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).isEnableRefresh =
            oldViewHolder !is BoughtClassViewHolder
    }


}
