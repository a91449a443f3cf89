/*
 * Shows today's relative visits for one pass, and follows the same flow as the relatives list
 * screen. The signed-in user id and the "key_pass_id" extra are both checked first, and the screen
 * finishes if either is missing. Pull-to-refresh, a tap on the footer title and the first load in
 * onCreate each show a loading dialog and call loadRelativeVisitToday with the same ids. Results
 * come back through the visitToday LiveData, observed with this activity as owner. Here the ids
 * are kept as locals captured by the listeners, not as fields.
 */
package com.cyvofen.x.shadduck.growth.relative

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.loader.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.UiUtils
import app.album.LiveDataObserver
import app.growth.relative.RelativeAdapter
import app.growth.relative.RelativeViewModel
import app.growth.relative.RelativeVisitToday
import app.jump2.ResUtils
import app.ui.banner.ThrottledClickListener
import app.ui.binding.RefreshPageBinding2

class RelativeRecentVisitActivity : BaseActivity() {
    lateinit var binding: RefreshPageBinding2

    val viewModel: RelativeViewModel by viewModels()
    val adapter = RelativeAdapter<RelativeVisitToday>()
    companion object {
        const val START_INDEX: Int = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshPageBinding2.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A null anywhere in the safe-call chain closes the screen before any view is wired.
        val userInfo = ShadduckApp.instance?.userInfo?.value?.data?.userId
        if (userInfo == null) {
            UiUtils.showToastCentered(this, "用户信息错误")
            finish()
            return
        }
        // Locals captured by the refresh and click lambdas; they never change after this point.
        val userId = userInfo
        // -1 is the sentinel for an absent extra and ends the screen on the next check.
        val passId = intent.getLongExtra("key_pass_id", -1L)
        if(passId == -1L) {
            UiUtils.showToastCentered(this, "")
            finish()
            return
        }
        binding.refreshLayout.setOnRefreshListener {
            UiUtils.showLoading(this@RelativeRecentVisitActivity, "")
            viewModel.loadRelativeVisitToday(userId, passId)
        }
        findViewById<TextView>(R.id.title).text = ""
        // The empty-state primary text is always hidden here; only its icon is wired, and it
        // closes the screen.
        binding.emptyState.primaryText.visibility = View.GONE
        binding.emptyState.iconImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(RecentVisitSpacingDecoration())

        // The footer title is made visible so it can serve as a manual reload, alongside
        // pull-to-refresh.
        binding.footer.textTitle.visibility = View.VISIBLE
        binding.footer.textTitle.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                UiUtils.showLoading(this@RelativeRecentVisitActivity, "")
                viewModel.loadRelativeVisitToday(userId, passId)
            }
        })

        // Observed before the first request below, so that request's result has a registered
        // observer.
        viewModel.visitToday.observe(this, LiveDataObserver(this))

        UiUtils.showLoading(this, "")
        viewModel.loadRelativeVisitToday(userId, passId)
    }

    /**
     * Puts the small margin under every row, last included, resolved once per decoration.
     */
    private class RecentVisitSpacingDecoration : RecyclerView.ItemDecoration() {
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
