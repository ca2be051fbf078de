/*
 * Mutable holder pairing a Long time with two Int offset values.
 */
package com.belrorel.lib_base.data.bean

data class TimeAxis(
    var time: Long,
    var offset: Int,
    var offsetY: Int
)
