/*
 * Opens UserH5Page for a tapped camp message through the fragment's launcher, so
 * CampMessageFragment reloads its list when the page returns. A null target becomes an empty
 * string before UrlBuilder sees it.
 */
package app.message.ui

import android.content.Intent
import android.view.View
import app.jump2.UrlBuilder
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.user_h5.UserH5Page

class OpenH5ClickListener(val fragment: CampMessageFragment, val item: CampMessageItem) :
    ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        fragment.userH5Launcher.launch(Intent(fragment.context, UserH5Page::class.java).apply {
            putExtra("key_pass_url", UrlBuilder.buildUrl(item.target.orEmpty()))
        })
    }
}
