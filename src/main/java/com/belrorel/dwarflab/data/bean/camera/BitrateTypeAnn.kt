/*
 * Limits annotated Int values to the three bitrate constants. Lint checks this only at source
 * level, because retention is SOURCE.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef

@IntDef(
    value = [
        BitrateTypeAnn.NORMAL,
        BitrateTypeAnn.LOW,
        BitrateTypeAnn.HIGH
    ]
)
@Retention(AnnotationRetention.SOURCE)
annotation class BitrateTypeAnn{
    companion object{
        const val NORMAL = 0
        const val LOW = 1
        const val HIGH = 2
    }
}
