/*
 * Room DAO for shooting schedules and their tasks, reading and writing the shooting_schedule and
 * shooting_task tables and also tables named ShootingSchedule and ShootingTask. Every insert uses
 * REPLACE, so a row with an existing key is overwritten, and most updates and deletes return the
 * number of affected rows. The day-window queries on schedule_time include both ends and mostly
 * sort ascending. The three methods returning ScheduleWithTask carry @Transaction so a schedule
 * and its tasks are read together. insertAllSchedules is the only method with a body, and it
 * writes through the generated inserts. Suspend methods must be called from a coroutine; the
 * others block the caller.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask

@Dao
interface ScheduleDao {
    // ================ 排期相关操作 ================
    /**
     * 插入排期
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSchedule(schedule: ShootingSchedule): Long

    /**
     * 更新排期
     */
    @Update
    fun updateSchedule(schedule: ShootingSchedule): Int

    /**
     * 根据id 删除排期
     */
    @Query("delete from shooting_schedule where id = :schdeule_id")
    fun deleteById(schdeule_id: String): Int

    /**
     * 删除排期
     */
    @Delete
    fun deleteSchedule(schedule: ShootingSchedule): Int


    /**
     * 查询所有排期
     */
    @Query("SELECT * FROM shooting_schedule ORDER BY schedule_time ASC")
    suspend fun getAllSchedules(): List<ShootingSchedule>

    /**
     * 根据日期范围查询
     */
    @Query("SELECT * FROM shooting_schedule WHERE schedule_time BETWEEN :startDate AND :endDate ORDER BY schedule_time ASC")
    suspend fun queryBetweenDates(startDate: Long, endDate: Long): List<ShootingSchedule>

    /**
     * 根据时间戳范围查询排期
     */
    @Query("SELECT * FROM shooting_schedule WHERE schedule_time >= :startOfDay AND schedule_time <= :endOfDay ORDER BY schedule_time ASC LIMIT :limit")
    fun getSchedulesInRange(startOfDay: Long, endOfDay: Long, limit: Int): List<ShootingSchedule>
    @Query("SELECT * FROM shooting_schedule WHERE schedule_time >= :startOfDay AND schedule_time <= :endOfDay ORDER BY schedule_time ASC")
    @Transaction
    fun getSchedulesBetween(startOfDay: Long, endOfDay: Long): List<ScheduleWithTask>

    /**
     * 取消排期
     */
    @Query("UPDATE shooting_schedule SET state = 5 WHERE id = :id")
    fun cancelSchedule(id: String): Int

    /**
     * 根据排期id更新排期状态
     */
    @Query("UPDATE shooting_schedule SET state = :state WHERE id = :id")
    fun updateScheduleState(id: String, state: Int): Int

    /**
     * 根据排期id更新排期信息
     */
    @Query("UPDATE shooting_schedule SET name = :name WHERE id = :id")
    fun updateScheduleName(
        id: String, name: String
    ): Int
    /**
     * 根据排期id更新排期name，地址和位置信息
     */
    @Update
    fun updateScheduleInfo(
        schedule: ShootingSchedule
    ): Int
    /**
     * 插入所有排期数据
     */
    fun insertAllSchedules(schedules: List<ScheduleWithTask>) {
        // Each schedule is written before its tasks, both with REPLACE; the method has no
        // @Transaction of its own, so each insert commits separately and an error midway keeps the
        // earlier writes.
        schedules.forEach {
            insertSchedule(it.schedule)
            insertTasks(it.tasks)
        }
    }

    /**
     * Overwrites only the params column of the schedule with that id and returns the number of
     * rows changed.
     */
    @Query("UPDATE shooting_schedule SET params = :params WHERE id = :id")
    fun  updateScheduleParams(id: String,params:String): Int
    
    /**
     * 查询在指定排期列表中的数据
     */
    @Query("SELECT * FROM shooting_schedule WHERE id IN (:schedule)")
    fun findByEntities(schedule: List<ShootingSchedule>): List<ShootingSchedule>
    
    /**
     * An empty id list yields an empty result; there is no ORDER BY, so the order of rows is not
     * guaranteed.
     */
    @Query("SELECT * FROM shooting_schedule WHERE id IN (:scheduleIds)")
    fun getSchedulesByIds(scheduleIds: List<String>): List<ShootingSchedule>
    
    /**
     * 根据排期id查询其中包含的任务列表
     */
    @Query("SELECT * FROM shooting_task WHERE schedule_id = :scheduleId ORDER BY schedule_time ASC")
    suspend fun getTasksByScheduleId(scheduleId: String): List<ShootingTask>

    /**
     * Returns a single task: when several rows share the address only one of them comes back, and
     * null comes back when none match.
     */
    @Query("SELECT * FROM shooting_task WHERE mac_address = :macAddress")
    suspend fun findByMacAddress(macAddress: String): ShootingTask?

    /**
     * Ids of the synced schedules of one device; the stored address is compared without its colons.
     */
    @Query("SELECT schedule_id FROM ShootingSchedule WHERE syncState = 1 AND UPPER(REPLACE(mac_address, ':', '')) = UPPER(:macAddress)")
    suspend fun findScheduleIdsByMacAddress(macAddress: String): List<String>

    // ================ 任务相关操作 ================
    /**
     * 插入任务
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(task: ShootingTask)

    /**
     * 批量插入任务
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTasks(tasks: List<ShootingTask>): List<Long>

    /**
     * 删除任务
     */
    @Delete
    fun deleteTasks(task: List<ShootingTask>): Int

    @Query("SELECT * FROM shooting_task WHERE schedule_id = :schedule_id ORDER BY schedule_time ASC")
    suspend fun getScheduleTasks(
        schedule_id: String,
    ): List<ShootingTask>?

    @Query("SELECT * FROM shooting_task WHERE planned_exposures <= finish_exposures AND schedule_id =:schedule_id order by schedule_time ASC")
    suspend fun getScheduleFinishTasks(schedule_id: String): List<ShootingTask>?

    /**
     * 根据时间戳范围查询任务
     */
    @Query("SELECT * FROM shooting_task WHERE schedule_time >= :startOfDay AND schedule_time <= :endOfDay ORDER BY schedule_time ASC LIMIT :limit")
    fun getTasksInRange(startOfDay: Long, endOfDay: Long, limit: Int): List<ShootingTask>

    /**
     * 根据日期范围查询任务
     */
    @Query("SELECT * FROM shooting_task WHERE schedule_time BETWEEN :startDate AND :endDate ORDER BY schedule_time ASC")
    suspend fun queryTasksBetweenDates(startDate: Long, endDate: Long): List<ShootingTask>

    // ================ 复合操作 ================
    /**
     * 删除排期关联的任务（事务操作）
     */
    @Transaction
    @Query("DELETE FROM shooting_task WHERE schedule_id = :scheduleId")
    fun deleteTasksByScheduleId(scheduleId: String): Int

    /**
     * Deletes a task only if it belongs to the given schedule, so a matching id under another
     * schedule is left in place.
     */
    @Transaction
    @Query("DELETE FROM shooting_task WHERE schedule_id = :schedule_id AND id = :taskId")
    suspend fun removeTaskFromSchedule(schedule_id: String, taskId: String)

    // ================ 辅助查询方法 ================
    @Query("SELECT * FROM shooting_schedule WHERE id = :id")
    suspend fun getScheduleById(id: String): ShootingSchedule?
    @Query("SELECT * FROM shooting_task WHERE schedule_time >= :startOfDay AND schedule_time <= :endOfDay")
    fun getTasksBetween(startOfDay: Long, endOfDay: Long): List<ShootingTask>

    @Query("DELETE FROM shooting_task WHERE id = :id")
    fun deleteTaskById(id: String): Int

    /**
     * Reads one schedule with its tasks from the ShootingSchedule table, matched on schedule_id.
     */
    @Transaction
    @Query("SELECT * FROM ShootingSchedule WHERE schedule_id = :scheduleID")
    suspend fun queryScheduleByKeyword(scheduleID: String): ScheduleWithTask

    @Query("SELECT * FROM ShootingTask WHERE schedule_id = :scheduleId")
    suspend fun getTasksBySchedule(scheduleId: String): List<ShootingTask>

    /**
     * Both bounds are exclusive. Integer division groups schedules into buckets of 86400: times
     * 90000 and 100000 both give 1 and sort by start_time descending within that bucket, after
     * 172800, which gives 2.
     */
    @Transaction
    @Query("SELECT * FROM ShootingSchedule WHERE scheduleTime < :fromTime OR scheduleTime > :toTime ORDER BY scheduleTime / 86400 DESC, start_time DESC")
    fun getSchedulesOutsideRange(fromTime: Long, toTime: Long): List<ScheduleWithTask>

    /**
     * Rows are matched by primary key, and the result counts the rows that were updated.
     */
    @Update
    fun updateTasks(task: List<ShootingTask>): Int

    /**
     * Sets state to triggeredState on every ShootingTask row of the schedule and returns how many
     * changed; no row is removed.
     */
    @Query("UPDATE ShootingTask SET state = :triggeredState WHERE schedule_id = :id")
    fun deleteByIdWithTaskCount(id: String, triggeredState: Int): Int

    /**
     * A SELECT that removes nothing: it lists schedules inside the inclusive range whose device_id
     * is not 1, whose state is not 4 and whose syncState is 0.
     */
    @Query("SELECT * FROM ShootingSchedule WHERE scheduleTime BETWEEN :fromTime AND :toTime AND device_id != 1 AND state != 4 AND syncState == 0")
    suspend fun deleteByDateRange(fromTime: Long, toTime: Long): List<ShootingSchedule>

    /**
     * Lists the schedule's tasks other than taskId, which is empty when that task is the only one.
     */
    @Query("SELECT * FROM ShootingTask WHERE schedule_id = :scheduleId AND task_id != :taskId")
    suspend fun getOtherTasks(scheduleId: String, taskId: String): List<ShootingTask>

    /**
     * Returns 0 when no row has the id.
     */
    @Query("SELECT COUNT(schedule_id) FROM ShootingSchedule WHERE schedule_id = :scheduleId")
    suspend fun countScheduleById(scheduleId: String): Int

}
