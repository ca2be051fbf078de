/*
 * A source-only annotation whose companion holds integer constants for parameter item layouts. The
 * values run from 0 to 7 with no gaps.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class ParameterItemLayoutType {
    companion object {
        const val AUTOSET = 0
        const val RULERSLIDER = 1
        const val SLIDER = 2
        const val WB = 3
        const val LIST = 4

        const val QUICK_PARAMS = 5
        const val TIP = 6
        const val SWITCH = 7
    }
}
