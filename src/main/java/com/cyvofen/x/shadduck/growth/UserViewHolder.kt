/*
 * Binds the header row of the record list: the baby's avatar, name and age, a switch-baby link,
 * today's visitor count with up to three visitor avatars, and either an add-relative or a
 * relative-list button. Every click is handed to the owning RecordListAdapter. bindUserInfo picks
 * one of three layouts: logged out, logged in with no current baby, or logged in with a current
 * baby. setRelativeList and setRelativeVisitToday keep copies of their lists and then redraw
 * through updateRelative. bindUserInfo also calls updateRelative, but only in the no-baby branch.
 */
package com.cyvofen.x.shadduck.growth

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.growth.relative.RelativeItem
import com.cyvofen.x.shadduck.growth.relative.RelativeVisitToday
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.bumptech.glide.Glide

/**
 * 记录列表的 个人信息部分
 */
open class UserViewHolder(
    adapter: RecordListFragment.RecordListAdapter,
    itemView: View
) : BaseViewHolder(adapter, itemView) {
    //头像
    private val avatar: ImageView = itemView.findViewById<ImageView>(R.id.avatar)

    //小名
    private val babyName: TextView = itemView.findViewById<TextView>(R.id.babyName)

    //年龄
    private val babyAge: TextView = itemView.findViewById<TextView>(R.id.babyAge)

    //切换宝宝
    private val switchBaby: TextView = itemView.findViewById<TextView>(R.id.switchBaby)

    //今日访客
    private val visitContainer: View = itemView.findViewById<View>(R.id.visitContainer)
    private val visitCount: TextView = itemView.findViewById<TextView>(R.id.visitCount)
    /**
     * There are exactly three slots, and updateRelative indexes 0..2, so the layout must provide
     * all three ids.
     */
    private val visitAvatars: Array<ImageView> = arrayOf(
        itemView.findViewById<ImageView>(R.id.avatar1),
        itemView.findViewById<ImageView>(R.id.avatar2),
        itemView.findViewById<ImageView>(R.id.avatar3)
    )

    private val btnAddRelative: TextView = itemView.findViewById<TextView>(R.id.btnAddRelative)
    private val btnRelativeList: TextView = itemView.findViewById<TextView>(R.id.btnRelativeList)

    //亲友
    private val relativeList = mutableListOf<RelativeItem>()
    /**
     * These are held copies, so updateRelative can redraw at any later time without the caller's
     * lists.
     */
    private val relativeVisitToday = mutableListOf<RelativeVisitToday>()

    /**
     * Each listener is created once and reused across bindUserInfo branches. Because
     * setOnClickListener replaces the previous handler, rebinding a recycled holder swaps handlers
     * instead of adding more.
     */
    private val loginListener: OnClickListenerProxy = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onLogin()
        }
    }

    private val babyInfoListener: OnClickListenerProxy = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onCheckBabyInfo()
        }
    }

    private val visitListener: OnClickListenerProxy = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onCheckVisitList()
        }

    }

    private val relativeListListener: OnClickListenerProxy = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onCheckRelativeList()
        }
    }

    private val switchBabyListener: OnClickListenerProxy = object: OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onSwitchBaby()
        }

    }

    /**
     * The visitor, relative-list and switch-baby handlers never change after this point. The
     * avatar, name and age handlers are set per login state in bindUserInfo.
     */
    init {
        visitCount.setOnClickListener(visitListener)
        visitAvatars.forEach { it.setOnClickListener(visitListener) }
        btnRelativeList.setOnClickListener(relativeListListener)
        switchBaby.setOnClickListener(switchBabyListener)

        btnAddRelative.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                if (v == null) return
                adapter.onInviteRelativeClick();
            }
        })
    }

    /**
     * Replaces the whole list, so passing an empty list brings back the add-relative button.
     */
    fun setRelativeList(newRelativeList: List<RelativeItem>) {
        relativeList.clear()
        relativeList.addAll(newRelativeList)
        updateRelative()
    }

    fun setRelativeVisitToday(newRelativeVisitToday: List<RelativeVisitToday>) {
        // List equality compares elements in order. Equal content skips the copy, but the views
        // are still redrawn.
        if (newRelativeVisitToday != relativeVisitToday) {
            relativeVisitToday.clear()
            relativeVisitToday.addAll(newRelativeVisitToday)
        }
        updateRelative()
    }

    private fun updateRelative() {
        //设置访客
        visitCount.text = "今日访客 " + relativeVisitToday.size

        // Slots beyond the visitor count become INVISIBLE, which keeps their space. With 2
        // visitors, avatar1 and avatar2 load and avatar3 hides. With 5 visitors, the text reads 5
        // and only the first three avatars appear.
        val relativeTodaySize = relativeVisitToday.size
        for (i in 0..2) {
            visitAvatars[i].visibility = if (i < relativeTodaySize) View.VISIBLE else View.INVISIBLE
            if (i < relativeTodaySize) {
                Glide.with(visitAvatars[i])
                    .load(relativeVisitToday[i].avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(visitAvatars[i])
            }
        }

        //设置“添加亲友”按钮
        val userId = ShadduckApp.getInstance()?.userInfo?.value?.data?.userId ?: -1L
        // any relative other than the current user
        val hasRelative = relativeList.any { it.userId != userId }
        // If no user info is loaded, userId falls back to -1, so any relative counts. Exactly one
        // of the two buttons is visible at any time.
        if (hasRelative) {
            this.btnAddRelative.visibility = View.GONE
            this.btnRelativeList.visibility = View.VISIBLE

        } else {
            this.btnAddRelative.visibility = View.VISIBLE
            this.btnRelativeList.visibility = View.GONE
        }
    }

    open fun bindUserInfo(userInfo: UserInfoBean, currentBaby: BabyItem?, babyList: List<BabyItem>) {
        val userId = userInfo.userId
        // A userId of -1 marks the logged-out state.
        if (userId == -1L) { //未登录
            //显示未登录状态
            babyAge.setText(R.string.login_welcome);
            // Clears the arrow drawable that the logged-in branches add, because a reused holder
            // may still carry it.
            babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            babyName.setText("立即登录");
            avatar.setImageResource(R.drawable.ic_mine_avatar_boy);

            // While logged out, tapping the avatar, name or age asks the adapter to start login.
            avatar.setOnClickListener(loginListener);
            babyName.setOnClickListener(loginListener);
            babyAge.setOnClickListener(loginListener);
            visitContainer.visibility = View.GONE;
            switchBaby.visibility = View.GONE;
        } else {
            // With no current baby, the avatar, name and age come from the user's own babyInfo
            // instead.
            if (currentBaby == null) {
                switchBaby.visibility = View.GONE
                visitContainer.visibility = View.VISIBLE;
                //尚无宝宝信息
                avatar.setImageResource(
                    if (userInfo.babyInfo?.gender == "girl") R.drawable.ic_mine_avatar_girl
                    else R.drawable.ic_mine_avatar_boy
                );
                babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_growth, 0
                );
                babyName.text = userInfo.babyInfo?.nickname ?: "我的宝宝";

                // The visitor area stays visible only when babyInfo exists. The age line shows the
                // level only when a birth date is filled in.
                if (userInfo.babyInfo != null) {
                    val dateOfBirth = userInfo.babyInfo?.birth
                    if (!dateOfBirth.isNullOrEmpty()) {
                        // babyAgeFormat puts the level into %s, so level 7 gives "宝宝7月龄啦~".
                        babyAge.text = String.format(babyAgeFormat, userInfo.babyInfo?.level);
                    } else {
                        babyAge.text = "宝宝还没有填写生日哦~"
                    }
                } else {
                    babyAge.text = "宝宝还没有填写生日哦~"
                    visitContainer.visibility = View.GONE
                }

                avatar.setOnClickListener(babyInfoListener);
                babyName.setOnClickListener(babyInfoListener);
                babyAge.setOnClickListener(babyInfoListener);
                // Only this branch redraws the relatives straight away. The other branches rely on
                // the two setters.
                updateRelative()
            } else {
                babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_arrow_growth, 0
                );
                avatar.setImageResource(
                    if (currentBaby.gender == "girl") R.drawable.ic_mine_avatar_girl
                    else R.drawable.ic_mine_avatar_boy
                );
                babyName.text = currentBaby.nickName;
                babyAge.text = String.format(babyAgeFormat, currentBaby.level);

                avatar.setOnClickListener(babyInfoListener);
                babyName.setOnClickListener(babyInfoListener);
                babyAge.setOnClickListener(babyInfoListener);

                // The switch link shows when there is more than one baby, or when the only baby is
                // not the user's own. For example, a one-item list holding another user's baby
                // shows it, and a one-item list holding the user's own baby hides it.
                val isSelfBaby = userInfo.babyInfo?.id == currentBaby.babyId;
                switchBaby.visibility = if (
                    (babyList.size > 1) || (babyList.size == 1 && !isSelfBaby)
                ) View.VISIBLE else View.GONE;
                visitContainer.visibility = View.VISIBLE;

            }

        }
    }
    /**
     * This is declared after init but read only in bindUserInfo, which runs after construction, so
     * it is always set by then.
     */
    private val babyAgeFormat:String = "宝宝%s月龄啦~"
}
