/*
 * Backs a screen that adds shooting schedules and tasks and suggests schedules and sky targets
 * related to them, doing the database and star-library work on the IO dispatcher and reporting
 * results through LiveData or callbacks on the main thread. addSchedule gives a new schedule a
 * name no stored schedule uses, inserts it, then starts a nearby-schedule search for its time and
 * coordinates before calling back. The nearby search and the recommendation search each launch
 * their own coroutine, so callers return before those results arrive. loadData configures the star
 * library's database path and language, and that library also serves the recommendation search.
 */
package com.belrorel.dwarflab.ui.fragment.schedule.vm

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.AtlasBean
import com.belrorel.dwarflab.data.bean.schedule.PlanParam
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.starmap.Ste
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.DateUtils
import unnamed.DeviceSettings
import unnamed.FileStorage
import unnamed.UniqueNameHelper
import unnamed.SkyMathUtils
import unnamed.TimeUtils
import unnamed.AppLog
class TaskDetailVM : BaseViewModel() {

    private val TAG = "TaskDetailVM"

    private val requestHelper = ArrayDeque<Any?>()

    /**
     * The first value is the page number that was asked for and the second is the converted target
     * list, or null when the search gave no result, so an observer can match each result to its
     * page.
     */
    var recommendDatas = MutableLiveData<Pair<Int, List<*>?>>()
    var taskList = MutableLiveData<List<ShootingTask>>()

    // 附近可用的任务
    var nearbySchedules = MutableLiveData<List<ShootingSchedule>>()
    var resultLiveData = MutableLiveData<Any>()

    /**
     * Points the star library at the database file under app storage and at the current normalized
     * locale.
     */
    override fun loadData() {
        Ste.initDbPath(FileStorage.instance.dbPath(App.instance.appContext))
        Ste.setDbLang(LanguageUtils.getNormalizedLocaleCode())
    }




    /**
     * Holds the last content passed to loadStarRecommendDatas and is set before that search
     * starts.
     */
    var searchKeyword = ""

