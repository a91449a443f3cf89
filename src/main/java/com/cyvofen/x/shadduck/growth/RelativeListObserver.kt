/*
 * Handles relative-list results. A failure is logged and ignored, and a success replaces the
 * fragment's relativeList and rebinds adapter position 0. Afterwards it asks the current user to
 * pick their relationship to the baby if their own entry has no roleName. The prompt appears only
 * while the fragment is visible and current and no RelationshipView already sits in the activity's
 * content view. The chosen name goes through relativeViewModel, and success reloads the baby and
 * record lists.
 */
package com.cyvofen.x.shadduck.growth

import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.cyvofen.x.shadduck.growth.relative.RelativeItem
import com.cyvofen.x.shadduck.growth.widget.RelationshipView
import com.cyvofen.x.shadduck.model.net.HttpResultWrapper
import com.cyvofen.x.shadduck.utils.LogHelper

class RelativeListObserver(
    private val fragment: RecordListFragment
) : Observer<HttpResultWrapper<List<RelativeItem>>> {

    override fun onChanged(value: HttpResultWrapper<List<RelativeItem>>) {
        if (!value.isSuccessful) {
            LogHelper.w(TAG, "Failed to load relative list", value)
            return
        }

        val relativeList = value.data
        if (relativeList == null) {
            return
        }

        fragment.relativeList.clear()
        fragment.relativeList.addAll(relativeList)
        // The payload is a two-element list of a tag and the new relatives, given to the adapter's
        // partial bind of item 0.
        fragment.adapter.notifyItemChanged(0, listOf("type_relative", relativeList))

        val userId = fragment.userInfo?.userId ?: return
        val babyId = fragment.currentBaby?.babyId ?: return
        val activity = fragment.activity ?: return

        // Only direct children of android.R.id.content are checked, which keeps a second
        // RelationshipView from being added there.
        val needQueryRelationship = if (fragment.isVisible && fragment.isCurrentFragment) {
            activity.findViewById<ViewGroup>(android.R.id.content)
                .children
                .none {
                    it is RelationshipView
                }
        } else {
            false
        }

        val currentUserRecord = fragment.relativeList.firstOrNull { it.userId == userId }
        // The prompt appears only when the current user is in the list with a null or empty
        // roleName.
        if (currentUserRecord == null || !currentUserRecord.roleName.isNullOrEmpty() || !needQueryRelationship) {
            return
        }

        val context = fragment.context ?: return

        val relationshipView = RelationshipView(context, null)
        relationshipView.setShowHint(true)
        relationshipView.setCancellable(false)
        relationshipView.setOnRelationshipSelected { name ->
            fragment.showProgressDialogIfNeeded()
            // userId is passed twice to update the user's own entry, keeping their current
            // permission.
            fragment.relativeViewModel.updateRelativeInfo(userId, userId, babyId, name, currentUserRecord.permission) { success ->
                if (!fragment.isVisible) {
                    return@updateRelativeInfo
                }

                fragment.dismissProgressDialogIfNeeded("")
                if (success) {
                    // Success reloads the baby list and force-reloads records for the same baby.
                    fragment.recordViewModel.loadBabyList(userId)
                    fragment.recordViewModel.loadRecordList(userId, babyId, true)
                } else {
                    fragment.dismissProgressDialogIfNeeded("更新与宝宝的关系失败~")
                }
            }
        }
        relationshipView.show(activity)
    }

    companion object {
        private const val TAG = "RecordListFragment"
    }
}
