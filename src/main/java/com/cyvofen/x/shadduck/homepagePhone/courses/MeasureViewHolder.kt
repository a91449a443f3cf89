/*
 * Shows a not-yet-measured prompt with a button that opens the measurement web page. The layout is
 * inflated once with no parent, and init later sets its texts, wires the click and moves it into
 * the given parent. The click puts the user id into the measure URL. It then opens the page
 * through the owner fragment's refreshUserInfoRequest launcher.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.UserH5Page
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

class MeasureViewHolder(context: Context) : BaseCourseViewHolder() {
    /**
     * The null root leaves the view detached, so switchParent can attach it to whatever parent
     * init receives.
     */
    private val itemView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.fragment_course_after_purchase_empty, null, false) as ViewGroup
    private val hint = itemView.findViewById<TextView>(R.id.hint)
    private val btnConfirm = itemView.findViewById<TextView>(R.id.btnConfirm)

    init {
        itemView.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_homepage_not_measured_hint)
    }

    override fun init(owner: BaseCourseFrag, lifeCycleOwner: LifecycleOwner, sharedViewModel: CommonSharedViewModel, parentView: ViewGroup) {
        hint.setText(R.string.homepage_course_measure_hint)
        btnConfirm.setText(R.string.homepage_course_measure)
        btnConfirm.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View) {
                // If no user info is cached or the measure URL has not loaded, the click returns
                // quietly and launches nothing.
                val userInfo = ShadduckApp.instance?.userInfo?.value?.data ?: return
                val userId = userInfo.userId
                val url = sharedViewModel.measureUrl.value?.data?.let {
                    // Every "_uid_" in the URL is replaced. For example, userId 42 puts "42" in
                    // each place.
                    it.replace("_uid_", userId.toString())
                } ?: return
                val requestLauncher = owner.refreshUserInfoRequest
                val intent = Intent(btnConfirm.context, UserH5Page::class.java)
                intent.putExtra("key_pass_url", url)
                requestLauncher.launch(intent)
            }
        })
        // The move is skipped when the view already sits in this parent, so calling init again
        // does not re-add it.
        if (parentView != itemView.parent) {
            switchParent(itemView, parentView, getDefaultLayoutParams())
        }
    }

    override fun destroy(sharedViewModel: CommonSharedViewModel) {

    }
}
