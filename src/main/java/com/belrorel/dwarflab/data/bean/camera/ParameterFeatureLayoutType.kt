/*
 * A source-only annotation whose companion holds integer constants 0 to 4 for feature parameter
 * layouts.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class ParameterFeatureLayoutType {
    companion object {
        const val RULERSLIDER = 0
        const val SLIDER = 1
        const val RESOLUTION = 2
        const val SELECT = 3
        const val VERTICAL_SELECT = 4
    }
}
