/*
 * Auto (0) and manual (1) mode constants under a source-only annotation.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class UFOAutoModeAnn {
    companion object {
        const val Auto: Int = 0
        const val Manual: Int = 1
    }
}
