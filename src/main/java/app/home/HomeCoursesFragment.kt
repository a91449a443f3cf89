/*
 * Shows the user's course cards in a pull-to-refresh list, with an empty-state header that offers
 * a jump to course selection. Card data arrives through frontPageConfig on the activity-scoped
 * CommonSharedViewModel. Each update is diffed against CourseAdapter's current rows before those
 * rows are replaced. CourseAdapter renders CourseItem entries as image rows whose taps go to
 * CourseCardClickListener, and any other entry as a tinted text tag. The view binding exists only
 * between onCreateView and onDestroyView, and the observers registered here are bound to the view
 * lifecycle.
 */
package app.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.LiveDataObserver
import app.babyinfo.CallbackAdapter
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.login.ui.getLoginListener
import app.model.CourseItem
import app.ui.banner.ThrottledClickListener
import app.ui.binding.HeaderListBinding
import app.ui.binding.IconLabelBinding
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.gyf.immersionbar.ImmersionBar

class HomeCoursesFragment : Fragment(), ActionCallback {
    /**
     * Non-null only while the view exists. It is cleared in onDestroyView so the fragment holds no
     * views after that.
     */
    var binding: HeaderListBinding? = null

    /**
     * Scoped to the activity, so any fragment of the host activity that uses it sees the same card
     * list.
     */
    val viewModel: CommonSharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HeaderListBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val courseAdapter = CourseAdapter()

        // Needs onCreateView to have run first, or the !! throws.
        with(binding!!) {
            recyclerView.adapter = courseAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)

            // The fragment itself is handed over as the ActionCallback target for refresh events.
            refreshLayout.setOnRefreshListener(CallbackAdapter(this@HomeCoursesFragment))

            titleBinding.textTitle.isVisible = true
            titleBinding.textTitle.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    // Shows a loading indicator before requesting the card list again; this
                    // listener does not dismiss it.
                    UiUtils.showLoading(context, "")
                    viewModel.loadCardList()
                }
            })

            headerBinding.root.setBackgroundResource(R.color.course_list_header_bg)
            headerBinding.imageIcon.setImageResource(R.drawable.ic_no_class_smile)
            headerBinding.textLeft.text = "暂无可上课程，快去选课吧~"
            headerBinding.textRight.isVisible = true
            headerBinding.textRight.text = "去选课"
            // Switches to the home tab, where the courses are offered. Assumes the host activity is
            // PhoneHomepageActivity; any other host makes the cast throw.
            headerBinding.textRight.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View) {
                    (requireActivity() as PhoneHomepageActivity).binding.tabGroup.check(R.id.homePageTabTwo)
                }
            })

            titleText.setOnClickListener(getLoginListener(lifecycleScope))

            // Nothing is observed when the app instance or its userInfo is null.
            ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, LiveDataObserver(this@HomeCoursesFragment))
        }

        viewModel.frontPageConfig.observe(viewLifecycleOwner) { it: List<CourseItem>? ->
            val cards = it ?: emptyList()

            // Must run before data is cleared, because CourseDiffCallback reads the old rows
            // straight from the adapter's list. Move detection is on.
            val diff = DiffUtil.calculateDiff(CourseDiffCallback(courseAdapter, cards), true)
            courseAdapter.data.clear()
            courseAdapter.data.addAll(cards)
            diff.dispatchUpdatesTo(courseAdapter)
        }
    }

    /**
     * data holds mixed entries: CourseItem values become course rows, and anything else becomes a
     * text row showing its toString.
     */
    class CourseAdapter(val data: MutableList<Any> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val TYPE_TEXT = 2
        private val TYPE_COURSE = 1
        /**
         * One drawable, tinted once with SRC_IN, supplies the tint for each text row's own background.
         */
        private val tagBackground = ResUtils.getDrawable(R.drawable.course_header_tag).also {
            it.colorFilter = PorterDuffColorFilter(ResUtils.getColor(R.color.colorBackgroundYellow), PorterDuff.Mode.SRC_IN)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            // Out-of-range positions fall back to the text type instead of throwing.
            if (position < 0 || position >= data.size) {
                return TYPE_TEXT
            }

            return if (data[position] is CourseItem) TYPE_COURSE else TYPE_TEXT
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_TEXT) {
                return TextItemHolder(
                    FangZhengTextView(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            setMargins(0, ResUtils.getDimensionPixelSize(R.dimen.cts_12), 0, 0)
                        }
                        setTextColor(ResUtils.getColor(R.color.default_white))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        // A fresh drawable per row keeps bounds and state separate between rows.
                        background = ResUtils.getDrawable(R.drawable.course_header_tag).also {
                            it.colorFilter = tagBackground.colorFilter
                        }
                        val horizontalPadding = ResUtils.getDimensionPixelSize(R.dimen.cts_8)
                        val verticalPadding = ResUtils.getDimensionPixelSize(R.dimen.cts_3)
                        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    })
            }

            val b = IconLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CourseItemHolder(b)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Guards against a position beyond the current list.
            if (position >= data.size) {
                return
            }

            val h = holder.itemView
            // Text rows are recognized by a TextView item view. Any other holder is assumed to be
            // a CourseItemHolder with a CourseItem at this position, and the casts throw if not.
            if (h is TextView) {
                h.text = data[position].toString()
                return
            }

            holder as CourseItemHolder

            val item = data[position] as CourseItem
            ImageLoader.with(holder.binding.iconImage).load(item.imageUrl())
                .placeholder(R.drawable.course_banner_default_placeholder).into(holder.binding.iconImage)

            val expireLabel = item.expireDate()
            // A null or empty expiry gives an empty label; otherwise the expiry suffix is appended
            // to the date text.
            val label = if (expireLabel.isNullOrEmpty()) "" else expireLabel + "到期"
            holder.binding.labelText.text = label

            // Logged on every bind, so a row scrolled back into view is counted again.
            CyaStatsHelper.logEvent("showCardItem", mapOf("courseType" to item.courseType().toString(), "courseName" to item.courseName()), CyaStatsHelper.EventType.EXPOSURE)

            // A new listener is created per bind so the tap always uses the currently bound item.
            holder.binding.rootView.setOnClickListener(CourseCardClickListener(item))
        }

        class TextItemHolder(view: FangZhengTextView) : RecyclerView.ViewHolder(view)
    }

    /**
     * Holds the inflated row binding so binds can reach its icon, label and root views.
     */
    class CourseItemHolder(val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onRetry() {
        /**
         * Reapplies a transparent status bar with dark icons.
         */
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun onDismiss() {
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
