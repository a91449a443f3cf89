/*
 * Handles the upload/modify screen's result for RecordListFragment. RESULT_OK forces a record
 * reload. The deleted result code looks up the record with the returned key_pass_id in the record
 * LiveData already held, then deletes it through recordViewModel and shows progress until the
 * callback.
 */
package com.cyvofen.x.shadduck.growth

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.cyvofen.x.shadduck.utils.ActivityCodes

class UploadOrModifyResultCallback(
    private val fragment: RecordListFragment
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.recordViewModel.loadRecordList(fragment.userInfo?.userId ?: -1, fragment.currentBaby?.babyId ?: -1L, true)
            return
        }
        // Result code 4: the record was deleted on the upload/modify screen
        if (result.resultCode != ActivityCodes.RESULT_DELETED) {
            return
        }
        // A missing intent or extra gives -1, which the check below rejects.
        val passId = result.data?.getLongExtra("key_pass_id", -1L) ?: -1L
        val userId = fragment.userInfo?.userId ?: return
        if (passId < 0 || !fragment.isVisible) {
            return
        }
        // Only a record already in the loaded list can be deleted; if it is absent, nothing
        // happens.
        val value = fragment.recordViewModel.recordList.value ?: return
        val records = value.data ?: return
        val record = records.firstOrNull { it.id == passId } ?: return
        fragment.showProgressDialogIfNeeded()
        fragment.recordViewModel.deleteRecord(record, userId) { success ->
            if (!fragment.isVisible) {
                return@deleteRecord
            }
            fragment.dismissProgressDialogIfNeeded(if (success) "删除成功" else "网络崩溃了~")
        }
    }
}
