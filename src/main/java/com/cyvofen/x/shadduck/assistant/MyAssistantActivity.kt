/*
 * Shows an assistant screen of three remotely loaded images and lets the user save the QR-code
 * image to storage. onCreate binds the layout, starts the image loads and wires the throttled save
 * and back buttons. Saving first checks the storage permission, and both a granted request and an
 * already-held permission end in doSave, which reads the bitmap back out of the QR view rather
 * than downloading it again.
 */
package com.cyvofen.x.shadduck.assistant

import android.Manifest
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.ImageUtils
import com.cyvofen.shadduck.utils.UiUtils as ToastUtil
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.config.AppConfig
import com.makeramen.roundedimageview.RoundedDrawable
import app.util.JsBridgeUtils
import com.cyvofen.x.shadduck.databinding.ActivityMyAssistantBinding

class MyAssistantActivity : BaseActivity() {
    private lateinit var binding: ActivityMyAssistantBinding
    private val backgroundUrl = "http://static.example/common_res/ic_my_assistant_bg_v1.png"
    private val assistantImageUrl = "http://static.example/common_res/ic_my_assistant_v2.png"
    /**
     * Created as a field initializer so that it is registered before the activity starts, as the
     * activity result API requires. A refused request does nothing and shows no toast.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                doSave()
            }
        }

    /**
     * Saves only when the QR view currently holds a RoundedDrawable with a source bitmap. Any
     * other case falls through to the centered toast below.
     */
    private fun doSave() {
        var isSaved = false
        (binding.qrcode.drawable as? RoundedDrawable)?.run {
            val bm = sourceBitmap
            if (bm != null) {
                isSaved = ImageUtils.saveBitmap(bm, "myTaQrCode")
                ToastUtil.showToast(
                    this@MyAssistantActivity,
                    if (isSaved) 2131690055 else 2131689687
                )
                // Records that a toast has already been shown, so the check below stays silent
                // even when saveBitmap returned false.
                isSaved = true
            }
        }
        if (!isSaved) {
            ToastUtil.showToastCentered(this@MyAssistantActivity, 2131689687)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyAssistantBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        ImageLoader.with(this).load(backgroundUrl).into(binding.background)
        ImageLoader.with(this).load(assistantImageUrl).into(binding.foreground)
        ImageLoader.with(this).asBitmap().load(AppConfig.getUserInfo()?.taUrl ?: "").into(binding.qrcode)
        binding.btnSave.background.colorFilter = PorterDuffColorFilter(
            ResUtils.getColor2(2131034432), PorterDuff.Mode.SRC_IN
        )
        binding.btnSave.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                // When the check reports a denial, doSave runs only from the launcher's callback
                // and only if the request is granted. Otherwise it runs at once.
                if (JsBridgeUtils.isPermissionDenied(
                        this@MyAssistantActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    doSave()
                }
            }
        })
        binding.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View) {
                finish()
            }
        })
    }
}
