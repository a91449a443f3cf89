/*
 * Base holder for course list rows with no-op bind hooks: one for measure requests with a click
 * callback, one for a class item with its list position.
 */
package com.cyvofen.x.shadduck.courses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvofen.x.shadduck.model.bean.ClassListBean

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    open fun bindRequest(measureRequest: List<MeasureRequest>, onClickMeasure: ((List<MeasureRequest>) -> Unit)?) {}
    open fun bind(data: ClassListBean, index: Int, dataList: List<ClassListBean>) {}

}
