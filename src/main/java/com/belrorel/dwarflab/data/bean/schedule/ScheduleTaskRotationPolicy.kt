/*
 * Decides whether task-level rotation is shown for a schedule, and produces and formats its
 * protocol rotation value. Every visibility check builds on the two-argument shouldShow, so a
 * non-Draco device or a createFrom other than 1 hides it in all variants.
 */
package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType

/**
 * Task-level 旋转（与 mosaic fovInfo 对齐），仅在 Draco 系列设备上展示。
 */
object ScheduleTaskRotationPolicy {

    /**
     * 仅 Draco 系列设备且 createFrom == 1 时展示入口与详情。
     */
    fun shouldShow(deviceType: DeviceType, createFrom: Int): Boolean =
        deviceType.isDracoFamily && createFrom == 1

    /**
     * Adds the mosaicType check on top of the base rule; a null mosaicType is not equal to 1, so
     * it also hides the entry.
     */
    fun shouldShow(deviceType: DeviceType, createFrom: Int, mosaicType: Int?): Boolean =
        shouldShow(deviceType, createFrom) && mosaicType == 1

    /**
     * A negative saved value hides the details, which includes the -1 that
     * rotationForAtlasSchedule returns when it does not apply.
     */
    fun shouldShowSaved(deviceType: DeviceType, createFrom: Int, protocolRotation: Int): Boolean =
        shouldShow(deviceType, createFrom) && protocolRotation >= 0

    /** Draco 系列且 mosaicType == 1 时由 FOV 推导 draco 旋转枚举（fovInfo 为空时按 0 推导），否则返回 -1。 */
    fun rotationForAtlasSchedule(
        deviceType: DeviceType,
        mosaicType: Int?,
        fovInfo: MosaicFovInfo?,
    ): Int =
        if (deviceType.isDracoFamily && mosaicType == 1) {
            // A null fovInfo falls back to 0 degrees before conversion.
            MosaicFovInfo.toProtocolRotationForDraco(fovInfo?.rotationDeg ?: 0)
        } else {
            -1
        }

    fun formatProtocolRotation(protocolRotation: Int): String {
        val degrees = MosaicFovInfo.fromProtocolRotation(protocolRotation)
        // Positive values get an explicit plus sign; zero and negatives print as they are, since a
        // negative already carries its minus.
        return if (degrees > 0) "+${degrees}°" else "${degrees}°"
    }
}
