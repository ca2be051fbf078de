package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech

/**
 * When the expected shooting time is shown: only for the stacked astro captures the device reports a
 * time for (ShootingTimeWsHandle keeps Tele and Wide DSO, and Wide Milky Way).
 */
object ShootingTimeRule {
    fun shouldShowShootingTime(type: ShootingModeType?, tech: ShootingTech, cameraType: CameraType): Boolean =
        tech == ShootingTech.STACKING && when (type) {
            ShootingModeType.DSO -> cameraType == CameraType.Tele || cameraType == CameraType.Wide
            ShootingModeType.MILKY_WAY -> cameraType == CameraType.Wide
            else -> false
        }
}
