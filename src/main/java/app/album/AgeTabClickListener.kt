/*
 * Makes a tapped tab the active age tab among its siblings; when its tagged CategoryItem differs
 * from the view model's current level, it saves that age in AppConfig and reloads content without
 * forcing a refresh.
 */
package app.album

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.config.AppConfig
import app.ui.banner.ThrottledClickListener

class AgeTabClickListener(@JvmField val owner: ContentCenterFragment): ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        v?.let { view ->
            if (!view.isActivated) {
                view.isActivated = true
                ((view.parent as? ViewGroup)?.children?.firstOrNull { tab ->
                    tab != view && tab.isActivated
                })?.isActivated = false
                (view.tag as? CategoryItem)?.let {
                    val viewModel = owner.viewModel
                    // Only a newly chosen age is stored and reloaded
                    if (viewModel.currentLevel != it) {
                        AppConfig.instance.putInt("key_content_center_selected_age", it.age)
                        viewModel.currentLevel = it
                        viewModel.loadContent(false)
                    }
                }
            }
        }
    }
}
