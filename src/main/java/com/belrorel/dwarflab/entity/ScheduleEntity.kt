/*
 * Holds a schedule's name, target, integer status and lock flag, all mutable.
 */
package com.belrorel.dwarflab.entity

data class ScheduleEntity(
    var name:String,
    var target:String,
    var status:Int,
    var lock:Boolean
)
