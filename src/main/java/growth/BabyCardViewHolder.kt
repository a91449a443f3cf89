/*
 * Binds the baby card at the top of the growth record list: avatar, name, age line, today's
 * visitor strip and the relative buttons. bindUserAndBaby picks one of three layouts (no logged-in
 * user, no selected baby, selected baby) and points the avatar, name and age click targets at the
 * matching listener. updateRecentVisits and updateRelativeButtons refresh the visitor avatars and
 * relative button from the holder's own recentVisits and relatives lists. Each nested listener
 * reads the current baby, record and launchers from the RecordAdapter's fragment at click time, so
 * the holder keeps no copy of that state.
 */
package growth

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.growth.relative.RelativeItem
import app.growth.relative.RelativeVisitToday
import app.jump2.ImageLoader
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.shadduck.growth.BabyListActivity
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.growth.relative.MyRelativeActivity
import com.cyvofen.x.shadduck.growth.relative.RelativeRecentVisitActivity
import com.google.gson.Gson
import growth.RecordListFragment.RecordAdapter

open class BabyCardViewHolder(listener: RecordAdapter, v: View) : RecordViewHolder(listener, v) {


    @JvmField
    val avatar = v.findViewById(R.id.avatar) as ImageView

    @JvmField
    val babyName = v.findViewById<TextView>(R.id.babyName)

    @JvmField
    val babyAge = v.findViewById<TextView>(R.id.babyAge)

    @JvmField
    val switchBaby = v.findViewById<TextView>(R.id.switchBaby)

    @JvmField
    val visitContainer = v.findViewById<View>(R.id.visitContainer)

    @JvmField
    val visitCount = v.findViewById<TextView>(R.id.visitCount)

    /**
     * Exactly three visitor slots; updateRelativeButtons indexes 0..2, so the layout must provide
     * all three ids.
     */
    @JvmField
    val avatars = arrayOf(
        v.findViewById<ImageView>(R.id.avatar1),
        v.findViewById<ImageView>(R.id.avatar2),
        v.findViewById<ImageView>(R.id.avatar3)
    )

    @JvmField
    val addRelativeButton = v.findViewById<TextView>(R.id.btnAddRelative)

    @JvmField
    val relativeListButton = v.findViewById<TextView>(R.id.btnRelativeList)

    /**
     * Only checked for whether the logged-in user's id is among them; nothing in this holder fills
     * it.
     */
    val relatives: MutableList<RelativeItem> = mutableListOf()

    /**
     * Kept as a separate copy so updateRecentVisits can compare incoming data by content.
     */
    val recentVisits: MutableList<RelativeVisitToday> = mutableListOf()

    /**
     * Created once per holder and reattached on each bind; avatar, name and age switch between
     * loginListener and babyInfoListener depending on the branch taken.
     */
    private val loginListener = LoginClickListener(listener)
    private val babyInfoListener = BabyInfoClickListener(listener)
    private val recentVisitListener = RecentVisitClickListener(listener)
    private val relativeListListener = RelativeClickListener(listener)
    private val babyListListener = BabyListClickListener(listener)

    /**
     * These targets don't depend on the bind branch, so they are wired once here rather than in
     * bindUserAndBaby.
     */
    init {
        visitCount.setOnClickListener(recentVisitListener)
        for (avatar in avatars) {
            avatar.setOnClickListener(recentVisitListener)
        }
        relativeListButton.setOnClickListener(relativeListListener)
        switchBaby.setOnClickListener(babyListListener)
        addRelativeButton.setOnClickListener(AddBabyClickListener(listener))
    }

    /**
     * The %s receives the baby's level, so level 8 puts 8 in place of %s.
     */
    private val ageFormat: String = "宝宝%s月龄啦~"


