package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.lib_base.data.bean.ShootingSchedule

class ScheduleActionCoroutine(private val fragment: ScheduleDetailFragment, val schedule: ShootingSchedule?) {
    suspend fun run(): Any? {
        // The schedule may be null; performScheduleAction receives it unchanged.
        return fragment.performScheduleAction(schedule)
    }
}
