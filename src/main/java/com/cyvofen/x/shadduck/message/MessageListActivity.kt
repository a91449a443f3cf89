package com.cyvofen.x.shadduck.message

import android.os.Bundle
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
     * The fragment manager needs an id to find the container. There is no layout file, so it is a
     * fixed resource id, which a recreated activity's restored fragment finds again.
     */
    private val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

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
}
