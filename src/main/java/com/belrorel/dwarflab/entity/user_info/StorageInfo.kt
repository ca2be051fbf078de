/*
 * An immutable snapshot of the free, total and used amounts, plus usedPercent as a whole number.
 */
package com.belrorel.dwarflab.entity.user_info

data class StorageInfo(
    val free: Long,
    val total: Long,
    val used: Long,
    val usedPercent: Int
)
