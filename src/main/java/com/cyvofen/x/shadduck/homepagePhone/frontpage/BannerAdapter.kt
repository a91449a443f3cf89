/*
 * Supplies the banner pages for a ViewPager as image views built on demand, one per page position,
 * each loading its picture with Picasso and handling taps. The pager asks for a near-endless
 * count, and each position wraps around the list, so swiping keeps cycling through the same
 * banners. A tap opens web links in an in-app page and hands links with a custom scheme to the URL
 * router.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.cyvofen.x.shadduck.homepagePhone.SimpleBannerBean
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import app.jump2.UrlJumpRouter
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.squareup.picasso.Picasso

class BannerAdapter(
        val dataList: MutableList<SimpleBannerBean>,
) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // An empty list reports zero pages, so instantiateItem never reaches the modulo with a
        // zero divisor. Any other list reports a huge count so the pager never hits an end.
        return if (dataList.isEmpty()) 0 else 99999999
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the pager position onto the real list, e.g. position 7 with 3 banners shows item
        // 1.
        val bean = dataList[position % dataList.size]

        val view = ImageView(container.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    val uri = Uri.parse(bean.h5Url)
                    // Links with any other scheme are ignored on tap.
                    if (uri.scheme == "http" || uri.scheme == "https") {
                        val intent = Intent(container.context, UserH5Page::class.java)
                        intent.putExtra("key_pass_url", bean.h5Url)
                        CommonUtil.startActivity(container.context, intent)
                    } else if (uri.scheme == "yzyapp") {
                        UrlJumpRouter.handleUri(container.context, uri, null)
                    }
                }
            })
        }

        container.addView(view)

        Picasso.get().load(bean.imgUrl).into(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The object here is the ImageView returned by instantiateItem, which is also why
        // isViewFromObject can compare by identity.
        container.removeView(obj as View)
    }
}
