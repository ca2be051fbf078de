/*
 * Declares the Room database stored in app_data.db, with four DAO getters and one shared instance
 * kept in the companion object. The instance is built when the companion is first used.
 * Hand-written migrations are registered for each step from version 1 to 6, so a store at any
 * older version is upgraded one step at a time, in order, before use. Queries may run on the main
 * thread, so callers can use the DAOs synchronously.
 */
package com.belrorel.lib_base.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.data.bean.ShootingSchedule
import com.belrorel.lib_base.data.bean.ShootingTask
import com.belrorel.lib_base.data.dao.AstroLaterTaskDao
import com.belrorel.lib_base.data.dao.LogDataDao
import com.belrorel.lib_base.data.dao.ScheduleDao
import com.belrorel.lib_base.data.dao.StarMapDao
import unnamed.Converters
import unnamed.LogData
import unnamed.StarMapEntry
import unnamed.UploadTaskRecord

/**
 * Version 6 is where the migration chain ends; raising it needs a matching migration from 6, or
 * Room cannot open an existing store.
 */
@Database(entities = [LogData::class, StarMapEntry::class,
    ShootingSchedule::class, ShootingTask::class, UploadTaskRecord::class],version = 6,exportSchema = false,)
@TypeConverters(Converters::class)
abstract class AppDataDB : RoomDatabase() {
    abstract fun getLogDataDao(): LogDataDao

    abstract fun getStarMapDao(): StarMapDao

    abstract fun getScheduleDao(): ScheduleDao

    abstract fun getAstroLaterTaskDao(): AstroLaterTaskDao

    companion object {
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `AltaBean` ( `id` INTEGER NOT NULL,`type` TEXT NOT NULL,  PRIMARY KEY(`id`,'type'))")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
               database.execSQL("CREATE TABLE IF NOT EXISTS `ShootingSchedule` (`schedule_id` TEXT PRIMARY KEY  NOT NULL,`schedule_name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, `mac_address` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `result` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `lock` INTEGER NOT NULL, `password` TEXT NOT NULL, `param_mode` INTEGER NOT NULL, `param_version` INTEGER NOT NULL, `params` TEXT NOT NULL, `scheduleTime` INTEGER NOT NULL,`syncState` INTEGER NOT NULL )")
               database.execSQL("CREATE TABLE IF NOT EXISTS `ShootingTask` (`task_id` TEXT PRIMARY KEY  NOT NULL,`schedule_id` TEXT NOT NULL,`params` TEXT NOT NULL,`state` INTEGER NOT NULL,`code` INTEGER NOT NULL,`created_time` INTEGER NOT NULL,`updated_time` INTEGER NOT NULL,`param_mode` INTEGER NOT NULL,`param_version` INTEGER NOT NULL,`createFrom` INTEGER NOT NULL,FOREIGN KEY(schedule_id) REFERENCES ShootingSchedule(schedule_id) ON DELETE CASCADE)")
               database.execSQL("CREATE INDEX IF NOT EXISTS index_ShootingTask_schedule_id ON ShootingTask(schedule_id);")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `AstroLaterTask` (`id` INTEGER NOT NULL,`status` INTEGER NOT NULL, `origBucketMd5` TEXT NOT NULL,`uploadId` TEXT NOT NULL,`photoId` INTEGER NOT NULL,`params` TEXT NOT NULL,PRIMARY KEY('id'))")
            }
        }

        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Swaps the stored createFrom codes 1 and 2 in every task row and keeps any other
                // code. CASE reads each row's old value once, so a 1 becomes 2 and is not flipped
                // back, a 2 becomes 1, and a 3 stays 3.
                database.execSQL(""" UPDATE ShootingTask
    SET createFrom = CASE 
        WHEN createFrom = 1 THEN 2
        WHEN createFrom = 2 THEN 1
        ELSE createFrom
    END""")
            }
        }



        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is added nullable with DEFAULT 0, so existing schedule rows read 0.
                // The schema check expects exactly this nullability and default, so adding NOT
                // NULL here would make validation fail.
                database.execSQL("ALTER TABLE `ShootingSchedule` ADD COLUMN `hardware_version` INTEGER DEFAULT 0")
            }
        }

        private val DB_NAME: String = "app_data.db"

        /**
         * Building does not open the file. Room opens it on the first query, and that first open
         * runs any pending migrations, which may happen on the main thread because
         * allowMainThreadQueries is set.
         */
        private val database: AppDataDB = Room.databaseBuilder(
            BaseApp.getAppContextDelegate(),
            AppDataDB::class.java,
            DB_NAME
        ).addMigrations(migration1To2).addMigrations(migration2To3)
            .addMigrations(migration3To4).addMigrations(migration4To5)
            .addMigrations(migration5To6)
            .allowMainThreadQueries()
            .build()

        /**
         * Returns the same instance on every call, so all callers share one connection manager and
         * invalidation tracker.
         */
        fun getInstance(): AppDataDB {
            return database
        }

    }
}
