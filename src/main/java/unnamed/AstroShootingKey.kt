package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.proto.AstroProto

/** Key of a stored shooting time: equal when camera, shooting mode and astro mode all match. */
data class AstroShootingKey(
    val cameraType: CameraType,
    val shootingModeType: ShootingModeType,
    val astroMode: AstroProto.ResGetAstroShootingTime.AstroMode,
)
