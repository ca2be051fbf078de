@file:JvmName("CreateImageCorrectionDataKt")

package com.belrorel.dwarflab.data.bean.setting

import kotlin.math.abs

/**
 * Returns the explicit value list, or builds and caches the range from min to max
 * (counting down when max is below min).
 */
fun MimMaxData<Int>.intList(): List<Int> {
    if (valueList.isNotEmpty()) {
        return valueList
    }
    val list = mutableListOf<Int>()
    // Example: min 5 and max 2 give size -3, so the list is 5, 4, 3, 2.
    val size = max - min
    if (size >= 0) {
        repeat(size + 1) { index ->
            list.add(min + index)
        }
    } else {
        repeat(abs(size) + 1) { index ->
            list.add(min - index)
        }
    }
    // Once cached, the list is never rebuilt, so later changes to min or max are ignored.
    this.valueList = list
    return list
}
