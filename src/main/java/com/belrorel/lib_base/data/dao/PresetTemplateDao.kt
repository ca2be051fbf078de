/*
 * Declares an empty Room DAO interface, so Room generates no query methods for it.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.Dao

@Dao
interface PresetTemplateDao {
}
