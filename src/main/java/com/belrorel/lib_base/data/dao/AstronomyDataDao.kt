package com.belrorel.lib_base.data.dao

import androidx.room.Dao

/**
 * 深空数据库dao
 */
@Dao
interface AstronomyDataDao {

}
