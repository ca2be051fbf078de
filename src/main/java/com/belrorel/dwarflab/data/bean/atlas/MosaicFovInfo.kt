/*
 * Describes a mosaic field of view: horizontal and vertical scales stored in hundredths, a
 * rotation in degrees, and an optional frame index and total. Companion functions convert between
 * degrees clamped to [-90, 90] and a protocol value of degrees times 100, with a second conversion
 * that folds negative degrees into positive ones. The string builders divide each scale by 100 for
 * display and add the frame position only when both fovId and fovTotal differ from -1.
 */
package com.belrorel.dwarflab.data.bean.atlas

import android.content.Context
import unnamed.StringResourceIds
import unnamed.ResourceHelper

data class MosaicFovInfo(
    val hScale: Int = PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
    val vScale: Int = PreviewFrameScaleGear.DEFAULT_SCALED_VALUE,
    val rotationDeg: Int = DEFAULT_ROTATION_DEG,
    var fovId: Int = -1,
    var fovTotal: Int = -1
) {
    companion object {
        const val ROTATION_PROTOCOL_SCALE = 100
        const val DEFAULT_ROTATION_DEG = 0
        const val MIN_ROTATION_DEG = -90
        const val MAX_ROTATION_DEG = 90

        /** Degrees in a full circle. */
        private const val ROTATION_MAPPING_BASE_DEG = 360

        /** Split point when mapping protocol rotation to signed (-180, 180]. */
        private const val ROTATION_MAPPING_SPLIT_DEG = 180

        /**
         * Out-of-range input is pinned to the nearest limit, so 120 becomes 90 and -135 becomes
         * -90.
         */
        fun clampRotationDeg(rotationDeg: Int): Int = rotationDeg.coerceIn(MIN_ROTATION_DEG, MAX_ROTATION_DEG)

        /**
         * Clamps before scaling, so 120 gives 9000 and -30 gives -3000.
         */
        fun toProtocolRotation(rotationDeg: Int): Int = clampRotationDeg(rotationDeg) * ROTATION_PROTOCOL_SCALE

        fun fromProtocolRotation(rotation: Int): Int {
            // Negative protocol values are not decoded and yield 0 degrees.
            if (rotation < 0) return DEFAULT_ROTATION_DEG
            // Integer division drops the hundredths: 4550 gives 45, 27000 gives 270 and maps to
            // -90, and 20000 gives 200, maps to -160 and is clamped to -90.
            val deg = (rotation / ROTATION_PROTOCOL_SCALE) % ROTATION_MAPPING_BASE_DEG
            val normalized = (deg + ROTATION_MAPPING_BASE_DEG) % ROTATION_MAPPING_BASE_DEG
            val signed = if (normalized > ROTATION_MAPPING_SPLIT_DEG) {
                normalized - ROTATION_MAPPING_BASE_DEG
            } else {
                normalized
            }
            return clampRotationDeg(signed)
        }

        /** Folds negative degrees into [0, 360) before scaling. */
        fun toProtocolRotationForDraco(rotationDeg: Int): Int {
            val clamped = clampRotationDeg(rotationDeg)
            // -30 becomes 330, so 33000 is sent; 45 stays 45 and gives 4500.
            val folded = if (clamped < 0) clamped + ROTATION_MAPPING_BASE_DEG else clamped
            return folded * ROTATION_PROTOCOL_SCALE
        }
    }

    /** 4 when both axes are scaled, 1 when neither is, otherwise 2. */
    fun getAreaCount(): Int {
        return when {
            hScale != PreviewFrameScaleGear.DEFAULT_SCALED_VALUE && vScale != PreviewFrameScaleGear.DEFAULT_SCALED_VALUE -> 4
            hScale == PreviewFrameScaleGear.DEFAULT_SCALED_VALUE -> {
                if (vScale == PreviewFrameScaleGear.DEFAULT_SCALED_VALUE) 1
                else 2
            }
            else -> 2
        }
    }

    fun getNormalizedRotationDeg(): Int = clampRotationDeg(rotationDeg)

    /** Protocol format: clamped degrees ×100 (e.g. 30° → 3000). */
    fun getProtocolRotation(): Int = toProtocolRotation(rotationDeg)

    /** Always in [0, 360°) scaled ×100. */
    fun getProtocolRotationForDraco(): Int = toProtocolRotationForDraco(rotationDeg)

    fun getRealHScaleStr(): String {
        // An Int divided by the Double factor gives a fractional result, so 150 renders as "1.5"
        // and 100 as "1.0".
        return if (hScale.div(PreviewFrameScaleGear.SCALED_TIMES).toString()
                .isEmpty()
        ) "" else hScale.div(
            PreviewFrameScaleGear.SCALED_TIMES
        ).toString()
    }

    fun getRealVScaleStr(): String {
        return if (vScale.div(PreviewFrameScaleGear.SCALED_TIMES).toString()
                .isEmpty()
        ) "" else vScale.div(
            PreviewFrameScaleGear.SCALED_TIMES
        ).toString()
    }

    fun isScaled(): Boolean = hScale != PreviewFrameScaleGear.DEFAULT_SCALED_VALUE
            || vScale != PreviewFrameScaleGear.DEFAULT_SCALED_VALUE

    fun getScaleAndFovStr(context: Context): String {
        return if (fovId == -1 || fovTotal == -1)
            getScaleStr()
        else
            getRealHScaleStr()+ "×" + getRealVScaleStr() + " · " +
                    ResourceHelper.getString(context, StringResourceIds.camera_astro_249)+ " " + fovId + "/" + fovTotal
    }

    fun getScaleStr(): String {
        return getRealHScaleStr() + "×" + getRealVScaleStr()
    }
}
