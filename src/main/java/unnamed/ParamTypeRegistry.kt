package unnamed

import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech

/** The output settings each shooting technique offers, in the order the settings page lists them. */
object ParamTypeRegistry {
    fun getParamTypes(tech: ShootingTech): List<ParamType> = when (tech) {
        ShootingTech.STACKING -> listOf(ParamType.STACK_FORMAT, ParamType.PHOTO_DISPLAY_SOURCE)
        ShootingTech.TIMELAPSE -> listOf(ParamType.TIMELAPSE_VIDEO_FORMAT)
        else -> emptyList()
    }
}
