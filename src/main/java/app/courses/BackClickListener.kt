package app.courses

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.banner.ThrottledClickListener

/**
 * The back button of a course page closes the activity that hosts [fragment].
 */
class BackClickListener(private val fragment: Fragment) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.activity?.finish()
    }
}
