package unnamed

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer

/** The parameter rows of the camera-parameter dialog, one list per camera. */
data class CamParamLists(
    val teleParams: MutableList<CamParamContainer>,
    val wideParams: MutableList<CamParamContainer>,
    val guideParams: MutableList<CamParamContainer>,
) {
    /** The rows of that camera; the tele list for any camera without its own. */
    fun forCameraType(cameraType: CameraType): List<CamParamContainer> = when (cameraType) {
        CameraType.Wide -> wideParams
        CameraType.Guide -> guideParams
        else -> teleParams
    }
}
