/*
 * Shows the relatives list for one pass, loaded from RelativeViewModel for the signed-in user and
 * the pass id passed in the intent. The screen closes at once if either id cannot be found. Three
 * triggers show a loading dialog and call loadRelativeList with the same two ids: pull-to-refresh,
 * a tap on the title-bar text, and the first load at the end of onCreate. Results come back
 * through the relatives LiveData. The footer text asks for an invite link and opens a ShareView.
 * Tapping an item opens RelativeDetailActivity, and an OK result from it is passed back up as this
 * screen's result.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.loader.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.ShareView
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson
import app.album.LiveDataObserver
import app.growth.relative.RelativeAdapter
import app.growth.relative.RelativeItem
import app.growth.relative.RelativeViewModel
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.RefreshPanelBinding

//宝宝的亲友团
class MyRelativeActivity : BaseActivity() {
    /**
     * Inflated in onCreate before any view is touched, so no listener can reach it uninitialized.
     */
    lateinit var binding: RefreshPanelBinding

    val viewModel: RelativeViewModel by viewModels()
    val adapter = RelativeAdapter<RelativeItem>()
    //为1时隐藏邀请入口
    private var passMode: Int = 1
    /**
     * Stays -1 until onCreate copies the signed-in user's id; the listeners read this field, and
     * they can only fire after onCreate has finished without closing the screen.
     */
    var userId: Long = -1L
    /**
     * -1 marks a missing "key_pass_id" extra, which closes the screen.
     */
    var passId: Long = -1L
    companion object {
        const val START_INDEX: Int = 0
    }
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts. When the detail screen returns RESULT_OK, this screen sets RESULT_OK
     * too, so its own caller also sees it; other result codes leave the result unchanged.
     */
    private val detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshPanelBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Any null link in the safe-call chain (no app instance, user info, data or id) gives null
        // and closes the screen.
        val userInfo = ShadduckApp.instance?.userInfo?.value?.data?.userId
        if (userInfo == null) {
            UiUtils.showToastCentered(this, "用户信息错误")
            finish()
            return
        }
        this.userId = userInfo
        this.passId = intent.getLongExtra("key_pass_id", -1L)
        if(passId == -1L) {
            UiUtils.showToastCentered(this, "")
            finish()
            return
        }
        binding.refreshLayout.setOnRefreshListener {
            UiUtils.showLoading(this@MyRelativeActivity, "")
            this@MyRelativeActivity.viewModel.loadRelativeList(userId, passId)
        }
        // If the extra is missing, the value defaults to 1, which hides the invite entry on the
        // next line; any other value, for example 0, makes it visible.
        this.passMode = intent.getIntExtra("key_pass_data", 1)
        binding.footer.primaryText.visibility = if(this@MyRelativeActivity.passMode == 1) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.title).text = ""
        binding.footer.primaryText.text = "邀请亲友"
        // Used in both the share title and the share description, falling back to the fixed name
        // when the extra is absent.
        val todayVisitTitle = intent.getStringExtra("key_pass_data1") ?: "宝宝"
        binding.footer.primaryText.setTextColor(ResUtils.getColor2(com.cyvofen.x.shadduck.R.color.t_1))
        binding.footer.primaryText.setBold(true)
        binding.footer.primaryText.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                if (v == null) return
                UiUtils.showLoading(this@MyRelativeActivity, "")
                // The loading dialog is dismissed only on the success branch, which needs a
                // business success and non-empty link data. Any other result shows a toast of code
                // and serverCode joined by "-", for example 200 and 4001 give "200-4001".
                viewModel.getInviteLink(this@MyRelativeActivity.userId, this@MyRelativeActivity.passId) { result ->
                    if (result.isBusinessSuccess() && !result.data.isNullOrEmpty()) {
                        UiUtils.dismissDialog(this@MyRelativeActivity)
                        val shareView = ShareView(this@MyRelativeActivity, null)
                        shareView.shareTitle = "我在用柚子鸭记录" + todayVisitTitle + "的成长足迹，邀请您加入一起见证~"
                        shareView.shareDesc = "加入后，就能看到" + todayVisitTitle + "的所有成长足迹啦~"
                        shareView.shareUrl = result.data.orEmpty()
                        shareView.shareCallback = KinInviteClickTracker(this@MyRelativeActivity)
                        // Attached to the window's content root, so the share view is placed over
                        // the whole screen rather than inside the list layout.
                        shareView.attachTo(findViewById(android.R.id.content))
                    } else {
                        UiUtils.showToastCentered(this@MyRelativeActivity, "" + result.code + "-" + result.serverCode)
                    }
                }
            }
        })
        binding.footer.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })

        // The tapped item is sent as a Gson JSON string. passMode is forwarded under
        // "key_pass_data1", the key this screen reads as the title text, and passId keeps its own
        // key.
        adapter.onItemClick = {
            detailLauncher.launch(Intent(this, RelativeDetailActivity::class.java).apply {
                putExtra("key_pass_data", Gson().toJson(it))
                putExtra("key_pass_data1", this@MyRelativeActivity.passMode)
                putExtra("key_pass_id", this@MyRelativeActivity.passId)
            })
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(SpacingDecoration())

        binding.titleBar.textTitle.visibility = View.VISIBLE
        binding.titleBar.textTitle.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                UiUtils.showLoading(this@MyRelativeActivity, "")
                viewModel.loadRelativeList(userId, passId)
            }
        })

        // Registered before the first load below, with this activity as lifecycle owner, so
        // updates arrive while the screen is active and stop when it is destroyed.
        viewModel.relatives.observe(this, LiveDataObserver(this))

        UiUtils.showLoading(this, "")
        viewModel.loadRelativeList(userId, passId)
    }

    /**
     * Adds the small margin below every item, the last one included; the pixel size is resolved
     * once, when the decoration is created.
     */
    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = ResUtils.getDimensionPixelSize2(com.cyvofen.x.shadduck.R.dimen.margin_small)
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = spacing
        }
    }
}
