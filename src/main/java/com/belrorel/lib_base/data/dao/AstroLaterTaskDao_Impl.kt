/*
 * Runs the AstroLaterTask queries against SQLite through Room's connection helpers. Each method
 * hands a block to performBlocking together with two flags, read-only and in-transaction: writes
 * pass false and true, and the read passes true and false. Inside the block a statement is
 * prepared, its arguments are bound by 1-based position, it is stepped, and it is closed in a
 * finally block so a failing step cannot leave it open. Rows are mapped to UploadTaskRecord by
 * first looking up each column index by name and then reading the values.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.UploadTaskRecord

class AstroLaterTaskDao_Impl(private val db: RoomDatabase) : AstroLaterTaskDao {
    private val insertAdapter = object : EntityInsertAdapter<UploadTaskRecord>() {
        // The six placeholders follow the column list, so bind below must fill positions 1 to 6 in
        // this same order.
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `AstroLaterTask` (`id`,`photoId`,`status`,`uploadId`,`origBucketMd5`,`params`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: UploadTaskRecord) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.photoId)
            // status is an Int in the record and is widened to a SQLite integer for binding.
            statement.bindLong(3, entity.status.toLong())
            statement.bindText(4, entity.uploadId)
            statement.bindText(5, entity.origBucketMd5)
            statement.bindText(6, entity.params)
        }
    }

    /**
     * insertAndReturnId yields the rowid SQLite assigned to the written row.
     */
    override fun insert(record: UploadTaskRecord): Long = performBlocking(db, false, true) { _connection ->
        insertAdapter.insertAndReturnId(_connection, record)
    }

    override fun deleteById(id: Long): Int {
        val _sql: String = "DELETE FROM AstroLaterTask WHERE id =?"
        return performBlocking(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
                // getTotalChangedRows reports the rows changed by the last statement on this
                // connection, so an id with no row gives 0.
                return@performBlocking getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getById(id: Long): UploadTaskRecord? {
        val _sql: String = "SELECT * from AstroLaterTask WHERE  id=?"
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                // Indices are resolved by name, so a missing column throws here instead of reading
                // the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfPhotoId: Int = getColumnIndexOrThrow(_stmt, "photoId")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfUploadId: Int = getColumnIndexOrThrow(_stmt, "uploadId")
                val _columnIndexOfOrigBucketMd5: Int = getColumnIndexOrThrow(_stmt, "origBucketMd5")
                val _columnIndexOfParams: Int = getColumnIndexOrThrow(_stmt, "params")
                val _result: UploadTaskRecord?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpPhotoId: Long
                    _tmpPhotoId = _stmt.getLong(_columnIndexOfPhotoId)
                    val _tmpStatus: Int
                    // The integer column is read as Long and narrowed with toInt, dropping high
                    // bits if the value exceeds the Int range.
                    _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
                    val _tmpUploadId: String
                    _tmpUploadId = _stmt.getText(_columnIndexOfUploadId)
                    val _tmpOrigBucketMd5: String
                    _tmpOrigBucketMd5 = _stmt.getText(_columnIndexOfOrigBucketMd5)
                    val _tmpParams: String
                    _tmpParams = _stmt.getText(_columnIndexOfParams)
                    _result = UploadTaskRecord(_tmpId,_tmpPhotoId,_tmpStatus,_tmpUploadId,_tmpOrigBucketMd5,_tmpParams)
                } else {
                    _result = null
                }
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
