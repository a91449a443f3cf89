/*
 * Orders media newest dateModified first, with null items or null dates sorted last.
 */
package com.cyvofen.shadduck.growth

import com.bilibili.boxing.model.entity.BaseMedia

class DateModifiedComparator : Comparator<BaseMedia> {

    override fun compare(o1: BaseMedia?, o2: BaseMedia?): Int {
        return compareValues(o2?.dateModified, o1?.dateModified)
    }

}
