package app.message.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.cyvofen.shadduck.utils.UiUtils
import app.ui.banner.ThrottledClickListener

class ToggleReadClickListener(
    private val fragment: PushSettingsFragment,
    private val item: MessageSubscribe,
    private val holder: PushSettingsFragment.MessageViewHolder
) : ThrottledClickListener() {
    /**
     * Requests the opposite of the current subscribe. On failure the switch is set back to
     * item.subscribe, which this listener never changes.
     */
    override fun onSafeClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            updateSubscribe(item.msgTypeId, !item.subscribe, {
                if (!it) {
                    UiUtils.showToastCentered(fragment.context, "网络崩溃了~")
                    holder.switchView.isChecked = item.subscribe
                }
            }, viewModel)
        }
    }
}
