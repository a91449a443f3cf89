package com.cyvofen.x.shadduck.growth

import android.content.Intent
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.UMLoginManager
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import kotlinx.coroutines.launch

class RecordListFragment : Fragment() {
    class ShareResultCallback(
        private val adapter: RecordListAdapter,
        private val record: GrowthRecord,
        private val thumbnail: Bitmap,
    ) : (HttpResultWrapper<String>) -> Unit {
        override fun invoke(result: HttpResultWrapper<String>) {
            // If the fragment is no longer visible, the result is dropped and the dialog is left
            // as it is.
            if (!adapter.fragment.isVisible) {
                return
            }

            adapter.fragment.dismissProgressDialogIfNeeded("")
            if (!result.isSuccessful) {
                // On failure the dialog is dismissed a second time, now with a message.
                adapter.fragment.dismissProgressDialogIfNeeded("网络崩溃了~")
                return
            }

            val data = result.data
            if (data == null || data.isEmpty()) {
                return
            }

            // The time label is the baby time followed by the nickname, e.g. "3岁" becomes "3岁的"
            // plus the nickname. An empty baby time gives an empty label.
            val timeInfo = if (record.babyTime.isNotEmpty()) {
                record.babyTime + "的${adapter.fragment.currentBaby?.nickName ?: ""}"
            } else ""

            adapter.doShare(record.id, result.data,
                "快来围观${adapter.fragment.currentBaby?.nickName ?: ""}的成长足迹吧~",
                timeInfo,
                thumbnail, )
        }
    }
    class DiffCallback(
        private val adapter: RecordListAdapter,
        private val newDataList: List<GrowthRecord>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = adapter.dataList.size

        override fun getNewListSize(): Int = newDataList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return adapter.dataList[oldItemPosition] == newDataList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.dataList[oldItemPosition]
            val newItem = newDataList[newItemPosition]
            // Comment lists are compared separately from item equality, so a change to the
            // comments alone still counts as a content change.
            return oldItem == newItem && oldItem.commentList == newItem.commentList
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // A payload is returned only when the comments differ, so the row can rebind just its
            // comments. Otherwise this falls back to the default, which is null and means a full
            // rebind.
            if (adapter.dataList[oldItemPosition].commentList != newDataList[newItemPosition].commentList) {
                return CommentListPayload(
                    newDataList[newItemPosition].commentList
                )
            }
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
    class ListUpdateListener(
        private val adapter: RecordListAdapter,
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            // The adapter holds one extra item at position 0, so every diff position is shifted by
            // one before notifying. Removing the +1 would update the wrong rows.
            adapter.notifyItemRangeInserted(position + 1, count)
            // The row just after the inserted block is rebound too, because its neighbour changed.
            adapter.notifyItemChanged(position + count + 1)

            val offset = 50
            val layoutManager = adapter.fragment.binding.recordList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Scrolls to the raw diff position, not the shifted one, and keeps the row 50
                // pixels from the top.
                layoutManager.scrollToPositionWithOffset(position, offset)
            }
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position + 1, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(position + 1, count, payload)
        }
    }
    class LoginCallback(
        private val fragment: RecordListFragment,
    ) : UMLoginManager.UMLoginCallback{
        override fun onSucceed(token: String) {
            // The callback is cleared first so this login result is handled only once.
            UMLoginManager.setUMLoginCallback(null)
            fragment.dismissProgressDialogIfNeeded("")
            fragment.lifecycleScope.launch {
                val loginInfo = loginUM(token).first
                UMLoginManager.dismiss()
                if (loginInfo) {
                    // The user info is replaced with a successful wrapper built from the persisted
                    // login data.
                    ShadduckApp.instance?.userInfo?.value =
                        HttpResultWrapper(200, 10000L, LoginPersistence.getUserInfo(), false)
                    // A logged-in user with no baby birth date is sent to fill in the baby info.
                    if (ShadduckApp.instance?.userInfo?.value?.data?.babyInfo?.birth.isNullOrEmpty()) {
                        fragment.startActivity(Intent(fragment.context, PhoneBabyInfoActivity::class.java))
                    }
                } else {
                    fragment.startLoginRequest.launch(Intent(fragment.activity, PhoneLoginActivity::class.java))
                }
            }
        }

        override fun onFailed(code: String) {
            UMLoginManager.setUMLoginCallback(null)
            fragment.dismissProgressDialogIfNeeded("")
            // For this code, nothing else happens here: the login screen is not dismissed and
            // phone login is not started.
            if (code == "700000") {
                return
            } else {
                fragment.startLoginRequest.launch(Intent(fragment.activity, PhoneLoginActivity::class.java))
                UMLoginManager.dismiss()
            }
        }
    }
    class DoLoginAction(
        private val fragment: RecordListFragment,
    ) : () -> Unit {
        override fun invoke() {
            fragment.showProgressDialogIfNeeded()
            // The callback is registered before the request so the result can reach it.
            UMLoginManager.setUMLoginCallback(LoginCallback(fragment))
                .checkAndRequest()
        }
    }
    class RecordListTouchListener(
        private val fragment: RecordListFragment,
        private val view: View
    ) : View.OnTouchListener {
        private val gestureDetector = GestureDetector(view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true keeps the detector receiving the following events, which it needs
                // to recognise a double tap.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    fragment.smoothScroller.targetPosition = 0
                    fragment.smoothScroller.offset = 0
                    fragment.binding.recordList.layoutManager?.startSmoothScroll(fragment.smoothScroller)
                    return true
                }
            })
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(event)
        }
    }
    class RefreshClickProxy(
        private val fragment: RecordListFragment,
    ) : OnClickListenerProxy() {
        override fun doClick(v: View) {
            fragment.showProgressDialogIfNeeded()
            // With no user id, this returns before any load starts.
            fragment.recordViewModel.loadBabyList(ShadduckApp.instance?.userInfo?.value?.data?.userId ?: return)
        }
    }
    class UserInfoObserver(
        private val fragment: RecordListFragment,
    ) : Observer<HttpResultWrapper<UserInfoBean>> {
        override fun onChanged(it: HttpResultWrapper<UserInfoBean>?) {
            if (it?.isSuccessful == false) {
                //加载失败
                fragment.dismissProgressDialogIfNeeded("")
                fragment.binding.networkContainer.root.visibility = View.VISIBLE
                fragment.binding.networkContainer.btnRefresh.setOnClickListener(object : OnClickListenerProxy() {
                    override fun doClick(v: View) {
                        fragment.showProgressDialogIfNeeded()
                        ShadduckApp.instance?.updateUserInfo()
                    }
                })
                return
            }
            fragment.binding.networkContainer.root.visibility = View.GONE

            // When the data is unchanged, nothing reloads and only the dialog is closed.
            if (fragment.userInfo == it!!.data) {
                fragment.dismissProgressDialogIfNeeded("")
                return
            }
            fragment.userInfo = it.data
            fragment.userInfo?.let { userInfo ->
                if (userInfo.userId != -1L) {
                    //加载成功，userInfo有数据
                    if (!fragment.isCurrentFragment() || !fragment.isVisible) return@let
                    fragment.recordViewModel.loadBabyList(userInfo.userId)
                } else {
                    //加载成功，用户未登录
                    fragment.dismissProgressDialogIfNeeded("")
                    // A user who is not logged in cannot pull to refresh, and all baby state is
                    // cleared.
                    fragment.binding.refreshContainer.setEnableRefresh(false)
                    fragment.currentBaby = null
                    fragment.babyList.clear()
                    fragment.adapter.setUserInfo(userInfo, null, emptyList())
                }
            } ?: let {
                //加载失败，userInfo返回为空
                fragment.dismissProgressDialogIfNeeded("")
                fragment.currentBaby = null
                fragment.babyList.clear()
                // A null user payload resets the adapter to an empty user with no babies.
                fragment.adapter.setUserInfo(UserInfoBean(), null, emptyList())
            }
        }
    }


}
