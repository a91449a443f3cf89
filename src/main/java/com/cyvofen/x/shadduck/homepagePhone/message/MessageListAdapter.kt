/*
 * Feeds the message list: each row is inflated as an ItemMessageListBinding, wrapped in a
 * DataViewHolder and bound to the entry at its position.
 */
package com.cyvofen.x.shadduck.homepagePhone.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemMessageListBinding
import com.cyvofen.x.shadduck.homepagePhone.SimpleMessageBean

/**
 * Public and mutable; the owning fragment replaces its contents and must call a notify method
 * afterwards for the rows to refresh.
 */
class MessageListAdapter(
    val dataList: MutableList<SimpleMessageBean> = mutableListOf()
) : RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ItemMessageListBinding>(
            LayoutInflater.from(parent.context), R.layout.item_message_list, parent, false)
        return DataViewHolder(binding, binding.root)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(dataList[position])
    }
}
