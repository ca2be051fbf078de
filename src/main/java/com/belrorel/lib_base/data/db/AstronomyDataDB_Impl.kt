/*
 * Implements the Room database behind AstronomyDataDB, which holds one table, astronomy_data. The
 * DAO is built lazily and shared. The open delegate creates or drops that table, records the
 * schema's identity hash in room_master_table, and checks on open that the table on disk matches
 * the expected columns. Invalidation tracking and clearing cover only astronomy_data. No
 * migrations or auto-migration specs are supplied.
 */
package com.belrorel.lib_base.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.belrorel.lib_base.data.dao.AstronomyDataDao

import kotlin.reflect.KClass

import unnamed.AstronomyDataDao_Impl

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class AstronomyDataDB_Impl : AstronomyDataDB() {
  /**
   * Built on first access and reused afterwards. It receives this database, so every DAO call runs
   * against the same connection pool.
   */
  val _daoAstronomyData: Lazy<AstronomyDataDao> = lazy {
    AstronomyDataDao_Impl(this)
  }

  /**
   * Each call returns the one lazily created DAO, never a new instance.
   */
  public override fun astronomyDataDao(): AstronomyDataDao = _daoAstronomyData.value

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The first hash string must equal the one that createAllTables writes into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f9770c87b7a947c64d167a74ab2df409", "2706e54915390ffbe3bb1b793ccc7593") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // This column list must agree exactly with the TableInfo built in onValidateSchema (name,
        // affinity, NOT NULL, primary key). Changing one side without the other makes validation
        // fail on the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `astronomy_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `star_name` TEXT NOT NULL, `star_code` TEXT NOT NULL, `name_alias` TEXT NOT NULL, `ra_j2000` REAL NOT NULL, `dec_j2000` REAL NOT NULL, `mag` REAL NOT NULL, `category` TEXT NOT NULL, `image_name` TEXT NOT NULL, `category_int` INTEGER NOT NULL)")
        // room_master_table keeps a single row, id 42, holding the identity hash. INSERT OR
        // REPLACE keeps it to one row even if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9770c87b7a947c64d167a74ab2df409')")
      }

      // Drops only the entity table; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `astronomy_data`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts tracking changes on the open connection, so observers of astronomy_data are
        // notified after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before any migration runs. This schema has no FTS
        // tables, so there is normally nothing to drop.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAstronomyData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type affinity, notNull, primary-key position and default value. Only
        // id has position 1; 0 marks every other column as outside the key.
        _columnsAstronomyData.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("star_name", TableInfo.Column("star_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("star_code", TableInfo.Column("star_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("name_alias", TableInfo.Column("name_alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("ra_j2000", TableInfo.Column("ra_j2000", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("dec_j2000", TableInfo.Column("dec_j2000", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("mag", TableInfo.Column("mag", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("image_name", TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAstronomyData.put("category_int", TableInfo.Column("category_int", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAstronomyData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAstronomyData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAstronomyData: TableInfo = TableInfo("astronomy_data", _columnsAstronomyData, _foreignKeysAstronomyData, _indicesAstronomyData)
        // Reads the live schema of astronomy_data from the connection so it can be compared field
        // by field with the expected TableInfo.
        val _existingAstronomyData: TableInfo = read(connection, "astronomy_data")
        // On any difference, it reports failure with both the expected and the found layout in the
        // message, and no further checks run.
        if (!_infoAstronomyData.equals(_existingAstronomyData)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |astronomy_data(com.belrorel.lib_base.data.entity.AstronomyData).
              | Expected:
              |""".trimMargin() + _infoAstronomyData + """
              |
              | Found:
              |""".trimMargin() + _existingAstronomyData)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only astronomy_data is tracked. The empty maps mean there are no shadow or view tables to
    // map onto it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "astronomy_data")
  }

  public override fun clearAllTables() {
    // Deletes every row of astronomy_data. The false flag matches a schema with no foreign keys,
    // since the validation set is empty.
    super.performClear(false, "astronomy_data")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converter classes the DAO needs, keyed by the DAO's class.
    _typeConvertersMap.put(AstronomyDataDao::class, AstronomyDataDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty, because the schema declares no auto-migrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so any version change must be handled by migrations supplied elsewhere.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }
}
