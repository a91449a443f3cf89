/*
 * Swaps the growth-record add screen's container to the image picker fragment when this control is
 * clicked, keeping the previous fragment on the back stack.
 */
package growth

import android.view.View
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import app.ui.banner.ThrottledClickListener

class AddImageClick(private val fragment: GrowthRecordAddFragment): ThrottledClickListener() {
    override fun onSafeClick(v: View?) {
        (fragment.activity as? GrowthRecordAddActivity)?.run {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(containerId, imagePickerFragment)
                .addToBackStack("addImage")
                .commit()
        }
    }
}
