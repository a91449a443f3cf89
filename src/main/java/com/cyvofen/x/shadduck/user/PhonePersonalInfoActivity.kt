/*
 * Runs the profile screen where the signed-in user binds WeChat, edits the nickname, picks an
 * avatar and saves the changes. A WeChat authorisation result comes back as the local broadcast
 * "ACTION_WE_CHAT_AUTH". Its code goes through bindWeChat off the main thread, and the app-wide
 * user-info LiveData is then refreshed from AccountStore. Saving passes pendingNickname and
 * avatarUri to updateUserInfo, which uploads the avatar first, sends the update, and then patches
 * the cached ApiResult. The receiver is registered in onCreate and unregistered in onDestroy, so
 * it only lives as long as the activity.
 */
package com.cyvofen.x.shadduck.user

import account.AccountStore
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.ApiResult
import callback.AvatarPickCallback
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.x.shadduck.ui.widget.InfoChangeDialog
import com.cyvofen.x.shadduck.utils.DialogUtils
import com.cyvofen.x.shadduck.wxapi.WeChatApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import common.BaseReceiver
import app.jump2.ResUtils as ResourceUtils
import databinding.PhonePersonalInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.banner.DebouncedClickListener
import observer.AuthStateObserver
import personalinfo.NicknameSaveCallback
import repository.UserRepository

class PhonePersonalInfoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any click listener is attached, so handlers can use it without a
     * null check.
     */
    lateinit var binding: PhonePersonalInfoBinding

    /**
     * Created on the first nickname tap and reused after that; later taps only reset its text.
     */
    var infoChangeDialog: InfoChangeDialog? = null
    /**
     * Read when save is pressed; null makes updateUserInfo keep the cached nickname.
     */
    var pendingNickname: String? = null
    /**
     * Read when save is pressed; null skips the avatar upload entirely.
     */
    var avatarUri: Uri? = null

    val weChatBroadcastReceiver = object : BaseReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return

            // A broadcast without "key_result" counts as a failure and shows "fail_reason".
            if (intent.getBooleanExtra("key_result", false)) {
                // A success flag with no code is ignored without any message.
                val code = intent.getStringExtra("weixincode") ?: return

                (this@PhonePersonalInfoActivity).lifecycleScope.launch {
                    // bindWeChat runs on the Default dispatcher and returns a pair that is
                    // destructured here; the code below resumes on the main thread of
                    // lifecycleScope.
                    val (isSuccess, msg) = withContext(Dispatchers.Default) {
                        bindWeChat(code)
                    }

                    if (!isSuccess) {
                        DialogUtils.showError(this@PhonePersonalInfoActivity, msg)
                    } else {
                        // setValue is allowed here because this runs on the main thread; the value
                        // wraps freshly loaded account data.
                        ShadduckApp.getInstance().userInfoLiveData().setValue(ApiResult(200, 10000L, AccountStore.loadUserInfo(), false))
                        DialogUtils.showToast(this@PhonePersonalInfoActivity, "绑定成功")
                    }
                }
            } else {
                DialogUtils.showError(context, intent.getStringExtra("fail_reason"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhonePersonalInfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Tied to this activity's lifecycle, so the observer stops when the activity is destroyed.
        ShadduckApp.getInstance().userInfoLiveData().observe(this, AuthStateObserver(this))

        binding.bindWechat.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Without WeChat no request is sent; only an informational dialog appears.
                if (!WeChatApi.isAvailable()) {
                    DialogUtils.showDialog(
                        this@PhonePersonalInfoActivity, null,
                        ResourceUtils.getString(2131689817), null, false
                    )
                    return
                }

                // The wait dialog stays up while WeChat handles the request; the answer arrives
                // later through weChatBroadcastReceiver.
                DialogUtils.wait(
                    this@PhonePersonalInfoActivity,
                    ResourceUtils.getString(2131689816),
                    Gravity.CENTER, 0,
                    0
                )
                // 发起微信授权登录
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "shadduck_login"
                WeChatApi.sendReq(req)
            }
        })
        binding.back.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                finish()
            }
        })

        binding.nickname.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val curr = ShadduckApp.getInstance().userInfoLiveData().value

                // Falls back to an empty string when no user info is cached yet.
                val fullName = curr?.data?.nickname ?: ""

                if (infoChangeDialog == null) {
                    infoChangeDialog = InfoChangeDialog(
                        this@PhonePersonalInfoActivity,
                        InfoChangeDialog.FieldType.NAME, fullName, false, NicknameSaveCallback(
                            this@PhonePersonalInfoActivity
                        )
                    )
                } else {
                    // An unsaved edit wins over the stored value, e.g. pendingNickname "A" with
                    // stored "B" shows "A".
                    infoChangeDialog!!.text = pendingNickname ?: fullName
                }
                infoChangeDialog!!.show(findViewById(android.R.id.content))
            }
        })

        binding.avatar.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 跳转系统图库
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // Goes through pickImageLauncher, whose result is handled by AvatarPickCallback.
                pickImageLauncher.launch(intent)
            }
        })

        binding.save.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                lifecycleScope.launch {
                    // Runs in lifecycleScope, so a save still in progress is cancelled when the
                    // activity is destroyed.
                    updateUserInfo(this@PhonePersonalInfoActivity, pendingNickname, avatarUri)
                }
            }
        })

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(weChatBroadcastReceiver, IntentFilter("ACTION_WE_CHAT_AUTH"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatBroadcastReceiver)
    }

    /**
     * Steps run in order: optional upload, update request, cache patch, toast; a failure at either
     * network step shows the failure toast and stops before the cache is touched.
     */
    suspend fun updateUserInfo(
        activity: PhonePersonalInfoActivity, // 显式传 outer 类
        nickname: String?,
        uri: Uri?
    ) {
        DialogUtils.showLoading(activity, "")

        val avatarUrl = if (uri != null) {
            val uploadResult = withContext(Dispatchers.IO) { uploadAvatar(activity, uri) }
            if (!uploadResult.isSuccess) {
                DialogUtils.showToast(activity, "更新用户信息失败啦~")
                return
            }
            // A successful upload with null data gives "", which keeps the old avatar below.
            uploadResult.data ?: ""
        } else {
            ""
        }

        val updateOk = withContext(Dispatchers.IO) {
            requestUpdateUserInfo(nickname, avatarUrl)
        }.isSuccess

        if (!updateOk) {
            DialogUtils.showToast(activity, "更新用户信息失败啦~")
            return
        }

        // The cache is only patched when a latest result and its data both exist; the success
        // toast shows either way.
        val cur = UserRepository.latest()
        if (cur != null) {
            val oldInfo = cur.data
            if (oldInfo != null) {
                // Fields not changed on this screen (null nickname or empty avatarUrl) keep their
                // cached values.
                val newInfo = oldInfo.copy(
                    nickname = nickname ?: oldInfo.nickname,
                    avatarUrl = avatarUrl.ifEmpty { oldInfo.avatarUrl }
                )

                // 复制 ApiResult 并替换 data
                val newResult = cur.copy(
                    data = newInfo
                )

                // Example: nickname null, avatarUrl "u" → cached nickname kept, avatar becomes
                // "u"; postValue delivers it on the main thread.
                ShadduckApp.getInstance().userInfoLiveData().postValue(newResult)
            }
        }

        DialogUtils.showToast(activity, "更新成功")
    }

    /**
     * Initialised with the activity object, so it is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AvatarPickCallback(this)
    )
}
