/*
 * Keeps the latest state per camera type in a concurrent map that any thread may read or write.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CameraState
import java.util.concurrent.ConcurrentHashMap

/** The last state reported for each camera. */
class CameraStateRepository {
    private val states = ConcurrentHashMap<CameraType, CameraState>()

    /**
     * Null until that camera's first set.
     */
    fun get(cameraType: CameraType): CameraState? = states[cameraType]

    fun set(cameraType: CameraType, state: CameraState) {
        states[cameraType] = state
    }
}
