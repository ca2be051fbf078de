package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType

/**
 * Rules of the capture screen that read only their arguments: whether a capture may start and
 * when the picture-in-picture camera may be shown, hidden, opened or closed.
 */
object CaptureStateChecker {

    /** Callers also reach the object as `instance`. */
    val instance: CaptureStateChecker
        get() = this

    /** A capture needs a camera and a shooting mode. */
    fun canCapture(cameraType: CameraType?, shootingMode: ShootingModeType?): Boolean =
        cameraType != null && shootingMode != null

    /** Nothing else may be running; on Draco the shooting mode must be known too. */
    fun canCapture(isDraco: Boolean, shootingMode: ShootingModeType?, state: CaptureState?): Boolean =
        (state == null || state == CaptureState.None || state == CaptureState.GoLive) &&
            (!isDraco || shootingMode != null)

    /** The camera shown in the picture-in-picture for this main camera. */
    fun getPipCameraType(mainCameraType: CameraType?): CameraType? = PipStateHelper.getPipCameraType(mainCameraType)

    fun pipCameraTypeFor(mainCameraType: CameraType?): CameraType? = getPipCameraType(mainCameraType)

    fun resolveCameraType(mainCameraType: CameraType?): CameraType? = getPipCameraType(mainCameraType)

    fun mapCameraType(mainCameraType: CameraType?): CameraType? = getPipCameraType(mainCameraType)

    fun isDracoPipType(cameraType: CameraType?): Boolean =
        cameraType == CameraType.Tele || cameraType == CameraType.Wide

    /** The picture-in-picture may be shown while modes may switch and its camera is open. */
    fun computeVisibility(modeSwitchLocked: Boolean, isDracoPip: Boolean, state: CameraState?): Boolean =
        isDracoPip && !modeSwitchLocked && isActive(state)

    fun isActive(state: CameraState?): Boolean = state == CameraState.INITIALIZED

    fun isOpening(state: CameraState?): Boolean = state == CameraState.INITIALIZING

    fun isStopped(state: CameraState?): Boolean = PipStateHelper.isCameraClosed(state)

    /** While a capture locks the modes, a picture-in-picture whose camera is not open is unusable. */
    fun isPipUnavailable(capturing: Boolean, pipEnabled: Boolean, state: CameraState?): Boolean =
        capturing && pipEnabled && !isActive(state)

    /**
     * The lens selector switches the main camera, with the picture-in-picture shown or not, unless
     * the mode turned the picture-in-picture off (Milky Way keeps the wide camera).
     */
    @Suppress("UNUSED_PARAMETER")
    fun canSwitchMainPreview(pipEnabled: Boolean, pipVisible: Boolean): Boolean = pipEnabled

    fun shouldHideForDevice(capturing: Boolean, pipVisible: Boolean, state: CameraState?): Boolean =
        capturing && pipVisible && !isActive(state)

    /** Show the loading window while the camera opens, once the screen is ready. */
    fun isOpening(state: CameraState?, pipVisible: Boolean, uiReady: Boolean, rightActionShown: Boolean): Boolean =
        isOpening(state) && !pipVisible && uiReady && !rightActionShown

    /** Show the picture-in-picture again once its camera is open. */
    fun isRecovering(state: CameraState?, pipVisible: Boolean, uiReady: Boolean, rightActionShown: Boolean): Boolean =
        isActive(state) && !pipVisible && uiReady && !rightActionShown

    /** The app opens and closes only the wide camera; the device keeps the tele camera open. */
    fun isOpenAllowed(cameraType: CameraType?): Boolean = PipStateHelper.isCloseableCamera(cameraType)

    fun canAppControl(cameraType: CameraType?): Boolean = isOpenAllowed(cameraType)

    /** An open request is sent only to a closed camera. */
    fun isOpenReady(state: Any?): Boolean = state == null || PipStateHelper.isCameraClosed(state)

    fun shouldReopen(state: CameraState?): Boolean = isOpenReady(state)
}
