/*
 * Shows the record list's empty state, with an upload button whose visibility and text follow the
 * permission value. Button clicks go back to the adapter through two listeners built once per
 * holder. bindUserInfo picks which listener is attached, so until it runs this class sets no click
 * handler on the button.
 */
package com.cyvofen.x.shadduck.growth

import android.view.View
import android.widget.TextView

import com.cyvofen.x.shadduck.R
import com.cyvofen.x.shadduck.model.bean.UserInfoBean
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy

class EmptyViewHolder(adapter: RecordListFragment.RecordListAdapter, itemView: View) : UserViewHolder(adapter, itemView) {
    private val btnUpload = itemView.findViewById<View>(R.id.btnUpload)
    private val txtEmpty = itemView.findViewById<TextView>(R.id.txtEmpty)

    private val loginListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onLogin()
        }
    }

    private val uploadListener = object : OnClickListenerProxy() {
        override fun doClick(v: View?) {
            adapter.onUpload()
        }
    }

    fun updatePermission(newPermission: Int) {
        // Permission 1 means the records can only be viewed, not uploaded
        if (newPermission == 1) {
            btnUpload.visibility = View.GONE
            txtEmpty.setText(R.string.record_list_empty_view)
        } else {
            // Any value other than 1, including 0, shows the button and the text for an empty list
            // the user can add to.
            btnUpload.visibility = View.VISIBLE
            txtEmpty.setText(R.string.record_list_empty)
        }
    }

    override fun bindUserInfo(userInfo: UserInfoBean, currentBaby: BabyItem?, babyList: List<BabyItem>) {
        super.bindUserInfo(userInfo, currentBaby, babyList)
        // A userId of -1 makes the button call the adapter's login action; any other id makes it
        // call upload.
        if (userInfo.userId == -1L) {
            btnUpload.setOnClickListener(loginListener)
        } else {
            btnUpload.setOnClickListener(uploadListener)
        }
    }
}
