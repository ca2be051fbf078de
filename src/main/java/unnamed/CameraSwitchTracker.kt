package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import java.util.concurrent.ConcurrentHashMap

/** The cameras whose switch (resolution, mode, stacking) is in progress. */
object CameraSwitchTracker {
    private val switching = ConcurrentHashMap.newKeySet<CameraType>()

    fun start(cameraType: CameraType) {
        switching.add(cameraType)
    }

    fun isSwitching(cameraType: CameraType): Boolean = cameraType in switching

    fun clear(cameraType: CameraType) {
        switching.remove(cameraType)
    }
}
