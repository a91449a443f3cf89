/*
 * Before-purchase holder for regular courses. It runs the parent's setup and then replaces the
 * hint text. It offers the first product that is not a trial.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean

class NormalBeforePurchaseViewHolder(context: Context) : BeforePurchaseViewHolder(context) {
    override fun init(
        owner: BaseCourseFrag,
        lifeCycleOwner: LifecycleOwner,
        sharedViewModel: CommonSharedViewModel,
        parentView: ViewGroup
    ) {
        super.init(owner, lifeCycleOwner, sharedViewModel, parentView)
        hint.setText(R.string.no_normal_class_available_hint)
    }

    override fun filter(dataList: List<SimpleProductBean>): SimpleProductBean? {
        // Returns null when the list is empty or when every product is a trial.
        return dataList.firstOrNull { !it.trial }
    }
}
