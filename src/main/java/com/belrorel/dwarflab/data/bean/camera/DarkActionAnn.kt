/*
 * Source-only IntDef that lets lint check that Int values annotated with it are NORMAL, GUIDE or
 * LIST (0, 1, 2).
 */
package com.belrorel.dwarflab.data.bean.camera

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@IntDef(
    DarkActionAnn.NORMAL,
    DarkActionAnn.GUIDE,
    DarkActionAnn.LIST,
)
@Retention(AnnotationRetention.SOURCE)
annotation class DarkActionAnn {
    companion object {
        const val NORMAL = 0
        const val GUIDE = 1
        const val LIST = 2
    }
}
