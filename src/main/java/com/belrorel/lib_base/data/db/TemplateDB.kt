/*
 * Declares a Room database over the two template entities at schema version 1, with schema export
 * off and no DAO accessors.
 */
package com.belrorel.lib_base.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import unnamed.PresetTemplateEntity
import unnamed.TemplateParamValueEntity

@Database(entities = [PresetTemplateEntity::class, TemplateParamValueEntity::class], version = 1, exportSchema = false)
abstract class TemplateDB: RoomDatabase() {

}
