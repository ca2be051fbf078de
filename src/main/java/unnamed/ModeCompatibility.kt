package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType

/** The guide camera's debug preview: only devices with a guide camera, in a known shooting mode. */
object ModeCompatibility {
    fun isBlocked(mode: ShootingModeType?, deviceType: DeviceType): Boolean =
        mode == null || mode == ShootingModeType.UNKNOWN || !deviceType.isDracoFamily
}
