package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.proto.AstroProto

/**
 * What a shooting-time request was sent for (camera, shooting mode, astro mode), kept until its
 * reply arrives; built by AstroRequestMapper.
 */
data class AstroContext(
    val cameraType: CameraType,
    val shootingModeType: ShootingModeType,
    val astroMode: AstroProto.ResGetAstroShootingTime.AstroMode,
)
