/*
 * Classifies a DRACO image by its width-to-height ratio. A ratio within 0.02 of 4:3 gives OV50Q40,
 * one within 0.02 of 16:9 gives IMX585, and anything else, or a non-positive side, gives UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.camera

import kotlin.math.abs

enum class DracoSensorType {
    UNKNOWN,
    IMX585,
    OV50Q40;

    companion object {
        private const val RATIO_TOLERANCE = 0.02

        fun fromImageSize(width: Int, height: Int): DracoSensorType {
            if (width <= 0 || height <= 0) {
                return UNKNOWN
            }
            val ratio = width.toDouble() / height.toDouble()
            return when {
                // For example, 1280x960 gives 1.333 and so OV50Q40, while 1920x1080 gives 1.778
                // and so IMX585.
                abs(ratio - 4.0 / 3.0) <= RATIO_TOLERANCE -> OV50Q40
                abs(ratio - 16.0 / 9.0) <= RATIO_TOLERANCE -> IMX585
                else -> UNKNOWN
            }
        }
    }
}
