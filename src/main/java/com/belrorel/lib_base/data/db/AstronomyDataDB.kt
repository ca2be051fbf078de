/*
 * Declares a Room database for AstronomyData at version 1, stored in astronomy_data.db. The
 * companion object builds it on first use and shares one instance. No migrations are registered,
 * and main-thread queries are allowed.
 */
package com.belrorel.lib_base.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belrorel.lib_base.BaseApp
import com.belrorel.lib_base.data.dao.AstronomyDataDao
import unnamed.AstronomyData

@Database(entities = [AstronomyData::class],version = 1,exportSchema = false)
abstract class AstronomyDataDB:RoomDatabase() {

    abstract fun astronomyDataDao(): AstronomyDataDao

    companion object {
        val DB_NAME:String = "astronomy_data.db"
        /**
         * The file is opened on the first DAO query, not when the builder is built.
         */
        val database: AstronomyDataDB =
            Room.databaseBuilder(BaseApp.getAppContextDelegate(), AstronomyDataDB::class.java,DB_NAME)
                .allowMainThreadQueries()
                .build()
    }
}
