/*
 * Shows the phone home page's course cards as a list of tappable images, plus a login hint and a
 * one-key login button. The app-wide user info LiveData decides whether the hint is visible and
 * asks the activity-scoped shared view model to load cards for that user. The view model's card
 * list LiveData then either shows the network error panel or fills the adapter. Login is a one-key
 * flow whose callback is stored on OneKeyLoginManager before verification starts. If that flow
 * fails, the phone login screen opens.
 */
package com.cyvofen.x.shadduck.homepagePhone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.ShadduckApp
import com.cyvofen.x.shadduck.courses.CoursesActivity
import com.cyvofen.x.shadduck.databinding.FragmentCourseEntryBinding
import com.cyvofen.x.shadduck.login.PhoneLoginActivity
import com.cyvofen.x.shadduck.login.loginUM
import com.cyvofen.x.shadduck.model.bean.CardBean
import app.model.UserInfo2
import com.cyvofen.x.shadduck.model.login.LoginPersistence
import app.http.HttpResultWrapper
import app.login.ui.OneKeyLoginManager
import com.cyvofen.x.shadduck.model.net.ResponseCodes
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.user_h5.UserH5Page
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.shadduck.utils.CyaStatsHelper
import com.cyvofen.x.shadduck.utils.PicassoUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil
import com.cyvofen.x.shadduck.utils.StatisticsUtil
import com.cyvofen.x.shadduck.utils.UiUtils
import kotlinx.coroutines.launch

class CourseEntryFragment : Fragment() {
    /**
     * Throws between onDestroyView and the next onCreateView because _binding is null then, so use
     * it only while the view exists.
     */
    private val binding: FragmentCourseEntryBinding
        get() = _binding!!
    private var _binding: FragmentCourseEntryBinding? = null
    /**
     * Scoped to the host activity, so a card list loaded by any fragment sharing that activity
     * also reaches the observer below.
     */
    private val sharedViewModel: CommonSharedViewModel by activityViewModels()
    /**
     * Created once per fragment instance and kept across view recreation. It is attached in
     * onViewCreated and detached in onDestroyView.
     */
    private val adapter = Adapter()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentCourseEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cardList.adapter = adapter
        binding.cardList.layoutManager = LinearLayoutManager(context)
        binding.btnLogin.setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                UiUtils.showSimpleProgressDialogSafe(context, "")
                // The callback must be set before startLoginVerify is called, or the result has
                // nowhere to go. Each branch sets it back to null, so the manager stops holding
                // this fragment once a result arrives.
                OneKeyLoginManager.callback = object : OneKeyLoginManager.LoginCallback {
                    override fun onSuccess(token: String) {
                        OneKeyLoginManager.callback = null
                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        lifecycleScope.launch {
                            // When pair.first is true, the saved user info is pushed into the
                            // app-wide LiveData. Otherwise the phone login screen opens. The
                            // one-key page is dismissed in both cases.
                            val pair = loginUM(token)
                            OneKeyLoginManager.dismissLoginPage()
                            if (pair.first) {
                                // Assigning this value fires the userInfo observer below, which
                                // hides the login hint and loads the cards for the saved user.
                                ShadduckApp.instance?.userInfo?.value = HttpResultWrapper(
                                    200,
                                    ResponseCodes.SERVICE_RUN_SUCCESS,
                                    LoginPersistence.getUserInfo(),
                                    false
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        activity,
                                        PhoneLoginActivity::class.java
                                    )
                                )
                            }
                        }
                    }

