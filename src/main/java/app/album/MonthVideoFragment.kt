/*
 * Shows month-age videos from the activity-scoped HomeViewModel in a two-column grid, with a back
 * button. Each view creation, the header refresh action and pull-to-refresh all show a loading
 * indicator and call loadMonthAgeVideo. Results arrive through the monthAgeVideos LiveData, which
 * is passed to LiveDataObserver. The binding reference exists only between onViewCreated and
 * onDestroyView.
 */
package app.album

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.result.ReloadOnResultCallback
import app.jump2.ResUtils
import app.login.ui.getLoginListener
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ListWithHeaderBinding
import com.cyvofen.shadduck.utils.UiUtils

class MonthVideoFragment() : Fragment(R.layout.fragment_content_item_list) {

    /**
     * activityViewModels returns the activity's instance, so this fragment shares its data with
     * other fragments of the same activity.
     */
    private val VM: HomeViewModel by activityViewModels()
    var binding: ListWithHeaderBinding? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts;
     * results go to ReloadOnResultCallback with this fragment.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReloadOnResultCallback(this))

    fun getViewModel(): HomeViewModel = VM

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be released while the fragment instance
        // stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ListWithHeaderBinding.bind(view)

        binding?.backImageView?.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                requireActivity().onBackPressed()
            }
        })


        binding?.contentItem?.root?.background = null
        // The adapter starts empty and receives the fragment's result launcher.
        val adapter = AlbumAdapter(getLoginListener(lifecycleScope), ArrayList(), activityLauncher)

        // binding was just assigned from bind(view), so it is non-null here.
        binding!!.recyclerList.adapter = adapter
        // Two columns per row; SpacingDecoration relies on this for its left and right spacing.
        binding!!.recyclerList.layoutManager = GridLayoutManager(context, 2)
        binding!!.recyclerList.addItemDecoration(SpacingDecoration())
        // 设置背景色
        binding?.contentItem?.root?.setBackgroundColor(
            ResUtils.getColor2(R.color.common_bottom_bar_transparent)
        )
        binding?.headerBar?.root?.setBackgroundColor(
           ResUtils.getColor2(R.color.common_bottom_bar_transparent)
        )
        binding?.headerBar?.textLeft?.visibility = View.VISIBLE
        binding?.headerBar?.textLeft?.setOnClickListener(RefreshClickListener(this))

        binding?.refreshLayout?.setOnRefreshListener {
            UiUtils.showLoading(context, "")
            VM.loadMonthAgeVideo()
        }

        // Observing with the view lifecycle stops updates after onDestroyView, when binding is
        // null.
        VM.monthAgeVideos.observe(viewLifecycleOwner, LiveDataObserver(this))
        UiUtils.showLoading(context, "")
        VM.loadMonthAgeVideo()
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        private var spacingHorizontal: Int = 0
        private var spacingVertical: Int = 0
        private var titleTop: Int = 0

        /**
         * Offsets are resolved once per decoration; a new one is added on every onViewCreated.
         */
        init {
            spacingHorizontal = ResUtils.getDimensionPixelOffset2(R.dimen.x16)   //自定义间距
            spacingVertical = ResUtils.getDimensionPixelOffset2(R.dimen.x11)   //自定义间距
            titleTop = ResUtils.getDimensionPixelOffset2(R.dimen.x8)   //自定义间距
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // TextView children get only a top offset and no side spacing.
            if(view is TextView){
                outRect.top = titleTop
                return
            }

            outRect.top = spacingVertical
            // Without an Int under view_tag the cell keeps only its top offset.
            val index = view.getTag(app.R.id.view_tag) as? Int

            index?: return

            // 奇数偶数控制左右边距
            if (index % 2 == 0) {
                // Example: tag 0 gets right spacing and tag 1 gets left spacing, so two such cells
                // side by side are separated by twice spacingHorizontal, and the outer edges get
                // none.
                outRect.right = spacingHorizontal
            } else {
                outRect.left = spacingHorizontal
            }
        }
    }

}
