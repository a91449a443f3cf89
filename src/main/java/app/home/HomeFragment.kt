/*
 * Sets up the home screen fragment. onCreateView inflates DetailScrollBinding, and the binding is
 * held until onDestroyView. onViewCreated then does the wiring: a scroll listener, the version
 * text, two constraint sets cloned from the content layout, an observer on the app's user info
 * LiveData, the device check click and the debug-only picker. The four result launchers are
 * registered during construction, each with its own callback. onRetry picks a colored or a
 * transparent status bar from statusBarMode.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.banner.ThrottledClickListener
import app.ui.binding.DetailScrollBinding
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity
import com.gyf.immersionbar.ImmersionBar
import app.login.ui.getLoginListener
import picker.PickerClickListener
import app.result.ReloadOnResultCallback
import app.jump2.AppVersionInfo
import app.jump2.CommonUtil
import app.jump2.DebugFlags

class HomeFragment : Fragment(), ActionCallback {

    /**
     * The binding is nullable because the view can be destroyed while the fragment lives;
     * onViewCreated relies on it being set by onCreateView.
     */
    var binding: DetailScrollBinding? = null

    /**
     * A value above zero makes onRetry show the colored bar; the default 0 leaves it transparent.
     */
    var statusBarMode: Int = DEFAULT_STATUS_MODE

    /**
     * Both sets are cloned from the same layout, and only baseConstraints gets the extra
     * connections, so altConstraints keeps the layout as inflated.
     */
    val baseConstraints = ConstraintSet()
    val altConstraints = ConstraintSet()

    /**
     * These are field initializers, so registerForActivityResult runs while the fragment is being
     * constructed, as the Activity Result API requires.
     */
    val firstLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LiveDataResultCallback.INSTANCE
    )

    val secondLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ReloadOnResultCallback(this)
    )

    val thirdLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultPostCallback.INSTANCE
    )

    val fourthLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AppClearCallback.INSTANCE
    )

    /**
     * Dark status bar icons are requested in both branches; only the bar background differs.
     */
    private fun showTopShow(show: Boolean) {
        if (show) {
            ImmersionBar.with(this)
                .statusBarColor(2131034407)
                .statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true).init()
        }
    }

    override fun onRetry() {
        showTopShow(statusBarMode > 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = DetailScrollBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            scrollInner.viewTreeObserver.addOnScrollChangedListener(ScrollChangeListener(this@HomeFragment))
            // In forced debug mode the version code's last two digits are appended, e.g. code 1234
            // adds "debug34"; otherwise nothing is appended.
            val showTopUpdateInfo = mutableListOf<String>().apply {
                add("示例应用" + (AppVersionInfo.getVersionName())
                        + (if (!DebugFlags.isForceDebug()) "" else "debug" + (AppVersionInfo.getVersionCode() % 100)))
            }.joinToString("\n")
            textNine.text = showTopUpdateInfo
            val isIdKeyFields = getLoginListener(lifecycleScope)
            // Cloning copies the constraints the layout has now, so it must happen after inflation
            // and before the connections below change baseConstraints.
            baseConstraints.clone(contentLayout)
            altConstraints.clone(contentLayout)
            // textSeven sits between textEight's end and the parent's end, vertically centered on
            // the avatar; bias 1 pushes it fully to the end.
            baseConstraints.connect(textFifteen.id, BOTTOM, imageFour.id, TOP)
            baseConstraints.connect(textSeven.id, START, textEight.id, END)
            baseConstraints.connect(textSeven.id, END, contentLayout.id, END)
            baseConstraints.connect(textSeven.id, TOP, avatarImage.id, TOP)
            baseConstraints.connect(textSeven.id, BOTTOM, avatarImage.id, BOTTOM)
            baseConstraints.setHorizontalBias(textSeven.id, 1F)
            // The observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed; nothing is observed if the app instance is null.
            ShadduckApp.instance?.let {
                it.userInfo.observe(viewLifecycleOwner, LiveDataObserver(this@HomeFragment, isIdKeyFields))
            }
            textEleven.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(it: View) {
                    val deviceCheckIntent = Intent(context, DeviceCheckActivity::class.java)
                    CommonUtil.startActivitySafely(context, deviceCheckIntent)
                }
            })
            // The picker entry point is visible only in forced debug mode.
            textThree.visibility = if (!DebugFlags.isForceDebug()) View.GONE else View.VISIBLE
            textThree.setOnClickListener(PickerClickListener(this@HomeFragment))
        }
    }

    override fun onDismiss() {
    }

    companion object {
        const val DEFAULT_STATUS_MODE = 0
    }
}
