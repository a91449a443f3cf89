package com.cyvofen.x.shadduck.growth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the ViewModelStore of the fragment's host activity.
 */

class ActivityViewModelStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Fails with IllegalStateException if called before attach or after detach.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
