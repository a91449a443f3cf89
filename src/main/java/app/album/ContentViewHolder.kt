/*
 * Holds an article card binding for a RecyclerView row, plus a spacing size read from a dimension
 * resource once per class load.
 */
package app.album

import androidx.recyclerview.widget.RecyclerView
import app.jump2.ResUtils
import app.ui.binding.ArticleCardBinding
import com.cyvofen.x.shadduck.R

class ContentViewHolder(@JvmField val binding: ArticleCardBinding): RecyclerView.ViewHolder(binding.rootView) {
    companion object {

        @JvmField
        val spacing: Int = ResUtils.getDimensionPixelSize2(R.dimen.app_binding_lesson_card_spacing)
    }
}
