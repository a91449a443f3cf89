/*
 * On a tap on the home screen's favourites entry, logs a parameterless click event, then opens
 * MyCollectionActivity with the fragment's context.
 */
package app.home

import android.content.Intent
import android.view.View
import app.jump2.CommonUtil
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.contentCenter.MyCollectionActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import java.util.LinkedHashMap

class MyFavClickListener(private val mThis: HomeFragment) : ThrottledClickListener() {
    /**
     * ThrottledClickListener calls this instead of onClick; the event is logged before the
     * activity starts.
     */
    override fun onSafeClick(v: View) {
        CyaStatsHelper.logEvent(
            "clickMyFav",
            LinkedHashMap(),
            CyaStatsHelper.EventType.CLICK
        )
        CommonUtil.startActivitySafely(
            mThis.getContext(),
            Intent(mThis.getContext(), MyCollectionActivity::class.java)
        )
    }
}
