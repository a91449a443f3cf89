package com.cyvofen.x.shadduck.contentCenter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.album.MonthVideoFragment
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class MonthAgeActivity : BaseActivity() {
    /**
     * A fixed id, so a recreated activity's restored fragment finds its container again. The
     * container gets it before the fragment is added.
     */
    val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(container)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // This lets the fragment manager reorder and merge operations within this transaction.
                setReorderingAllowed(true)
                add(containerId, MonthVideoFragment::class.java, null)
            }.commit()
        }
    }
}
