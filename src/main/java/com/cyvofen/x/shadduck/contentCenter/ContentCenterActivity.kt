/*
 * Hosts a ContentCenterFragment in a full-screen container built in code and forwards the
 * launching intent's audio-first flag to it as a fragment argument.
 */
package com.cyvofen.x.shadduck.contentCenter

import app.album.ContentCenterFragment
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class ContentCenterActivity : BaseActivity() {

    /**
     * A fixed id, so a recreated activity's restored fragment finds its container again.
     */
    val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // make a frame layout id and set it content view
        val frameLayout = FragmentContainerView(this)
        frameLayout.setId(containerId)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(frameLayout)

        // Runs on every onCreate, including a recreation, so each time a new fragment replaces
        // whatever the container holds, including one restored from saved state.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            val args = Bundle().apply {
                // Copies the intent's flag under the same key, and an intent without the flag
                // yields false.
                putBoolean("key_audio_first", intent.getBooleanExtra("key_audio_first", false))
            }
            replace<ContentCenterFragment>(containerId, args = args)
        }
    }
}
