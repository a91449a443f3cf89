/*
 * A debug screen built on LoginFormBinding. onCreate fills the password field with
 * ServiceConfig.apiHost and the hint text with AppConfig account info. It gives each control a
 * listener that receives this activity. The four DebugClickListener instances differ only by their
 * index, 0 to 3. eventHandler and mode are public state, with mode starting at 1.
 */
package com.cyvofen.x.shadduck.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding.LoginFormBinding
import app.config.AppConfig
import app.courses.DebugRepository
import app.home.CheckedChangeHandler
import app.jump.DebugClickListener
import app.jump.DebugLongClickListener
import app.jump.ThirdPartyJumpClickListener
import app.login.ui.ServiceConfig

class DebugActivity : BaseActivity() {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginFormBinding

    val eventHandler: DebugRepository = DebugRepository(this)

    var mode: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginFormBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.run {
            saveButton.setOnClickListener(DebugClickListener(this@DebugActivity, 0))
            submitButton.setOnClickListener(DebugClickListener(this@DebugActivity, 1))
            passwordEdit.setText(ServiceConfig.apiHost)
            loginButton.setOnClickListener(DebugClickListener(this@DebugActivity, 2))
            codeButton.setOnClickListener(DebugClickListener(this@DebugActivity, 3))
            hintText.setText(AppConfig.getAccountInfo())
            hintText.setOnLongClickListener(DebugLongClickListener(this@DebugActivity))
            genderGroup.setOnCheckedChangeListener(CheckedChangeHandler(this@DebugActivity))
            cancelButton.setOnClickListener(ThirdPartyJumpClickListener(this@DebugActivity))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
