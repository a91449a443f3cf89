/*
 * Binds one purchased-course row: data binding shows the item, row clicks and the feedback menu
 * entry go to the handler with a HandlerType, and the video and more buttons show only for status
 * 3. The video button opens a VideoListDialog from the bean's cached videos. If there are none, it
 * fetches them on a background dispatcher in the view's lifecycle scope, stores them on the bean,
 * and shows the dialog on the main thread. Each holder keeps at most one dialog and dismisses the
 * old one before opening a new one.
 */
package com.cyvofen.x.shadduck.homepagePhone.courses

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.ItemCourseBoughtBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.IParser
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.VideoListDialog
import com.cyvofen.x.shadduck.utils.UiUtil2
import com.cyvofen.x.shadduck.utils.UiUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataViewHolder(
    val handler: (ClassListBean, CourseBoughtAdapter.Companion.HandlerType) -> Unit,
    internal val binding: ItemCourseBoughtBinding,
    itemView: View
): BaseViewHolder(itemView) {
    /**
     * Holds the item from the latest bind so the shared row listener acts on the row's current
     * item after recycling.
     */
    private var data: ClassListBean? = null
    /**
     * One listener instance is reused across binds; it reads the field at click time, so a null
     * item makes the click a no-op.
     */
    private val onClickListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            data?.let { handler.invoke(it, CourseBoughtAdapter.Companion.HandlerType.CLASS_OPERATE) }
        }
    }
    /**
     * Kept so a dialog that is still open can be dismissed when the next one replaces it.
     */
    internal var dialog: VideoListDialog? = null

    /**
     * Inside bind, the parameter data shadows the field, so the button lambdas capture this call's
     * item, not the field.
     */
    override fun bind(data: ClassListBean?, index: Int) {
        this.data = data
        binding.classItem = data
        binding.optHandler = onClickListener
        // Applies the binding now, so a recycled row does not briefly show the previous item.
        binding.executePendingBindings()

        // A null status counts as 0, so the buttons stay hidden; INVISIBLE keeps their layout
        // space so rows stay aligned.
        val canPlay = (data?.status ?: 0) == 3
        val visibility = if (canPlay) View.VISIBLE else View.INVISIBLE
        binding.btnVideo.visibility = visibility
        binding.btnMore.visibility = visibility

        binding.btnVideo.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                data ?: run {
                    UiUtils.showToastSafe(itemView.context, R.string.class_replay_no_data_hint)
                    return
                }

                // Null or empty videos fall through to the fetch; if the view has no lifecycle
                // owner, the fetch is skipped and nothing is shown.
                data.videos?.let {
                    if (it.isNotEmpty()) {
                        dialog?.dismiss()
                        dialog = VideoListDialog(itemView.context, data)
                        dialog?.show(itemView)
                        return
                    }
                }

                // No cached videos: fetch them from the server, then show the list
                itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // The progress dialog opens on the main thread before the request moves to
                    // Dispatchers.Default.
                    UiUtils.showSimpleProgressDialogSafe(itemView.context, "")
                    withContext(Dispatchers.Default) {
                        val param = RequestParam.getCourseVideo(LoginPersistence.getUserId(), data.progress)
                        val res = HttpUtils.requestFromBCZ(param, object: IParser<List<VideoBean>> {
                            override fun parse(obj: JsonElement?): List<VideoBean> {
                                // The TypeToken keeps the List<VideoBean> element type that Gson
                                // would otherwise lose to erasure.
                                return Gson().fromJson<List<VideoBean>>(obj?.toString() ?: "", object: TypeToken<List<VideoBean>>(){}.type)
                            }
                        }, "CourseAdapter")
                        withContext(Dispatchers.Main) {
                            UiUtils.dismissSimpleProgressDialogSafe(itemView.context)
                            if (res.isSuccessful) {
                                // Caching on the bean lets the next click take the no-request path
                                // above.
                                data.videos = res.data
                                if (data.videos.isNotEmpty()) {
                                    dialog?.dismiss()
                                    dialog = VideoListDialog(itemView.context, data)
                                    dialog?.show(itemView)
                                } else {
                                    UiUtils.showToastSafe(itemView.context, R.string.class_replay_no_data_hint)
                                }
                            } else {
                                // Any unsuccessful response shows the same network-timeout toast.
                                UiUtils.showToastSafe(itemView.context, R.string.network_timeout)
                            }
                        }
                    }
                }

            }
        })

        binding.btnMore.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                UiUtil2.showSimpleGlobalDropdownMenu(binding.btnMore, mapOf(
                    "课后评价" to {
                        // The menu has one entry, which forwards the item with FEEDBACK.
                        data?.let {
                            handler.invoke(it, CourseBoughtAdapter.Companion.HandlerType.FEEDBACK)
                        }
                    }
                ))
            }
        })
    }
}
