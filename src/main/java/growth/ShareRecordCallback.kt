package growth

import android.graphics.Bitmap
import app.http.HttpResultWrapper
import com.cyvofen.x.shadduck.ShadduckApp

/**
 * Receives the share link of [record] and opens the share sheet with it.
 */
class ShareRecordCallback(private val fragment: RecordListFragment,
                          private val record: GrowthRecord,
                          private val adapter: RecordListFragment.RecordAdapter,
                          private val bitmap: Bitmap?
) : (HttpResultWrapper<String>) -> Unit {

    override fun invoke(resp: HttpResultWrapper<String>) {
        // An empty message dismisses the loading dialog.
        fragment.showMessage("")
        val url = resp.data
        // An empty link counts as failure too.
        if (!resp.isBusinessSuccess() || url.isNullOrEmpty()) {
            fragment.showMessage("网络崩溃了~")
            return
        }

        val baby = ShadduckApp.instance?.userInfo?.value?.data?.baby
        // The placeholder name is used when no baby nickname is set.
        val babyName = baby?.nickName ?: "您的宝宝"
        adapter.showShareDialog(record.recordId, url, "新动态来了！宇宙最棒${babyName}宝宝的粉丝来围观吧~",
                "柚子鸭为你记录每一个成长足迹", bitmap)
    }
}
