package app.message.ui

import androidx.lifecycle.LiveData
import app.http.HttpResultWrapper
import com.cyvofen.x.shadduck.message.MessageType

/**
 * Box variant of the camp message screen, showing viewModel.boxList.
 */
class BoxMessageSource : CampMessageFragment(){
    override val selectedMessage: MessageType = MessageType.BOX
    override val hasMore: Boolean
        get() = getViewModel().box.hasMore()
    override val messagesLiveData: LiveData<HttpResultWrapper<List<CampMessageItem>>>
        get() {
            return getViewModel().boxList
        }
}
