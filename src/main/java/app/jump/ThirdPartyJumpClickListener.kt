/*
 * Opens a product URL typed on the debug screen in an external shopping app chosen by the
 * activity's mode. Each mode turns the text into a view intent in its own way and starts it in a
 * new task. When no app can handle the intent, the error is logged instead of crashing. A blank
 * field only shows a toast, and any mode other than 1 to 3 does nothing.
 */
package app.jump

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.cyvofen.x.shadduck.ui.activity.DebugActivity

class ThirdPartyJumpClickListener(private val activity: DebugActivity) : ThrottledClickListener() {
    override fun onSafeClick(v: View) {
        val content = activity.binding.nameEdit.text.toString().trim()
        if (content.isEmpty()) {
            UiUtils.showToastCentered(activity, "商品url不能为空")
            return
        }
        // 1: Taobao, 2: Tmall, 3: JD
        when (activity.mode) {
            1 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(content)
                // Passes the URL unchanged but names an explicit component, so only that package
                // can open it. If the package is missing, startActivity throws
                // ActivityNotFoundException.
                intent.setClassName(
                    "com.taobao.taobao",
                    "com.taobao.tao.detail.activity.DetailActivity"
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(TAG, "跳转淘宝失败, 推测没有安装淘宝", e)
                }
            }
            2 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Keeps only the id query parameter. For "…/item.htm?id=123" the link carries
                // item:id=123, and a URL without id gives an empty id.
                val id = Uri.parse(content).getQueryParameter("id")
                val url = "tmall://tmallclient/?{\"action\":\"item:id=${id ?: ""}\"}"
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(TAG, "跳转天猫失败, 推测没有安装天猫", e)
                }
            }
            3 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val stripUrl = content.substringBefore(".html")
                val skuId = stripUrl.substring(stripUrl.lastIndexOf("/") + 1)
                // The sku goes into an already percent-encoded parameter string, and it is
                // inserted without further encoding.
                val url =
                    "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22$skuId%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D"
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(TAG, "跳转京东失败, 推测没有安装京东", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ThirdPartyAppJumper"
    }
}
