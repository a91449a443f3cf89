package growth

import com.bilibili.boxing.model.entity.BaseMedia

/**
 * Orders the picker's selection strip: oldest first, the order the host receives the selection in.
 * A null media or null date sorts first.
 */
class MediaMediaSelectionComparator : Comparator<BaseMedia> {
    override fun compare(o1: BaseMedia?, o2: BaseMedia?): Int {
        return compareValues(o1?.dateModified, o2?.dateModified)
    }
}
