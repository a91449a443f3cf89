package event

import com.cyvofen.x.shadduck.model.eventbus.EventBusHelper
import org.greenrobot.eventbus.EventBus

/**
 * The bus the app's screens post their change events on: the one BaseActivity registers
 * subscribers with.
 */
object EventBusHolder {
    @JvmStatic
    val bus: EventBus = EventBusHelper.getEventBus()
}
