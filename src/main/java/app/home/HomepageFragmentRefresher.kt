/*
 * No-argument callback that records on the activity that permission has been asked. It then shows
 * PopupHelper's popup on the current fragment, but only if that fragment exists and is visible.
 */
package app.home

import androidx.fragment.app.Fragment
import app.jump2.PopupHelper
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import kotlin.jvm.internal.Lambda

internal class HomepageFragmentRefresher(private val activity: PhoneHomepageActivity): Lambda<Unit>(0),Function0<Unit> {

    override fun invoke() {
                    activity.isPermissionAsked = true
                    val fragment: Fragment? = activity.currentFragment()
                    if (fragment != null && fragment.isVisible) {
                        PopupHelper.showPopup(fragment)
                    }
    }

}
