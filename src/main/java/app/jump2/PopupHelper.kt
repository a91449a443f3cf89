/*
 * Shows at most one popup over a tab fragment. Cached popup items are mapped to fragment classes
 * by key, and the item for the fragment's runtime class is chosen. A single tagged popup view is
 * then reused or inflated into the activity's content view. Glide loads the image, and both the
 * image and the close control remove the view when clicked. The cache is then refreshed in the
 * background, so new data only affects later calls.
 */
package app.jump2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.home.HomeCoursesFragment
import app.home.HomeFragment2
import app.model.PopupItem
import app.ui.binding.AvatarImageBinding
import com.cyvofen.x.shadduck.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.hpplay.common.utils.ScreenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PopupHelper  {
    /**
     * Item keys not listed here are ignored.
     */
    val tabClasses = mapOf(
        "YzyTabHome" to HomeFragment2::class.java,
        "YzyTabClass" to HomeCoursesFragment::class.java
    )

    fun showPopup(fragment: Fragment) {
        val popupMap = (CommonConfigs.getPopupData() ?: emptyList()).let { list ->

            if (list.isEmpty()) {
                emptyMap()
            } else {
                val map: MutableMap<Class<*>, PopupItem> = mutableMapOf()
                list.forEach {
                    val tabClass = tabClasses[it.key]
                    // The first item for each tab wins. For example, items A(YzyTabHome),
                    // B(YzyTabHome) and C(YzyTabClass) give HomeFragment2 to A and
                    // HomeCoursesFragment to C.
                    if (tabClass != null && !map.containsKey(tabClass)) {
                        map[tabClass] = it
                    }
                }
                map
            }
        }
       // The match is on the exact runtime class, so a fragment with no mapped item returns here
       // with nothing shown.
       val data= popupMap[fragment::class.java]?.let { it } ?: return

        val rootView = fragment.activity?.findViewById<View>(android.R.id.content)
        var holderView: PopupView? = null
        if (rootView is ViewGroup) {
           // The tag marks a popup that was already added, so a repeat call rebinds it instead of
           // stacking a second one.
           val view= rootView.findViewWithTag<View>("com.cyvofen.x.popup.PopupHelper")
            view?.let {
                holderView = PopupView(AvatarImageBinding.bind(view))
            }?:run {
                AvatarImageBinding.bind(
                    LayoutInflater.from(rootView.context)
                        .inflate(R.layout.layout_popup, rootView, false)
                ).let {
                    val viewHolder =PopupView(it)
                    holderView = viewHolder
                    viewHolder.binding.rootView.tag = "com.cyvofen.x.popup.PopupHelper"
                    rootView.addView(
                        viewHolder.binding.rootView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
            }
        }
        // If the content view is not a ViewGroup, holderView stays null and nothing is shown or
        // refreshed.
        holderView?.let {
            // The image is decoded at the screen width while the height is left at its original
            // size.
            Glide.with(it.binding.roundedImage)
                .load(data.imageUrl)
                .override(
                    ScreenUtil.getScreenWidth( it.binding.roundedImage.context),
                    Target.SIZE_ORIGINAL)
                .into(it.binding.roundedImage)
            it.binding.roundedImage.setOnClickListener(PopupTargetClickListener(it, data))
            it.binding.imageView.setOnClickListener(PopupCloseClickListener(it))
            fragment.lifecycleScope.launch(Dispatchers.Default) {
                PopupDataLoader.updatePopupData()
            }
        }
    }


    class PopupView(val binding: AvatarImageBinding) {
        companion object {
            /**
             * When the view is already detached, the cast gives null and nothing is removed.
             */
            fun remove(holder: PopupView) {
                (holder.binding.rootView.parent as? ViewGroup)?.removeView(holder.binding.rootView)
            }
        }
    }
}
