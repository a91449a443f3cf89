package com.cyvofen.x.shadduck.contentCenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.album.MonthVideoFragment
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class MonthAgeActivity : BaseActivity() {
    /**
     * A new id is generated for each activity instance, and the container gets it before the
     * fragment is added.
     */
    val containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply {
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(container)

        supportFragmentManager.beginTransaction().apply {
            // This lets the fragment manager reorder and merge operations within this transaction.
            setReorderingAllowed(true)
            add(containerId, MonthVideoFragment::class.java, null)
        }.commit()
    }
}
