package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType

/** A pending capture request is still current when no later one was made and the camera is the same. */
object RequestValidator {
    fun validate(request: PreparationRequest, lastCaptureTime: Long, currentCameraType: CameraType?): Boolean =
        request.requestId == lastCaptureTime && request.cameraType == currentCameraType
}
