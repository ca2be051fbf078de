/*
 * Restricts Ints marked with this source-only annotation to three preview quality levels, checked
 * by lint: LOW 0, NORMAL 1, HIGH 2.
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    PreviewQualityLevelAnn.LOW,
    PreviewQualityLevelAnn.NORMAL,
    PreviewQualityLevelAnn.HIGH
)
annotation class PreviewQualityLevelAnn {
    companion object {
        const val LOW = 0
        const val NORMAL = 1
        const val HIGH = 2
    }
}
