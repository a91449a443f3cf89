/*
 * Shows one pager tab per message category named in the fragment arguments and keeps a subscribed
 * flag per category in the activity's view model. onCreate must run before the view is built,
 * because it fills msgTypes and the status map. Selecting the tab of a subscribed category asks
 * the view model to mark that category read.
 */
package app.message.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.album.LiveDataObserver
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.TabPageBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.message.MessageType
import com.cyvofen.shadduck.utils.UiUtils
import com.google.android.material.tabs.TabLayoutMediator

class MessageListFragment : Fragment(R.layout.t_content_page) {

    /**
     * Scoped to the host activity, so the status map is shared with other fragments of that
     * activity.
     */
    private val viewModel: MessageViewModel by activityViewModels()
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    var binding: TabPageBinding? = null

    lateinit var msgTypes: List<MessageType>

    /**
     * Walks the view tree depth first and sets the font on every TextView; views that are neither
     * text nor groups are left alone.
     */
    private fun applyTypeface(view: View, typeface: Typeface) {
        if (view is TextView) {
            view.typeface = typeface
        } else if (view is ViewGroup) {
            view.children.forEach {
                applyTypeface(it, typeface)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ids are separated by a comma and a space, e.g. "3, 7"; a non-numeric id throws, and ids
        // that fromId maps to null are dropped.
        val passId = arguments?.getString("key_pass_id")
        msgTypes = passId?.split(", ")
            ?.mapNotNull { MessageType.fromId(it.toInt()) }
            ?: emptyList()

        // 每项形如 "id=数值"，任一部分为空时记为 -1 to DEFAULT_FLAG
        val passData = arguments?.getString("key_pass_data")
        val params = passData?.split(", ")
            ?.map {
                // An entry without "=" throws here; if an id appears twice, toMap keeps its last
                // value.
                val (k, v) = it.split("=")
                if (k.isNotEmpty() && v.isNotEmpty()) {
                    k.toInt() to v.toInt()
                } else {
                    -1 to DEFAULT_FLAG
                }
            }
            ?.toMap() ?: emptyMap()

        // Example: types 3 and 7 with data "3=1" give {3=true, 7=false}, because an absent id
        // counts as 0.
        viewModel.subscribeStatusMap.value = msgTypes.associate {
            it.id to ((params[it.id] ?: 0) > 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TabPageBinding.bind(view)

        binding!!.imageBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                parentFragmentManager.popBackStack()
            }
        })

        binding!!.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return msgTypes.size
            }

            // Only these three types have pages; any other type in the arguments throws when its
            // tab is created.
            override fun createFragment(position: Int): Fragment {
                val msgType = msgTypes[position]
                return when (msgType) {
                    MessageType.GROWTH_RECORD -> GrowthRecordFragment()
                    MessageType.THEME_CAMP -> CampMessageFragment()
                    MessageType.BOX -> BoxMessageSource()
                    else -> throw IllegalArgumentException("Invalid msg type: $msgType")
                }
            }
        }

        val tabIndicatorColor = ResUtils.getColor(R.color.theme_blue)
        val tabIndicatorHeight = ResUtils.getDimensionPixelSize(R.dimen.px6)
        val mediator = GrowthRecord(this, tabIndicatorColor, tabIndicatorHeight)
        // This runs after the adapter is set, because attach() throws when the pager has none.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, mediator).attach()

        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val type = msgTypes[position].id
                // Unsubscribed categories are never marked read; a false result in the callback
                // shows a toast.
                if (viewModel.subscribeStatusMap.value?.get(type) == true) {
                    viewModel.readAll(type) {
                        if (!it) {
                            UiUtils.showToastCentered(context, "网络崩溃啦~")
                        }
                    }
                }
            }
        })

        viewModel.subscribeStatusMap.observe(viewLifecycleOwner, LiveDataObserver(this))

        // Runs after attach(), so the tab views the mediator created get the bold font.
        val typeFace = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/fangzheng_bold.TTF")
        applyTypeface(binding!!.tabLayout, typeFace)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
