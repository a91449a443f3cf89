/*
 * One observer class serves three screens, picked by which constructor built it: a course list, a
 * home profile panel and a baby-info form. Each constructor stores the screen and a helper
 * (adapter, click listener or view model) in untyped fields with a type code, and onChanged casts
 * them back by that code, so the pair passed in must match it. Each branch reads an
 * HttpResultWrapper, stops early on business failure or a missing binding, then updates views. The
 * third branch may also start a questionnaire fetch and, on a later emission, reads that fetch's
 * result from the view model.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.http.HttpResultWrapper
import app.jump2.ImageLoader
import app.jump2.ResUtils
import app.jump2.StringUtil
import app.model.ClassLesson
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.measure.MeasureActivity
import com.cyvofen.shadduck.utils.UiUtils
import com.bumptech.glide.Glide
import measure.BabyInfoFragment
import measure.MeasureViewModel
import java.util.Locale

/**
 * The value is typed Any? because each mode expects a different payload; the generic casts in
 * onChanged check only the wrapper class, so a wrong payload type fails later when its data is
 * read.
 */
class LiveDataObserver : Observer<Any?> {

    /**
     * Type code set once by the constructor: 0 for the course list, 1 for the home screen, 2 for
     * the baby-info form; onChanged sends every value other than 0 and 1 to the form branch.
     */
    private val mType: Int
    private val mThis: Any
    private val mListener: Any

    constructor(it: HomeCoursesFragment, courseAdapter: HomeCoursesFragment.CourseAdapter) {
        mThis = it
        mListener = courseAdapter
        mType = 0
    }

    constructor(it: HomeFragment, singleClickListener: ThrottledClickListener) {
        mThis = it
        mListener = singleClickListener
        mType = 1
    }

    constructor(thisBabyInfoFragment: BabyInfoFragment, vm: MeasureViewModel) {
        mThis = thisBabyInfoFragment
        mListener = vm
        mType = 2
    }

