/*
 * Lists the babies in a RecyclerView whose inner adapter reads the activity's userInfo while
 * binding rows. onCreate loads the current user, parses the intent payload, stores it in babies
 * through updateBabyList, then copies the same list into the adapter's own items and redraws. The
 * adapter never reads babies, so the rows change only when adapter.items is filled and notified.
 */
package com.cyvofen.shadduck.growth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.babyinfo.CallbackAdapter
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.databinding.ActivityBabyListBinding
import com.cyvofen.x.shadduck.databinding.ItemBabyListBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import growth.BabyItem
import growth.RecordViewModel

/**
 * The babies the user follows, passed in as a JSON list under "key_pass_data". Tapping one returns
 * it as JSON under "key_pass_data" with RESULT_OK (ResultClickListener); pulling down reloads the
 * list (CallbackAdapter kind 6).
 */
class BabyListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ActivityBabyListBinding

    /**
     * Stays an empty UserInfo2 until onCreate finds a logged-in user, so binding never sees null
     * here.
     */
    @JvmField
    var userInfo: UserInfo2 = UserInfo2()

    /**
     * The Lazy itself is kept; the view model is created on the first access to its value.
     */
    @JvmField
    val recordViewModel: Lazy<RecordViewModel> = viewModels()

    /**
     * The list last received, from the intent or a reload.
     */
    val babies = mutableListOf<BabyItem>()

    private val adapter = BabyListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBabyListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Replaced only when every link of the chain is non-null.
        ShadduckApp.instance?.userInfo?.value?.data?.let { userInfo = it }

        // A malformed payload is logged and shows an empty list.
        val list: List<BabyItem> = intent.getStringExtra("key_pass_data")?.let {
            try {
                // The TypeToken keeps the element type; a payload of "null" parses to null and
                // ends up as the empty list.
                Gson().fromJson<List<BabyItem>>(it, object : TypeToken<List<BabyItem>>() {}.type)
            } catch (e: Exception) {
                Logger.error("BabyListActivity", "Invalid baby list $it", e)
                null
            }
        } ?: emptyList()

        binding.titleContainer.btnBack.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(v: View?) {
                finish()
            }
        })

        binding.babyListView.layoutManager = LinearLayoutManager(this)
        binding.babyListView.adapter = adapter
        // The listener gets the activity itself, so a reload can reach updateBabyList.
        binding.refreshContainer.setOnRefreshListener(CallbackAdapter(this))

        // The list goes both into babies and into the adapter, and only the notify makes the rows
        // appear.
        updateBabyList(list)
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun updateBabyList(list: List<BabyItem>) {
        babies.clear()
        babies.addAll(list)
    }

    inner class BabyListAdapter : RecyclerView.Adapter<BabyListAdapter.BabyHolder>() {

        val items = mutableListOf<BabyItem>()

        inner class BabyHolder(val itemBinding: ItemBabyListBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabyHolder {
            return BabyHolder(ItemBabyListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: BabyHolder, position: Int) {
            val item = items[position]
            val itemBinding = holder.itemBinding
            // Any gender other than "girl", null included, gets the boy icon.
            itemBinding.avatar.setImageResource(if (item.gender == "girl") R.drawable.icon_girl else R.drawable.icon_boy)
            itemBinding.title.text = item.nickName.orEmpty()
            // The user's own baby is marked as such.
            itemBinding.title.isSelf = item.babyId == (userInfo.baby?.id ?: -1L)
            // A level of 6 reads "宝宝6月龄啦~".
            itemBinding.desc.text = String.format("宝宝%s月龄啦~", item.level)
            // Set on every bind, so a recycled row returns the item it now shows.
            itemBinding.root.setOnClickListener(ResultClickListener(this@BabyListActivity, item))
        }
    }
}
