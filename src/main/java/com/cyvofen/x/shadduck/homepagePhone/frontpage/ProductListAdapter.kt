/*
 * Lays out a RecyclerView with a banner row first, one row per product after it, and an ending row
 * last. Row type is derived from position alone. The banner holder is given references to the
 * banner and kong lists, so changes the caller makes to those lists in place become visible to it
 * once it is notified. Products are bound by position offset, and the banner and ending rows
 * receive null.
 */
package com.cyvofen.x.shadduck.homepagePhone.frontpage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemFrontpageListProductBinding
import com.cyvofen.x.shadduck.homepagePhone.SimpleBannerBean
import com.cyvofen.x.shadduck.homepagePhone.SimpleKongBean
import com.cyvofen.x.shadduck.homepagePhone.SimpleProductBean

/**
 * The lists are kept by reference and are public and mutable, so callers change them directly and
 * must call a notify method afterwards.
 */
class ProductListAdapter(
    val productList: MutableList<SimpleProductBean>,
    val bannerList: MutableList<SimpleBannerBean>,
    val kongDataList: MutableList<SimpleKongBean> = arrayListOf(),
    private val jumpHandler: (String) -> Unit
) :
    RecyclerView.Adapter<BaseViewHolder>() {
    companion object {
        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_ENDING = 1
        const val ITEM_TYPE_BANNER = 2

    }

    /**
     * Changing the flag notifies row 0, which rebinds the banner holder with the new value.
     */
    var enableCarousal: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM_TYPE_NORMAL -> {
                val binding: ItemFrontpageListProductBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_frontpage_list_product,
                    parent,
                    false
                )
                // Each product holder gets the jump handler, so selecting a product reaches the
                // fragment's launcher.
                DataViewHolder(binding, binding.root, jumpHandler = jumpHandler)
            }
            ITEM_TYPE_BANNER -> {
                BannerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_frontpage_list_banner, parent, false),
                    dataList = bannerList,
                    kongDataList = kongDataList
                )
            }
            else -> {
                EndingViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_frontpage_list_ending, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The two extra rows are the banner and the ending, for example 3 products give 5 rows,
        // and an empty product list still gives 2.
        return productList.size + 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only the banner holder is given the carousel flag and the current banners, on every
        // bind.
        if (holder is BannerViewHolder) {
            holder.setEnableCarousel(enableCarousal)
            holder.setData(bannerList)
        }
        holder.bind(
            when (position) {
                // Positions 0 and the last have no product; for example, with 3 products,
                // positions 1 to 3 map to productList[0] to productList[2].
                itemCount - 1, 0 -> {
                    null
                }
                else -> {
                    productList[position - 1]
                }
            }
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Since itemCount is at least 2, the last position never equals 0, so the ending and
            // banner cases cannot overlap.
            itemCount - 1 -> ITEM_TYPE_ENDING
            0 -> ITEM_TYPE_BANNER
            else -> ITEM_TYPE_NORMAL
        }
    }
}
