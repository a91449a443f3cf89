/*
 * Binds a home card from the first entry of the row's data. When that entry exists, the card shows
 * its title and description and builds a greeting from the app-wide user info. It then loads the
 * avatar with Glide and sends root clicks to onItemClick with the entry's itemId. When the entry
 * is missing, the card shows the cover image and drops the root listener. Clicks on the cover open
 * the baby info screen.
 */
package app.home

import android.content.Intent
import android.view.View
import app.ui.banner.ThrottledClickListener
import app.ui.binding.ImageCardBinding
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.bumptech.glide.Glide
import com.google.gson.Gson
import growth.BabyItem
import app.model.UserInfo2
import app.jump2.CommonUtil

/**
 * The cover listener is set once in init because it reads the user info at click time and does not
 * depend on the bound row.
 */
class BabyCardViewHolder(
    private val binding: ImageCardBinding,
    private val onItemClick: (itemId: Long) -> Unit
) : BaseHomeViewHolder(binding.root) {

    init {
        with(binding) {
            coverImage.setOnClickListener(BabyInfoClickListener())
        }
    }

    override fun bind(
        data: FrontPageConfigItem,
        dataList: List<FrontPageConfigItem>
    ) {
        // Only the first entry is used; with an empty list getOrNull gives null, so the else
        // branch runs instead of throwing.
        val item = data.data.getOrNull(0)

        if (item != null) {
            // The two branches toggle the cover in opposite ways, so a recycled holder never keeps
            // the cover state from its previous row.
            binding.coverImage.visibility = View.GONE
            binding.timeText.text = item.title
            binding.nameText.text = item.description

            // greeting: the baby's nickname with a title by gender, or a generic fallback
            val sexName = ShadduckApp.Companion.instance
                ?.userInfo?.value?.data?.baby
                ?.let { it.nickName + if (it.gender == "boy") "小王子" else "小公主" }
                ?: "宝宝"
            binding.statusText.text = "Hi, $sexName"

            Glide.with(binding.avatarImage)
                .load(item.fullPicUrl)
                .placeholder(2131165336)
                .into(binding.avatarImage)

            binding.root.setOnClickListener(object : ThrottledClickListener() {
                override fun onSafeClick(it: View) {
                    // The root listener is set only when there is data. The else branch clears a
                    // listener left from an earlier bind.
                    onItemClick(item.itemId)
                }
            })
        } else {
            binding.coverImage.visibility = View.VISIBLE
            binding.root.setOnClickListener(null)
        }
    }

    class BabyInfoClickListener : ThrottledClickListener() {
        override fun onSafeClick(v: View) {
            // Without user data the click does nothing.
            val context = v?.context ?: return
            val babyIntent =
                Intent(context, PhoneBabyInfoActivity::class.java)
            val babyInfo: UserInfo2 = ShadduckApp.Companion.instance
                ?.userInfo?.value?.data ?: return
            val babyItem = babyInfo.baby?.let {
                BabyItem(it.id, "", it.nickName, it.gender, it.birthDate, it.level)
            }
            // With user data but no baby, the activity still starts, only without the
            // key_pass_data extra.
            if (babyItem != null) {
                babyIntent.putExtra(
                    "key_pass_data",
                    Gson().toJson(babyItem)
                )
            }
            CommonUtil.startActivitySafely(
                context,
                babyIntent
            )
        }
    }
}
