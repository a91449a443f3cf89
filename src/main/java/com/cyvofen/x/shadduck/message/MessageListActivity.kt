package com.cyvofen.x.shadduck.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import app.message.ui.NotificationListFragment
import app.jump2.ResUtils

/**
 * Builds its screen in code: a full-size white container hosting the notification list fragment.
 */
class MessageListActivity : BaseActivity() {

    /**
     * The fragment manager needs an id to find the container. It is generated because there is no
     * layout file.
     */
    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { containerId = it.getInt(KEY_CONTAINER_ID, containerId) }

        val container = FragmentContainerView(this)
        container.id = containerId
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.setBackgroundColor(ResUtils.getColor(R.color.colorWhite))

        setContentView(container)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(containerId, NotificationListFragment::class.java, null)
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "containerId"
    }
}
