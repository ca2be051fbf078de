/*
 * Wraps a ScheduleWithTask with mutable select, slide and expand flags.
 */
package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.lib_base.data.bean.ScheduleWithTask

data class ScheduleList(
    var data: ScheduleWithTask,
    var isSelect: Boolean,
    var isSlide: Boolean = false,
    var expand: Boolean = false
)
