package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import java.util.concurrent.ConcurrentHashMap

/** The cameras with a request sent and no reply yet. */
object CameraRequestTracker {
    private val pending = ConcurrentHashMap.newKeySet<CameraType>()

    fun beginRequest(cameraType: CameraType) {
        pending.add(cameraType)
    }

    fun endRequest(cameraType: CameraType) {
        pending.remove(cameraType)
    }

    fun isPending(cameraType: CameraType): Boolean = cameraType in pending
}
