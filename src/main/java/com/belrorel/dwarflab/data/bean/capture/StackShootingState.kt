/*
 * Maps stacking capture states to integer codes, turns unmatched codes into UNKNOWN and sorts
 * states into groups for display.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

enum class StackShootingState(val value: Int) {

    @SerializedName("0") IDLE(0),
    @SerializedName("1") RUNNING(1),
    @SerializedName("2") STOPPING(2),
    @SerializedName("3") PAUSED(3),
    @SerializedName("4") STOPPED(4),
    @SerializedName("5") DARK_FRAME_RUNNING(5),
    @SerializedName("6") DARK_FRAME_FINISHED(6),
    UNKNOWN(-1);

    companion object {

        private val map = StackShootingState.entries.associateBy(StackShootingState::value)

        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    /**
     * STOPPING still counts as shooting, together with RUNNING. Paused, stopped and both
     * dark-frame states return false.
     */
    fun isShooting(): Boolean {
        return when (this) {
            RUNNING -> true
            STOPPING -> true
            IDLE -> false
            PAUSED -> false
            STOPPED -> false
            DARK_FRAME_RUNNING -> false
            DARK_FRAME_FINISHED -> false
            UNKNOWN -> false
        }
    }

    /**
     * True only for STOPPING, so every state that passes this also passes isShooting.
     */
    fun isShowStoppingRunning(): Boolean {
        return when (this) {
            STOPPING -> true
            IDLE -> false
            RUNNING -> false
            PAUSED -> false
            STOPPED -> false
            DARK_FRAME_RUNNING -> false
            DARK_FRAME_FINISHED -> false
            UNKNOWN -> false
        }
    }
}
