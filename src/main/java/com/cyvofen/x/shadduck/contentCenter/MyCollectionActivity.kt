package com.cyvofen.x.shadduck.contentCenter

import app.album.CollectionFragment
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class MyCollectionActivity : BaseActivity() {

    /**
     * A fixed id, so a recreated activity's restored fragment finds its container again.
     */
    private val containerId = R.id.container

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

        // Runs on every onCreate, including recreation, so the container always gets a fresh
        // CollectionFragment with no arguments.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace<CollectionFragment>(containerId, args = null)
        }
    }
}
