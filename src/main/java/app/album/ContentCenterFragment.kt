/*
 * Shows an album grid for either the audio or the video library, chosen by the key_audio_first
 * argument, with a featured album card and a row of age tabs above it. onViewCreated binds the
 * layout and wires the click handlers and the grid. It then registers four ContentCenterObserver
 * instances that write into binding as the activity-scoped HomeViewModel publishes categories,
 * albums and header albums, plus the app's user info. The loading dialog and loadData come last,
 * so every observer is attached before results arrive.
 */
package app.album

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jump2.CommonUtil
import app.jump2.ResUtils
import app.login.ui.getLoginListener
import app.result.ReloadOnResultCallback
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ListScreenBinding
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.contentCenter.ContentCenterActivity
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.google.gson.Gson
import growth.BabyItem

class ContentCenterFragment : Fragment(2131427441) {
    /**
     * The ViewModel comes from the host activity's store, so it is shared with other fragments in
     * that activity and keeps its state while this fragment is replaced.
     */
    val viewModel: HomeViewModel by createViewModelLazy(HomeViewModel::class, storeProducer = { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    /**
     * Non-null only between onViewCreated and onDestroyView; ContentCenterObserver dereferences it
     * with !!, which relies on every observer being tied to viewLifecycleOwner.
     */
    var binding: ListScreenBinding? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy while the fragment itself may stay
        // on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ui = ListScreenBinding.bind(view)
        binding = ui
        // 初始化 UI
        val rightDrawable = ResUtils.getDrawable(2131165384)
        rightDrawable.setColorFilter(PorterDuffColorFilter(ResUtils.getColor2(2131034371), PorterDuff.Mode.SRC_IN)) // 给右侧图标着色
        ui.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null) // 图标显示在文字右侧


        val arguments = getArguments()
        // Missing arguments and a missing key both fall back to false, which selects the video
        // library.
        val audioFirst = arguments?.getBoolean("key_audio_first", false) ?: false
        // Set before loadData runs at the end of this method, so the load can see which library is
        // wanted.
        viewModel.audioFirst = audioFirst

        ui.screenTitleText.setText(when (audioFirst) {
            true -> "音频馆"
            false -> "视频馆"
        })

        ui.coverImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                requireActivity().onBackPressed()
            }
        })
        ui.headerBinding.getRoot().setBackground(null)

        // The adapter starts empty and is filled by ContentCenterObserver branch 1 through
        // replaceAlbums; it shares videoLauncher with the featured card.
        val adapter = AlbumAdapter(getLoginListener(lifecycleScope), mutableListOf(), videoLauncher)
        ui.recyclerView.setAdapter(adapter)
        // Two columns match ItemSpacingDecoration, which picks a side gap by even or odd position.
        ui.recyclerView.setLayoutManager(GridLayoutManager(getContext(), 2))
        ui.recyclerView.addItemDecoration(ItemSpacingDecoration())

        ui.titleText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.addToBackStack("monthAge")
                transaction.setReorderingAllowed(true)
                // The host must be ContentCenterActivity or this cast throws; the back stack entry
                // lets Back return here from MonthVideoFragment.
                transaction.replace((requireActivity() as ContentCenterActivity).containerId, MonthVideoFragment::class.java, null)
                transaction.commit();
            }
        })

        ui.contentLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                // The tag is the featured Album stored by ContentCenterObserver branch 2; until
                // then, or when the album has no contents, the click does nothing.
                var album = view?.tag as? Album
                if (album == null) {
                    return
                }
                var content = album.contents.getOrNull(0) ?: return

                val intent = Intent(view!!.context, KidsStyleVideoActivity::class.java)
                intent.putExtra("key_pass_data", Gson().toJson(album.contents))
                intent.putExtra("key_pass_ext", album.name ?: "默认专辑")
                // The type flag is 1 when the first content reports isDefaultDisplay, else 0;
                // playback always starts at index 0 with the whole contents list sent as JSON.
                intent.putExtra("key_pass_type", if (content.isDefaultDisplay()) 1 else 0)
                intent.putExtra("key_pass_url", album.coverUrl)
                intent.putExtra("key_pass_idx", 0)
                intent.putExtra("key_pass_id", album.id)

                videoLauncher.launch(intent)
            }
        })

        ui.backImage.setOnClickListener(BabyInfoClickListener())

        ui.headerBinding.getRoot().setBackgroundColor(ResUtils.getColor2(2131034415))
        ui.titleBinding.getRoot().setBackgroundColor(ResUtils.getColor2(2131034415))
        ui.headerBinding.textLeft.setVisibility(View.VISIBLE);
        ui.headerBinding.textLeft.setOnClickListener(ActionClickListener(this))

        // Pull-to-refresh repeats the same load; the observers stop the spinner through
        // finishRefresh.
        ui.refreshLayout.setOnRefreshListener { viewModel.loadData() }
        // 观察数据
        viewModel.categories.observe(viewLifecycleOwner, ContentCenterObserver(this, 0))
        viewModel.albums.observe(viewLifecycleOwner, ContentCenterObserver(this, 1))
        viewModel.headerAlbums.observe(viewLifecycleOwner, ContentCenterObserver(this, 2))
        // User info is watched only in the video library.
        if (!audioFirst) {
            ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, ContentCenterObserver(this, 3))
        }

        // ContentCenterObserver dismisses this when the categories result fails or is empty, or
        // when any albums result arrives.
        UiUtils.showLoading(getContext(), "")
        viewModel.loadData()
    }

    /**
     * As a property initializer this registers during construction, before the fragment is
     * created, as registerForActivityResult requires; onViewCreated can use it because all
     * initializers have already run.
     */
    val videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReloadOnResultCallback(this))

    /**
     * Opens the baby info screen for the logged-in user; with no user data it starts nothing, and
     * without a baby record it starts the screen with no key_pass_data extra.
     */
    class BabyInfoClickListener() : ThrottledClickListener() {
        override fun onSafeClick(view: View) {
            val context: Context = view?.context ?: return
            val intent = Intent(context, PhoneBabyInfoActivity::class.java)
            val user = ShadduckApp.instance?.userInfo?.value?.data ?: return
            val babyInfo = user.baby
            // Copies the baby fields into a BabyItem with an empty second field so it can be
            // passed as JSON.
            val baby: BabyItem? = if (babyInfo == null) null else BabyItem(babyInfo.id, "", babyInfo.nickName, babyInfo.gender, babyInfo.birthDate, babyInfo.level)
            if (baby != null) {
                intent.putExtra("key_pass_data", Gson().toJson(baby))
            }
            CommonUtil.startActivitySafely(context, intent)
        }
    }

    /**
     * TextView children get only the title top gap; every other cell gets a top gap plus a side
     * gap chosen by its position tag.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        private val sideSpacing = ResUtils.getDimensionPixelOffset2(2131100136)
        private val topSpacing = ResUtils.getDimensionPixelOffset2(2131100131);
        private val titleTopSpacing = ResUtils.getDimensionPixelOffset2(2131100128);

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (view is TextView) {
                outRect.top = titleTopSpacing
                return
            }
            // A cell without an Int position tag keeps only this top gap.
            outRect.top = topSpacing
            // 列表位置保存在 tag 中，偶数列靠左、奇数列靠右
            val position = view.getTag(2131231341) as? Int ?: return
            // Example, if the tag holds the list position: position 4 is even, the left column of
            // the two-column grid, so its gap goes on the right; position 5 gets it on the left,
            // leaving space between the columns.
            if (position % 2 == 0) {
                outRect.right = sideSpacing
            } else {
                outRect.left = sideSpacing
            }
        }
    }
}
