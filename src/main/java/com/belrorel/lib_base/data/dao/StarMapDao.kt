/*
 * Room DAO for the AltaBean table of StarMapEntry rows, keyed by id and type together:
 * replace-insert, delete, list all, and fetch one entry by both fields.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import unnamed.StarMapEntry

@Dao
interface StarMapDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: StarMapEntry): Long

    @Delete
    fun delete(entry: StarMapEntry): Int

    @Query("SELECT * from AltaBean")
    fun getAll(): MutableList<StarMapEntry>


    @Query("SELECT * from AltaBean WHERE id =? AND type =?")
    fun getByIdAndType(id: Int, type: String): StarMapEntry?

}
