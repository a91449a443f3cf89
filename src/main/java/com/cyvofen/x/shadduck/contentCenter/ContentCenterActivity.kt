package com.cyvofen.x.shadduck.contentCenter

import app.album.ContentCenterFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class ContentCenterActivity : BaseActivity() {

    /**
     * Generated per activity instance and carried over saved state, so recreations keep the same id.
     */
    var containerId = View.generateViewId()
        private set

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("content_center_container_id", containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { containerId = it.getInt("content_center_container_id", containerId) }

        // make a frame layout id and set it content view
        val frameLayout = FragmentContainerView(this)
        frameLayout.setId(containerId)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(frameLayout)

        // Runs on every onCreate, including after recreation, so any restored fragment in the
        // container is replaced.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            val args = Bundle().apply {
                // Forwards the caller's flag to the fragment, defaulting to false when the extra
                // is absent.
                putBoolean("key_audio_first", intent.getBooleanExtra("key_audio_first", false))
            }
            replace<ContentCenterFragment>(containerId, args = args)
        }
    }
}
