/*
 * Loads the name of every saved schedule from the database, keeping null names as null entries.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.lib_base.data.db.AppDataDB

class ScheduleNamesLoader {
    suspend fun loadNames(): List<String?> {
        val scheduleDao = AppDataDB.Companion.getInstance().getScheduleDao()
        return scheduleDao.getAllSchedules().map { it.schedule_name }
    }
}
