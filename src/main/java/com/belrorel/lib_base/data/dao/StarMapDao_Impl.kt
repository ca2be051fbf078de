/*
 * Executes the AltaBean statements for StarMapEntry, which has an Int id and a String type. The
 * insert and the delete are bound by adapters and run through performBlocking as write
 * transactions, while the two reads run read-only without one. Reads prepare a statement, bind
 * arguments by position, resolve columns by name, step through rows, and close the statement in
 * finally whatever happens.
 */
package com.belrorel.lib_base.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.StarMapEntry

class StarMapDao_Impl(private val db: RoomDatabase) : StarMapDao {
    private val insertAdapter = object : EntityInsertAdapter<StarMapEntry>() {
        // Placeholders 1 and 2 take id and then type, matching bind below; an existing row with
        // the same key is replaced.
        protected override fun createQuery(): String = "INSERT OR REPLACE INTO `AltaBean` (`id`,`type`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: StarMapEntry) {
            // The Int id is widened to Long for binding.
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.type)
        }
    }

    private val deleteAdapter = object : EntityDeleteOrUpdateAdapter<StarMapEntry>() {
        // Deletion matches on both id and type, so an entry with the right id but another type is
        // left untouched.
        protected override fun createQuery(): String = "DELETE FROM `AltaBean` WHERE `id` = ? AND `type` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: StarMapEntry) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.type)
        }
    }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<StarMapEntry> = object : EntityDeleteOrUpdateAdapter<StarMapEntry>() {
        protected override fun createQuery(): String = "UPDATE OR ABORT `AltaBean` SET `id` = ?,`type` = ? WHERE `id` = ? AND `type` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: StarMapEntry) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.type)
            statement.bindLong(3, entity.id.toLong())
            statement.bindText(4, entity.type)
        }
    }

    /**
     * insertAndReturnId gives the rowid of the written row.
     */
    override fun insert(entry: StarMapEntry): Long = performBlocking(db, false, true) { _connection ->
        insertAdapter.insertAndReturnId(_connection, entry)
    }

    /**
     * handle returns how many rows the delete removed, which is 0 when no row matches both fields.
     */
    override fun delete(entry: StarMapEntry): Int = performBlocking(db, false, true) { _connection ->
        deleteAdapter.handle(_connection, entry)
    }

    override fun getAll(): MutableList<StarMapEntry> {
        val _sql: String = "SELECT * from AltaBean"
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                // The list starts empty, so an empty table gives an empty list; step is called
                // until it reports no more rows, adding one entry per row.
                val _result: MutableList<StarMapEntry> = mutableListOf()
                while (_stmt.step()) {
                    val _item: StarMapEntry
                    val _tmpId: Int
                    // The id is stored as a SQLite integer and narrowed to Int; values outside the
                    // Int range lose their high bits.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    _item = StarMapEntry(_tmpId,_tmpType)
                    _result.add(_item)
                }
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun getByIdAndType(id: Int, type: String): StarMapEntry? {
        val _sql: String = "SELECT * from AltaBean WHERE id =? AND type =?"
        return performBlocking(db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // id is bound to the first placeholder and type to the second, matching the order
                // in the SQL.
                _stmt.bindLong(_argIndex, id.toLong())
                _argIndex = 2
                _stmt.bindText(_argIndex, type)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _result: StarMapEntry?
                if (_stmt.step()) {
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    _result = StarMapEntry(_tmpId,_tmpType)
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
