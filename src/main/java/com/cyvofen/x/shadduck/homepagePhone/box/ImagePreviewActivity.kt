/*
 * Shows an image preview fragment full-screen inside a container view built in code. The intent's
 * data string and id are passed on to the fragment as arguments, and the activity closes at once
 * if the data string is null or empty.
 */
package com.cyvofen.x.shadduck.homepagePhone.box

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import r1.ImagePreviewFragment

class ImagePreviewActivity : BaseActivity() {

    /**
     * The fragment container's id, fixed so a recreated activity's restored fragment finds it again.
     */
    private val containerId: Int = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container is created in code rather than inflated, so the fixed id assigned here is
        // the only way to address it.
        val wrapper = FragmentContainerView(this)
        wrapper.id = containerId
        wrapper.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(wrapper)

        val data = intent.getStringExtra("key_pass_data")
        // A missing or empty data string finishes the activity before any fragment is added.
        if (data.isNullOrEmpty()) {
            finish()
            return
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.setReorderingAllowed(true)

        // Passing the fragment class with an arguments bundle lets the FragmentManager construct
        // the fragment itself.
        ft.replace(containerId, ImagePreviewFragment::class.java, Bundle().also {
            it.putString("key_pass_data", data)
            // A missing id is passed on as 0.
            it.putInt("key_pass_id", intent.getIntExtra("key_pass_id", 0))
        })
        ft.commit()
    }
}
