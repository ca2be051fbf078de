/*
 * Models the sentry tracking states reported as integer codes 0 to 5, and fromInt turns any other
 * code into UNKNOWN. The flags group states for the UI, and STOPPING counts both as stopping and
 * as waiting for tracking.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class SentryModeState(val value: Int) {
    @SerializedName("0")
    IDLE(0),

    @SerializedName("1")
    INIT(1),

    @SerializedName("2")
    DETECT(2),

    @SerializedName("3")
    TRACKING(3),

    @SerializedName("4")
    TRACK_FINISH(4),

    @SerializedName("5")
    STOPPING(5),

    UNKNOWN(-1);

    val isShooting: Boolean
        get() = this == TRACKING

    val isShowStoppingRunning: Boolean
        get() = this == STOPPING

    val isWaitingForTracking: Boolean
        get() = this == INIT || this == DETECT || this == STOPPING

    companion object {
        private val map = entries.associateBy { it.value }

        fun fromInt(value: Int): SentryModeState {
            return map[value] ?: UNKNOWN
        }
    }
}
