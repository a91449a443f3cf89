/*
 * Shows the intro screen of the measure flow: it hides the title bar's operation button, sets the
 * title, closes any open progress dialog and logs a page-show event. Its next and back buttons
 * forward to the hosting MeasureActivity and do nothing under any other activity.
 */
package com.cyvofen.x.shadduck.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvofen.x.shadduck.databinding.FragmentMeasureIntroBinding
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils

class MeasureIntroFragment : Fragment() {

    private var _binding: FragmentMeasureIntroBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeasureIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment, which can outlive its view, keeps no reference to
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleContainer.btnOperation.visibility = View.GONE
        binding.titleContainer.title.text = "发育测评"
        UiUtils.dismissSimpleProgressDialogSafe(context)
        binding.btnNext.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View) {
                (activity as? MeasureActivity)?.onIntroNextClick()
            }
        })
        binding.titleContainer.btnBack.setOnClickListener(object: OnClickListenerProxy() {
            override fun doClick(v: View) {
                (activity as? MeasureActivity)?.onCommonBackClick()
            }
        })
        // Runs on each onViewCreated, so recreating the view logs the page again.
        StatisticsUtil.getInstance().onRawEvent(
            "pageShow",
            mapOf("pageId" to "growTestNewbeeEntry"),
            StatisticsUtil.ActionType.ENTER)
    }
}
