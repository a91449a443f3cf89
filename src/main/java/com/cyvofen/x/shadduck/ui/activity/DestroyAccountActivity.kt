/*
 * Screen that lets a user who has ticked the agreement checkbox confirm, then unbind their login
 * token and clear local login data. A throttled click on the title text runs the flow. It checks
 * the checkbox, shows a confirmation dialog, then starts a coroutine that shows a loading dialog,
 * reads the user id and token from AppConfig and calls unbindToken on the IO dispatcher. A missing
 * user id or an empty token skips the call and finishes with RESULT_OK. The icon simply closes the
 * screen.
 */
package com.cyvofen.x.shadduck.ui.activity

import app.login.ui.unbindToken
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.utils.UiUtils
import app.jump2.CommonConfigs
import app.jump2.ResUtils
import app.config.AppConfig
import app.ui.binding.ItemCheckEditBinding
import app.jump.DebugLongClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageGroup

class DestroyAccountActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemCheckEditBinding

    companion object{
        const val REQUEST_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemCheckEditBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        with(binding) {
            // SRC_IN paints the drawable's own shape in the selected navigation-bar colour,
            // keeping its transparency.
            subtitleText.background.colorFilter = PorterDuffColorFilter(ResUtils.getColor2(R.color.baci_navigation_bar_selected), PorterDuff.Mode.SRC_IN)
            subtitleText.setOnLongClickListener(DebugLongClickListener(this@DestroyAccountActivity))
            submitButton.setOnClickListener(MessageGroup(this@DestroyAccountActivity))
            // Prefills the field with the stored "X-SERVICE-GROUP" value, or an empty string when
            // none is stored.
            inputField.setText(CommonConfigs.store.getString("X-SERVICE-GROUP", ""))
            icon.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(v: View?) {
                    finish()
                }
            })
            // Inside the anonymous listeners `this` is the listener, so `it` carries the activity
            // as context for toasts, dialogs and lifecycleScope.
            this@DestroyAccountActivity.let {
                titleText.setOnClickListener(object : ThrottledClickListener() {
                    override fun onSafeClick(v: View?) {
                        // An unticked checkbox only shows a centred hint toast with zero offsets;
                        // no dialog opens.
                        if(!checkBox.isChecked){
                            UiUtils.showToastWithGravity(it,ResUtils.getString(R.string.user_agreement_not_agree_hint), Gravity.CENTER,0,0)
                        }else{
                            UiUtils.showAlertDialog(
                                it,
                                ResUtils.getString(R.string.check_perform_unbind_account),
                                "",
                                ResUtils.getString(R.string.perform_unbind_account), object : ThrottledClickListener() {
                                    override fun onSafeClick(v : View?) {
                                        // Bound to the activity lifecycle, so destroying the
                                        // activity cancels the coroutine before it touches the
                                        // finished screen.
                                        it.lifecycleScope.launch {
                                            UiUtils.showLoading(it,"")
                                            val userId = AppConfig.getUserId()
                                            val token = AppConfig.getToken()
                                            // A user id of -1 means there is nothing to unbind;
                                            // the loading dialog is dismissed and the screen
                                            // reports RESULT_OK as if it had succeeded.
                                            if (userId == -1L) {
                                                UiUtils.dismissDialog(it)
                                                it.setResult(RESULT_OK)
                                                it.finish()
                                                return@launch
                                            }
                                            if (token.isEmpty()) {
                                                UiUtils.dismissDialog(it)
                                                it.setResult(RESULT_OK)
                                                it.finish()
                                                return@launch
                                            }

                                            // The blocking unbind runs on the IO dispatcher;
                                            // execution resumes on the main thread for the UI
                                            // steps below.
                                            val success = withContext(Dispatchers.IO) {
                                                unbindToken(userId, token)
                                            }
                                            UiUtils.dismissDialog(it)
                                            // Local login info is cleared only after a successful
                                            // unbind; on failure the screen stays open with
                                            // credentials intact, so the user can retry.
                                            if(success){
                                                AppConfig.clearLoginInfo()
                                                it.setResult(RESULT_OK)
                                                it.finish()
                                            }else{
                                                UiUtils.showToastCentered(it,"注销失败")
                                            }
                                        }
                                    }
                                },
                                ResUtils.getString(R.string.cancel), null, true)
                        }


                    }
                })
            }
        }
    }
}
