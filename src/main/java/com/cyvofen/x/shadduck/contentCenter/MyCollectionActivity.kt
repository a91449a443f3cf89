package com.cyvofen.x.shadduck.contentCenter

import app.album.CollectionFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class MyCollectionActivity : BaseActivity() {

    /**
     * Generated once and carried across recreations through the saved instance state.
     */
    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let { containerId = it.getInt(KEY_CONTAINER_ID, containerId) }
        super.onCreate(savedInstanceState)

        // make a frame layout id and set it content view
        val frameLayout = FragmentContainerView(this)
        frameLayout.setId(containerId)
        frameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(frameLayout)

        // Runs on every onCreate, including recreation, so the container always gets a fresh
        // CollectionFragment with no arguments.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace<CollectionFragment>(containerId, args = null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        private const val KEY_CONTAINER_ID = "container_id"
    }
}
