/*
 * Sets up a baby card whose add button does one of two things, decided on each bind. A bound user
 * id of -1 routes the tap to the fragment's login flow. Any other id routes it to the add-record
 * flow. Both throttled listeners are created once per holder, and each bind only swaps which one
 * the button uses.
 */
package growth

import android.view.View
import android.widget.TextView
import app.model.UserInfo2
import app.ui.banner.ThrottledClickListener
import com.cyvofen.x.shadduck.R

class AddBabyHolder(adapter: RecordListFragment.RecordAdapter, view: View) :
    BabyCardViewHolder(adapter, view) {
    val addButton: View = view.findViewById(R.id.add_baby_button)
    val emptyText: TextView = view.findViewById(R.id.txtEmpty)
    private val addClickListener = AddClickListener(adapter)
    private val itemClickListener = ItemClickListener(adapter)


    override fun bindUserAndBaby(userInfo: UserInfo2, baby: BabyItem?, babyList: List<BabyItem>) {
        super.bindUserAndBaby(userInfo, baby, babyList)
        // Both branches reach the fragment through adapter.fragment, so the adapter must already
        // be attached to its fragment when a tap happens.
        if(userInfo.userId == -1L){
            addButton.setOnClickListener(addClickListener)
        }else{
            addButton.setOnClickListener(itemClickListener)
        }
    }

    private class AddClickListener(private val adapter: RecordListFragment.RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(_view: View?) {
            adapter.fragment.loginAction()
        }
    }

    private class ItemClickListener(private val adapter: RecordListFragment.RecordAdapter) : ThrottledClickListener() {
        override fun onSafeClick(_view: View?) {
            // Calls the fragment listener's onSafeClick directly with a null view, so that handler
            // must not depend on its view argument.
            adapter.fragment.addRecordClickListener.onSafeClick(null)
        }
    }
}
