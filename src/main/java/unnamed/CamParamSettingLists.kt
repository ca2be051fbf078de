package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer

/** The setting rows of the camera-parameter dialog, one list per camera. */
data class CamParamSettingLists(
    val teleSettings: List<CamParamSettingContainer>,
    val wideSettings: List<CamParamSettingContainer>,
    val guideSettings: List<CamParamSettingContainer>,
) {
    /** The rows of that camera, or null for a camera that has none. */
    fun getSettings(cameraType: CameraType): List<CamParamSettingContainer>? = when (cameraType) {
        CameraType.Tele -> teleSettings
        CameraType.Wide -> wideSettings
        CameraType.Guide -> guideSettings
        else -> null
    }
}
