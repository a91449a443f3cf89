/*
 * Fills the shared row views from one RelativeItem and routes row clicks through ItemClickListener
 * to the adapter.
 */
package app.growth.relative

import android.view.View
import app.jump2.ImageLoader
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp

/**
 * 本视图：
 * 1、展示亲友基本信息；
 * 2、点击时交给适配器的点击回调
 * */
class ItemViewHolder(
    view: View,
) : RelativeViewHolder<RelativeItem>(view) {

    override fun bind(item: RelativeItem, adapter: RelativeAdapter<RelativeItem>) {
        //头像
        ImageLoader.with(avatar).load(item.avatar).placeholder(R.drawable.relative_bg_avatar).into(avatar)
        //名字
        val userId = (ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L)
        title.text = item.roleName.orEmpty()
        // Only permission 3 shows the administrator label.
        title.administratorTypeValue = if (item.permission == 3) "管理员" else ""
        title.isSelf = item.userId == userId
        //描述
        val visitCount = item.visitCount
        // A visitCount of 0 shows just the count; any other count appends lastVisitDate.
        desc.text =
            "来过${visitCount}次" + if (visitCount != 0) "，最近：${item.lastVisitDate}" else ""
        itemView.setOnClickListener(ItemClickListener(adapter, item))
    }

}
