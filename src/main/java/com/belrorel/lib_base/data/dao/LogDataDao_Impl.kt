/*
 * Maps LogData to the log_data table, with position stored in column id and timestamp in column
 * date. The read and the delete both run through performBlocking, the read as read-only without a
 * transaction and the delete inside a write transaction.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.LogData

class LogDataDao_Impl(private val db: RoomDatabase) : LogDataDao {
    private val insertAdapter = object : EntityInsertAdapter<LogData>() {
        // nullif turns a position of 0 into NULL so SQLite assigns a fresh id; any other value,
        // say 7, replaces row 7.
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `log_data` (`content`,`id`,`date`) VALUES (?,nullif(?, 0),?)"

        protected override fun bind(statement: SQLiteStatement, entity: LogData) {
            statement.bindText(1, entity.content)
            statement.bindLong(2, entity.position.toLong())
            statement.bindLong(3, entity.timestamp)
        }
    }

    override fun getLatest(): LogData? {
        val _sql: String = "SELECT * FROM log_data ORDER BY id DESC LIMIT 1"
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "date")
                val _result: LogData?
                if (_stmt.step()) {
                    val _tmpContent: String
                    _tmpContent = _stmt.getText(_columnIndexOfContent)
                    // The constructor takes only content, so position and timestamp are set on the
                    // object after it is built.
                    _result = LogData(_tmpContent)
                    _result.position = _stmt.getLong(_columnIndexOfPosition).toInt()
                    _result.timestamp = _stmt.getLong(_columnIndexOfTimestamp)
                } else {
                    _result = null
                }
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun deleteAll() {
        val _sql: String = "delete from log_data"
        performBlocking(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // One step runs the whole delete; the changed-row count is not collected.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
