/*
 * Sorts MediaCount entries in ascending order of their type's orderIndex.
 */
package com.belrorel.dwarflab.ui.fragment.album

import com.belrorel.dwarflab.data.bean.album.MediaCount

/**
 * 根据[MediaType.orderIndex]比较大小
 */
class OrderIndexComparator : java.util.Comparator<MediaCount> {
    override fun compare(o1: MediaCount, o2: MediaCount): Int {
        // Equal indices give 0, so stable sorts keep the input order.
        return compareValues(o1.type.orderIndex, o2.type.orderIndex)
    }

}
