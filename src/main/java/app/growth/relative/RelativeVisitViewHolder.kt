/*
 * Fills one relative-visit row by loading the avatar image, showing the role name as the title and
 * a visit-count summary line.
 */
package app.growth.relative

import android.annotation.SuppressLint
import android.view.View
import app.jump2.ImageLoader
import com.cyvofen.x.shadduck.R

class RelativeVisitViewHolder(view: View): RelativeViewHolder<RelativeVisitToday>(view) {

    @SuppressLint("SetTextI18n")
    override fun bind(data: RelativeVisitToday, adapter: RelativeAdapter<RelativeVisitToday>) {
        ImageLoader.with(avatar).load(data.avatar).placeholder(R.drawable.sign_bg).into(avatar)
        title.text = data.roleName ?: ""
        // The visit count and lastVisitSafe are joined into fixed Chinese text; lastVisitSafe is
        // never null, so no null check is needed.
        desc.text = "今日来过" + data.visitCount + "次，" + "最近：" + data.lastVisitSafe
    }
}
