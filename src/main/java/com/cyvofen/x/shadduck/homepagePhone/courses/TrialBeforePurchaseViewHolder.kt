/*
 * A before-purchase holder for trials. After the base init runs, it puts the no-trial text in the
 * hint, and filter picks the product to show from the list.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean

class TrialBeforePurchaseViewHolder(context: Context) : BeforePurchaseViewHolder(context) {

    override fun init(
        owner: BaseCourseFrag,
        lifeCycleOwner: LifecycleOwner,
        sharedViewModel: CommonSharedViewModel,
        parentView: ViewGroup
    ) {
        super.init(owner, lifeCycleOwner, sharedViewModel, parentView)
        // Runs after super.init, so this text replaces any hint the base set.
        hint.setText(R.string.no_trial_available_hint)
    }

    override fun filter(dataList: MutableList<SimpleProductBean>): SimpleProductBean? {
        // Returns the first product marked trial, so [paid, trial A, trial B] gives trial A. It
        // returns null if no product is a trial.
        return dataList.find { it.trial }
    }
}
