/*
 * Shows the details of the host's current course: a blurred cover badge, the title, the topic, a
 * formatted start time and two action buttons. onAttach keeps a weak reference to the host when it
 * implements CourseManager. onCreateView inflates the layout and wraps its views in an
 * OrderCardBinding. onViewCreated pulls the current course through that reference and fills the
 * views, then bindButtons wires the buttons. The binding exists only between onCreateView and
 * onDestroyView, so the image callbacks, which can fire later, check it for null instead of
 * asserting it.
 */
package app.courses

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvofen.x.shadduck.R
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.model.ClassLesson
import app.ui.binding.OrderCardBinding
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.shadduck.utils.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.blurry.Blurry
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CourseInfoFragment : Fragment() {

    companion object {
        const val STATE_FLAG = 0
    }

    /**
     * This refers to the host only when the host implements CourseManager. A weak reference keeps the fragment
     * from holding the host alive.
     */
    internal lateinit var courseManagerRef: WeakReference<CourseManager>
    internal var binding: OrderCardBinding? = null
    /**
     * Both branches assign the lateinit reference, so the later get() in onViewCreated and clear()
     * in onDetach never see it uninitialized. A host that is not a CourseManager gets an empty
     * reference, and if it is an Activity it is finished.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CourseManager) {
            courseManagerRef = WeakReference(context)
        } else {
            courseManagerRef = WeakReference(null)
            (context as? Activity)?.let { it.finish() }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container. The cast below throws
        // ClassCastException unless the layout's root is a ConstraintLayout.
        var view = inflater.inflate(R.layout.page_class_manage, container, false)

        // A missing child view is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        var view3 = view as ConstraintLayout
        // Each lookup throws through missingView with the resource name of the first absent id, so
        // a layout that lacks any of these views fails here rather than later.
        var view4 = view.findViewById<ImageView>(R.id.back_button) ?: missingView(R.id.back_button)
        var view5 =
            view.findViewById<LinearLayout>(R.id.bg_gradient_mask) ?: missingView(R.id.bg_gradient_mask)
        var view6 =
            view.findViewById<FangZhengTextView>(R.id.lesson_cnt) ?: missingView(R.id.lesson_cnt)
        var view7 =
            view.findViewById<FangZhengTextView>(R.id.price_text) ?: missingView(R.id.price_text)
        var view8 =
            view.findViewById<FangZhengTextView>(R.id.resume_text) ?: missingView(R.id.resume_text)
        var view10 =
            view.findViewById<ImageView>(R.id.title_bg) ?: missingView(R.id.title_bg)
        var view11 =
            view.findViewById<FangZhengTextView>(R.id.top_entry) ?: missingView(R.id.top_entry)
        var view12 =
            view.findViewById<FangZhengTextView>(R.id.tutorial_text) ?: missingView(R.id.tutorial_text)

        // The root ConstraintLayout is passed in two of the binding's positions.
        binding = OrderCardBinding(view3, view4, view5, view3, view6, view7, view8, view10, view11, view12)
        return view3
    }
    /**
     * Clearing the binding releases the view tree while the fragment lives on. Anything that runs
     * after this point must check binding for null, because bindButtons and onViewCreated assert
     * it with !!.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    /**
     * onAttach always assigns courseManagerRef, so it is set by the time clear() runs.
     */
    override fun onDetach() {
        super.onDetach()
        courseManagerRef.clear()
    }
    /**
     * Requires a live binding. The price button looks disabled and opens course info when
     * entryState is 1 or detailedProgress is not "0"; otherwise it is tinted green and opens the
     * lesson guide. The status button is active and enters the class only when entryState is 1;
     * otherwise it is dimmed and gets the locked-class listener. For example, entryState 0 with
     * progress "0" gives guide plus locked, entryState 1 gives course info plus enter, and
     * entryState 0 with progress "2" gives course info plus locked.
     */
    internal fun bindButtons(lesson:ClassLesson) {


        val entryState = lesson.entryState
        val b = binding!!

        if(entryState == 1 || lesson.detailedProgress != "0") {
            b.priceText.setBackgroundResource(R.drawable.bg_price_btn_disabled)
            b.priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_manage_small_entry, 0, R.drawable.arrow_right_white, 0)
            b.priceText.setTextColor(ResUtils.getColor2(R.color.white))
            b.priceText.setOnClickListener(OpenCourseInfoClickListener(this, lesson))
        } else {
            b.priceText.background = ResUtils.getDrawable(R.drawable.bg_price_btn).apply { colorFilter = PorterDuffColorFilter(ResUtils.getColor2(R.color.semi_transparent_black), PorterDuff.Mode.SRC_ATOP) }
            b.priceText.setTextColor(ResUtils.getColor2(R.color.active_green))
            b.priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.guide_entry_small, 0, R.drawable.arrow_right_green, 0)
            b.priceText.setTextColor(ResUtils.getColor2(R.color.active_green))
            b.priceText.setOnClickListener(LessonGuideClickListener(this, lesson))
        }

        if(entryState == 1) {
            b.statusText.background = ResUtils.getDrawable(R.drawable.bg_price_btn).apply { colorFilter = PorterDuffColorFilter(ResUtils.getColor2(R.color.semi_transparent_black), PorterDuff.Mode.SRC_ATOP) }
            b.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_state_small, 0, R.drawable.arrow_right_green, 0)
            b.statusText.setTextColor(ResUtils.getColor2(R.color.active_green))
            b.statusText.setOnClickListener(EnterClassClickListener(this, lesson))
        } else {
            b.statusText.setBackgroundResource(R.drawable.bg_price_btn_disabled)
            b.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tab_index_small, 0, R.drawable.arrow_light_green, 0)
            b.statusText.setTextColor(ResUtils.getColor2(R.color.inactive_green))
            b.statusText.setOnClickListener(LockedClassClickListener(this))
            b.statusText.setTextColor(ResUtils.getColor2(R.color.inactive_green))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.tagContainer.background.colorFilter =
            PorterDuffColorFilter(
                ResUtils.getColor2(R.color.dark_semi_transparent_black),
                PorterDuff.Mode.SRC_ATOP
            )

        b.backgroundImage.setOnClickListener(BackClickListener(this))

        // If the host is not a CourseManager or has no current course, the views keep their layout
        // defaults and the buttons get no listeners.
        val manager = courseManagerRef.get()
        manager?.currentCourse()?.let { course ->
            val coverUrl = course.cover
            val container = binding!!
            val coverUrlString = coverUrl
            if (!coverUrlString.isNullOrEmpty()) {
                ImageLoader.with(container.tagContainer.context)
                    .asBitmap()
                    .load(coverUrlString)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The load can finish after onDestroyView, so a null binding ends the
                            // callback without touching views.
                            val b3 = binding ?: return
                            val imageView = b3.badgeImage
                            val bitmap = Bitmap.createBitmap(resource)
                            // Blur a copy of the cover asynchronously into the badge image
                            Blurry.with(imageView.context).radius(4).async().from(bitmap).into(imageView)
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Fall back to the default background when the cover cannot be loaded.
                            val b3 = binding ?: return
                            val view = b3.badgeImage
                            view.setImageResource(R.drawable.bg)

                            ImageUtils.loadImageView(view)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } else {
                // An empty or null cover URL gets the same fallback image as a failed load.
                container.badgeImage.setImageResource(R.drawable.bg)
                ImageUtils.loadImageView(binding!!.badgeImage)
            }
            binding!!.discountText.text = course.title
            binding!!.dateText.text = course.topic
            val elementCnt = course.topic
            // The topic text is always assigned, but it is shown only when non-null and non-empty;
            // otherwise it is GONE and takes no space.
            if(elementCnt != null && elementCnt.isNotEmpty()) {
                binding!!.dateText.visibility = View.VISIBLE
            } else {
                binding!!.dateText.visibility = View.GONE
            }

            // The array is indexed by Calendar.DAY_OF_WEEK minus one, and Sunday is 1, so index 0
            // is its first entry. A Wednesday begin time (DAY_OF_WEEK 4) selects index 3. The
            // underscore is not a pattern letter in SimpleDateFormat, so it passes through to the
            // formatted text and is replaced with that weekday character.
            val weekdays = arrayOf("日", "一", "二", "三", "四", "五", "六")
            val format = SimpleDateFormat("MM月dd日周_（HH:mm）", Locale.CHINA)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = course.beginTime
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Formatting with "%s" returns the date string unchanged. The weekday comes from the
            // default-time-zone Calendar, and the date from the formatter's own default zone.
            val category = String.format("%s", format.format(course.beginTime))
            val result = category.replace("_", weekdays[dayOfWeek - 1])
            binding!!.originalPriceText.text = result
            // The buttons are bound last, once all the text views are filled.
            bindButtons(course)
        }

    }

}
