/*
 * Binds one SimpleMessageBean to an inflated message-list item and flushes the binding at once, so
 * a recycled view never briefly shows its previous item.
 */
package com.cyvofen.x.shadduck.homepagePhone.message

import android.view.View
import com.cyvofen.x.shadduck.databinding.ItemMessageListBinding
import com.cyvofen.x.shadduck.homepagePhone.SimpleMessageBean

class DataViewHolder(
    val binding: ItemMessageListBinding,
    itemView: View
) : BaseViewHolder(itemView) {

    override fun bind(data: SimpleMessageBean) {
        binding.message = data
        binding.executePendingBindings() // 执行数据更新
    }
}
