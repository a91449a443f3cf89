/*
 * On a throttled click, replaces the fragment's container with a new PushSettingsFragment given
 * key_pass_data true, placed on the back stack under config so that back returns to the current
 * screen.
 */
package app.message.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.ui.banner.ThrottledClickListener

class OpenHintListener(
    private val fragment: PushSettingsFragment
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        fragment.parentFragmentManager.commit {
            setReorderingAllowed(true)
            addToBackStack("config")
            replace(
                fragment.containerId,
                PushSettingsFragment::class.java,
                Bundle().apply { putBoolean("key_pass_data", true) }
            )
        }
    }
}
