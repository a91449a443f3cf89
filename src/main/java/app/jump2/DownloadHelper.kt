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
            // A missing baby gives id 0, empty name and avatar, and isVip false.
            val babyId = opParamInfo.baby?.id ?: 0L
            val name = opParamInfo.baby?.name.orEmpty()
            val isVip = opParamInfo.baby?.isActive ?: false
            val avatar = opParamInfo.baby?.avatarUrl.orEmpty()
            // Only a value above the installed version code goes to forUser
            if (babyId > AppVersionInfo.versionCode()) {
                forUser(babyId, avatar, name, isVip)
            } else {
                foraNo()
            }
        } else {
            foraNo()
        }
    }

}
