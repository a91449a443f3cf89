/*
 * Reacts to each baby-list result for RecordListFragment. On failure it shows the network panel
 * with a retry button. On success it refills the fragment's babyList and picks which baby to show.
 * The chosen baby goes to the adapter and drives loads of relatives, today's visits and growth
 * records through the fragment's view models. The observer reads and writes fragment fields such
 * as currentBaby, hasPendingBabyBirthdayValidation, relativeList and relativeVisitToday, and
 * stores the choice via LoginPersistence.
 */
package com.cyvofen.x.shadduck.growth

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper

class BabyListObserver(
    private val fragment: RecordListFragment
) : Observer<HttpResultWrapper<List<BabyItem>>> {

    override fun onChanged(value: HttpResultWrapper<List<BabyItem>>) {
        if (!value.isSuccessful) {
            fragment.dismissProgressDialogIfNeeded("")
            fragment.binding.networkContainer.root.visibility = View.VISIBLE
            // The retry listener is built around this observer instance rather than the fragment.
            fragment.binding.networkContainer.btnRefresh.setOnClickListener(NetworkRetryListener(this))
            return
        }

        fragment.binding.networkContainer.root.visibility = View.GONE

        fragment.dismissProgressDialogIfNeeded("")

        // Cleared even when data is null, so a successful response with no data leaves babyList
        // empty.
        fragment.babyList.clear()

        val resultList = value.data
        if (resultList != null) {
            fragment.babyList.addAll(resultList)
        }

        // Without userInfo nothing below runs: no baby is chosen, nothing is loaded and the
        // pending birthday flag stays set.
        val userInfo = fragment.userInfo ?: return

        val previousBaby = fragment.currentBaby

        // Keep the previously selected baby if still present, otherwise prefer one with footprints
        val currentBaby = (if (previousBaby != null && resultList != null) {
            resultList.firstOrNull { it.babyId == previousBaby.babyId }
        } else {
            null
        }) ?: value.data?.run {
            filter {
                it.footprintCount > 0
            }.let {
                it.firstOrNull() ?: firstOrNull()
            }
        }

        fragment.adapter.setUserInfo(userInfo, currentBaby, fragment.babyList)

        if (currentBaby != null) {
            val userId = userInfo.userId
            val babyId = currentBaby.babyId
            fragment.relativeViewModel.loadRelativeList(userId, babyId)
            fragment.relativeViewModel.loadRelativeVisitToday(userId, babyId)
            // The add button shows only when permission is not 1 and the adapter does not hold
            // exactly one item; permission 2 with itemCount 1 hides it.
            fragment.binding.btnAdd.visibility = if (currentBaby.permission != 1 && fragment.adapter.itemCount != 1) View.VISIBLE else View.GONE
        } else {
            // The baby-info screen opens only when no baby was chosen, a birthday check is pending
            // and the user's babyInfo birth is null or empty.
            if (fragment.hasPendingBabyBirthdayValidation && userInfo.babyInfo?.birth.isNullOrEmpty()) {
                fragment.startForBabyInfo.launch(Intent(fragment.context, PhoneBabyInfoActivity::class.java))
            }
        }

        // Cleared after every successful result that has userInfo, so one pending flag launches
        // the screen at most once.
        fragment.hasPendingBabyBirthdayValidation = false

        // Same selection by equality, including both null: records reload only when the adapter
        // holds exactly one item, and the fragment keeps its current baby.
        if (previousBaby == currentBaby) {
            if (fragment.adapter.itemCount == 1) {
                fragment.binding.refreshContainer.setEnableRefresh(currentBaby != null)
                if (currentBaby != null) {
                    fragment.showProgressDialogIfNeeded()
                    fragment.recordViewModel.loadRecordList(userInfo.userId, currentBaby.babyId, true)
                }
            }
            return
        }

        fragment.currentBaby = currentBaby

        // Persisted before the id check below, so a baby with the same id but changed fields still
        // replaces the stored one.
        LoginPersistence.setCurrentBaby(currentBaby)

        // The baby has the same id but is not equal, and the adapter does not hold exactly one
        // item. If permission changed and itemCount is above 1, rows 1 to the end are rebound with
        // the new baby as payload; for example, itemCount 5 rebinds positions 1–4. No record
        // reload follows.
        if (previousBaby?.babyId == currentBaby?.babyId && fragment.adapter.itemCount != 1) {
            if (previousBaby != null && currentBaby != null && previousBaby.permission != currentBaby.permission && fragment.adapter.itemCount > 1) {
                fragment.adapter.notifyItemRangeChanged(1, fragment.adapter.itemCount - 1, currentBaby)
            }
            return
        }

        fragment.binding.refreshContainer.setEnableRefresh(currentBaby != null)

        fragment.relativeList.clear()
        fragment.relativeVisitToday.clear()

        fragment.showProgressDialogIfNeeded()

        // A null baby still loads records, with babyId -1.
        fragment.recordViewModel.loadRecordList(userInfo.userId, currentBaby?.babyId ?: -1L, true)
    }
}
