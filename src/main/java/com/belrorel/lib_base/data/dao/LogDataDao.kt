/*
 * Room DAO for log_data: read the row with the highest id, or delete every row.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.Dao
import androidx.room.Query
import unnamed.LogData

@Dao
interface LogDataDao {

    @Query("SELECT * FROM log_data ORDER BY id DESC LIMIT 1")
    fun getLatest(): LogData?

    @Query("delete from log_data")
    fun deleteAll()
}
