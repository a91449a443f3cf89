package com.cyvofen.x.shadduck.contentCenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.album.MonthVideoFragment
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class MonthAgeActivity : BaseActivity() {
    /**
     * A new id is generated for each activity instance. The container gets it before the
     * fragment is added, or reuses the saved id when the activity is recreated.
     */
    var containerId = View.generateViewId()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { containerId = it.getInt("containerId", containerId) }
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }
}
