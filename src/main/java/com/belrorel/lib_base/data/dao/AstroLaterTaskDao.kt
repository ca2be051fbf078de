/*
 * Room DAO over the AstroLaterTask table of UploadTaskRecord rows: insert, delete and fetch, each
 * addressed by id.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.UploadTaskRecord

@Dao
interface AstroLaterTaskDao {
    /**
     * REPLACE overwrites any row with a clashing key, and the Long result is the rowid of the
     * written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: UploadTaskRecord): Long

    @Query("DELETE FROM AstroLaterTask WHERE id =?")
    fun deleteById(id: Long): Int

    @Query("SELECT * from AstroLaterTask WHERE  id=?")
    fun getById(id: Long): UploadTaskRecord?
}
