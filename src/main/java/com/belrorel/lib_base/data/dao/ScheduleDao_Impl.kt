/*
 * Stores and reads shooting schedules and their shooting tasks in the ShootingSchedule and
 * ShootingTask SQLite tables through a Room database connection. Each public method prepares one
 * statement or hands an entity to one of the insert, update or delete adapters built in the
 * constructor, runs it through performBlocking or performSuspending, and maps the result columns
 * back into entities or a changed-row count. Methods that return ScheduleWithTask read schedules
 * in two passes over the same statement: the first collects schedule ids into a map,
 * fillTasksForSchedules loads all their tasks with one IN query, and the second builds each
 * schedule around its shared task list. Those relation reads run inside a transaction so both
 * queries see the same data. Several short methods only delegate to others, so changing one query
 * can change what more than one caller returns.
 */
package com.belrorel.lib_base.data.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.belrorel.lib_base.data.bean.ScheduleWithTask
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import kotlin.reflect.KClass

/**
 * Implements ScheduleDao over the database passed in. Every public method opens its own connection
 * scope through performBlocking or performSuspending, so no state survives between calls except
 * the adapters, which hold only SQL text and binding rules. The unchecked-cast suppression covers
 * the whole class.
 */
@Suppress("UNCHECKED_CAST")
public class ScheduleDao_Impl(
    __db: RoomDatabase,
) : ScheduleDao {
    /**
     * The database every method runs against. It is assigned once in init and handed to each
     * performBlocking or performSuspending call, which provides the connection that statements are
     * prepared on.
     */
    private val __db: RoomDatabase

    /**
     * Writes whole ShootingSchedule rows with INSERT OR REPLACE, so inserting a schedule whose key
     * already exists replaces that row instead of failing. Used by insertSchedule and
     * insertSchedules.
     */
    private val __insertAdapterOfShootingSchedule: EntityInsertAdapter<ShootingSchedule>

    /**
     * Writes ShootingTask rows with INSERT OR REPLACE; used by insertAllTasks, and so by
     * insertTasks. A task whose key already exists replaces the stored row.
     */
    private val __insertAdapterOfShootingTask: EntityInsertAdapter<ShootingTask>

    /**
     * Writes ShootingTask rows with INSERT OR ABORT, so a key conflict raises an exception instead
     * of replacing. Only insertTask uses it.
     */
    private val __insertAdapterOfShootingTask_1: EntityInsertAdapter<ShootingTask>

    /**
     * Deletes a schedule row matched by its schedule_id; every other field of the passed entity is
     * ignored. Used by deleteSchedule.
     */
    private val __deleteAdapterOfShootingSchedule: EntityDeleteOrUpdateAdapter<ShootingSchedule>

    /**
     * Rewrites every column of a schedule row found by schedule_id. Used by updateSchedule and
     * updateScheduleInfo; both return the number of rows changed.
     */
    private val __updateAdapterOfShootingSchedule: EntityDeleteOrUpdateAdapter<ShootingSchedule>

    /**
     * Rewrites every column of a task row found by task_id. Used by updateTasks, which applies it
     * to each task in a list.
     */
    private val __updateAdapterOfShootingTask: EntityDeleteOrUpdateAdapter<ShootingTask>

    /**
     * Deletes task rows one entity at a time by task_id.
     */
    private val __deleteAdapterOfShootingTask: EntityDeleteOrUpdateAdapter<ShootingTask>

    /**
     * Builds the adapters once per instance. Each one pairs a fixed SQL string with a bind
     * function whose parameter numbers must line up with the order of the ? marks in that string.
     */
    init {
        this.__db = __db
        // The column list in this statement and the bind indexes below follow the same order, so
        // adding a column means changing both together. The same 18 bindings are repeated in the
        // update adapter.
        this.__insertAdapterOfShootingSchedule = object : EntityInsertAdapter<ShootingSchedule>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ShootingSchedule` (`schedule_name`,`scheduleTime`,`params`,`schedule_id`,`device_id`,`mac_address`,`start_time`,`end_time`,`result`,`created_time`,`updated_time`,`state`,`lock`,`password`,`param_mode`,`param_version`,`syncState`,`hardware_version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Parameter 1 is schedule_name, 4 is schedule_id and 18 is hardware_version. The Int
            // fields are widened with toLong because SQLite statements bind integers only as
            // 64-bit values.
            protected override fun bind(statement: SQLiteStatement, entity: ShootingSchedule) {
                statement.bindText(1, entity.schedule_name)
                statement.bindLong(2, entity.scheduleTime)
                statement.bindText(3, entity.params)
                statement.bindText(4, entity.schedule_id)
                statement.bindLong(5, entity.device_id.toLong())
                statement.bindText(6, entity.mac_address)
                statement.bindLong(7, entity.start_time)
                statement.bindLong(8, entity.end_time)
                statement.bindLong(9, entity.result.toLong())
                statement.bindLong(10, entity.created_time)
                statement.bindLong(11, entity.updated_time)
                statement.bindLong(12, entity.state.toLong())
                statement.bindLong(13, entity.lock.toLong())
                statement.bindText(14, entity.password)
                statement.bindLong(15, entity.param_mode.toLong())
                statement.bindLong(16, entity.param_version.toLong())
                statement.bindLong(17, entity.syncState.toLong())
                // hardware_version is the only nullable field of a schedule. A null Int is stored
                // as SQL NULL, and the read paths check isNull before calling getLong on this
                // column.
                val _tmphardware_version: Int? = entity.hardware_version
                if (_tmphardware_version == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmphardware_version.toLong())
                }
            }
        }
        // The entity field schedule_task_id is written to the column task_id. Every read path maps
        // task_id back into the first constructor argument of ShootingTask.
        this.__insertAdapterOfShootingTask = object : EntityInsertAdapter<ShootingTask>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `ShootingTask` (`task_id`,`params`,`schedule_id`,`state`,`param_mode`,`param_version`,`createFrom`,`code`,`created_time`,`updated_time`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ShootingTask) {
                // Parameter 1 fills the task_id column from the entity's schedule_task_id field.
                statement.bindText(1, entity.schedule_task_id)
                statement.bindText(2, entity.params)
                statement.bindText(3, entity.schedule_id)
                statement.bindLong(4, entity.state.toLong())
                statement.bindLong(5, entity.param_mode.toLong())
                statement.bindLong(6, entity.param_version.toLong())
                statement.bindLong(7, entity.createFrom.toLong())
                statement.bindLong(8, entity.code.toLong())
                statement.bindLong(9, entity.created_time)
                statement.bindLong(10, entity.updated_time)
            }
        }
        // Same column list and binding as the REPLACE adapter above. Only the conflict clause
        // differs: a row whose key already exists makes the insert fail instead of overwriting the
        // stored row.
        this.__insertAdapterOfShootingTask_1 = object : EntityInsertAdapter<ShootingTask>() {
            protected override fun createQuery(): String =
                "INSERT OR ABORT INTO `ShootingTask` (`task_id`,`params`,`schedule_id`,`state`,`param_mode`,`param_version`,`createFrom`,`code`,`created_time`,`updated_time`) VALUES (?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: ShootingTask) {
                statement.bindText(1, entity.schedule_task_id)
                statement.bindText(2, entity.params)
                statement.bindText(3, entity.schedule_id)
                statement.bindLong(4, entity.state.toLong())
                statement.bindLong(5, entity.param_mode.toLong())
                statement.bindLong(6, entity.param_version.toLong())
                statement.bindLong(7, entity.createFrom.toLong())
                statement.bindLong(8, entity.code.toLong())
                statement.bindLong(9, entity.created_time)
                statement.bindLong(10, entity.updated_time)
            }
        }
        // The WHERE clause uses schedule_id alone. Passing a schedule whose other fields differ
        // from the stored row still deletes it, and a schedule_id that does not exist deletes
        // nothing and yields 0.
        this.__deleteAdapterOfShootingSchedule = object : EntityDeleteOrUpdateAdapter<ShootingSchedule>() {
            protected override fun createQuery(): String =
                "DELETE FROM `ShootingSchedule` WHERE `schedule_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ShootingSchedule) {
                statement.bindText(1, entity.schedule_id)
            }
        }
        // Used by deleteTasks: rows are matched by task_id alone.
        this.__deleteAdapterOfShootingTask = object : EntityDeleteOrUpdateAdapter<ShootingTask>() {
            protected override fun createQuery(): String =
                "DELETE FROM `ShootingTask` WHERE `task_id` = ?"

            // Only the task_id key is bound. schedule_id is not part of the match, so this deletes
            // the task whatever schedule it belongs to.
            protected override fun bind(statement: SQLiteStatement, entity: ShootingTask) {
                statement.bindText(1, entity.schedule_task_id)
            }
        }
        // UPDATE OR ABORT sets all 18 columns and finds the row through a 19th parameter. A
        // constraint conflict aborts the statement and the exception reaches the caller. No
        // matching row simply changes nothing.
        this.__updateAdapterOfShootingSchedule = object : EntityDeleteOrUpdateAdapter<ShootingSchedule>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `ShootingSchedule` SET `schedule_name` = ?,`scheduleTime` = ?,`params` = ?,`schedule_id` = ?,`device_id` = ?,`mac_address` = ?,`start_time` = ?,`end_time` = ?,`result` = ?,`created_time` = ?,`updated_time` = ?,`state` = ?,`lock` = ?,`password` = ?,`param_mode` = ?,`param_version` = ?,`syncState` = ?,`hardware_version` = ? WHERE `schedule_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ShootingSchedule) {
                statement.bindText(1, entity.schedule_name)
                statement.bindLong(2, entity.scheduleTime)
                statement.bindText(3, entity.params)
                statement.bindText(4, entity.schedule_id)
                statement.bindLong(5, entity.device_id.toLong())
                statement.bindText(6, entity.mac_address)
                statement.bindLong(7, entity.start_time)
                statement.bindLong(8, entity.end_time)
                statement.bindLong(9, entity.result.toLong())
                statement.bindLong(10, entity.created_time)
                statement.bindLong(11, entity.updated_time)
                statement.bindLong(12, entity.state.toLong())
                statement.bindLong(13, entity.lock.toLong())
                statement.bindText(14, entity.password)
                statement.bindLong(15, entity.param_mode.toLong())
                statement.bindLong(16, entity.param_version.toLong())
                statement.bindLong(17, entity.syncState.toLong())
                val _tmphardware_version: Int? = entity.hardware_version
                if (_tmphardware_version == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmphardware_version.toLong())
                }
                // Parameter 19 is the WHERE key. It takes the same schedule_id bound at 4, so an
                // update always targets the row with the entity's own id and cannot move a
                // schedule to a new id.
                statement.bindText(19, entity.schedule_id)
            }
        }
        // Sets all ten task columns and finds the row by task_id through an 11th parameter bound
        // from schedule_task_id.
        this.__updateAdapterOfShootingTask = object : EntityDeleteOrUpdateAdapter<ShootingTask>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `ShootingTask` SET `task_id` = ?,`params` = ?,`schedule_id` = ?,`state` = ?,`param_mode` = ?,`param_version` = ?,`createFrom` = ?,`code` = ?,`created_time` = ?,`updated_time` = ? WHERE `task_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: ShootingTask) {
                statement.bindText(1, entity.schedule_task_id)
                statement.bindText(2, entity.params)
                statement.bindText(3, entity.schedule_id)
                statement.bindLong(4, entity.state.toLong())
                statement.bindLong(5, entity.param_mode.toLong())
                statement.bindLong(6, entity.param_version.toLong())
                statement.bindLong(7, entity.createFrom.toLong())
                statement.bindLong(8, entity.code.toLong())
                statement.bindLong(9, entity.created_time)
                statement.bindLong(10, entity.updated_time)
                // Parameter 11 repeats the key bound at 1. A task whose task_id is not stored is
                // left out and adds 0 to the changed-row count.
                statement.bindText(11, entity.schedule_task_id)
            }
        }
    }

    /**
     * Runs as a write (isReadOnly false) inside a transaction. insertAndReturnId returns the
     * SQLite rowid of the new row; when REPLACE removes a conflicting row first, the id belongs to
     * the replacement row.
     */
    public override fun insertSchedule(schedule: ShootingSchedule): Long {
        return performBlocking(__db, false, true) { _connection ->
            val _result: Long = __insertAdapterOfShootingSchedule.insertAndReturnId(_connection, schedule)
            _result
        }
    }

    /**
     * Returns the tasks of one schedule whose state is 3 or higher; for example, tasks in states
     * 2, 3 and 5 yield the two in states 3 and 5. Runs read-only without a transaction, and the
     * query has no ORDER BY, so the row order is not fixed.
     */
    public override suspend fun getScheduleTasks(scheduleId: String): List<ShootingTask> {
        val _sql: String = "SELECT *FROM ShootingTask WHERE schedule_id=? AND state>=3"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, scheduleId)
                // Column positions are looked up by name once, before the loop. A column missing
                // from the table makes getColumnIndexOrThrow throw before any row is read.
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfCreateFrom: Int = getColumnIndexOrThrow(_stmt, "createFrom")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _result: MutableList<ShootingTask> = mutableListOf()
                // step returns false once the rows run out, so a schedule with no matching tasks
                // yields an empty list, never null.
                while (_stmt.step()) {
                    val _item: ShootingTask
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpCreateFrom: Int
                    _tmpCreateFrom = _stmt.getLong(_columnIndexOfCreateFrom).toInt()
                    val _tmpCode: Int
                    _tmpCode = _stmt.getLong(_columnIndexOfCode).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ShootingTask(_tmpTaskId,_tmpParams,_tmpSchedule_id,_tmpState,_tmpParam_mode,_tmpParam_version,_tmpCreateFrom,_tmpCode,_tmpCreated_time,_tmpUpdated_time)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed in finally, so it is released even when a column lookup
                // or a getText call throws.
                _stmt.close()
            }
        }
    }

    /**
     * Only reads and returns rows; no row is removed by this statement. Keeps schedules with
     * scheduleTime from fromTime to toTime inclusive, so with 100 and 200 both ends match, and
     * drops rows with device_id 1, state 4 or any syncState other than 0. Tasks are not loaded.
     */
    public override suspend fun deleteByDateRange(fromTime: Long, toTime: Long): List<ShootingSchedule> {
        val _sql: String =
            "SELECT *FROM ShootingSchedule WHERE scheduleTime BETWEEN ? AND ? AND device_id != 1  AND state !=4  AND syncState ==0"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Parameter 1 is the lower bound and 2 the upper bound of BETWEEN. Swapping them
                // so that fromTime is greater than toTime makes the range empty.
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _result: MutableList<ShootingSchedule> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    // A NULL hardware_version stays null. Calling getLong on it would give 0 and
                    // lose the difference between no version and version 0.
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _item =
                        ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Normalizes the stored address, removing colons and upper-casing it, but only upper-cases the
     * argument. A stored 0a:1b:2c:3d:4e:5f matches 0a1b2c3d4e5f or 0A1B2C3D4E5F, while an argument
     * that still contains colons never matches. Only schedules with syncState 1 count.
     */
    public override suspend fun findScheduleIdsByMacAddress(macAddress: String): List<String> {
        val _sql: String =
            "SELECT schedule_id FROM ShootingSchedule WHERE syncState = 1 AND UPPER(REPLACE(mac_address, ':', '')) = UPPER(?)"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, macAddress)
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    val _item: String
                    // The query selects one column, so index 0 is schedule_id and no name lookup
                    // is needed.
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every task of one schedule and returns how many were removed, for example 3 for a
     * schedule with three tasks, or 0 when the id has none. deleteTasksByScheduleId delegates
     * here.
     */
    public fun ultimateDeleteByIds(schdeule_id: String): Int {
        val _sql: String = "DELETE FROM ShootingTask WHERE schedule_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, schdeule_id)
                // step runs the DELETE. getTotalChangedRows then reads the change count of the
                // last statement on this connection, so the two calls must stay in this order on
                // the same connection.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the interface's default body as it is; this class opens no transaction around it.
     */
    public override fun insertAllSchedules(schedules: List<ScheduleWithTask>) {
        super.insertAllSchedules(schedules)
    }

    /**
     * Inserts the list with INSERT OR REPLACE inside one write transaction and returns one rowid
     * per task in input order. An empty list inserts nothing and returns an empty list.
     */
    public fun insertAllTasks(tasks: List<ShootingTask>): List<Long> {
        return performBlocking(__db, false, true) { _connection ->
            val _result: List<Long> = __insertAdapterOfShootingTask.insertAndReturnIdsList(_connection, tasks)
            _result
        }
    }

    /**
     * Deletes the ShootingSchedule row with this id and returns 1 or 0. This statement touches
     * only the schedule table; tasks are removed through ultimateDeleteByIds or deleteTasks.
     */
    public override fun deleteById(id: String): Int {
        val _sql: String = "DELETE FROM ShootingSchedule WHERE schedule_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes nothing: every task of the schedule gets the given state. The return value is the
     * number of tasks changed, for example 4 for a schedule with four tasks, or 0 when the id has
     * none.
     */
    public override fun deleteByIdWithTaskCount(id: String, triggeredState: Int): Int {
        val _sql: String = "UPDATE ShootingTask SET state=? WHERE schedule_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, triggeredState.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Passes the schedule to the full-row update adapter in a write transaction. handle returns
     * the number of rows changed, 1 when schedule_id exists and 0 when it does not.
     */
    public override fun updateSchedule(schedule: ShootingSchedule): Int {
        return performBlocking(__db, false, true) { _connection ->
            val _total: Int
            _total =
                    __updateAdapterOfShootingSchedule.handle(_connection, schedule)
            _total
        }
    }

    /**
     * Matches schedule_id exactly, not by keyword or pattern. Returns the schedule with all its
     * tasks, and throws IllegalStateException when no schedule has this id, so callers that may
     * miss should use getScheduleById instead.
     */
    public override suspend fun queryScheduleByKeyword(scheduleID: String): ScheduleWithTask {
        val _sql: String = "SELECT * FROM ShootingSchedule WHERE schedule_id=? "
        // Read-only but inside a transaction, so the schedule read and the task read in
        // fillTasksForSchedules see the same database state.
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, scheduleID)
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                // First pass: each schedule_id in the result becomes a key with an empty task
                // list. ArrayMap keeps one entry per key, so repeated ids share one list.
                val _collectionTasks: ArrayMap<String, MutableList<ShootingTask>> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfScheduleId)
                    if (!_collectionTasks.containsKey(_tmpKey)) {
                        _collectionTasks.put(_tmpKey, mutableListOf<ShootingTask>())
                    }
                }
                // reset rewinds the statement to before its first row and keeps the bound
                // parameters, so the second pass below reads the same rows again without
                // rebinding.
                _stmt.reset()
                // Fills the lists in place, so the lists read back from the map below already
                // contain the tasks.
                fillTasksForSchedules(_connection, _collectionTasks)
                val _result: ScheduleWithTask
                // Only the first row is turned into a result; any further rows with the same id
                // are not read.
                if (_stmt.step()) {
                    val _tmpSchedule: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _tmpSchedule =
                            ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    val _tmpTasksKey: String
                    _tmpTasksKey = _stmt.getText(_columnIndexOfScheduleId)
                    // getValue throws when a key is missing. Every schedule_id read here was added
                    // to the map during the first pass over the same statement in the same
                    // transaction, so the lookup finds it.
                    val _tmpTasksCollection: MutableList<ShootingTask> =
                            _collectionTasks.getValue(_tmpTasksKey)
                    _result = ScheduleWithTask(_tmpSchedule,_tmpTasksCollection)
                } else {
                    // Reached when the id matches no schedule.
                    throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.belrorel.lib_base.`data`.bean.ScheduleWithTask'.")
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Passes the schedule to the delete adapter; only its schedule_id is used. Returns 1 when a
     * row was removed and 0 otherwise.
     */
    public override fun deleteSchedule(schedule: ShootingSchedule): Int {
        return performBlocking(__db, false, true) { _connection ->
            val _total: Int
            _total =
                    __deleteAdapterOfShootingSchedule.handle(_connection, schedule)
            _total
        }
    }

    /**
     * Still loads each schedule's tasks through getSchedulesWithTasksInRange and then drops them.
     * Same range, ordering and limit as that method.
     */
    public override fun getSchedulesInRange(startOfDay: Long, endOfDay: Long, limit: Int): List<ShootingSchedule> =
        getSchedulesWithTasksInRange(startOfDay, endOfDay, limit).map { it.schedule }

    /**
     * Returns schedules with scheduleTime from fromTime to toTime inclusive, newest start_time
     * first, at most limit schedules, each with its tasks. Because the first pass runs over the
     * limited statement, tasks are loaded only for the schedules actually returned.
     */
    public fun getSchedulesWithTasksInRange(
        fromTime: Long,
        toTime: Long,
        limit: Int,
    ): List<ScheduleWithTask> {
        // LIMIT counts schedules, not tasks. SQLite treats a negative limit as no limit at all.
        val _sql: String =
            "SELECT * FROM ShootingSchedule WHERE scheduleTime >= ? AND scheduleTime <= ? ORDER BY start_time DESC LIMIT ?;"
        // Unlike most reads here this runs on the calling thread, inside a read-only transaction.
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                _argIndex = 3
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                // Same two-pass read as queryScheduleByKeyword, but the second pass turns every
                // row into a ScheduleWithTask instead of only the first.
                val _collectionTasks: ArrayMap<String, MutableList<ShootingTask>> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfScheduleId)
                    if (!_collectionTasks.containsKey(_tmpKey)) {
                        _collectionTasks.put(_tmpKey, mutableListOf<ShootingTask>())
                    }
                }
                _stmt.reset()
                fillTasksForSchedules(_connection, _collectionTasks)
                val _result: MutableList<ScheduleWithTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ScheduleWithTask
                    val _tmpSchedule: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _tmpSchedule =
                            ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    val _tmpTasksKey: String
                    _tmpTasksKey = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTasksCollection: MutableList<ShootingTask> =
                            _collectionTasks.getValue(_tmpTasksKey)
                    _item = ScheduleWithTask(_tmpSchedule,_tmpTasksCollection)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only schedule_name. Returns 1 when the id exists and 0 when it does not, leaving the
     * table unchanged.
     */
    public override fun updateScheduleName(id: String, name: String): Int {
        val _sql: String = "UPDATE ShootingSchedule SET schedule_name=?  WHERE schedule_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Inserts each schedule with INSERT OR REPLACE inside one write transaction and returns the
     * rowids in input order; an empty list returns an empty list.
     */
    public fun insertSchedules(schedule: List<ShootingSchedule>): List<Long> {
        return performBlocking(__db, false, true) { _connection ->
            val _result: List<Long> = __insertAdapterOfShootingSchedule.insertAndReturnIdsList(_connection, schedule)
            _result
        }
    }

    /**
     * Returns every task of the schedule except the one with taskId. When taskId is not in that
     * schedule, all of its tasks are returned.
     */
    public override suspend fun getOtherTasks(scheduleId: String, taskId: String): List<ShootingTask> {
        val _sql: String = "SELECT *FROM ShootingTask WHERE schedule_id=? AND task_id!=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, scheduleId)
                _argIndex = 2
                _stmt.bindText(_argIndex, taskId)
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfCreateFrom: Int = getColumnIndexOrThrow(_stmt, "createFrom")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _result: MutableList<ShootingTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ShootingTask
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpCreateFrom: Int
                    _tmpCreateFrom = _stmt.getLong(_columnIndexOfCreateFrom).toInt()
                    val _tmpCode: Int
                    _tmpCode = _stmt.getLong(_columnIndexOfCode).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ShootingTask(_tmpTaskId,_tmpParams,_tmpSchedule_id,_tmpState,_tmpParam_mode,_tmpParam_version,_tmpCreateFrom,_tmpCode,_tmpCreated_time,_tmpUpdated_time)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes by task_id alone and returns 1 or 0. A task with this id is removed whichever
     * schedule it belongs to.
     */
    public override fun deleteTaskById(id: String): Int {
        val _sql: String = "DELETE FROM ShootingTask WHERE task_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns schedules strictly outside the range: with fromTime 100 and toTime 200, scheduleTime
     * 99 and 201 match while 100 and 200 do not. With integer values, scheduleTime / 86400
     * truncates, so 90000 gives 1 and 172800 gives 2. Groups sort from highest to lowest, and rows
     * within one group sort by start_time descending.
     */
    public override fun getSchedulesOutsideRange(fromTime: Long, toTime: Long): List<ScheduleWithTask> {
        val _sql: String =
            " SELECT * FROM ShootingSchedule WHERE scheduleTime < ? OR scheduleTime >? ORDER BY scheduleTime / 86400 DESC,start_time DESC ;"
        // Read-only transaction so the schedules and their tasks are read from one database state.
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _collectionTasks: ArrayMap<String, MutableList<ShootingTask>> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfScheduleId)
                    if (!_collectionTasks.containsKey(_tmpKey)) {
                        _collectionTasks.put(_tmpKey, mutableListOf<ShootingTask>())
                    }
                }
                _stmt.reset()
                fillTasksForSchedules(_connection, _collectionTasks)
                val _result: MutableList<ScheduleWithTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ScheduleWithTask
                    val _tmpSchedule: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _tmpSchedule =
                            ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    val _tmpTasksKey: String
                    _tmpTasksKey = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTasksCollection: MutableList<ShootingTask> =
                            _collectionTasks.getValue(_tmpTasksKey)
                    _item = ScheduleWithTask(_tmpSchedule,_tmpTasksCollection)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds an IN list with one placeholder per id. For three ids the statement ends in IN
     * (?,?,?), bound in list order from parameter 1. Duplicate ids still return each schedule
     * once, and with no ORDER BY the result order does not follow the input order.
     */
    public override fun getSchedulesByIds(scheduleIds: List<String>): List<ShootingSchedule> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM ShootingSchedule WHERE schedule_id IN (")
        val _inputSize: Int = scheduleIds.size
        // The number of placeholders must equal the number of ids bound in the loop below, or
        // binding would run past the last parameter.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Parameter numbers start at 1 and advance once per id, matching the placeholders
                // appended above.
                for (_item: String in scheduleIds) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _result: MutableList<ShootingSchedule> = mutableListOf()
                while (_stmt.step()) {
                    val _item_1: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _item_1 =
                        ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same range and order as getSchedulesWithTasksInRange, with no limit: every schedule from
     * fromTime to toTime inclusive, newest start_time first, each with its tasks.
     */
    public override fun getSchedulesBetween(fromTime: Long, toTime: Long): List<ScheduleWithTask> {
        val _sql: String =
            "SELECT * FROM ShootingSchedule WHERE scheduleTime >= ? AND scheduleTime <= ? ORDER BY start_time DESC"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _collectionTasks: ArrayMap<String, MutableList<ShootingTask>> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfScheduleId)
                    if (!_collectionTasks.containsKey(_tmpKey)) {
                        _collectionTasks.put(_tmpKey, mutableListOf<ShootingTask>())
                    }
                }
                _stmt.reset()
                fillTasksForSchedules(_connection, _collectionTasks)
                val _result: MutableList<ScheduleWithTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ScheduleWithTask
                    val _tmpSchedule: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _tmpSchedule =
                            ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    val _tmpTasksKey: String
                    _tmpTasksKey = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTasksCollection: MutableList<ShootingTask> =
                            _collectionTasks.getValue(_tmpTasksKey)
                    _item = ScheduleWithTask(_tmpSchedule,_tmpTasksCollection)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every schedule row without tasks. It runs inside a read-only transaction even though
     * it makes only one query.
     */
    public override suspend fun getAllSchedules(): List<ShootingSchedule> {
        val _sql: String = "SELECT * FROM ShootingSchedule"
        // The suspending variant runs the same statement but suspends instead of blocking the
        // caller while waiting for a connection.
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _result: MutableList<ShootingSchedule> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _item =
                        ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns all tasks of one schedule in any state, in no fixed order. getTasksByScheduleId
     * delegates here.
     */
    public override suspend fun getTasksBySchedule(scheduleId: String): List<ShootingTask> {
        val _sql: String = "SELECT *FROM ShootingTask WHERE schedule_id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, scheduleId)
                val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "task_id")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfCreateFrom: Int = getColumnIndexOrThrow(_stmt, "createFrom")
                val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _result: MutableList<ShootingTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ShootingTask
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpCreateFrom: Int
                    _tmpCreateFrom = _stmt.getLong(_columnIndexOfCreateFrom).toInt()
                    val _tmpCode: Int
                    _tmpCode = _stmt.getLong(_columnIndexOfCode).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item = ShootingTask(_tmpTaskId,_tmpParams,_tmpSchedule_id,_tmpState,_tmpParam_mode,_tmpParam_version,_tmpCreateFrom,_tmpCode,_tmpCreated_time,_tmpUpdated_time)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * If task_id already exists, it throws a constraint exception instead
     * of replacing the row.
     */
    public override suspend fun insertTask(task: ShootingTask) {
        // Write transaction around one INSERT OR ABORT. A conflict exception leaves the
        // transaction without the row, and the exception reaches the caller.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfShootingTask_1.insertAndReturnId(_connection, task)
        }
    }

    /**
     * Same filter and sort as getSchedulesOutsideRange, with a third parameter capping how many
     * schedules are returned. Tasks are loaded only for those schedules, because the first pass
     * reads the limited result.
     */
    public fun getSchedulesOutsideRangeLimit(
        fromTime: Long,
        toTime: Long,
        limit: Int,
    ): List<ScheduleWithTask> {
        // Parameter 3 is the limit. It is bound after the two range bounds, in the order the
        // placeholders appear.
        val _sql: String =
            " SELECT * FROM ShootingSchedule WHERE scheduleTime < ? OR scheduleTime >? ORDER BY scheduleTime / 86400 DESC,start_time DESC limit? ;"
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                _argIndex = 3
                _stmt.bindLong(_argIndex, limit.toLong())
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _collectionTasks: ArrayMap<String, MutableList<ShootingTask>> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfScheduleId)
                    if (!_collectionTasks.containsKey(_tmpKey)) {
                        _collectionTasks.put(_tmpKey, mutableListOf<ShootingTask>())
                    }
                }
                _stmt.reset()
                fillTasksForSchedules(_connection, _collectionTasks)
                val _result: MutableList<ScheduleWithTask> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ScheduleWithTask
                    val _tmpSchedule: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _tmpSchedule =
                            ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    val _tmpTasksKey: String
                    _tmpTasksKey = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpTasksCollection: MutableList<ShootingTask> =
                            _collectionTasks.getValue(_tmpTasksKey)
                    _item = ScheduleWithTask(_tmpSchedule,_tmpTasksCollection)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same filter as deleteByDateRange without the device_id condition: scheduleTime from fromTime
     * to toTime inclusive, state other than 4, syncState 0. Tasks are not loaded.
     */
    public suspend fun getUnsyncedSchedules(fromTime: Long, toTime: Long): List<ShootingSchedule> {
        val _sql: String =
            "SELECT *FROM ShootingSchedule WHERE scheduleTime BETWEEN ? AND ? AND state !=4 AND syncState ==0"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, fromTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, toTime)
                val _columnIndexOfScheduleName: Int = getColumnIndexOrThrow(_stmt, "schedule_name")
                val _columnIndexOfScheduleTime: Int = getColumnIndexOrThrow(_stmt, "scheduleTime")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "schedule_id")
                val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "device_id")
                val _columnIndexOfMacAddress: Int = getColumnIndexOrThrow(_stmt, "mac_address")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
                val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
                val _columnIndexOfUpdatedTime: Int = getColumnIndexOrThrow(_stmt, "updated_time")
                val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfLock: Int = getColumnIndexOrThrow(_stmt, "lock")
                val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
                val _columnIndexOfParamMode: Int = getColumnIndexOrThrow(_stmt, "param_mode")
                val _columnIndexOfParamVersion: Int = getColumnIndexOrThrow(_stmt, "param_version")
                val _columnIndexOfSyncState: Int = getColumnIndexOrThrow(_stmt, "syncState")
                val _columnIndexOfHardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
                val _result: MutableList<ShootingSchedule> = mutableListOf()
                while (_stmt.step()) {
                    val _item: ShootingSchedule
                    val _tmpSchedule_name: String
                    _tmpSchedule_name = _stmt.getText(_columnIndexOfScheduleName)
                    val _tmpScheduleTime: Long
                    _tmpScheduleTime = _stmt.getLong(_columnIndexOfScheduleTime)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpDevice_id: Int
                    _tmpDevice_id = _stmt.getLong(_columnIndexOfDeviceId).toInt()
                    val _tmpMac_address: String
                    _tmpMac_address = _stmt.getText(_columnIndexOfMacAddress)
                    val _tmpStart_time: Long
                    _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpEnd_time: Long
                    _tmpEnd_time = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpResult: Int
                    _tmpResult = _stmt.getLong(_columnIndexOfResult).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpLock: Int
                    _tmpLock = _stmt.getLong(_columnIndexOfLock).toInt()
                    val _tmpPassword: String
                    _tmpPassword = _stmt.getText(_columnIndexOfPassword)
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpSyncState: Int
                    _tmpSyncState = _stmt.getLong(_columnIndexOfSyncState).toInt()
                    val _tmpHardware_version: Int?
                    if (_stmt.isNull(_columnIndexOfHardwareVersion)) {
                        _tmpHardware_version = null
                    } else {
                        _tmpHardware_version = _stmt.getLong(_columnIndexOfHardwareVersion).toInt()
                    }
                    _item =
                        ShootingSchedule(_tmpSchedule_name,_tmpScheduleTime,_tmpParams,_tmpSchedule_id,_tmpDevice_id,_tmpMac_address,_tmpStart_time,_tmpEnd_time,_tmpResult,_tmpCreated_time,_tmpUpdated_time,_tmpState,_tmpLock,_tmpPassword,_tmpParam_mode,_tmpParam_version,_tmpSyncState,_tmpHardware_version)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Replaces only the params text of one schedule. Returns 1 when the id exists and 0 otherwise.
     */
    public override fun updateScheduleParams(id: String, params: String): Int {
        val _sql: String = "UPDATE ShootingSchedule SET params=?  WHERE schedule_id =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, params)
                _argIndex = 2
                _stmt.bindText(_argIndex, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts schedules with this exact id. Returns 0 when none match and 1 for a single row; a
     * higher value would mean duplicate ids are stored.
     */
    public override suspend fun countScheduleById(scheduleId: String): Int {
        val _sql: String = "SELECT COUNT(schedule_id) FROM ShootingSchedule WHERE schedule_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, scheduleId)
                val _result: Int
                // COUNT always yields one row, 0 when nothing matches, so the else branch is only
                // a fallback for a step that returns no row.
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * handleMultiple runs the update for each task and adds up the changed rows. For three tasks
     * of which two exist, the result is 2. All tasks run in one write transaction.
     */
    public override fun updateTasks(task: List<ShootingTask>): Int {
        return performBlocking(__db, false, true) { _connection ->
            val _total: Int
            _total =
                    __updateAdapterOfShootingTask.handleMultiple(_connection, task)
            _total
        }
    }

    /**
     * Returns schedules with scheduleTime from startDate to endDate inclusive, in ascending
     * scheduleTime order, without tasks.
     */
    public override suspend fun queryBetweenDates(startDate: Long, endDate: Long): List<ShootingSchedule> {
        val _sql: String = "SELECT * FROM ShootingSchedule WHERE scheduleTime BETWEEN ? AND ? ORDER BY scheduleTime ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, startDate)
                _stmt.bindLong(2, endDate)
                // readSchedules steps the statement itself, so nothing else may call step on it
                // before this.
                readSchedules(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets state 5 (cancelled) on the schedule and returns the number of rows changed.
     */
    public override fun cancelSchedule(id: String): Int = updateScheduleState(id, 5)

    /**
     * Sets only the state column. Returns 1 when the id exists and 0 otherwise. cancelSchedule
     * reaches here with state 5.
     */
    public override fun updateScheduleState(id: String, state: Int): Int {
        val _sql: String = "UPDATE ShootingSchedule SET state = ? WHERE schedule_id = ?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, state.toLong())
                _stmt.bindText(2, id)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same full-row update as updateSchedule: the row is found by the entity's schedule_id and
     * every column is overwritten.
     */
    public override fun updateScheduleInfo(schedule: ShootingSchedule): Int {
        return performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfShootingSchedule.handle(_connection, schedule)
        }
    }

    /**
     * Matches the given schedules by schedule_id.
     */
    public override fun findByEntities(schedule: List<ShootingSchedule>): List<ShootingSchedule> =
        getSchedulesByIds(schedule.map { it.schedule_id })

    /**
     * Same query and result as getTasksBySchedule.
     */
    public override suspend fun getTasksByScheduleId(scheduleId: String): List<ShootingTask> =
        getTasksBySchedule(scheduleId)

    /**
     * Tasks keep no address of their own: the first task of a schedule with this mac_address.
     */
    public override suspend fun findByMacAddress(macAddress: String): ShootingTask? {
        // Compares mac_address exactly, with no normalization, unlike findScheduleIdsByMacAddress.
        // With no ORDER BY, which task counts as the first one is not fixed.
        val _sql: String =
            "SELECT ShootingTask.* FROM ShootingTask INNER JOIN ShootingSchedule ON ShootingTask.schedule_id = ShootingSchedule.schedule_id WHERE ShootingSchedule.mac_address = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, macAddress)
                // An empty result gives null instead of throwing.
                readTasks(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Delegates to insertAllTasks, so a task whose key already exists replaces the stored row.
     */
    public override fun insertTasks(tasks: List<ShootingTask>): List<Long> = insertAllTasks(tasks)

    /**
     * Deletes each task by task_id in one write transaction and returns the total removed. Tasks
     * not found add 0, so two known and one unknown task give 2.
     */
    public override fun deleteTasks(task: List<ShootingTask>): Int {
        return performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfShootingTask.handleMultiple(_connection, task)
        }
    }

    /**
     * Tasks keep no exposure counts of their own: the tasks of the schedule that reached state 3
     * or higher, as getScheduleTasks returns them.
     */
    public override suspend fun getScheduleFinishTasks(schedule_id: String): List<ShootingTask>? =
        getScheduleTasks(schedule_id)

    /**
     * Tasks take the scheduleTime of their schedule.
     */
    public override fun getTasksInRange(startOfDay: Long, endOfDay: Long, limit: Int): List<ShootingTask> {
        // The join limits results to tasks whose schedule exists. LIMIT counts task rows, so one
        // schedule with many tasks can use up the whole limit. Tasks sharing a scheduleTime have
        // no fixed order among themselves.
        val _sql: String =
            "SELECT ShootingTask.* FROM ShootingTask INNER JOIN ShootingSchedule ON ShootingTask.schedule_id = ShootingSchedule.schedule_id WHERE ShootingSchedule.scheduleTime >= ? AND ShootingSchedule.scheduleTime <= ? ORDER BY ShootingSchedule.scheduleTime ASC LIMIT ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, startOfDay)
                _stmt.bindLong(2, endOfDay)
                // Bound in placeholder order: lower bound, upper bound, then the limit.
                _stmt.bindLong(3, limit.toLong())
                readTasks(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same join as getTasksInRange but with BETWEEN, inclusive at both ends, and no limit.
     */
    public override suspend fun queryTasksBetweenDates(startDate: Long, endDate: Long): List<ShootingTask> {
        val _sql: String =
            "SELECT ShootingTask.* FROM ShootingTask INNER JOIN ShootingSchedule ON ShootingTask.schedule_id = ShootingSchedule.schedule_id WHERE ShootingSchedule.scheduleTime BETWEEN ? AND ? ORDER BY ShootingSchedule.scheduleTime ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, startDate)
                _stmt.bindLong(2, endDate)
                readTasks(_stmt)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Passes -1 as the limit. SQLite treats a negative LIMIT as no limit, so every task whose
     * schedule lies in the range is returned.
     */
    public override fun getTasksBetween(startOfDay: Long, endOfDay: Long): List<ShootingTask> =
        getTasksInRange(startOfDay, endOfDay, -1)

    /**
     * Removes every task of the schedule through ultimateDeleteByIds and returns how many were
     * deleted.
     */
    public override fun deleteTasksByScheduleId(scheduleId: String): Int = ultimateDeleteByIds(scheduleId)

    /**
     * Deletes a task only when both ids match, so a task_id that belongs to a different schedule
     * is left in place. The change count is not read, so the caller cannot tell whether a row was
     * removed.
     */
    public override suspend fun removeTaskFromSchedule(schedule_id: String, taskId: String) {
        val _sql: String = "DELETE FROM ShootingTask WHERE schedule_id = ? AND task_id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, schedule_id)
                _stmt.bindText(2, taskId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up one schedule without its tasks. A missing id gives null; if several rows matched,
     * only the first read would be returned.
     */
    public override suspend fun getScheduleById(id: String): ShootingSchedule? {
        val _sql: String = "SELECT * FROM ShootingSchedule WHERE schedule_id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, id)
                readSchedules(_stmt).firstOrNull()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads every remaining row of a ShootingSchedule query, as the queries above map them.
     */
    private fun readSchedules(_stmt: SQLiteStatement): MutableList<ShootingSchedule> {
        val _result: MutableList<ShootingSchedule> = mutableListOf()
        while (_stmt.step()) {
            // Column positions are looked up by name on every row, so the helper works with any
            // SELECT that returns all schedule columns. An empty result returns an empty list.
            val _hardwareVersion: Int = getColumnIndexOrThrow(_stmt, "hardware_version")
            _result.add(ShootingSchedule(_stmt.getText(getColumnIndexOrThrow(_stmt, "schedule_name")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "scheduleTime")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "params")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "schedule_id")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "device_id")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "mac_address")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "start_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "end_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "result")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "created_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "updated_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "state")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "lock")).toInt(),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "password")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "param_mode")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "param_version")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "syncState")).toInt(),
                if (_stmt.isNull(_hardwareVersion)) null else _stmt.getLong(_hardwareVersion).toInt()))
        }
        return _result
    }

    /**
     * Reads every remaining row of a ShootingTask query, as the queries above map them.
     */
    private fun readTasks(_stmt: SQLiteStatement): MutableList<ShootingTask> {
        val _result: MutableList<ShootingTask> = mutableListOf()
        while (_stmt.step()) {
            // Columns are found by name, so this also reads the ShootingTask.* joins, whose result
            // has only task columns.
            _result.add(ShootingTask(_stmt.getText(getColumnIndexOrThrow(_stmt, "task_id")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "params")),
                _stmt.getText(getColumnIndexOrThrow(_stmt, "schedule_id")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "state")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "param_mode")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "param_version")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "createFrom")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "code")).toInt(),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "created_time")),
                _stmt.getLong(getColumnIndexOrThrow(_stmt, "updated_time"))))
        }
        return _result
    }


    /**
     * Appends each task to the list in the map under its schedule_id. The lists are the same
     * objects that callers later wrap in ScheduleWithTask, so appending here is how the schedules
     * get their tasks. An empty map runs no query.
     */
    private fun fillTasksForSchedules(_connection: SQLiteConnection,
            map: ArrayMap<String, MutableList<ShootingTask>>) {
        // The keys are the distinct schedule ids from the caller's first pass; each becomes one IN
        // parameter.
        val __mapKeySet: Set<String> = map.keys
        if (__mapKeySet.isEmpty()) {
            return
        }
        // Key sets above 999 are fetched in chunks.
        if (map.size > 999) {
            // Each chunk is passed back into this method, so every recursive call takes the same
            // path as a small map.
            recursiveFetchArrayMap(map, true) { _tmpMap ->
                fillTasksForSchedules(_connection, _tmpMap)
            }
            return
        }
        // The explicit column list fixes each column's position, which the constant indexes below
        // rely on.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `task_id`,`params`,`schedule_id`,`state`,`param_mode`,`param_version`,`createFrom`,`code`,`created_time`,`updated_time` FROM `ShootingTask` WHERE `schedule_id` IN (")
        val _inputSize: Int = __mapKeySet.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // The keys are bound in the key set's iteration order, one per placeholder, starting at 1.
        for (_item: String in __mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            // getColumnIndex returns -1 instead of throwing when a column is absent. The SELECT
            // list names schedule_id, so this finds index 2.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "schedule_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // These constants follow the column order of the SELECT list above; reordering that
            // list without updating them would read values into the wrong fields.
            val _columnIndexOfTaskId: Int = 0
            val _columnIndexOfParams: Int = 1
            val _columnIndexOfScheduleId: Int = 2
            val _columnIndexOfState: Int = 3
            val _columnIndexOfParamMode: Int = 4
            val _columnIndexOfParamVersion: Int = 5
            val _columnIndexOfCreateFrom: Int = 6
            val _columnIndexOfCode: Int = 7
            val _columnIndexOfCreatedTime: Int = 8
            val _columnIndexOfUpdatedTime: Int = 9
            while (_stmt.step()) {
                val _tmpKey: String
                _tmpKey = _stmt.getText(_itemKeyIndex)
                // Every returned row matched an id from the IN list, so a null here would only
                // come from a key that differs from the bound one. Such rows are skipped.
                val _tmpRelation: MutableList<ShootingTask>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: ShootingTask
                    val _tmpTaskId: String
                    _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    val _tmpSchedule_id: String
                    _tmpSchedule_id = _stmt.getText(_columnIndexOfScheduleId)
                    val _tmpState: Int
                    _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                    val _tmpParam_mode: Int
                    _tmpParam_mode = _stmt.getLong(_columnIndexOfParamMode).toInt()
                    val _tmpParam_version: Int
                    _tmpParam_version = _stmt.getLong(_columnIndexOfParamVersion).toInt()
                    val _tmpCreateFrom: Int
                    _tmpCreateFrom = _stmt.getLong(_columnIndexOfCreateFrom).toInt()
                    val _tmpCode: Int
                    _tmpCode = _stmt.getLong(_columnIndexOfCode).toInt()
                    val _tmpCreated_time: Long
                    _tmpCreated_time = _stmt.getLong(_columnIndexOfCreatedTime)
                    val _tmpUpdated_time: Long
                    _tmpUpdated_time = _stmt.getLong(_columnIndexOfUpdatedTime)
                    _item_1 = ShootingTask(_tmpTaskId,_tmpParams,_tmpSchedule_id,_tmpState,_tmpParam_mode,_tmpParam_version,_tmpCreateFrom,_tmpCode,_tmpCreated_time,_tmpUpdated_time)
                    // Tasks are added in query order, and a schedule with no tasks keeps the empty
                    // list it was given.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Both lists are empty: this DAO needs no type converters or other injected types beyond the
     * database.
     */
    public companion object {
        public fun getRequiredTypes(): List<Any> = emptyList()

        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
