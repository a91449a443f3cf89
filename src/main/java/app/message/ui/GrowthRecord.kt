package app.message.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each comment/like tab after its message type, gives it the badge (a dot) that the
 * unread observer shows or hides, and gives the tab strip the indicator colour and height.
 */
class GrowthRecord(
    private val fragment: MessageListFragment,
    private val indicatorColor: Int,
    private val indicatorHeight: Int
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.msgTypes[position].desc
        tab.orCreateBadge.isVisible = false
        tab.parent?.let {
            it.setSelectedTabIndicatorColor(indicatorColor)
            it.setSelectedTabIndicatorHeight(indicatorHeight)
        }
    }
}
