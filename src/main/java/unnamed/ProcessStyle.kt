package unnamed

import com.belrorel.dwarflab.data.bean.task.AstroSpikeMode

/** The style a styled processing step (diffraction spikes) was run with, from its params. */
object ProcessStyle {

    /** Null when the params name no spike style, so the caller falls back to the step's name. */
    fun findNameRes(params: String?): Int? =
        if (AstroSpikeMode.fromCode(params) != AstroSpikeMode.None) StringResourceIds.album_225 else null
}
