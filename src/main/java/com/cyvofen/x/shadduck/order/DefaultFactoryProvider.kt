/*
 * Lets lazy ViewModel creation read the activity's default factory each time it is invoked.
 */
package com.cyvofen.x.shadduck.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
