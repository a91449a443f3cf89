/*
 * Feeds a wheel view from a mutable list of name/number pairs, showing only each pair's name text.
 */
package app.widget

import com.contrarywind.adapter.WheelAdapter

class AddressAdapter(val items: MutableList<Pair<String, Int>> = ArrayList()) : WheelAdapter {

    override fun getItemsCount(): Int {
        return items.size
    }
    override fun getItem(index: Int): Any {
        return items[index].first
    }
}
