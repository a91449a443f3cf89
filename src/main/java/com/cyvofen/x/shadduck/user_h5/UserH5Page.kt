/*
 * Hosts a UserH5Fragment that shows a web page. onCreate copies the launching intent's URL, title
 * and share flag into the fragment's arguments, always turns the navigation bar on, and puts the
 * fragment into fl_container.
 */
package com.cyvofen.x.shadduck.user_h5

import android.os.Bundle

import banner.BannerHelper

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ui.activity.BaseActivity

import app.userh5.UserH5Fragment

class UserH5Page : BaseActivity() {
    lateinit var fragment: UserH5Fragment
    /**
     * Back is handed to the fragment's goBack once onCreate has assigned the fragment. Before
     * that, the activity handles back itself.
     */
    override fun onBackPressed() {
        if (this::fragment.isInitialized) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_h5_page)
        BannerHelper(this, null)
        fragment = UserH5Fragment()
        val args = Bundle()
        args.putString("key_pass_url", intent.getStringExtra("key_pass_url"))
        args.putBoolean("key_show_navbar", true)
        args.putString("key_pass_title", intent.getStringExtra("key_pass_title"))
        // The share flag falls back to false when the intent has no such extra.
        args.putBoolean("key_pass_share_enabled", intent.getBooleanExtra("key_pass_share_enabled", false))
        fragment.arguments = args
        val trans = supportFragmentManager.beginTransaction()
        trans.setReorderingAllowed(true)
        trans.replace(R.id.fl_container, fragment)
        trans.commit()
    }
}
