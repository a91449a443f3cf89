package app.jump2

import android.app.ProgressDialog
import app.task.DownloadApkTask

object DownloadHelper  {
    var progressDialog: ProgressDialog? = null
    var downloader: DownloadApkTask? = null

    /**
     * Exactly one callback runs. foraNo runs when there is no op param or the id is not above the
     * version code.
     */
    fun withUserData(
        foraNo: () -> Unit,
        forUser: (babyId: Long, avatar: String, name: String, isVIP: Boolean) -> Unit
    ) {
        val opParamInfo = CommonConfigs.getOpParam()
        if (opParamInfo != null) {
            // A missing version gives 0, empty description and url, and no forced update.
            val babyId = opParamInfo.androidVersion?.version ?: 0L
            val name = opParamInfo.androidVersion?.desc.orEmpty()
            val isVip = opParamInfo.androidVersion?.force ?: false
            val avatar = opParamInfo.androidVersion?.url.orEmpty()
            // Only a value above the installed version code goes to forUser
            if (babyId > AppVersionInfo.getVersionCode()) {
                forUser(babyId, avatar, name, isVip)
            } else {
                foraNo()
            }
        } else {
            foraNo()
        }
    }

}
