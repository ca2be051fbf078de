/*
 * Integer stream-type constants, grouped under an annotation that is discarded after compilation.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class StreamTypeAnn {
    companion object {
        const val NONE: Int = 0
        const val RTSP: Int = 1
        const val JPEG: Int = 2
    }
}
