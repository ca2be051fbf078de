/*
 * Enumerates control panel states and maps each one to visibility flags for on-screen elements.
 * Every flag is a when over this with an else branch, so a new constant silently takes the else
 * value of each method; check them all when adding one.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class ControlType {
    Normal,
    SpeedGear,
    Mode,
    Focus,
    Function;

    /**
     * The seven progress and record-time checks, plus isShowGoLive, share one rule: hidden only
     * under Function.
     */
    fun isShowRecordTime(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowTLRecordTime(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowBurstProgress(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowFocusProgress(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowPanoramaProgress(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowMotionProgress(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    fun isShowProgress(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    /**
     * isShowSpeedHolder and isShowCurves hold only for Normal, while the mode switch, function and
     * speed gear views each show only for their own constant.
     */
    fun isShowSpeedHolder(): Boolean  = when(this) {
        Normal -> true
        else -> false
    }

    fun isShowModeSwitch(): Boolean  = when(this) {
        Mode -> true
        else -> false
    }

    fun isShowFunction(): Boolean  = when(this) {
        Function -> true
        else -> false
    }

    fun isShowSpeedGearView(): Boolean  = when(this) {
        SpeedGear -> true
        else -> false
    }

    fun isShowCurves(): Boolean  = when(this) {
        Normal -> true
        else -> false
    }

    fun isShowGoLive(): Boolean  = when(this) {
        Function -> false
        else -> true
    }

    /**
     * Hidden for both Function and SpeedGear; for example, SpeedGear shows its gear view but no
     * status area.
     */
    fun isShowStatusArea(): Boolean  = when(this) {
        Function, SpeedGear -> false
        else -> true
    }
}
