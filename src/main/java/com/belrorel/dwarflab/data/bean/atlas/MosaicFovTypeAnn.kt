/*
 * Int constants, checked by lint through IntDef, naming which mosaic field-of-view parameter is
 * meant: horizontal, vertical or rotation.
 */
package com.belrorel.dwarflab.data.bean.atlas

import androidx.annotation.IntDef

@IntDef(
    MosaicFovTypeAnn.Horizontal,
    MosaicFovTypeAnn.Vertical,
    MosaicFovTypeAnn.Rotation
)
@Retention(AnnotationRetention.SOURCE)
annotation class MosaicFovTypeAnn {
    companion object {
        const val Horizontal = 0
        const val Vertical = 1
        const val Rotation = 2
    }
}
