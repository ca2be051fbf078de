/*
 * Decodes integer shooting-task codes into states, with an UNKNOWN fallback, and derives flags
 * that tell whether a task is still active or winding down.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class CommonShootingState(val value: Int) {
    @SerializedName("0")
    IDLE(0),
    @SerializedName("1")
    RUNNING(1),
    @SerializedName("2")
    STOPPING(2),
    @SerializedName("3")
    PAUSED(3),
    @SerializedName("4")
    STOPPED(4),
    UNKNOWN(-1);   // 兜底：未知值

    companion object {
        private val map = CommonShootingState.values().associateBy(CommonShootingState::value)
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    val isShooting: Boolean
        get() = when (this) {
            // This is true for RUNNING and STOPPING; PAUSED, STOPPED, IDLE and UNKNOWN count as
            // not shooting.
            RUNNING, STOPPING -> true
            else -> false
        }

    val isShowStoppingRunning: Boolean get() = this == STOPPING
}
