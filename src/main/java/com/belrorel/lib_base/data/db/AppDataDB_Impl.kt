/*
 * Supplies the concrete database behind AppDataDB: the SQL that creates the version 6 schema, the
 * setup run on each open, a check that the tables on disk match the expected columns, keys and
 * indices, and DAO instances created on first use. Room calls createOpenDelegate when it opens the
 * store. A fresh file goes through createAllTables, and an older one goes through the migrations
 * registered in AppDataDB. After a migration, onValidateSchema must accept every table. The
 * invalidation tracker and clearAllTables work on the same five table names that createAllTables
 * creates.
 */
package com.belrorel.lib_base.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.belrorel.lib_base.data.dao.AstroLaterTaskDao
import com.belrorel.lib_base.data.dao.AstroLaterTaskDao_Impl
import com.belrorel.lib_base.data.dao.LogDataDao
import com.belrorel.lib_base.data.dao.LogDataDao_Impl
import com.belrorel.lib_base.data.dao.ScheduleDao
import com.belrorel.lib_base.data.dao.ScheduleDao_Impl
import com.belrorel.lib_base.data.dao.StarMapDao
import com.belrorel.lib_base.data.dao.StarMapDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDataDB_Impl : AppDataDB() {
  /**
   * Each DAO is built on the first call to its getter and reused afterwards. Kotlin's default lazy
   * is synchronized, so concurrent first calls get one instance. Each DAO receives this database
   * as its owner.
   */
  private val logDataDaoProvider: Lazy<LogDataDao> = lazy {
    LogDataDao_Impl(this)
  }

  private val starMapDaoProvider: Lazy<StarMapDao> = lazy {
    StarMapDao_Impl(this)
  }

  private val scheduleDaoProvider: Lazy<ScheduleDao> = lazy {
    ScheduleDao_Impl(this)
  }

  private val astroLaterTaskDaoProvider: Lazy<AstroLaterTaskDao> = lazy {
    AstroLaterTaskDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 6 here matches the @Database version. The first hash string is the same value
    // that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "7535f1b799ce7455e926d8a954366bdb", "21a64d361352e272ecd293f7b34ea8a9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The id column is AUTOINCREMENT, so SQLite never reuses the id of a deleted log row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `log_data` (`content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AltaBean` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`, `type`))")
        // Column order differs from the CREATE statement in migration2To3, but validation keys
        // columns by name, so the order does not matter. The hardware_version column matches the
        // ALTER TABLE in migration5To6, so new and upgraded files produce the same table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ShootingSchedule` (`schedule_name` TEXT NOT NULL, `scheduleTime` INTEGER NOT NULL, `params` TEXT NOT NULL, `schedule_id` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `mac_address` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `result` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `password` TEXT NOT NULL, `param_mode` INTEGER NOT NULL, `param_version` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `hardware_version` INTEGER DEFAULT 0, PRIMARY KEY(`schedule_id`))")
        // ON DELETE CASCADE removes a schedule's tasks when the schedule row is deleted. It only
        // takes effect once onOpen has turned foreign keys on for the connection.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ShootingTask` (`task_id` TEXT NOT NULL, `params` TEXT NOT NULL, `schedule_id` TEXT NOT NULL, `state` INTEGER NOT NULL, `param_mode` INTEGER NOT NULL, `param_version` INTEGER NOT NULL, `createFrom` INTEGER NOT NULL, `code` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, PRIMARY KEY(`task_id`), FOREIGN KEY(`schedule_id`) REFERENCES `ShootingSchedule`(`schedule_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The index on schedule_id has the same name that migration2To3 creates. Validation
        // compares index names, so renaming it on only one side would fail the check.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ShootingTask_schedule_id` ON `ShootingTask` (`schedule_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AstroLaterTask` (`id` INTEGER NOT NULL, `photoId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `uploadId` TEXT NOT NULL, `origBucketMd5` TEXT NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The row keyed 42 holds the identity hash that Room compares on later opens. INSERT OR
        // REPLACE keeps exactly one such row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7535f1b799ce7455e926d8a954366bdb')")
      }

      // Drops the five entity tables that createAllTables makes. room_master_table is not dropped
      // here.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `log_data`")
        connection.execSQL("DROP TABLE IF EXISTS `AltaBean`")
        connection.execSQL("DROP TABLE IF EXISTS `ShootingSchedule`")
        connection.execSQL("DROP TABLE IF EXISTS `ShootingTask`")
        connection.execSQL("DROP TABLE IF EXISTS `AstroLaterTask`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // SQLite turns foreign key enforcement off for each new connection, so it is switched on at
      // every open. Without it, the cascade from ShootingSchedule to ShootingTask would never run.
      // The tracker is set up afterwards on the same connection.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration so that Room's FTS sync triggers are cleared first.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order: log_data, AltaBean, ShootingSchedule, ShootingTask,
      // AstroLaterTask. For each one it builds the expected TableInfo, reads the real one with
      // read(), and returns the first mismatch. A false result makes Room refuse to open the store
      // and report this text.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsLogData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, affinity, not-null, primary key position, default value and
        // origin. Position 0 means the column is not part of the key, and 1 marks the single key
        // column id.
        _columnsLogData.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLogData.put("date", TableInfo.Column("date", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLogData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLogData: TableInfo = TableInfo("log_data", _columnsLogData, _foreignKeysLogData,
            _indicesLogData)
        val _existingLogData: TableInfo = read(connection, "log_data")
        if (!_infoLogData.equals(_existingLogData)) {
          // The message shows both the expected and the found TableInfo, so a migration that
          // produced a different column, key or index can be spotted by comparing the two.
          return RoomOpenDelegate.ValidationResult(false, """
              |log_data(com.belrorel.lib_base.data.entity.LogData).
              | Expected:
              |""".trimMargin() + _infoLogData + """
              |
              | Found:
              |""".trimMargin() + _existingLogData)
        }
        val _columnsAltaBean: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // AltaBean has a composite key. id is at position 1 and type at position 2, so the on-disk
        // PRIMARY KEY must list them in that order to match.
        _columnsAltaBean.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAltaBean.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAltaBean: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAltaBean: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAltaBean: TableInfo = TableInfo("AltaBean", _columnsAltaBean,
            _foreignKeysAltaBean, _indicesAltaBean)
        val _existingAltaBean: TableInfo = read(connection, "AltaBean")
        if (!_infoAltaBean.equals(_existingAltaBean)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AltaBean(com.belrorel.lib_base.data.entity.AltaBean).
              | Expected:
              |""".trimMargin() + _infoAltaBean + """
              |
              | Found:
              |""".trimMargin() + _existingAltaBean)
        }
        val _columnsShootingSchedule: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsShootingSchedule.put("schedule_name", TableInfo.Column("schedule_name", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("scheduleTime", TableInfo.Column("scheduleTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("params", TableInfo.Column("params", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("schedule_id", TableInfo.Column("schedule_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("device_id", TableInfo.Column("device_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("mac_address", TableInfo.Column("mac_address", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("start_time", TableInfo.Column("start_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("result", TableInfo.Column("result", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("created_time", TableInfo.Column("created_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("updated_time", TableInfo.Column("updated_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("lock", TableInfo.Column("lock", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("password", TableInfo.Column("password", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("param_mode", TableInfo.Column("param_mode", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("param_version", TableInfo.Column("param_version", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingSchedule.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // This is the only nullable column in the schema, with default text "0". It must match
        // migration5To6, which adds the column without NOT NULL and with DEFAULT 0. A NOT NULL
        // column on disk would be read as not-null true and fail here.
        _columnsShootingSchedule.put("hardware_version",
            TableInfo.Column("hardware_version", "INTEGER", false, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShootingSchedule: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesShootingSchedule: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoShootingSchedule: TableInfo = TableInfo("ShootingSchedule",
            _columnsShootingSchedule, _foreignKeysShootingSchedule, _indicesShootingSchedule)
        val _existingShootingSchedule: TableInfo = read(connection, "ShootingSchedule")
        if (!_infoShootingSchedule.equals(_existingShootingSchedule)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ShootingSchedule(com.belrorel.lib_base.data.bean.ShootingSchedule).
              | Expected:
              |""".trimMargin() + _infoShootingSchedule + """
              |
              | Found:
              |""".trimMargin() + _existingShootingSchedule)
        }
        val _columnsShootingTask: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsShootingTask.put("task_id", TableInfo.Column("task_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("params", TableInfo.Column("params", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("schedule_id", TableInfo.Column("schedule_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("param_mode", TableInfo.Column("param_mode", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("param_version", TableInfo.Column("param_version", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("createFrom", TableInfo.Column("createFrom", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("code", TableInfo.Column("code", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("created_time", TableInfo.Column("created_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsShootingTask.put("updated_time", TableInfo.Column("updated_time", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysShootingTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns. migration2To3 declares no ON UPDATE clause, which SQLite reports
        // as NO ACTION, so migrated files match this expectation.
        _foreignKeysShootingTask.add(TableInfo.ForeignKey("ShootingSchedule", "CASCADE",
            "NO ACTION", listOf("schedule_id"), listOf("schedule_id")))
        val _indicesShootingTask: MutableSet<TableInfo.Index> = mutableSetOf()
        // A non-unique, ascending index on the single column schedule_id. The name, uniqueness,
        // columns and order must all match what is read from disk.
        _indicesShootingTask.add(TableInfo.Index("index_ShootingTask_schedule_id", false,
            listOf("schedule_id"), listOf("ASC")))
        val _infoShootingTask: TableInfo = TableInfo("ShootingTask", _columnsShootingTask,
            _foreignKeysShootingTask, _indicesShootingTask)
        val _existingShootingTask: TableInfo = read(connection, "ShootingTask")
        if (!_infoShootingTask.equals(_existingShootingTask)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |ShootingTask(com.belrorel.lib_base.data.bean.ShootingTask).
              | Expected:
              |""".trimMargin() + _infoShootingTask + """
              |
              | Found:
              |""".trimMargin() + _existingShootingTask)
        }
        // AstroLaterTask is created by migration3To4 in a different column order. This is accepted
        // because columns are compared by name, type, nullability and key position.
        val _columnsAstroLaterTask: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAstroLaterTask.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAstroLaterTask.put("photoId", TableInfo.Column("photoId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAstroLaterTask.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAstroLaterTask.put("uploadId", TableInfo.Column("uploadId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAstroLaterTask.put("origBucketMd5", TableInfo.Column("origBucketMd5", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstroLaterTask.put("params", TableInfo.Column("params", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAstroLaterTask: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAstroLaterTask: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAstroLaterTask: TableInfo = TableInfo("AstroLaterTask", _columnsAstroLaterTask,
            _foreignKeysAstroLaterTask, _indicesAstroLaterTask)
        val _existingAstroLaterTask: TableInfo = read(connection, "AstroLaterTask")
        if (!_infoAstroLaterTask.equals(_existingAstroLaterTask)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AstroLaterTask(com.belrorel.lib_base.data.entity.AstroLaterTask).
              | Expected:
              |""".trimMargin() + _infoAstroLaterTask + """
              |
              | Found:
              |""".trimMargin() + _existingAstroLaterTask)
        }
        // Reached only when all five tables matched, so Room may finish opening the store.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Observers of queries on any of the five tables are notified after writes to them. Both maps
   * are empty because there are no FTS shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "log_data", "AltaBean",
        "ShootingSchedule", "ShootingTask", "AstroLaterTask")
  }

  /**
   * Deletes every row but keeps the tables. Passing true tells Room the schema has foreign keys,
   * so their checks are deferred while rows are deleted. This lets ShootingSchedule be cleared
   * before ShootingTask.
   */
  public override fun clearAllTables() {
    super.performClear(true, "log_data", "AltaBean", "ShootingSchedule", "ShootingTask",
        "AstroLaterTask")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation asks for. Room uses
   * this map to check that the needed converters are available.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LogDataDao::class, LogDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StarMapDao::class, StarMapDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScheduleDao::class, ScheduleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AstroLaterTaskDao::class, AstroLaterTaskDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty because no automatic migrations are declared. Every upgrade depends on the
   * manual migrations registered in AppDataDB.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list for the same reason, so Room has only the manually added migrations to
   * choose from.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the instance cached by the provider.
   */
  public override fun getLogDataDao(): LogDataDao = logDataDaoProvider.value

  public override fun getStarMapDao(): StarMapDao = starMapDaoProvider.value

  public override fun getScheduleDao(): ScheduleDao = scheduleDaoProvider.value

  public override fun getAstroLaterTaskDao(): AstroLaterTaskDao = astroLaterTaskDaoProvider.value
}
