/*
 * Lets lazy ViewModel creation read this activity's ViewModelStore on each call.
 */
package com.cyvofen.x.shadduck.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
