/*
 * Lazily supplies the host activity's default ViewModel factory to a fragment.
 */
package com.cyvofen.x.shadduck.growth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws when the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
