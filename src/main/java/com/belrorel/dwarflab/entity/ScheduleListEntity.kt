/*
 * Copies ScheduleEntity's four fields rather than extending it, and adds location, week and time
 * strings.
 */
package com.belrorel.dwarflab.entity

data class ScheduleListEntity(
    var name:String,
    var target:String,
    var status:Int,
    var lock:Boolean,
    var location:String,
    var week:String,
    var time:String
)
