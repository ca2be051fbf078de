/*
 * Saves a location as a schedule's plan parameters: builds a PlanParam, serializes it to JSON with
 * Gson, writes it to the database by schedule id, then mirrors it into the ViewModel's current
 * schedule.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import android.location.Address
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.db.AppDataDB
import com.google.gson.Gson

class PlanParamSaver(private val lat: Double, private val lon: Double, private val addresses: MutableList<Address>?, private val scheduleId: String, private val fragment: ScheduleDetailFragment) {
    suspend fun save(): ShootingSchedule? {
        // A null or empty address list, or a first address without a locality, gives an empty city
        // name.
        val cityName: String = addresses?.firstOrNull()?.getLocality() ?: ""
        val planParam = PlanParam(0, latitude = lat, longitude = lon, cityName = cityName)
        val json: String = Gson().toJson(planParam)
        val scheduleDao = AppDataDB.Companion.getInstance().getScheduleDao()
        scheduleDao.updateScheduleParams(scheduleId, json)
        val schedule: ShootingSchedule? =
            fragment.viewModel.scheduleLiveData.value
        // The database row is already updated at this point, so a null return only means the
        // ViewModel held no schedule.
        if (schedule != null) {
            schedule.params = json
            fragment.viewModel.updateSchedule(schedule)
            return schedule
        }
        return null
    }
}