    /**
     * Dispatches on mType; every branch returns quietly if the fragment's binding is null, so
     * emissions that arrive after the view is destroyed change nothing.
     */
    override fun onChanged(it: Any?) {
        when (mType) {
            0 -> {
                val this_ = mThis as HomeCoursesFragment
                val adapter = mListener as HomeCoursesFragment.CourseAdapter
                val response = it as HttpResultWrapper<Map<Int, List<ClassLesson>?>>

                // The dialog is dismissed before the binding check, so a progress dialog closes
                // even when the view is already gone; the refresh indicator is finished only when
                // a binding exists.
                UiUtils.dismissDialog(this_.context)
                val binding = this_.binding ?: return
                binding.refreshLayout.finishRefresh()
                // On business failure the title view is shown and the list keeps its old contents;
                // on success it is hidden.
                if (!response.isBusinessSuccess()) {
                    binding.titleBinding.getRoot().visibility = View.VISIBLE
                    return
                } else {
                    binding.titleBinding.getRoot().visibility = View.GONE
                }

                val data = response.data ?: emptyMap()
                // The empty-state header is shown and the list left untouched unless key 1 or key
                // 2 holds at least one lesson; for example {1: [], 2: null} shows the header and
                // returns.
                if (data.isNotEmpty() && (!data.get(1).isNullOrEmpty() || !data.get(2).isNullOrEmpty())) {
                    binding.headerBinding.getRoot().visibility = View.GONE
                } else {
                    binding.headerBinding.getRoot().visibility = View.VISIBLE
                    return
                }

                // Flattens the map into section label strings, each followed by its lessons; two
                // lessons under key 1 and three under key 2 give seven rows: label plus "2", two
                // lessons, label plus "3", three lessons.
                val rawData: MutableList<Any> = ArrayList()
                if (data.containsKey(1)) {
                    val temp: List<ClassLesson>? = data.get(1)
                    if (!temp.isNullOrEmpty()) {
                        rawData.add("进行中   " + temp.size)
                        rawData.addAll(temp)
                    }
                }
                if (data.containsKey(2)) {
                    val temp: List<ClassLesson>? = data.get(2)
                    if (!temp.isNullOrEmpty()) {
                        rawData.add("已结课   " + temp.size)
                        rawData.addAll(temp)
                    }
                }

                // The diff is computed while adapter.data still holds the old list, and the items
                // are replaced only after the updates are dispatched.
                val diffResult: DiffUtil.DiffResult =
                    DiffUtil.calculateDiff(CourseDiffCallback(adapter, rawData))
                diffResult.dispatchUpdatesTo(adapter)
                // adapter.data is refilled in place rather than reassigned, so the adapter keeps
                // the same list instance.
                adapter.data.clear()
                adapter.data.addAll(rawData)
            }

            1 -> {
                val this_ = mThis as HomeFragment
                val lis = mListener as ThrottledClickListener
                val response = it as HttpResultWrapper<UserInfo2>

                // Unlike the course branch, a failed response leaves every view as it was.
                if (!response.isBusinessSuccess()) {
                    return
                }
                val binding = this_.binding ?: return
                val data = response.data
                // A null payload or user id -1 counts as logged out: the alternate constraint set
                // is applied and all entry views share the one throttled listener passed to the
                // constructor.
                if (data == null || data.getUserId() == -1L) {
                    this_.altConstraints.applyTo(binding.contentLayout)
                    (binding.textSeven.getLayoutParams() as ViewGroup.MarginLayoutParams).setMargins(
                        0,
                        ResUtils.getDimensionPixelSize2(R.dimen.dp_49),
                        0,
                        0
                    )
                    binding.textFifteen.setText(R.string.click_to_log_into)
                    binding.textSeven.setText(R.string.log_into)
                    binding.textSeven.setOnClickListener(
                        lis
                    )
                    binding.imageFour.setVisibility(View.GONE)
                    binding.imageTwo.setOnClickListener(
                        lis
                    )

                    // The same numeric image resource is the non-girl default in the logged-in
                    // branch below.
                    binding.imageView.setImageResource(2131165591)
                    binding.textTwo.setText(R.string.baby_info_click_to_add)
                    binding.textOne.setText(R.string.baby_birthDate_click_to_add)
                    binding.imageTwo.setVisibility(View.VISIBLE)
                    binding.imageThree.setVisibility(View.GONE)

                    binding.gifImage.setVisibility(View.VISIBLE)
                    binding.gifImage.getViewTreeObserver()
                        .addOnGlobalLayoutListener(ScaleImageOnLayoutListener(this_))
                    // Glide's clear cancels any pending avatar load from an earlier logged-in
                    // emission, so it cannot overwrite the default image set next.
                    Glide.with(binding.avatarImage).clear(binding.avatarImage)
                    binding.avatarImage.setImageResource(2131034408)
                    binding.textFourteen.setOnClickListener(
                        lis
                    )
                    binding.avatarImage.setOnClickListener(
                        lis
                    )
                    binding.textTwelve.setOnClickListener(
                        lis
                    )
                    binding.textEight.setOnClickListener(
                        lis
                    )
                    binding.textFour.setOnClickListener(
                        lis
                    )
                    binding.textTen.setOnClickListener(
                        lis
                    )
                    binding.textSix.setOnClickListener(
                        lis
                    )
                    binding.textFive.setOnClickListener(
                        lis
                    )
                    binding.textThirteen.setOnClickListener(
                        lis
                    )
                } else {
                    // Logged in: the base constraints are restored, and both baby-info images open
                    // the same BabyInfoClickListener bound to this user data.
                    this_.baseConstraints.applyTo(binding.contentLayout)
                    val listener = BabyInfoClickListener(this_, data)
                    binding.imageTwo.setOnClickListener(listener)
                    binding.imageThree.setOnClickListener(listener)
                    (binding.textSeven.getLayoutParams() as ViewGroup.MarginLayoutParams).setMargins(
                        0,
                        0,
                        0,
                        0
                    )
                    binding.imageFour.setVisibility(View.VISIBLE)
                    binding.imageFour.setImageResource(if (data.isVip()) R.drawable.vip_icon else R.drawable.nonvip_icon)
                    // A missing name falls back to the login prompt string; a name longer than
                    // five characters keeps its first five plus "...", so a seven-letter name
                    // shows five letters and the ellipsis.
                    var displayName: kotlin.String? = data.getDisplayName()
                    if (displayName == null) {
                        displayName = ResUtils.getString(R.string.click_to_log_into)
                    }
                    if (displayName.length > 5) {
                        displayName =
                            displayName.substring(0, 5) + "..."
                    }
                    binding.textFifteen.setText(displayName)
                    binding.textSeven.setText(R.string.skip_into)
                    val listener2 = PersonalInfoClickListener(this_)
                    binding.textSeven.setOnClickListener(
                        listener2
                    )
                    binding.avatarImage.setOnClickListener(
                        listener2
                    )
                    // request is set only when the user data has a WeChat avatar URL; whenever it
                    // is still null afterwards, the animated image is shown and a new scaling
                    // layout listener is registered.
                    var request: Any? = null
                    if (data.getWxInfo() != null && data.getWxInfo().getAvatar() != null) {
                        binding.gifImage.setVisibility(View.GONE)
                        request = ImageLoader.with(binding.avatarImage)
                            .load(data.getWxInfo().getAvatar()).placeholder(R.drawable.avatar_default)
                            .into(binding.avatarImage)
                    }
                    if (request == null) {
                        binding.gifImage.setVisibility(View.VISIBLE)
                        binding.gifImage.getViewTreeObserver()
                            .addOnGlobalLayoutListener(ScaleImageOnLayoutListener(this_))
                    }
                    // The baby image changes only when a gender is present; "girl" is compared
                    // case-sensitively, while the nickname suffix below lowercases the gender
                    // before comparing it with "boy".
                    if (data.getBaby() != null) {
                        if (data.getBaby().getGender() != null) {
                            binding.imageView.setImageResource(if (data.getBaby().getGender() == "girl") R.drawable.gril_small else 2131165591)
                        }
                    }
                    // A non-blank nickname gets one of two fixed suffixes: the first when the
                    // gender lowercases to "boy", the second for any other or a null gender. A
                    // missing or blank nickname shows the add-info prompt.
                    binding.textTwo.setText(
                        if (data.getBaby() != null && data.getBaby().getNickName() != null) (if (!data.getBaby().getNickName().trim()
                                .isEmpty()) (data.getBaby().getNickName() + if (data.getBaby()
                                .getGender()?.lowercase(Locale.getDefault()) == "boy"
                        ) "小王子" else "小公主") else ResUtils.getString(
                            R.string.baby_info_click_to_add
                        ))
                        else ResUtils.getString(R.string.baby_info_click_to_add)
                    )
                    // A birth date whose first space is past index 0 keeps only the text before
                    // it; for example, a first space at index 10 keeps ten characters. Otherwise a
                    // non-blank value is shown whole, and a blank or missing one shows the prompt.
                    binding.textOne.setText(
                        if (data.getBaby() != null && data.getBaby().getBirthDate() != null) (if (data.getBaby()
                                .getBirthDate().indexOf(" ") > 0
                        ) data.getBaby().getBirthDate().substring(0, data.getBaby()
                            .getBirthDate().indexOf(" ")) else if (!data.getBaby().getBirthDate()
                            .trim().isEmpty()) data.getBaby()
                            .getBirthDate() else ResUtils.getString(R.string.baby_birthDate_click_to_add))
                        else ResUtils.getString(R.string.baby_birthDate_click_to_add)
                    )
                    // If the baby lacks any of nickname, gender or birth date, imageTwo goes
                    // INVISIBLE, keeping its space, and imageThree appears. A user with no baby at
                    // all gets the same views as a complete profile.
                    if (data.getBaby() != null && (StringUtil.isEmpty(data.getBaby().getNickName()) || StringUtil.isEmpty(
                            data.getBaby().getGender()
                        ) || StringUtil.isEmpty(
                            data.getBaby().getBirthDate()
                        ))
                    ) {
                        binding.imageTwo.setVisibility(View.INVISIBLE)
                        binding.imageThree.setVisibility(View.VISIBLE)
                    } else {
                        binding.imageTwo.setVisibility(View.VISIBLE)
                        binding.imageThree.setVisibility(View.GONE)
                    }

                    // Each entry now gets its own listener bound to the fragment (some also to the
                    // user data), replacing the shared throttled listener set while logged out.
                    binding.textTwelve.setOnClickListener(LogisticsClickListener(this_))
                    binding.textThirteen.setOnClickListener(
                        LicenseCodeClickListener(
                            this_,
                            data
                        )
                    )
                    binding.textFourteen.setOnClickListener(MyOrderClickListener(this_))
                    binding.textTen.setOnClickListener(CouponClickListener(this_))
                    binding.textSix.setOnClickListener(MyFavClickListener(this_))
                    binding.textFive.setOnClickListener(
                        AssistantClickListener(
                            data,
                            this_
                        )
                    )
                    binding.textFour.setOnClickListener(FeedbackClickListener(this_))
                    binding.textEight.setOnClickListener(SettingClickListener(this_))
                }
            }

            else -> {
                // Reached by any type code other than 0 and 1, so only the BabyInfoFragment
                // constructor may build an observer that lands here.
                val this_ = mThis as BabyInfoFragment
                val vm = mListener as MeasureViewModel
                val response = it as HttpResultWrapper<UserInfo2>

                // On failure waitingForData is cleared, so a later success will not navigate; the
                // dialog and toast need an attached context.
                if (!response.isBusinessSuccess()) {
                    this_.waitingForData = false
                    val context = this_.context
                    if (context != null) {
                        UiUtils.dismissDialog(context)
                        this_.context?.let {
                            UiUtils.showToastCentered(
                                it,
                                "网络崩溃了~"
                            )
                        }
                    }
                    return
                }

                val userInfo = response.data
                // If the incoming baby equals savedProfile and the questionnaire has already
                // loaded successfully, the screen may navigate. Otherwise savedProfile is updated
                // from the response and a new questionnaire fetch starts.
                if (userInfo != null && userInfo.baby != null) {
                    if (userInfo.baby == this_.savedProfile) {
                        val mResponse = vm.questionnaire.value
                        if (mResponse != null && mResponse.isBusinessSuccess()) {
                            // waitingForData is cleared before navigating, so one save leads to at
                            // most one pop or one measure screen even if user info is emitted
                            // again.
                            if (this_.waitingForData) {
                                this_.waitingForData = false
                                val activity =
                                    this_.getActivity() as? MeasureActivity
                                activity?.let {
                                    // Mode 0 leaves the screen; any other mode opens the measure
                                    // fragment, or shows a toast when the loaded questionnaire has
                                    // no data.
                                    if (this_.mode == 0) {
                                        it.popOrFinish()
                                    } else {
                                        val q = vm.questionnaire.value
                                        if (q?.data == null) {
                                            UiUtils.showToastCentered(
                                                this_.getContext(),
                                                "抱歉，该月龄问卷正在准备中..."
                                            )
                                        } else {
                                            (this_.getActivity() as? MeasureActivity)?.showMeasureFragment()
                                        }
                                    }
                                }
                            }
                        } else {
                            this_.savedProfile.copyFrom(userInfo.baby)
                            vm.fetchQuestionnaire()
                        }
                    } else {
                        this_.savedProfile.copyFrom(userInfo.baby)
                        vm.fetchQuestionnaire()
                    }
                    // Navigation above runs before the binding check, but the form fields are
                    // filled only while the view exists.
                    val baby = userInfo.baby
                    val binding = this_.binding ?: return
                    binding.inputTwo.setText(if (baby.nickName == null) "" else baby.nickName)
                    // Genders missing from genderLabels show an empty label.
                    binding.labelFour.setText(
                        if (this_.genderLabels.get(baby.gender) == null) "" else this_.genderLabels.get(
                            baby.gender
                        )
                    )
                    // A null birth date leaves the label's previous text; otherwise only the part
                    // before the first space is kept, as on the home screen.
                    if (baby.getBirthDate() != null) {
                        val index = baby.getBirthDate().indexOf(' ')
                        if (index > 0) {
                            binding.labelTwo.setText(
                                baby.getBirthDate().substring(0, index)
                            )
                        } else {
                            binding.labelTwo.setText(baby.getBirthDate())
                        }
                    }
                    // Weeks are shown only when positive; the preterm section shows for 1 to 36
                    // inclusive, so 36 shows it and 0 or 37 hide it.
                    if (baby.pregnantWeeks > 0) {
                        binding.searchInput.setText(baby.pregnantWeeks.toString())
                    }
                    this_.setPretermVisible(baby.pregnantWeeks in 1..36)
                }
            }
        }
    }
}
