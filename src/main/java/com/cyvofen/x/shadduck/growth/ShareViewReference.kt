/*
 * Returns a bound mutable reference to the fragment's shareView that allows reads and
 * reassignment.
 */
package com.cyvofen.x.shadduck.growth

import com.cyvofen.x.shadduck.ui.widget.ShareView
import kotlin.reflect.KMutableProperty0

internal fun shareViewReference(fragment: RecordListFragment): KMutableProperty0<ShareView> = fragment::shareView
