/*
 * Int constants, checked by lint through IntDef, for the camera a mosaic uses, plus a lookup from
 * each constant to a title string resource.
 */
package com.belrorel.dwarflab.data.bean.atlas

import androidx.annotation.IntDef
import com.belrorel.dwarflab.data.bean.camera.CameraType
import unnamed.StringResourceIds

@IntDef(
    MosaicTypeAnn.None,
    MosaicTypeAnn.Tele,
    MosaicTypeAnn.Wide
)
@Retention(AnnotationRetention.SOURCE)
annotation class MosaicTypeAnn {
    companion object {
        const val None = 0
        const val Tele = 1
        const val Wide = 2

        fun getTitleRes(@MosaicTypeAnn type: Int): Int {
            return when (type) {
                Wide -> CameraType.Wide.titleRes
                Tele -> CameraType.Tele.titleRes
                else -> StringResourceIds.action_27
            }
        }
    }
}
