package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.lib_base.data.bean.ShootingSchedule

class ScheduleActionCoroutine(private val fragment: ScheduleDetailFragment, val schedule: ShootingSchedule) {
    suspend fun run(): Boolean {
        // The plan's tasks are checked (comet positions refreshed) before validation.
        return fragment.queryScheduleTask(schedule)
    }
}
