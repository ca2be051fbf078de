package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.CameraState

/** Rules for the picture-in-picture camera: the camera that is not the main preview. */
object PipStateHelper {

    /** Tele shows Wide as its picture-in-picture and Wide shows Tele; other cameras have none. */
    fun getPipCameraType(mainCameraType: CameraType?): CameraType? = when (mainCameraType) {
        CameraType.Tele -> CameraType.Wide
        CameraType.Wide -> CameraType.Tele
        else -> null
    }

    /** Only the wide camera may be closed to save power. */
    fun isCloseableCamera(cameraType: CameraType?): Boolean = cameraType == CameraType.Wide

    /** A camera that is closing or closed (or never opened). */
    fun isCameraClosed(state: Any?): Boolean =
        state == CameraState.UNINITIALIZED || state == CameraState.DEINITIALIZING ||
            state == CameraState.DEINITIALIZED

    /** The reminder is due when the user opens a closed camera's picture-in-picture during deep-sky shooting. */
    fun needBatteryReminder(
        deepSkyShooting: Boolean,
        fromUser: Boolean,
        pipCameraClosed: Boolean,
        skipReminder: Boolean,
    ): Boolean = deepSkyShooting && fromUser && pipCameraClosed && !skipReminder

    /**
     * Hiding the picture-in-picture during deep-sky shooting also closes its camera, unless that
     * camera is the one the capture runs on.
     */
    fun shouldCloseCameraWithPip(
        deepSkyShooting: Boolean,
        pipCameraType: CameraType?,
        captureState: CaptureState?,
        captureCameraType: CameraType?,
    ): Boolean = deepSkyShooting && isCloseableCamera(pipCameraType) &&
        (captureState == null || captureState == CaptureState.None || captureCameraType != pipCameraType)
}
