/*
 * Shows a title screen. It inflates ItemTitleBinding, hides the bar's primary text, sets the bar
 * title, and routes clicks on the title text and the bar icon to the host MeasureActivity. Both
 * click handlers do nothing unless the host is a MeasureActivity. Each time the view is created, a
 * pageShow event with the ENTER heatmap action is logged.
 */
package measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import app.ui.binding.ItemTitleBinding
import app.ui.banner.ThrottledClickListener

class MeasureFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every !! in this class relies on that
     * window.
     */
    var binding: ItemTitleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemTitleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.includedBar.primaryText.visibility = View.GONE
        binding!!.includedBar.titleText.text = "发育测评"
        UiUtils.dismissDialog(context)

        binding!!.titleText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                (activity as? MeasureActivity)?.showBabyInfoFragment()
            }
        })

        binding!!.includedBar.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                (activity as? MeasureActivity)?.popOrFinish()
            }
        })

        val params = mapOf("pageId" to "growTestNewbeeEntry")
        val action = VideoHeatmapStats.HeatmapAction.ENTER
        CyaStatsHelper.logEvent("pageShow", HashMap(params), action.toEventType())
    }
}
