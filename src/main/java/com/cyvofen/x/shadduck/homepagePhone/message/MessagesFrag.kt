/*
 * Shows the message list and a banner asking the user to turn on notifications. Messages come from
 * an activity-scoped CommonSharedViewModel: loading starts on attach, and the LiveData observer
 * registered in onViewCreated copies each new list into the adapter and switches between the list
 * and an empty-state logo and text. onResume checks the system notification setting on every
 * resume, shows or hides the four banner views, and moves the list's top margin so the list sits
 * below the visible hint text. Closing the banner or tapping it hides it and resets the margin,
 * and tapping it also opens the system notification settings.
 */
package com.cyvofen.x.shadduck.homepagePhone.message

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.homepagePhone.CommonSharedViewModel
import com.cyvofen.x.shadduck.homepagePhone.SimpleMessageBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView
import com.cyvofen.x.shadduck.utils.CommonUtil
import com.cyvofen.x.shadduck.utils.ResourceUtil

class MessagesFrag : Fragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity share the same message
     * list.
     */
    private val sharedViewModel by activityViewModels<CommonSharedViewModel>()

    /**
     * Created once per fragment instance and kept when the view is destroyed and recreated; the
     * RecyclerView is reattached to it in onViewCreated.
     */
    private val adapter = MessageListAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starts loading before any view exists; results arrive through messageList, which is
        // observed only once the view is created.
        sharedViewModel.loadMessages()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SRC_IN keeps the background's shape but replaces its colour with the tint.
        val filter = PorterDuffColorFilter(ResourceUtil.getColor(R.color.yellow11), PorterDuff.Mode.SRC_IN);
        val openHintDrawable = requireView().findViewById<FangZhengTextView>(R.id.openNotification).background
        openHintDrawable.setColorFilter(filter)

        // A RecyclerView lays out no rows until it has both an adapter and a layout manager.
        requireView().findViewById<RecyclerView>(R.id.msgList).also { it.adapter = adapter }
        requireView().findViewById<RecyclerView>(R.id.msgList).also { it.layoutManager = LinearLayoutManager(context) }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is not added twice when the view is recreated.
        sharedViewModel.messageList.observe(viewLifecycleOwner, Observer<List<SimpleMessageBean>> { msgList ->
            if (msgList.isEmpty()) {
                requireView().findViewById<ImageView>(R.id.noMsgLogo).also { it.visibility = View.VISIBLE }
                requireView().findViewById<FangZhengTextView>(R.id.noMsgText).also { it.visibility = View.VISIBLE }
                requireView().findViewById<RecyclerView>(R.id.msgList).also { it.visibility = View.GONE }
            } else {
                requireView().findViewById<ImageView>(R.id.noMsgLogo).also { it.visibility = View.GONE }
                requireView().findViewById<FangZhengTextView>(R.id.noMsgText).also { it.visibility = View.GONE }
                requireView().findViewById<RecyclerView>(R.id.msgList).also { it.visibility = View.VISIBLE }
            }
            // The adapter's list is cleared and refilled rather than replaced, then every row is
            // rebound through notifyDataSetChanged.
            adapter.dataList.clear()
            if (msgList != null) {
                adapter.dataList.addAll(msgList)
            }
            adapter.notifyDataSetChanged()
        })
        // Hides the banner only until the next resume, because onResume shows it again while
        // notifications stay disabled.
        requireView().findViewById<ImageView>(R.id.closeHint).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                requireView().findViewById<FangZhengTextView>(R.id.openNotification).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<FangZhengTextView>(R.id.openNotificationHint).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<ImageView>(R.id.closeHint).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<View>(R.id.notifyHintSep).also { it.visibility = View.INVISIBLE }
                // The list moves back to the top once the hint is hidden.
                updateMsgMarginTop(0)
            }
        })
        requireView().findViewById<FangZhengTextView>(R.id.openNotification).setOnClickListener(object : OnClickListenerProxy() {
            override fun doClick(v: View?) {
                requireView().findViewById<FangZhengTextView>(R.id.openNotification).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<FangZhengTextView>(R.id.openNotificationHint).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<ImageView>(R.id.closeHint).also { it.visibility = View.INVISIBLE }
                requireView().findViewById<View>(R.id.notifyHintSep).also { it.visibility = View.INVISIBLE }
                updateMsgMarginTop(0)
                // Open the system page where this app's notifications can be enabled
                val intent = Intent()
                // Android 8.0 and later use the public app-notification settings action; 5.0 to
                // 7.1 use the same action string with package and uid extras; older versions open
                // the app's details page instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("app_package", requireContext().packageName)
                    intent.putExtra("app_uid", requireContext().applicationInfo.uid)
                } else {
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.data = Uri.parse("package:${requireContext().packageName}")
                }
                // When the user comes back from settings, onResume checks the notification state
                // again and updates the banner.
                CommonUtil.startActivity(context, intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change made in system settings is applied as soon as the
        // user returns.
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            requireView().findViewById<FangZhengTextView>(R.id.openNotification).also { it.visibility = View.VISIBLE }
            requireView().findViewById<FangZhengTextView>(R.id.openNotificationHint).also { it.visibility = View.VISIBLE }
            requireView().findViewById<ImageView>(R.id.closeHint).also { it.visibility = View.VISIBLE }
            requireView().findViewById<View>(R.id.notifyHintSep).also { it.visibility = View.VISIBLE }
            val root = requireView()
            val hint = root.findViewById<FangZhengTextView>(R.id.openNotificationHint)
            // Right after being made visible the hint has not been laid out yet, so its height is
            // read in a posted callback.
            hint.post {
                // Skips the update if the view has been recreated or the banner was closed before
                // the callback ran; otherwise it would push the list down again.
                if (view === root && hint.visibility == View.VISIBLE) {
                    updateMsgMarginTop(hint.height)
                }
            }
        } else {
            requireView().findViewById<FangZhengTextView>(R.id.openNotification).also { it.visibility = View.INVISIBLE }
            requireView().findViewById<FangZhengTextView>(R.id.openNotificationHint).also { it.visibility = View.INVISIBLE }
            requireView().findViewById<ImageView>(R.id.closeHint).also { it.visibility = View.INVISIBLE }
            requireView().findViewById<View>(R.id.notifyHintSep).also { it.visibility = View.INVISIBLE }
            updateMsgMarginTop(0)
        }
    }

    /**
     * Sets only the list's top margin and keeps the left, right and bottom margins. For example, a
     * hint 120 px high gives a top margin of 120, and closing the banner sets it back to 0.
     */
    private fun updateMsgMarginTop(marginTop: Int) {
        val marginLayoutParams = requireView().findViewById<RecyclerView>(R.id.msgList).layoutParams as? ViewGroup.MarginLayoutParams
        // If the margin already has the requested value, nothing changes, which avoids a needless
        // layout pass on every resume.
        if ((marginLayoutParams?.topMargin ?: 0) == marginTop) {
            return
        }
        val layoutParams = requireView().findViewById<RecyclerView>(R.id.msgList).layoutParams as ViewGroup.MarginLayoutParams
        val leftM = (requireView().findViewById<RecyclerView>(R.id.msgList).layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val rightM = (requireView().findViewById<RecyclerView>(R.id.msgList).layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bottomM = (requireView().findViewById<RecyclerView>(R.id.msgList).layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        layoutParams.setMargins(leftM, marginTop, rightM, bottomM)
        // New layout params take effect only after a layout is requested.
        requireView().findViewById<RecyclerView>(R.id.msgList).requestLayout()
    }
}
