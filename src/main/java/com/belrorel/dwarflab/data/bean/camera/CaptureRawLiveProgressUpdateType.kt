/*
 * Classifies progress updates by index; getType skips Unknown at position 0, so 0 gives Current, 4
 * gives StackedTime and any other index gives Unknown.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class CaptureRawLiveProgressUpdateType {
    Unknown, Current, Stacked, All, ShootingTime, StackedTime;

    companion object {
        fun getType(index: Int): CaptureRawLiveProgressUpdateType {
            return if (index >= 0 && index + 1 < values().size) {
                values()[index + 1]
            } else {
                Unknown
            }
        }
    }
}