    /**
     * A userId of -1 means no logged-in user; otherwise a null baby falls back to userInfo.baby
     * and a non-null baby is shown directly. Each branch resets the drawables, click targets and
     * visibility it relies on, since a recycled holder may carry another branch's state.
     */
    open fun bindUserAndBaby(userInfo: UserInfo2, baby: BabyItem?, babyList: List<BabyItem>) {
        // Avatar, name and age all route to login, and the visitor strip and switch button are
        // hidden.
        if (userInfo.userId == -1L) {
            babyAge.setText(R.string.growth_login_prompt)
            babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            babyName.text = "立即登录"
            avatar.setImageResource(R.drawable.icon_boy)
            avatar.setOnClickListener(loginListener)
            babyName.setOnClickListener(loginListener)
            babyAge.setOnClickListener(loginListener)
            visitContainer.visibility = View.GONE
            switchBaby.visibility = View.GONE
        } else if (baby == null) {
            switchBaby.visibility = View.GONE
            visitContainer.visibility = View.VISIBLE

            val babyInfo = userInfo.baby
            avatar.setImageResource(if(babyInfo?.gender == "girl") R.drawable.icon_girl else R.drawable.icon_boy)
            babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.icon_gray_arrow,0)
            babyName.text = babyInfo?.nickName ?: "我的宝宝"

            // With no baby record the visitor strip is hidden again; with a record but an empty
            // birth date the strip stays visible and only the age text falls back.
            if(userInfo.baby == null) {
                babyAge.text = "宝宝还没有填写生日哦~"
                visitContainer.visibility = View.GONE
            } else if (userInfo.baby!!.birthDate.isNullOrEmpty()) {
                babyAge.text = "宝宝还没有填写生日哦~"
            } else {
                babyAge.text = String.format(ageFormat, userInfo.baby!!.level)
            }

            avatar.setOnClickListener(babyInfoListener)
            babyName.setOnClickListener(babyInfoListener)
            babyAge.setOnClickListener(babyInfoListener)

            // No new visit data arrives here, so the avatars and button are redrawn from the lists
            // already held.
            updateRelativeButtons()
        } else {
            babyName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.icon_gray_arrow,0)
            avatar.setImageResource(if(baby.gender == "girl") R.drawable.icon_girl else R.drawable.icon_boy)
            babyName.text = baby.nickName
            babyAge.text = String.format(ageFormat, baby.level)
            avatar.setOnClickListener(babyInfoListener)
            babyName.setOnClickListener(babyInfoListener)
            babyAge.setOnClickListener(babyInfoListener)
            // Null when the user has no baby record, true only when that record's id equals the
            // displayed baby's id.
            var isCurrentUserCreatedBaby = userInfo.baby?.run { id == baby.babyId }
            // One baby with a matching id gives GONE; one baby with another id or a null
            // userInfo.baby gives VISIBLE; two or more give VISIBLE; an empty list gives GONE.
            switchBaby.visibility = if (babyList.size > 1 || babyList.size == 1 && isCurrentUserCreatedBaby != true) View.VISIBLE else View.GONE
            visitContainer.visibility = View.VISIBLE
        }
    }

    /**
     * List equality compares elements, so identical content leaves recentVisits untouched; the
     * buttons are refreshed either way.
     */
    fun updateRecentVisits(newRelativeVisitToday: List<RelativeVisitToday>) {
        if (newRelativeVisitToday != recentVisits) {
            recentVisits.clear()
            recentVisits.addAll(newRelativeVisitToday)
        }
        updateRelativeButtons()
    }

    /**
     * The count shows every visit while only the first three get avatars: 5 visits show count 5
     * and three avatars; 2 visits show two and leave the third INVISIBLE, so the row keeps its
     * spacing.
     */
    fun updateRelativeButtons() {
        val count = "今日访客 ${recentVisits.size}"
        visitCount.text = count
        val size = recentVisits.size
        for (i in 0..2) {
            avatars[i].visibility = if (i < size) View.VISIBLE else View.INVISIBLE
            if (i < size) {
                ImageLoader.with(avatars[i]).load(recentVisits[i].avatar).placeholder(R.drawable.icon_avatar)
                    .into(avatars[i])
            }
        }
        // Falls back to -1 when the app instance or its user data is missing.
        val uid = ShadduckApp.instance?.userInfo?.value?.data?.userId ?: -1L
        val isRoleRelative = relatives.any { it.userId == uid }
        // Exactly one of the two buttons is visible: the relative list for users already among the
        // relatives, add-relative otherwise.
        if (isRoleRelative) {
            relativeListButton.visibility = View.VISIBLE
            addRelativeButton.visibility = View.GONE
        } else {
            relativeListButton.visibility = View.GONE
            addRelativeButton.visibility = View.VISIBLE
        }
    }

    class LoginClickListener(private val listener: RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            listener.fragment.loginAction()
        }
    }

    /**
     * Requests an invite link for the current baby; the result goes to a MessageListBinding built
     * for this fragment and activity.
     */
    class AddBabyClickListener(private val listener: RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            if (v == null) {
                return
            }
            val fragment = listener.fragment
            val act = fragment.activity
            // A detached fragment has no activity, so the click is dropped.
            if (act != null) {
                val mCurrentUser = fragment.currentRecord
                val mCurrentBaby = fragment.currentBaby
                // Rejects a record whose user id is -1 or a missing baby; a null record passes,
                // and -1 is then sent as its user id.
                if ((mCurrentUser != null && mCurrentUser.userId == -1L) || mCurrentBaby == null) {
                    fragment.showMessage("用户信息或宝宝信息错误")
                } else {
                    // Shadows the listener property; only this local is handed to getInviteLink.
                    val listener: MessageListBinding =
                        MessageListBinding(fragment, mCurrentBaby, act)
                    fragment.dismissLoading()
                    fragment.babyViewModel.getInviteLink(
                        mCurrentUser?.userId ?: -1L,
                        mCurrentBaby.babyId,
                        listener
                    )
                }
            }
        }
    }

    /**
     * Always launches the baby info screen through recordDeleteLauncher; the baby JSON, role and
     * permission extras are added only when both a current record and a current baby exist.
     */
    class BabyInfoClickListener(private val listener: RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            val fragment = listener.fragment
            val launcher = fragment.recordDeleteLauncher
            val it = Intent(fragment.context, PhoneBabyInfoActivity::class.java)
            val mCurrentBaby = fragment.currentBaby
            val mCurrentUser = fragment.currentRecord
            mCurrentUser?.apply {
                val pair =
                    fragment.relatives.firstOrNull { item -> item.userId == mCurrentUser.userId }
                // Empty when the current user isn't in the fragment's relatives list.
                val role = pair?.roleName ?: ""
                if (mCurrentBaby != null) {
                    it.putExtra("key_pass_data", Gson().toJson(mCurrentBaby))
                    it.putExtra("key_pass_role", role)
                    it.putExtra("key_pass_data1", mCurrentBaby.permission)
                }
            }
            launcher.launch(it)
        }
    }

    class RecentVisitClickListener(private val listener: RecordAdapter) :
        ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            var fragment = listener.fragment
            // Without a current baby there is no id to pass, so the click is dropped.
            val mCurrentBaby = fragment.currentBaby ?: return
            val launcher = fragment.babyPickLauncher
            val it = Intent(fragment.context, RelativeRecentVisitActivity::class.java)
            it.putExtra("key_pass_id", mCurrentBaby.babyId)
            launcher.launch(it)
        }
    }

    /**
     * Opens the relative list through recordAddLauncher with the baby's name, id and permission; a
     * missing baby drops the click.
     */
    class RelativeClickListener(private val listener: RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            var fragment = listener.fragment
            val mCurrentBaby = fragment.currentBaby
            if (mCurrentBaby != null) {
                val launcher = fragment.recordAddLauncher
                val it = Intent(fragment.context, MyRelativeActivity::class.java)
                it.putExtra("key_pass_data1", mCurrentBaby.nickName)
                it.putExtra("key_pass_id", mCurrentBaby.babyId)
                it.putExtra("key_pass_data", mCurrentBaby.permission)
                launcher.launch(it)
            }
        }
    }

    /**
     * Sends every known baby as one JSON array to the baby list screen; an empty list drops the
     * click.
     */
    class BabyListClickListener(private val listener: RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(v: View?) {
            val fragment = listener.fragment
            val mBabies = fragment.babies
            if (mBabies.isNotEmpty()) {
                val launcher = fragment.editLauncher
                val it = Intent(fragment.context, BabyListActivity::class.java)
                it.putExtra("key_pass_data", Gson().toJson(mBabies))
                launcher.launch(it)
            }
        }
    }
}
