/*
 * Shows the phone course list: a ViewPager of course pages linked to a tab strip, a login prompt
 * with a one-tap login button, and views that react to the app-wide user info LiveData. The login
 * button registers a callback on UMLoginManager and then calls checkAndRequest. On success the
 * token goes to loginUM, and the stored user info is published into ShadduckApp.instance.userInfo;
 * otherwise PhoneLoginActivity opens. The observer of that LiveData switches the hint, title and
 * tabs, and either loads the class list through the activity-shared view model or empties it.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.launch

class CoursesFrag: Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity read and write the same
     * class list.
     */
    private val sharedViewModel: CommonSharedViewModel by activityViewModels()

    /**
     * Created once in onCreate with the child fragment manager, so the pages belong to this
     * fragment rather than to a single view instance.
     */
    private lateinit var adapter: CourseFragAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CourseFragAdapter(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_class_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ViewPager>(R.id.coursePages).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.tabContainer).apply {
            // The tab text views are created here, so the font walk that follows must stay after
            // this call to reach them.
            this.setupWithViewPager(requireView().findViewById(R.id.coursePages))
        }

        // set fonts for tab layout
        recursiveSetTypeFace(requireView().findViewById<TabLayout>(R.id.tabContainer), Typeface.createFromAsset(ResourceUtil.getAssets(), "fonts/fangzheng_bold.TTF"))

        // login
        requireView().findViewById<FangZhengTextView>(R.id.btnLogin).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View) {
                // The dialog is dismissed in both callback paths below.
                UiUtils.showSimpleProgressDialogSafe(context, "")
                // The callback is registered before checkAndRequest so that the result has
                // somewhere to go.
                UMLoginManager.setUMLoginCallback(object : UMLoginManager.UMLoginCallback {
                    override fun onSucceed(token: String) {
                        UiUtils.dismissSimpleProgressDialogSafe(context)

                        // The lifecycleScope coroutine runs on the main thread, which lets the
                        // LiveData value below be set directly.
                        lifecycleScope.launch {
                            val (success, errorCode) = loginUM(token)
                            UMLoginManager.dismiss()
                            if (success) {
                                // A successful wrapper re-runs the observer below with the stored
                                // user info, which hides the login hint.
                                ShadduckApp.instance?.userInfo?.value = HttpResultWrapper(
                                    200,
                                    ResponseCodes.SERVICE_RUN_SUCCESS,
                                    LoginPersistence.getUserInfo(),
                                    false
                                )
                            } else {
                                // A failed token exchange falls back to the manual phone login
                                // screen.
                                startActivity(Intent(activity, PhoneLoginActivity::class.java))
                            }
                        }
                    }

                    override fun onFailed(code: String) {
                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        // The login screen opens before dismiss so the user is never left without
                        // a way to sign in.
                        startActivity(Intent(activity, PhoneLoginActivity::class.java))
                        UMLoginManager.dismiss()
                    }
                }).checkAndRequest()
            }

        })

        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, object : Observer<HttpResultWrapper<UserInfoBean?>> {
            override fun onChanged(data: HttpResultWrapper<UserInfoBean?>) {
                // Failed results leave the current view state untouched.
                if (!data.isSuccessful) return
                val userInfo = data.data
                // A null user and a userId of -1 both count as logged out.
                val isLoggedIn = if (userInfo != null) {
                    userInfo.userId != -1L
                } else {
                    false
                }
                requireView().findViewById<ConstraintLayout>(R.id.loginHintContainer).visibility =
                    if (isLoggedIn) View.GONE else View.VISIBLE
                // Only a completely missing user swaps the tabs for the title; a user with id -1
                // still sees the tabs. INVISIBLE keeps the tab strip's space in the layout.
                requireView().findViewById<FangZhengTextView>(R.id.title).visibility =
                    if (userInfo == null) View.VISIBLE else View.GONE
                requireView().findViewById<TabLayout>(R.id.tabContainer).visibility =
                    if (userInfo == null) View.INVISIBLE else View.VISIBLE

                if (userInfo != null) {
                    // Only these two status values trigger a load. For example, status 14 with
                    // userId 7 calls loadClassList(7).
                    if (userInfo.status == 12
                        || userInfo.status == 14) {
                        sharedViewModel.loadClassList(userInfo.userId)
                    } else {
                        // other statuses: clear the class list
                        sharedViewModel.classList.value?.apply {
                            // Posts a copy with an empty map that keeps code, serverCode and
                            // networkError. If classList has no value yet, nothing is posted.
                            sharedViewModel.classList.value = HttpResultWrapper(
                                this.code,
                                this.serverCode,
                                mutableMapOf(),
                                this.networkError
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * A depth-first walk that sets tf on every TextView descendant; views that are neither a
     * TextView nor a ViewGroup are skipped.
     */
    private fun recursiveSetTypeFace(view: View, tf: Typeface) {
        if (view is TextView) {
            view.typeface = tf
        } else if (view is ViewGroup) {
            view.children.forEach {
                recursiveSetTypeFace(it, tf)
            }
        }
    }
}
