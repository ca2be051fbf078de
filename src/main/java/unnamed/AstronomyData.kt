package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One sky target: a row of table astronomy_data in AstronomyDataDB. [category] is the
 * StarTargetCategory's categoryInt; a manual target has id -1.
 */
@Entity(tableName = "astronomy_data")
data class AstronomyData(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "star_name") val title: String,
    @ColumnInfo(name = "star_code") val subtitle: String,
    @ColumnInfo(name = "name_alias") val alias: String,
    @ColumnInfo(name = "ra_j2000") val ra: Double,
    @ColumnInfo(name = "dec_j2000") val dec: Double,
    val mag: Double,
    @ColumnInfo(name = "category") val categoryName: String,
    @ColumnInfo(name = "image_name") val imageName: String,
    @ColumnInfo(name = "category_int") val category: Int
)
