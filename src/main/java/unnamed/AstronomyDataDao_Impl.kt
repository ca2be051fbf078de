package unnamed

import androidx.room.RoomDatabase
import com.belrorel.lib_base.data.dao.AstronomyDataDao
import kotlin.reflect.KClass

/**
 * Room's implementation of AstronomyDataDao, which declares no queries.
 */
class AstronomyDataDao_Impl(private val db: RoomDatabase) : AstronomyDataDao {
    companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
