/*
 * A source-only annotation whose companion holds integer item-type constants. PRESET to AUTOSET
 * run from 0 to 6, and UNKNOWN stands apart at 100.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class ParameterItemTypeAnn {
    companion object {
        const val PRESET = 0
        const val RULERGEAR = 1
        const val WB = 2
        const val TAPGEAR = 3
        const val CAMSLIDER = 4
        const val FEATURESLIDER = 5
        const val AUTOSET = 6
        const val UNKNOWN = 100
    }
}
