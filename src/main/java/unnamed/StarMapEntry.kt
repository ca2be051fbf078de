package unnamed

import androidx.room.Entity

/**
 * A favourite star-map object: one row of table AltaBean, keyed by id and type together.
 */
@Entity(tableName = "AltaBean", primaryKeys = ["id", "type"])
data class StarMapEntry(
    val id: Int,
    val type: String
)
