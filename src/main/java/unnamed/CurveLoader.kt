package unnamed

import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.data.bean.schedule.CurveData
import com.belrorel.dwarflab.data.bean.schedule.CurveLoadParams
import kotlinx.coroutines.withContext

/**
 * Computes a target's altitude curve for the schedule editors off the main thread, through the
 * cached computation the editors use.
 */
object CurveLoader {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    suspend fun loadCurve(caller: Fragment, params: CurveLoadParams): Result<List<CurveData>> =
        withContext(AppDispatchers.defaultDispatcher) {
            runCatching {
                TimeUtils.getCurveDataCached(
                    params.scheduleTime, params.ra, params.dec, params.longitude, params.latitude,
                    params.todayArray, params.tomorrowArray, params.isPolarNight, params.intervalMinutes, true
                ) as List<CurveData>
            }
        }
}
