/*
 * Opens the image picker for one media item when a throttled click lands on it. The activity's
 * container is replaced with an ImagePickerFragment that is given the item's position, and the
 * change is put on the back stack.
 */
package growth

import android.os.Bundle
import android.view.View
import com.cyvofen.shadduck.growth.GrowthRecordAddActivity
import com.cyvofen.shadduck.growth.ImagePickerFragment
import com.cyvofen.shadduck.utils.Logger
import app.ui.banner.ThrottledClickListener

class EditPhotoClickListener(
    private val fragment: GrowthRecordAddFragment,
    private val position: Int
) : ThrottledClickListener() {

    override fun onSafeClick(v: View) {
        val activity = fragment.activity as? GrowthRecordAddActivity ?: return
        // Positions index the files followed by the media, so 2 files and 3 media allow positions
        // 0 to 4.
        val allMedia = activity.formData.files + activity.formData.media
        if (position in allMedia.indices) {
            activity.supportFragmentManager.beginTransaction()
                .apply {
                    setReorderingAllowed(true)
                    replace(activity.containerId, ImagePickerFragment().apply {
                        arguments = Bundle().apply {
                            putInt("key_mode", 2)
                            putInt("key_pass_idx", position)
                        }
                    })
                    // Back press pops the picker and returns to the form.
                    addToBackStack("editImage")
                    commit()
                }
        } else {
            Logger.warn("GrowthRecordAddActivity", "Invalid position to edit photo")
        }
    }
}
