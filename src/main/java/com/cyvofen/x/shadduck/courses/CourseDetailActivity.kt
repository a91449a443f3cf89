/*
 * Shows one course's detail from a lesson passed as JSON in the launching intent, plus a pass type
 * that selects what the view model loads. onCreate parses and validates both extras, finishing
 * with an error toast on any failure. It then creates the refresh handler, attaches the view model
 * observer and starts the first load. refresh() and a click on the title repeat that same load.
 * The activity also serves other components through currentCourse() and devicePanel(), and records
 * in stateSaved whether its instance state has been saved.
 */
package com.cyvofen.x.shadduck.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.album.LiveDataObserver
import app.config.AppConfig
import app.courses.CategoryClickListener
import app.courses.CourseManager
import app.courses.CourseRefreshHandler
import app.courses.CourseViewModel
import app.courses.DebugRepository
import app.courses.DelegateHost
import app.model.ClassLesson
import app.ui.banner.ThrottledClickListener
import app.ui.binding.FrameContentBinding
import com.cyvofen.x.shadduck.ui.activity.BaseActivity
import com.cyvofen.shadduck.utils.Logger
import com.cyvofen.shadduck.utils.UiUtils
import com.google.gson.Gson

class CourseDetailActivity : BaseActivity(), CourseManager, DelegateHost, CategoryClickListener {

    lateinit var binding: FrameContentBinding

    /**
     * Assigned only after the intent's lesson parses to a non-null value; reading it earlier,
     * through currentCourse(), throws UninitializedPropertyAccessException.
     */
    lateinit var currentClass: ClassLesson

    /**
     * Stays -1 until it is read from the intent; onCreate rejects any negative value, so every
     * load issued after setup uses a value of 0 or more.
     */
    private var passType = -1

    /**
     * Set once the system saves instance state; this class never sets it back to false.
     */
    var stateSaved: Boolean = false

    override val delegate = DebugRepository(this)

    /** Enters the lesson's live class for CourseInfoFragment's enter button; built before the activity starts. */
    private val enterManager = ClassEnterManager(this)

    override fun devicePanel(): CategoryClickListener.ClassEntry = enterManager

    private val viewModel: CourseViewModel by viewModels()

    lateinit var refreshHandler: CourseRefreshHandler

    override fun currentCourse(): ClassLesson {
        return currentClass
    }

    override fun refresh() {
        viewModel.loadClass(AppConfig.getUserId(), passType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        binding = FrameContentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A missing extra gives a null course, and a parse failure finishes the activity directly;
        // both paths end before any view model work starts.
        val courseItemJson = getIntent().getStringExtra("key_pass_data")
        val course: ClassLesson? = if (courseItemJson == null) {
            null
        } else {
            try {
                val gson = Gson()
                gson.fromJson(courseItemJson, ClassLesson::class.java)
            } catch (e: Exception) {
                Logger.error("CourseDetailActivity", "Error parsing courseItem data: $courseItemJson")
                UiUtils.showToastCentered(this, "课程数据错误")
                finish()
                return
            }
        }

        if (course == null) {
            UiUtils.showToastCentered(this, "课程数据错误")
            finish()
            return
        }
        currentClass = course

        passType = getIntent().getIntExtra("key_pass_type", -1)
        if (passType < 0) {
            UiUtils.showToastCentered(this, "课程数据错误")
            finish()
            return
        }

        refreshHandler = CourseRefreshHandler(viewModel, passType)


        binding.contentBinding.textTitle.setOnClickListener(object : ThrottledClickListener() {
            override fun onSafeClick(view: View) {
                viewModel.loadClass(AppConfig.getUserId(), passType)
            }
        })
        viewModel.courses.observe(this, LiveDataObserver(this))

        viewModel.loadClass(AppConfig.getUserId(), passType)
        UiUtils.showLoading(this, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCreate may have finished early before the handler was created
        if (::refreshHandler.isInitialized) {
            refreshHandler.removeMessages(0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }
}
