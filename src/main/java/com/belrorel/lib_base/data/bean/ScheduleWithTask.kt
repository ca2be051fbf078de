/*
 * A Room relation result that pairs one ShootingSchedule with every ShootingTask whose schedule_id
 * matches its own.
 */
package com.belrorel.lib_base.data.bean

import androidx.room.Embedded
import androidx.room.Relation

data class ScheduleWithTask(
    @Embedded
    var schedule: ShootingSchedule,
    @Relation(parentColumn = "schedule_id", entityColumn = "schedule_id")
    val tasks: List<ShootingTask>
)
