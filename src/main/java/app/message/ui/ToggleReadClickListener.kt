package app.message.ui

import android.view.View
import com.cyvofen.shadduck.utils.UiUtils
import app.ui.banner.ThrottledClickListener

class ToggleReadClickListener(
    private val fragment: PushSettingsFragment,
    private val item: MessageSubscribe,
    private val holder: PushSettingsFragment.MessageViewHolder
) : ThrottledClickListener() {
    /**
     * Requests the opposite of the current strongRemind. On failure the switch is set back to
     * item.strongRemind, which this listener never changes.
     */
    override fun onSafeClick(v: View) {
        fragment.viewModel.updateSubscribe(item.msgType, !item.strongRemind) {
            if (!it) {
                UiUtils.showToastCentered(fragment.context, "网络崩溃了~")
                holder.switchView.isChecked = item.strongRemind
            }
        }
    }
}
