package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.ShootingTech

/**
 * The technique settings shown for a camera: its own entries and the shared (General) ones, from
 * the parameters the device last sent, one container per parameter.
 */
fun buildFeatureList(modeValue: Int, tech: ShootingTech, cameraType: CameraType): List<CamFeatureContainer> =
    CameraParamUpdater.getCurrentData()?.shootingTechSettings.orEmpty()
        .filter { it.cameraId == cameraType || it.cameraId == CameraType.General }
        .flatMap { it.generalParams.orEmpty() }
        .map { CamFeatureContainer(it) }
