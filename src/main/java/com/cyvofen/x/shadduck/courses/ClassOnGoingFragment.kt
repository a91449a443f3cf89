/*
 * Shows the details of a course that is under way and offers two actions: opening the pre-class
 * guide and entering the classroom. The host activity must implement CourseDetailManager, and the
 * course to show comes from its currentCourse. onViewCreated fills in the blurred cover, the
 * title, the topic and the start time, then calls initWithClassProgress to style and wire both
 * buttons from the course status and progress. Callbacks that can run after the view is gone
 * (image loading, network and enter results) check _binding rather than binding.
 */
package com.cyvofen.x.shadduck.courses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.databinding.FragmentCourseDetailOngoingBinding
import com.cyvofen.x.shadduck.model.bean.ClassListBean
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import com.cyvofen.x.shadduck.model.net.HttpUtils
import com.cyvofen.x.shadduck.model.net.RequestParam
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ImageUtils
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ClassOnGoingFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentCourseDetailOngoingBinding? = null
    /**
     * Throws if read outside the view lifetime, so late callbacks use _binding instead.
     */
    val binding get() = _binding!!

    /**
     * Starts empty, so get() returns null until onAttach stores a CourseDetailManager host and
     * again after onDetach clears it.
     */
    private var courseManagerRef: WeakReference<CourseDetailManager> = WeakReference(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a CourseDetailManager cannot supply a course, so it is finished
        // instead.
        if (context is CourseDetailManager) {
            courseManagerRef = WeakReference(context)
        } else {
            (context as? Activity)?.finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()

        // Late work such as the refresh at the end of an enter attempt then gets null and does
        // nothing.
        courseManagerRef.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentCourseDetailOngoingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the view hierarchy be freed. Asynchronous callbacks see null here and skip their UI
        // updates.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SRC_ATOP keeps the drawable's shape and alpha but paints it in the white7 colour.
        binding.buttonContainer.background.setColorFilter(PorterDuffColorFilter(
            ResourceUtil.getColor(R.color.white7),
            PorterDuff.Mode.SRC_ATOP
        ))

        binding.btnBack.setOnClickListener {
            activity?.finish()
        }

        // Without a manager or a current course, only the back button is wired and the rest of the
        // layout keeps its defaults.
        val courseManager = courseManagerRef.get() ?: return
        val classData = courseManager.currentCourse ?: return

        if (!classData.cover.isNullOrEmpty()) {
            Picasso.get().load(classData.cover).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (bitmap != null) {
                        // The bitmap can arrive after onDestroyView, so the cover is reached
                        // through the nullable binding.
                        _binding?.cover?.apply {
                            // sampling(4) shrinks the bitmap by a factor of 4 before the blur,
                            // which runs off the main thread.
                            Blurry.with(context).async().sampling(4).from(bitmap).into(this)
                        }

                    }
                }

                // On a failed download the local default cover is shown, blurred the same way as
                // the no-URL branch below.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    _binding?.cover?.apply {
                        setImageResource(R.drawable.default_cover)
                        ImageUtils.blurryImage(this)
                    }
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }

            })
        } else {
            // A null or empty cover URL skips the network and uses the default cover directly.
            binding.cover.setImageResource(R.drawable.default_cover)
            ImageUtils.blurryImage(binding.cover)
        }

        binding.courseTitle.text = classData.title

        binding.desc.text = classData.topic
        // The topic line takes no space when there is no topic.
        if (!classData.topic.isNullOrEmpty())
            binding.desc.visibility = View.VISIBLE
        else binding.desc.visibility = View.GONE

        val weekDay = arrayOf("日", "一", "二", "三", "四", "五", "六")
        // The underscore is not a SimpleDateFormat pattern letter, so it passes through as a
        // literal placeholder that is replaced with the weekday character below.
        val simpleDateFormat = SimpleDateFormat("MM月dd日周_（HH:mm）", Locale.CHINA)
        val calendar = Calendar.getInstance()
        // startTime is epoch milliseconds, read in the device's default time zone.
        calendar.timeInMillis = classData.startTime

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK] //获取指定日期转换成星期几
        // Subtracting 1 turns DAY_OF_WEEK into an index into weekDay, which starts at Sunday. For
        // a Wednesday start, DAY_OF_WEEK is 4, so weekDay[3] replaces the underscore.
        val stringBuilder = String.format("%s", simpleDateFormat.format(Date(classData.startTime)))
            .replace("_", weekDay[dayOfWeek - 1])
        binding.courseTime.text = stringBuilder

        initWithClassProgress(classData)
    }

    /**
     * Called from onViewCreated and again from updateProgress. The guide is pending only when
     * status is not 1 and detailedProgress is the string "0". Entering is enabled only when status
     * is 1.
     */
    fun initWithClassProgress(data: ClassListBean) {
        toggleClassGuidePendingState(data.status != 1 && data.detailedProgress == 0.toString(), data)
        toggleEnterClassroomEnabledState(data.status == 1, data)
    }


    /**
     * In the pending state the button is tinted yellow with an arrow, and a click also records
     * progress 5 and logs an event. In the finished state it is white with a check mark and only
     * opens the page. Both states replace any earlier click listener.
     */
    private fun toggleClassGuidePendingState(isPending: Boolean, data: ClassListBean) {
        if (isPending) {
            binding.courseGuide.background = ResourceUtil.getDrawable(R.drawable.bg_pillar_yellow).apply {
                setColorFilter(PorterDuffColorFilter(
                    ResourceUtil.getColor(R.color.yellow10),
                    PorterDuff.Mode.SRC_ATOP
                ))
            }
            binding.courseGuide.setTextColor(ResourceUtil.getColor(R.color.white1))
            binding.courseGuide.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_course_guide_pending,
                0,
                R.drawable.ic_arrow_right_transparent,
                0
            )
            binding.courseGuide.setTextColor(ResourceUtil.getColor(R.color.white1))
            binding.courseGuide.setOnClickListener(object: OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Runs before the page opens. The request and the re-render happen
                    // asynchronously in updateProgress.
                    updateProgress(data, 5)

                    val context = context
                    val intent = Intent(context, UserH5Page::class.java)
                    // beforeClassUrl is inserted as the src query value and handed to UserH5Page
                    // under "key_pass_url".
                    intent.putExtra("key_pass_url", "https://kids.example/studentclass/#/info_display?type=0&src=${data.beforeClassUrl}")
                    CommonUtil.startActivity(context, intent)

                    StatisticsUtil.getInstance().onRawEvent(
                        "clickCourseGuide",
                        mapOf("lessonId" to data.lessonId.toString()),
                        StatisticsUtil.ActionType.CLICK
                    )
                }
            })
        } else {
            binding.courseGuide.setBackgroundResource(R.drawable.bg_pillar_white)
            binding.courseGuide.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_course_guide_finished,
                0,
                R.drawable.ic_checked_yellow,
                0
            )
            binding.courseGuide.setTextColor(ResourceUtil.getColor(R.color.semi_black2))

            binding.courseGuide.setOnClickListener(object: OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    val context = context
                    val intent = Intent(context, UserH5Page::class.java)
                    intent.putExtra("key_pass_url", "https://kids.example/studentclass/#/info_display?type=0&src=${data.beforeClassUrl}")
                    CommonUtil.startActivity(context, intent)
                }
            })
        }
    }

    /**
     * When disabled, a click only shows a toast, and no enter attempt is made.
     */
    private fun toggleEnterClassroomEnabledState(isEnabled: Boolean, data: ClassListBean) {
        if (!isEnabled) {
            binding.enterClassroom.setBackgroundResource(R.drawable.bg_pillar_white)
            binding.enterClassroom.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_enter_classroom_disabled,
                0,
                R.drawable.ic_locked_yellow,
                0
            )

            binding.enterClassroom.setTextColor(ResourceUtil.getColor(R.color.semi_black10))
            binding.enterClassroom.setOnClickListener(object: OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    UiUtils.showToastSafe(context, "别着急，课前10分钟会解锁哦~")
                }
            })
            binding.enterClassroom.setTextColor(ResourceUtil.getColor(R.color.semi_black10))
        } else {
            binding.enterClassroom.background = ResourceUtil.getDrawable(R.drawable.bg_pillar_yellow).apply {
                setColorFilter(PorterDuffColorFilter(
                    ResourceUtil.getColor(R.color.yellow10),
                    PorterDuff.Mode.SRC_ATOP
                ))
            }
            binding.enterClassroom.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_enter_classroom_enabled,
                0,
                R.drawable.ic_arrow_right_transparent,
                0
            )

            binding.enterClassroom.setTextColor(ResourceUtil.getColor(R.color.white1))
            binding.enterClassroom.setOnClickListener(object: OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    // Blocks repeated taps until a callback re-enables the button.
                    binding.enterClassroom.isEnabled = false

                    StatisticsUtil.getInstance().onRawEvent(
                        "clickBtnEnter",
                        mapOf("lessonId" to data.lessonId.toString()),
                        StatisticsUtil.ActionType.CLICK
                    )

                    // lifecycleScope cancels this coroutine when the fragment is destroyed.
                    lifecycleScope.launch {
                        (context as? ClassEnterManagerProvider)?.enterManager?.onEnterClick(data, object: ClassEnterManager.Callback {
                            override fun onSucceed() {
                                _binding?.apply {
                                    // post puts the re-enable on the view's message queue,
                                    // whichever thread the callback runs on. _binding guards
                                    // against a destroyed view.
                                    enterClassroom?.post {
                                        enterClassroom.isEnabled = true
                                    }
                                }
                            }

                            override fun onFailed() {
                                _binding?.apply {
                                    enterClassroom?.post {
                                        UiUtils.showToastSafe(context, ResourceUtil.getString(R.string.error_getting_app_id))
                                        enterClassroom.isEnabled = true
                                    }
                                }
                            }
                        }) {
                            // The trailing lambda asks the host to reload the current course.
                            // After onDetach the weak reference is empty and the call is skipped.
                            courseManagerRef.get()?.refreshCurrentCourse()
                        }
                    }
                }
            })
        }
    }

    /**
     * The request is sent off the main thread on Dispatchers.Default. The fields are then updated
     * on Main, and the buttons are rebuilt only if the view still exists.
     */
    private fun updateProgress(data: ClassListBean, progress: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                // The body is built from the logged-in user id, the lesson id and the given
                // progress value.
                val param = RequestParam.updateCourseProgress(LoginPersistence.userId, data.lessonId, progress)
                HttpUtils.requestFromBCZ(param, null, TAG)

                withContext(Dispatchers.Main) {
                    data.progress = progress.toString()
                    if (_binding != null) initWithClassProgress(data)
                }
            }
        }
    }

    companion object {
        /**
         * Passed to HttpUtils as the request tag.
         */
        private const val TAG = "ClassOnGoingFragment"
    }
}