                    // On failure the phone login activity is started before the one-key page is
                    // dismissed.
                    override fun onFailure(code: String) {
                        OneKeyLoginManager.callback = null
                        UiUtils.dismissSimpleProgressDialogSafe(context)
                        startActivity(
                            Intent(
                                activity,
                                PhoneLoginActivity::class.java
                            )
                        )
                        OneKeyLoginManager.dismissLoginPage()
                    }
                }
                OneKeyLoginManager.startLoginVerify()
            }
        })

        ShadduckApp.instance?.userInfo?.observe(viewLifecycleOwner, object : Observer<HttpResultWrapper<UserInfo2>?> {
            override fun onChanged(wrapper: HttpResultWrapper<UserInfo2>?) {
                // A null wrapper, or one that is not a business success, returns early and leaves
                // the hint and the cards as they were.
                if (!(wrapper?.isBusinessSuccess() ?: return)) return
                val user = wrapper.data
                // A userId of -1 counts as logged out and shows the hint. Such a user is not null,
                // though, so cards are still requested with id -1.
                binding.loginHintContainer.visibility =
                    if (user != null && user.userId != -1L) View.GONE else View.VISIBLE
                if (user != null) {
                    sharedViewModel.loadCardList(user.userId)
                }
            }
        })

        // The refresh button reloads using the persisted user id, not the user last seen by the
        // observer above.
        binding.networkError.btnRefresh.apply {
            setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    sharedViewModel.loadCardList(LoginPersistence.getUserId())
                }
            })
            // This makes only the button visible. Whether the error panel shows is controlled by
            // its root view in the card list observer.
            visibility = View.VISIBLE
        }
        sharedViewModel.cardList.observe(viewLifecycleOwner, object : Observer<HttpResultWrapper<List<CardBean>>> {
            override fun onChanged(wrapper: HttpResultWrapper<List<CardBean>>?) {
                // A token-expired result is handled like a success: the error panel is hidden and
                // the list is filled. A null wrapper shows the error panel.
                if (wrapper?.isBusinessSuccess() != true && wrapper?.isTokenExpired() != true) {
                    binding.networkError.root.visibility = View.VISIBLE
                    return
                }
                binding.networkError.root.visibility = View.GONE
                // Missing data becomes an empty list, which clears any cards already shown.
                populateCardList(wrapper?.data ?: listOf())
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached because the adapter outlives the view. Otherwise the old RecyclerView would
        // stay referenced by it.
        binding.cardList.adapter = null
        _binding = null
    }

    private fun populateCardList(cardList: List<CardBean>) {
        adapter.setData(cardList)
    }

    private class Adapter(private val data: MutableList<CardBean> = mutableListOf()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list have
         * no effect. Every row is then rebound in full.
         */
        fun setData(data: List<CardBean>) {
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Every row is a bare full-width ImageView with a top margin. Its height follows the
         * image's aspect ratio through adjustViewBounds. There is a single view type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imgView = ImageView(parent.context).apply {
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).run {
                        setMargins(
                            0,
                            ResourceUtil.getDimensionPixelSize(R.dimen.padding_normal6),
                            0,
                            0
                        )
                        this
                    }
                scaleType = ImageView.ScaleType.FIT_XY
                adjustViewBounds = true
            }
            return object : RecyclerView.ViewHolder(imgView) {}
        }

        /**
         * Exposure events are sent on every bind, so a card is reported again when it scrolls back
         * into view or after setData.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            val imgView = holder.itemView as ImageView
            PicassoUtil.loadImageSafe(
                imgView,
                item.cover,
                ResourceUtil.getDrawable(R.drawable.default_cover)
            )
            StatisticsUtil.getInstance().onRawEvent(
                "showCardItem", mapOf(
                    "courseType" to item.courseType.toString(), "courseName" to item.courseName
                ), StatisticsUtil.ActionType.ENTER
            )
            // The same exposure is also sent to the second stats helper, with the course type as a
            // string.
            CyaStatsHelper.logEvent(
                "showCardItem", mutableMapOf<String, Any>().apply {
                    this["courseType"] = item.courseType.toString()
                    this["courseName"] = item.courseName
                }, CyaStatsHelper.EventType.EXPOSURE
            )
            // The listener is replaced on each bind, so it always captures the item now at this
            // position.
            imgView.setOnClickListener(object : OnClickListenerProxy() {
                override fun doClick(v: View?) {
                    val ctx = v?.context ?: return
                    // An action of 1 opens the course list for this course type. Any other value
                    // opens the H5 page at jumpUrl.
                    if (item.action == 1) {
                        val intent = Intent(ctx, CoursesActivity::class.java)
                        intent.putExtra("course_type", item.courseType)
                        CommonUtil.startActivity(ctx, intent)
                    } else {
                        val intent = Intent(ctx, UserH5Page::class.java)
                        intent.putExtra("key_pass_url", item.jumpUrl)
                        CommonUtil.startActivity(ctx, intent)
                    }
                    // The click events are logged after the target activity has been started.
                    StatisticsUtil.getInstance().onRawEvent(
                        "clickCardItem", mapOf(
                            "courseType" to item.courseType.toString(),
                            "courseName" to item.courseName
                        ), StatisticsUtil.ActionType.CLICK
                    )
                    CyaStatsHelper.logEvent(
                        "clickCardItem", mutableMapOf<String, Any>().apply {
                            this["courseType"] = item.courseType.toString()
                            this["courseName"] = item.courseName
                        }, CyaStatsHelper.EventType.CLICK
                    )
                }
            })
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }
}
