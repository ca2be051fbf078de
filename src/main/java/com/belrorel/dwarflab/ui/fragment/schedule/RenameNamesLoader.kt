/*
 * Returns the name of every stored schedule, in DAO order, keeping null names for callers to
 * filter.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.lib_base.data.db.AppDataDB

class RenameNamesLoader {
    suspend fun loadNames(): List<String?> {
        val scheduleDao = AppDataDB.Companion.getInstance().getScheduleDao()
        return scheduleDao.getAllSchedules().map { it.schedule_name }
    }
}
