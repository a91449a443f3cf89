/*
 * Shows one full-screen fragment chosen from the launch intent. A trial launch shows
 * ModuleFragment and any other launch shows BoxFragment, and either one receives the intent's
 * module id as its argument.
 */
package com.cyvofen.x.shadduck.homepagePhone

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.home.BoxFragment
import app.home.ModuleFragment
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

class BoxActivity : BaseActivity() {

    /**
     * A fixed id, so a recreated activity's restored fragment finds its container again; the
     * container gets this id before the transaction below targets it.
     */
    val containerId = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = FragmentContainerView(this).also {
            it.id = containerId
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }.also {
            setContentView(it)
        }
        val isTrial = intent.getBooleanExtra("key_is_trial", false)
        // A missing extra becomes -1, and that value is passed on to the fragment unchanged.
        val moduleId = intent.getIntExtra("key_module_id", -1)
        val skip = supportFragmentManager.beginTransaction()
            .apply {
                setReorderingAllowed(true)
            }
        val fragmentClass = if (isTrial) {
            ModuleFragment::class.java
        } else {
            BoxFragment::class.java
        }
        val fragmentArgs = Bundle().apply {
            putInt("key_module_id", moduleId)
        }
        // This runs on every onCreate, recreation included, because nothing checks
        // savedInstanceState, so whatever fragment is in the container is replaced by a new
        // instance.
        skip.replace(containerId, fragmentClass, fragmentArgs)
            .commit()
    }
}
