/*
 * Hosts a measurement flow in one full-screen fragment container, switching between the intro, the
 * baby-info form and the question page. The form and question fragments are cached in fields and
 * reused. The result comes from MeasureViewModel and is handled by the observer on measureResult.
 * popOrFinish is the in-app way back: it pops the fragment back stack before it closes the
 * activity.
 */
package com.cyvofen.x.shadduck.measure

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import app.album.LiveDataObserver
import app.result.ReloadOnResultCallback
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.shadduck.utils.VideoHeatmapStats
import kotlinx.coroutines.launch
import measure.BabyInfoFragment
import measure.MeasureFragment
import measure.MeasureFragment2
import measure.MeasureViewModel
import measure.QuestionFragment
import measure.getMeasureResult

class MeasureActivity : BaseActivity() {
    val viewModel: MeasureViewModel by viewModels()

    private var measureFragment: QuestionFragment? = null
    private var babyInfoFragment: BabyInfoFragment? = null
    internal var measureFragment2: MeasureFragment2? = null
    internal var introFragment: MeasureFragment? = null

    /**
     * It is created as a field initializer, so it is registered before the activity starts, as
     * registerForActivityResult requires; results go to ReloadOnResultCallback.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ReloadOnResultCallback(this)
    )

    /**
     * A fixed id, so restored fragments find their container after recreation. The container view
     * and every fragment transaction must use the same value.
     */
    internal val containerId = R.id.container

    override fun onBackPressed() {
        // 屏蔽系统返回键
    }

    /**
     * With a back-stack entry, e.g. after showBabyInfoFragment, this returns to the previous page;
     * otherwise the activity closes.
     */
    fun popOrFinish() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * The cached form is reused if one exists. It goes on the back stack as modifyBabyInfo so
     * popOrFinish can return, and a page-show event is logged for growTestBabyInfo.
     */
    fun showBabyInfoFragment() {
        val fragment = babyInfoFragment
            ?: (BabyInfoFragment().also { babyInfoFragment = it })
        val transaction = supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment)
            .addToBackStack("modifyBabyInfo")

        transaction.commit()
        CyaStatsHelper.logEvent("pageShow",
            HashMap(mapOf("pageId" to "growTestBabyInfo")),
            VideoHeatmapStats.HeatmapAction.ENTER.toEventType()
        )
    }

    /** The baby form in edit mode, on the back stack: saving it goes back to the result page. */
    fun modifyInfo() {
        // A new fragment is built on each call rather than the cached one, with the mode passed in
        // its arguments.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, BabyInfoFragment().apply { arguments = bundleOf("key_mode" to BabyInfoFragment.MODE_EDIT) })
            .addToBackStack("modifyBabyInfo")
            .commit()
    }

    /**
     * The question page is not added to the back stack, so popOrFinish afterwards only pops
     * earlier entries or closes the activity.
     */
    fun showMeasureFragment() {
        val fragment = measureFragment
            ?: (QuestionFragment().also { measureFragment = it })
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(containerId, fragment)
            .commit()
    }

    /** Loads the latest result again; the result observer then shows it. */
    fun reloadMeasureResult() {
        viewModel.viewModelScope.launch {
            viewModel.getMeasureResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = FragmentContainerView(this).also {
            it.id = containerId
        }
        setContentView(rootView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        viewModel.measureResult.observe(this, LiveDataObserver(this))
        val profile = viewModel.profile.value?.data
        // With a known baby the intro is skipped: a loading indicator shows while the latest
        // result is fetched.
        if (null != profile && null != profile.baby) {
            UiUtils.showLoading(this, "")
            viewModel.viewModelScope.launch {
                viewModel.getMeasureResult()
            }
        } else if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the intro, so it is
            // looked up rather than added a second time.
            introFragment = supportFragmentManager.fragments.filterIsInstance<MeasureFragment>().firstOrNull()
        } else {
            val fragment = MeasureFragment().also {
                introFragment = it
            }
            val transaction = supportFragmentManager.beginTransaction()
                .add(containerId, fragment)
            // commitAllowingStateLoss lets the add go through even if state was already saved.
            transaction.commitAllowingStateLoss()
        }
    }
}
