package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.mode.TopStatusStrategy

/**
 * Keeps one top-status strategy per kind and camera, so each camera's progress view reuses its own
 * views, and remembers the strategy each camera shows last.
 * Kinds: 1 a single line of time, 3 total and remaining time, 4 shooting progress.
 */
object StatusStrategyHolder {

    private val strategies = HashMap<Pair<Int, CameraType>, TopStatusStrategy>()
    private val current = HashMap<CameraType, TopStatusStrategy>()

    fun getStrategy(type: Int, cameraType: CameraType): TopStatusStrategy {
        val strategy = strategies.getOrPut(type to cameraType) {
            when (type) {
                1 -> SingleTextTopStatus()
                3 -> DelayShootTopStatus()
                else -> ProgressTopStatus()
            }
        }
        current[cameraType] = strategy
        return strategy
    }

    fun getTeleStrategy(): TopStatusStrategy? = current[CameraType.Tele]

    fun getWideStrategy(): TopStatusStrategy? = current[CameraType.Wide]
}
