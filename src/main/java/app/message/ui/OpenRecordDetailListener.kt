/*
 * Throttled row click that opens RecordDetailActivity for one item, passing its footprint id and
 * baby id as extras.
 */
package app.message.ui

import android.content.Intent
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.growth.RecordDetailActivity

class OpenRecordDetailListener(
    private val fragment: GrowthRecordFragment,
    private val item: GrowthRecordMessageItem
) : ThrottledClickListener() {
    override fun onSafeClick(view: View) {
        with(fragment.detailLauncher) {
            val intent = Intent(fragment.context, RecordDetailActivity::class.java).apply {
                putExtra("key_pass_id", item.footprintId)
                putExtra("key_pass_data", item.babyId)
            }

            // Launching through the fragment's launcher sends the activity's result to its
            // registered callback.
            launch(intent)
        }
    }

}
