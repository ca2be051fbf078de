package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType

/** The camera and shooting mode in use, and whether a camera switch is under way. */
data class CameraSwitchState(
    val cameraType: CameraType? = null,
    val shootingMode: ShootingModeType? = null,
    val isIdle: Boolean = true,
)
