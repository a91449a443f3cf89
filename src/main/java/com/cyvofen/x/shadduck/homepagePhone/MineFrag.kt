/*
 * The fragment shows the account area of the home page in one of two states, visitor or logged in,
 * driven by the app-wide user info LiveData. onViewCreated sets the version label and the debug
 * entry, then calls initAccountInfo. That method clones the banner's constraints into two
 * ConstraintSets and observes user info; each emission applies one set and rebinds text, images
 * and click listeners. In the visitor state almost every entry leads to loginListener, which runs
 * the one-tap login flow and falls back to the phone login screen. Three result launchers refresh
 * shared state when child screens return RESULT_OK, and binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.cyvofen.x.shadduck.homepagePhone

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.assistant.MyAssistantActivity
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.coupon.CouponActivity
import com.cyvofen.x.shadduck.databinding.FragmentMineBinding
import com.cyvofen.x.shadduck.device_check.DeviceCheckActivity
import com.cyvofen.x.shadduck.feedback.FeedbackActivity
import com.cyvofen.x.shadduck.growth.BabyItem
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.order.MyOrderActivity
import com.cyvofen.x.shadduck.personal_info.PhonePersonalInfoActivity
import com.cyvofen.x.shadduck.setting.PhoneSettingActivity
import com.cyvofen.x.shadduck.ui.activity.DebugActivity
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ContainerUtil
import com.cyvofen.x.shadduck.utils.DebugUtil
import com.cyvofen.x.shadduck.utils.ManifestUtil
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

class MineFrag : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView so the
     * fragment does not hold destroyed views.
     */
    private var _binding: FragmentMineBinding? = null

    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Logged-in banner layout: a clone of the inflated XML plus the extra connections added in
     * initAccountInfo.
     */
    private val loginConstraint = ConstraintSet()

    /**
     * Unmodified clone of the inflated banner layout, used for the visitor state.
     */
    private val visitorConstraint = ConstraintSet()

    /**
     * Scoped to the host activity, so sibling fragments share it; only expressUrl is read here.
     */
    private val sharedViewModel: CommonSharedViewModel by activityViewModels()

    /**
     * A single instance, attached to many views in the visitor state so that every entry starts
     * the same login flow.
     */
    private val loginListener = object : OnClickListenerProxy() {
        override fun doClick(v: View) {
            // The progress dialog is shown before the request, and both callback branches dismiss
            // it.
            UiUtils.showSimpleProgressDialogSafe(context, "")
            // The callback is registered before checkAndRequest, and each branch clears it first
            // so later events no longer reach this fragment.
            UMLoginManager.setUMLoginCallback(object: UMLoginManager.UMLoginCallback {
                override fun onSucceed(token: String) {
                    UMLoginManager.setUMLoginCallback(null)
                    UiUtils.dismissSimpleProgressDialogSafe(context)
                    lifecycleScope.launch {
                        // loginUM suspends inside lifecycleScope; only the first component of its
                        // result, the success flag, is used.
                        val (res, _) = loginUM(token)
                        UMLoginManager.dismiss()
                        if (res) {
                            // Republishes the persisted user info as an HTTP 200 success wrapper;
                            // the observer in initAccountInfo then switches the UI to the
                            // logged-in state.
                            ShadduckApp.instance?.getUserInfo()?.value = HttpResultWrapper(HttpURLConnection.HTTP_OK, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
                        } else {
                            startActivity(
                                Intent(
                                    activity,
                                    PhoneLoginActivity::class.java
                                )
                            )
                        }
                    }
                }

                override fun onFailed(code: String) {
                    UMLoginManager.setUMLoginCallback(null)
                    UiUtils.dismissSimpleProgressDialogSafe(context)
                    // This code returns early, so neither PhoneLoginActivity nor
                    // UMLoginManager.dismiss is called for it.
                    if (code == "700000") {
                        return
                    }
                    startActivity(
                        Intent(
                            activity,
                            PhoneLoginActivity::class.java
                        )
                    )
                    UMLoginManager.dismiss()
                }

            }).checkAndRequest()
        }
    }

    /**
     * Launchers are registered as field initializers so registration happens during construction,
     * which the Activity Result API requires before the fragment reaches STARTED.
     */
    private val startForPersonalInfo = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            ShadduckApp.instance?.getUserInfo()?.value = HttpResultWrapper(HttpURLConnection.HTTP_OK, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
        }
    }
    /**
     * On RESULT_OK this only flags the growth record data for invalidation on the host, and does
     * nothing if the host is not a PhoneHomepageActivity.
     */
    private val startForBabyInfo = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if ((activity as? PhoneHomepageActivity) != null){
                (activity as? PhoneHomepageActivity)?.setInvalidateGrowthRecordDataAfterMeasure(true)
            }
        }
    }
    /**
     * On RESULT_OK from settings, user info is republished from persistence, so the observer
     * rebinds the banner to whatever is now stored.
     */
    private val startSetting = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            ShadduckApp.instance?.getUserInfo()?.value = HttpResultWrapper(HttpURLConnection.HTTP_OK, ResponseCodes.SERVICE_RUN_SUCCESS, LoginPersistence.getUserInfo(), false)
        }
    }

    companion object {
        const val TAG = "MineFrag"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is a fixed prefix plus the version name; debug builds add "debug" and the
        // version code mod 100, so version "2.3.0" with code 20315 gives the prefix followed by
        // "2.3.0debug15".
        val sb = StringBuilder("柚子鸭早教").append(ManifestUtil.getVersionName())
        if (DebugUtil.isDebug()) {
            sb.append("debug")
            sb.append(ManifestUtil.getVersionCodeLong() % 100)
        }
        binding.content.text = sb.toString()
        // Must run after the binding exists, because it clones constraints from bannerContainer.
        initAccountInfo()
        binding.deviceCheck.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                CommonUtil.startActivity(context, Intent(context, DeviceCheckActivity::class.java))
            }
        })
        // GONE, not INVISIBLE, so the button takes no space in non-debug builds.
        binding.btnDebug.visibility = if (DebugUtil.isDebug()) View.VISIBLE else View.GONE
        binding.btnDebug.setOnClickListener {
            startActivity(Intent(context, DebugActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Scales the animated avatar to the view's width. The width is 0 before layout, so the work
     * waits for a global layout pass. The listener removes itself, so each call scales once; since
     * every observer emission may call this, each call adds a new one-shot listener. Example: view
     * width 300 px and drawable intrinsic width 150 give scale 2, applied to both axes.
     */
    private fun adjustAvatarGif() {
        binding.mineGif.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                binding.mineGif.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = binding.mineGif.width
                val drawable = binding.mineGif.drawable
                val scale = width.toFloat()/drawable.intrinsicWidth
                val imageMatrix = Matrix()
                imageMatrix.setScale(scale, scale)
                binding.mineGif.imageMatrix = imageMatrix
            }

        })
    }

    private fun initAccountInfo() {
        // Both sets are cloned from the current XML state before any applyTo, so the visitor set
        // is the layout as inflated.
        loginConstraint.clone(binding.bannerContainer)
        visitorConstraint.clone(binding.bannerContainer)

        // Logged-in layout: the name sits above the subtitle, and the operate button goes after
        // the barrier, is centred vertically on the avatar, and is pushed to the end edge by bias
        // 1.
        loginConstraint.connect(binding.txtName.id, ConstraintSet.BOTTOM, binding.txtSubTitle.id, ConstraintSet.TOP)
        loginConstraint.connect(binding.btnOperate.id, ConstraintSet.START, binding.bannerBarrier.id, ConstraintSet.END)
        loginConstraint.connect(binding.btnOperate.id, ConstraintSet.END, binding.bannerContainer.id, ConstraintSet.END)
        loginConstraint.connect(binding.btnOperate.id, ConstraintSet.TOP, binding.mineAvatar.id, ConstraintSet.TOP)
        loginConstraint.connect(binding.btnOperate.id, ConstraintSet.BOTTOM, binding.mineAvatar.id, ConstraintSet.BOTTOM)
        loginConstraint.setHorizontalBias(binding.btnOperate.id, 1f)

        // Tied to viewLifecycleOwner, so the observer stops with the view, and a recreated view
        // receives the latest value again. Unsuccessful results are ignored and leave the current
        // state shown.
        ShadduckApp.instance?.getUserInfo()?.observe(viewLifecycleOwner) {
            if (!it.isSuccessful) return@observe
            val data = it.data
            val def = R.drawable.ic_mine_avatar_boy
            // A missing data object, a null userId or -1 all count as visitor.
            if (data?.userId == null || data.userId == -1L) {
                // The top margin is set after applyTo; the logged-in branch resets it to zero.
                visitorConstraint.applyTo(binding.bannerContainer)
                (binding.btnOperate.layoutParams as MarginLayoutParams).setMargins(
                    0,
                    ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal5),
                    0,
                    0
                )
                binding.txtName.setText(R.string.mine_no_login_hint)
                binding.btnOperate.setText(R.string.login)
                // The operate button and the add button both go to login in this state.
                binding.btnOperate.setOnClickListener(loginListener)
                binding.txtSubTitle.visibility = View.GONE
                binding.btnAdd.setOnClickListener(loginListener)
                binding.babyAvatar.setImageResource(def)
                binding.babyName.setText(R.string.my_baby)
                binding.babyBirthday.setText(R.string.mine_no_login_baby_hint)
                binding.btnAdd.visibility = View.VISIBLE
                binding.btnChange.visibility = View.GONE
                //未登陆状态下是动图
                binding.mineGif.visibility = View.VISIBLE
                adjustAvatarGif()
                // The avatar is filled with a plain colour so the animation above it is what
                // shows.
                binding.mineAvatar.setImageResource(R.color.white10)

                // Every entry requires login here, so each reuses loginListener instead of opening
                // its screen.
                binding.myOrder.setOnClickListener(loginListener)
                binding.mineAvatar.setOnClickListener(loginListener)
                binding.mineExpress.setOnClickListener(loginListener)
                binding.btnSetting.setOnClickListener(loginListener)
                binding.btnFeedback.setOnClickListener(loginListener)
                binding.coupon.setOnClickListener(loginListener)
                binding.btnMyCollection.setOnClickListener(loginListener)
                binding.btnMyAssistant.setOnClickListener(loginListener)
            } else {    //  已登录状态
                loginConstraint.applyTo(binding.bannerContainer)
                // One listener serves both add and change. The current baby is passed as JSON
                // under "key_pass_data" only when babyInfo exists, with an empty string as
                // BabyItem's second argument.
                val listener = object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        startForBabyInfo.launch(Intent(context, PhoneBabyInfoActivity::class.java).apply {
                            val baby = data.babyInfo?.let {
                                BabyItem(it.id, "", it.nickname, it.gender, it.birth, it.level)
                            }
                            if (baby != null) {
                                putExtra("key_pass_data", Gson().toJson(baby))
                            }
                        })
                    }
                }
                binding.btnAdd.setOnClickListener(listener)
                binding.btnChange.setOnClickListener(listener)

                (binding.btnOperate.layoutParams as MarginLayoutParams).setMargins(0, 0, 0, 0)
                binding.txtSubTitle.visibility = View.VISIBLE
                // Names longer than 5 characters are cut to the first 5 plus "...", e.g.
                // "Alexander" becomes "Alexa..."; length counts UTF-16 units.
                val displayName = data.usernameToDisplay ?: ResourceUtil.getString(R.string.mine_no_login_hint)
                val name = if (displayName.length > 5) displayName.substring(
                    0,
                    5
                ) + "..." else displayName
                binding.txtName.text = name
                binding.btnOperate.setText(R.string.manage_account)
                val startUserInfo = object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        startForPersonalInfo.launch(
                            Intent(
                                context,
                                PhonePersonalInfoActivity::class.java
                            )
                        )
                    }
                }
                binding.btnOperate.setOnClickListener(startUserInfo)
                binding.mineAvatar.setOnClickListener(startUserInfo)
                // When data.wxInfo?.avatar is present it loads into mineAvatar and the animation
                // is hidden; otherwise the animation is shown and rescaled.
                val wxAvatar = data.wxInfo?.avatar
                if (wxAvatar != null) {
                    binding.mineGif.visibility = View.GONE
                    PicassoUtil.loadImageSafe(binding.mineAvatar, wxAvatar)
                } else {    //没有微信头像时默认用柚子鸭动效
                    binding.mineGif.visibility = View.VISIBLE
                    adjustAvatarGif()
                }
                // A null gender leaves babyAvatar unchanged; only the exact value "girl" picks the
                // girl drawable, and any other non-null value picks the boy one.
                data.babyInfo?.let {
                    if (it.gender != null) {
                        binding.babyAvatar.setImageResource(
                            if (it.gender == "girl")
                                R.drawable.ic_mine_avatar_girl
                            else
                                R.drawable.ic_mine_avatar_boy
                        )
                    }
                }


                // A non-blank nickname gets one of two fixed suffixes: lowercase gender "boy"
                // picks the first, and any other value, including null, picks the second. A blank
                // or null nickname shows the default string.
                var babyName = data.babyInfo?.nickname
                if (babyName != null && babyName.trim().isNotEmpty()) {
                    val genderOfBaby = data.babyInfo?.gender?.lowercase()
                    babyName = babyName + if (genderOfBaby == "boy") {
                        "小王子"
                    } else {
                        "小公主"
                    }
                } else {
                    babyName = ResourceUtil.getString(R.string.my_baby)
                }
                binding.babyName.text = babyName

                // Keeps the text before the first space, so "abc 12:00" becomes "abc". A space at
                // index 0 fails the > 0 test, so that string is kept whole. Blank or null values
                // show the hint.
                var babyBirthday: String? = data.babyInfo?.birth
                if (babyBirthday != null) {
                    if (babyBirthday.indexOf(" ") > 0) {
                        babyBirthday = babyBirthday.substring(0, babyBirthday.indexOf(" "))
                    } else if (babyBirthday.trim().isEmpty()) {
                        babyBirthday = ResourceUtil.getString(R.string.mine_no_login_baby_hint)
                    }
                }
                binding.babyBirthday.text = babyBirthday ?: ResourceUtil.getString(R.string.mine_no_login_baby_hint)
                // Change is shown when any of nickname, gender or birth has data per
                // ContainerUtil.hasData. Add becomes INVISIBLE rather than GONE, so it keeps its
                // space.
                if (data.babyInfo != null
                    && (ContainerUtil.hasData(data.babyInfo.nickname)
                    || ContainerUtil.hasData(data.babyInfo.gender)
                    || ContainerUtil.hasData(data.babyInfo.birth))
                ) {
                    binding.btnAdd.visibility = View.INVISIBLE
                    binding.btnChange.visibility = View.VISIBLE
                } else {
                    binding.btnAdd.visibility = View.VISIBLE
                    binding.btnChange.visibility = View.GONE
                }

                //  mine entry
                binding.mineExpress.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        val intent = Intent(context, UserH5Page::class.java)
                        intent.putExtra("key_pass_title", ResourceUtil.getString(R.string.mine_express_title))
                        // The "_uid_" placeholder is replaced with the user id; if expressUrl has
                        // no data yet, an empty URL is passed.
                        val url = sharedViewModel.expressUrl.value?.data?.replace("_uid_", data.userId.toString()) ?: ""
                        intent.putExtra("key_pass_url", url)
                        intent.putExtra("key_pass_share_enabled", false)
                        CommonUtil.startActivity(context, intent)
                    }
                })
                binding.myOrder.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        CommonUtil.startActivity(context, Intent(context, MyOrderActivity::class.java))
                    }
                })
                binding.coupon.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        CommonUtil.startActivity(context, Intent(context, CouponActivity::class.java))
                    }
                })
                binding.btnMyCollection.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        // Builds the collection page URL with the user id as its userId query
                        // parameter.
                        val userId: Long = data.userId.toLong()
                        val immutableUrlBase = StringBuilder("https://prekids.example/yzy-client-web/#/pages/collection-page?")
                            .append("userId").append('=').append(userId)
                        CommonUtil.startActivity(context, Intent(context, UserH5Page::class.java)
                            .putExtra("key_pass_url", immutableUrlBase.toString()))
                    }
                })
                binding.btnMyAssistant.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        // The assistant screen opens only when assistantQrCodeUrl is non-empty;
                        // otherwise a toast is shown.
                        if (data.assistantQrCodeUrl?.isNotEmpty() == true) {
                            CommonUtil.startActivity(
                                context,
                                Intent(context, MyAssistantActivity::class.java)
                            )
                        } else {
                            UiUtils.showToastSafe(
                                context,
                                "未分配助教，请购课并填写入学档案"
                            )
                        }
                    }
                })
                binding.btnFeedback.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        CommonUtil.startActivity(context, Intent(context, FeedbackActivity::class.java) )
                    }
                })
                binding.btnSetting.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        // Launched through startSetting so that a RESULT_OK return republishes the
                        // user info.
                        startSetting.launch(Intent(context, PhoneSettingActivity::class.java))
                    }
                })
            }
        }
    }
}
