/*
 * Returns the earliest start and latest end across shooting tasks, parsed from each task's JSON
 * params with Gson; null or empty input yields null.
 */
@file:JvmName("SchedulePlanStateKt")

package com.belrorel.dwarflab.entity.enum_

import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.lib_base.data.bean.ShootingTask
import com.google.gson.Gson

fun List<ShootingTask>?.getShootingTimeRange(): Pair<Long, Long>? {
    this?.takeIf { it.isNotEmpty() }?.let { tasks ->
        var earliestStartTime:Long = 0L
        var latestEndTime:Long = 0L

        tasks.forEach { task ->
            val param = Gson().fromJson(task.params, TaskParam::class.java)

            // 更新最早开始时间
            earliestStartTime = if (earliestStartTime == 0L) {
                param.startTime
            } else {
                minOf(earliestStartTime, param.startTime)
            }

            // 更新最晚结束时间
            latestEndTime = if (latestEndTime == 0L) {
                param.endTime
            } else {
                maxOf(latestEndTime, param.endTime )
            }
        }

        return Pair(earliestStartTime , latestEndTime)
    }

    return null
}
