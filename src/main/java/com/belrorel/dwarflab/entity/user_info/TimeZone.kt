/*
 * An immutable time-zone record; dst_start and dst_end are typed Any, so callers must check their
 * type before use.
 */
package com.belrorel.dwarflab.entity.user_info

data class TimeZone(
    val _dst: Boolean,
    val current_time: String,
    val current_time_unix: Double,
    val dst_end: Any,
    val dst_exists: Boolean,
    val dst_savings: Int,
    val dst_start: Any,
    val name: String,
    val offset: Int,
    val offset_with_dst: Int
)
