/*
 * Holds a schedule's start and end times as mutable strings.
 */
package com.belrorel.dwarflab.entity

data class ScheduleDetail(
    var startTime:String,
    var endTime:String
)
