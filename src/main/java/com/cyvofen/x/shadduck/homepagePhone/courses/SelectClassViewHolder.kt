/*
 * Shows the empty "select a class" state: an inflated layout with a fixed logo, a hint and a
 * confirm button. init sets the texts and wires the button. A click puts the current user id into
 * the shared select URL, opens that URL in UserH5Page, and starts it through the owner's
 * refreshUserInfoRequest launcher. init then moves the layout under parentView. destroy does
 * nothing, so the listener stays on the view.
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

class SelectClassViewHolder(context: Context) : BaseCourseViewHolder() {
    /**
     * Inflated with no parent, so the view is detached until init moves it under parentView.
     */
    private val itemView = LayoutInflater.from(context)
        .inflate(R.layout.fragment_course_after_purchase_empty, null, false) as ViewGroup

    private val hint: TextView = itemView.findViewById(R.id.hint)
    private val btnConfirm: TextView = itemView.findViewById(R.id.btnConfirm)

    init {
        itemView.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_homepage_not_selected_class_hint)
    }

    override fun init(
        owner: BaseCourseFrag,
        lifeCycleOwner: LifecycleOwner,
        sharedViewModel: CommonSharedViewModel,
        parentView: ViewGroup
    ) {
        hint.setText(R.string.homepage_course_select_class_hint)
        btnConfirm.setText(R.string.homepage_course_select_class)
        btnConfirm.setOnClickListener(object : OnClickListenerProxy() {

            override fun doClick(v: View) {
                ShadduckApp.instance?.userInfo?.value?.data?.userId?.run {
                    // Replaces the "_uid_" placeholder with the user id, so "...?u=_uid_" with id
                    // 42 becomes "...?u=42". With no URL, doClick returns, and with no user id
                    // nothing runs.
                    val url = sharedViewModel.selectUrl.value?.data?.replace("_uid_", this.toString()) ?: return
                    val intent = Intent(btnConfirm.context, UserH5Page::class.java).apply {
                        putExtra("key_pass_url", url)
                    }
                    owner.refreshUserInfoRequest.launch(intent)
                }
            }

        })

        // Skips moving the view when init runs again with the same parent.
        if (parentView != itemView.parent) {
            switchParent(itemView, parentView, defaultLayoutParams)
        }
    }

    override fun destroy(sharedViewModel: CommonSharedViewModel) {
        //do nothing
    }

}