    fun addSchedule(
        schedule: ShootingSchedule,
        isSupportMosaic: Boolean,
        callback: (ShootingSchedule) -> Unit
    ) {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            // All stored schedule names are read so the new name can be checked against every one
            // of them.
            val scheduleNameList =
                AppDataDB.getInstance().getScheduleDao().getAllSchedules().map { it.schedule_name }
            val uniqueName = makeUniqueScheduleName(schedule.schedule_name, scheduleNameList)
            // The passed object is changed in place, so the callback receives the name that was
            // actually stored.
            schedule.schedule_name = uniqueName

            // Awaiting at once keeps the insert sequential inside this coroutine; a result of -1
            // skips both the nearby search and the callback.
            val insertRes = async {
                AppDataDB.getInstance().getScheduleDao().insertSchedule(schedule)
            }.await()
            if (insertRes != -1L) {
                // The schedule's JSON params are read back to get the coordinates for the nearby
                // search.
                val planParam = Gson().fromJson(schedule.params, PlanParam::class.java)
                // This call launches its own coroutine, so the callback below can run before
                // nearbySchedules is updated.
                loadAltasSchedules(
                    schedule.scheduleTime,
                    planParam.longitude,
                    planParam.latitude,
                    isSupportMosaic
                )
                withContext(AppDispatchers.mainDispatcher) {

                    callback(schedule)
                }

            }

        }
    }

    /**
     * The client id is joined with the current milliseconds, so two calls in the same millisecond
     * give the same id.
     */
    fun generateId() = "${DeviceSettings.defaultClientId}${System.currentTimeMillis()}"

    /**
     * altasTime is in seconds; the schedules found are posted to nearbySchedules, not returned.
     */
    fun loadAltasSchedules(altasTime: Long, lon: Double, lat: Double, isSupportMosaic: Boolean) {

        val calendarStart = Calendar.getInstance()
        calendarStart.timeInMillis = altasTime * 1000L
        // For a time at noon on day D, the window begins at the start of day D-1 and ends at the
        // end of day D.
        calendarStart.add(Calendar.DAY_OF_YEAR, -1) // 提前一天作为起始时间
        val startTime =
            DateUtils.startOfDay(calendarStart.timeInMillis / 1000, true)
        val endTime = DateUtils.endOfDay(altasTime, true)
        AppLog.i(TAG, "getAltasScheduleData altasTime:$altasTime,lon:$lon,lat:$lat" +
                    " ,startTime:$startTime,endTime:$endTime" +
                    ",startTime:${DateUtils.formatDateTime(startTime * 1000)}" +
                    ",endTime:${DateUtils.formatDateTime(endTime * 1000)}" +
                    ",isSupportMosaic:$isSupportMosaic")
        try {
            // Reference point built from the caller's longitude and latitude, used for every
            // distance below.
            val currentLocation = Location("").apply {
                latitude = lat
                longitude = lon
            }

            viewModelScope.launch(AppDispatchers.ioDispatcher) {
                val relatedSchedules = if (!isSupportMosaic)
                    AppDataDB.getInstance().getScheduleDao().queryBetweenDates(startTime, endTime)
                else
                    AppDataDB.getInstance().getScheduleDao().deleteByDateRange(startTime, endTime)
                // Schedules are kept when end_time is 0 or not yet past, both compared in seconds.
                val filterSchedules =
                    relatedSchedules.filter { it.end_time == 0L || it.end_time >= System.currentTimeMillis() / 1000 }

                val recommendList = mutableListOf<ShootingSchedule>()
                for (schedule in filterSchedules) {
                    // Schedules with empty params or params that parse to null are skipped, since
                    // they have no coordinates.
                    if (schedule.params.isEmpty()) continue
                    val planParam = Gson().fromJson(schedule.params, PlanParam::class.java)
                        ?: continue

                    val targetLocation = Location("").apply {
                        latitude = planParam.latitude
                        longitude = planParam.longitude
                    }

                    // distanceTo gives meters.
                    val distance = currentLocation.distanceTo(targetLocation)

                    // Only schedules within 30,000 m and with syncState 0 are kept: one at 12,000
                    // m is added, one at 31,000 m is dropped.
                    if (distance <= 30 * 1000) {
                        if (schedule.syncState == 0) {
                            recommendList.add(schedule)
                        }
                    }
                }
                nearbySchedules.postValue(recommendList.toList())
            }

        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Posts whatever the DAO returns for this schedule id and task id to taskList.
     */
    fun loadTasks(scheduleId: String, taskId: String) {
        try {
            viewModelScope.launch(AppDispatchers.ioDispatcher) {
                val tasks = AppDataDB.getInstance().getScheduleDao().getOtherTasks(scheduleId, taskId)
                taskList.postValue(tasks)
            }

        } catch (e: Exception) {
            e.message
        }
    }


    fun makeUniqueScheduleName(name: String, scheduleNameList: List<String>): String {
        return UniqueNameHelper.getUniqueName(name, scheduleNameList)
    }


    /**
     * The task is built as idle and deep-sky mode, with params stored as JSON; it is inserted only
     * when the schedule row exists, yet the callback receives taskId either way.
     */
    fun addTask(params: TaskParam, schedule_id: String, taskId: String, createFrom: Int, callback: (taskId: String) -> Unit) {
        try {
            viewModelScope.launch(AppDispatchers.ioDispatcher) {
                val paramJson = Gson().toJson(params)
                val task = ShootingTask(
                    taskId,
                    paramJson,
                    schedule_id,
                    ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_IDLE.number,
                    ScheduleProto.ShootingScheduleMode.SHOOTING_SCHEDULE_MODE_ASTRO_DEEP_SKY.number,
                    1,
                    createFrom
                )
                val existRow =
                    AppDataDB.getInstance().getScheduleDao().countScheduleById(schedule_id)
                if (existRow > 0) {
                    AppDataDB.getInstance().getScheduleDao().insertTask(task)
                }
                AppLog.i(TAG, "insertTask schedule_id:$schedule_id,taskId:$taskId,exitRow:$existRow,task:$task")
                withContext(AppDispatchers.mainDispatcher) {
                    callback(taskId)
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }



    /**
     * 载了今日的天文数据信息，param根据用户的经纬度和时间戳生成
     * */
    fun loadStarRecommendDatas(
        sheduleTime: Long,
        latitude: Double,
        longitude: Double,
        content: String,
        pageNum: Int
    ) {
        // Stored before the search so the keyword is set even if the search fails.
        searchKeyword = content
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                // The schedule time is passed as UTC seconds plus its time-zone offset, and
                // coordinates are converted from degrees to radians.
                val result = Ste.searchTodayRecommen2(
                    TimeUtils.toUtcSeconds(sheduleTime),
                    TimeUtils.getTimeZoneOffsetSeconds(sheduleTime),
                    Math.toRadians(longitude),
                    Math.toRadians(latitude),
                    content,
                    pageNum,
                    6,
                    0
                )
                // A null result posts a null list for this page so the observer still hears back.
                if (result == null) {
                    recommendDatas.postValue(Pair(pageNum, null))
                    return@launch
                }

                // The JSON result is parsed into an AtlasBean whose data is converted to star-map
                // beans.
                val resultList = Gson().fromJson<AtlasBean>(
                    result, object : TypeToken<AtlasBean>() {}.type
                )

                // The converted list is posted with its page number; a null parse result posts
                // nothing.
                if (resultList?.let { s ->
                        val starMapData = SkyMathUtils.toStarMapBeans(s.data)
                        recommendDatas.postValue(Pair(pageNum, starMapData))
                    } == null) {
                    return@launch
                }

            } catch (e: Exception) {
                // Any search or parse exception ends the coroutine without posting to
                // recommendDatas.
                e.message
            }

        }
    }
}
