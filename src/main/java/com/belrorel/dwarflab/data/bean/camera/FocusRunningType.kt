/*
 * Lists which focus task, if any, is running and turns that state into yes/no answers for the
 * camera screen: which indicators show and which controls or functions stay usable. Every answer
 * depends only on the enum value, except that fast astronomy focusing shows progress only if
 * DeviceManager reports device support. That support is read at each call, so isShowMosaicStatus
 * and isShowMotionProgress, which invert isShowFocusProgress, can change with the connected
 * device.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.DeviceManager

enum class FocusRunningType {
    None, // 非任务中
    AstronomyFocusing, // 星空对焦中
    AstronomyFocusStopping, // 星空对焦停止中
    AstronomyFastFocusing,// 星空快速中

    NormalFocusing, // 普通对焦中
    AreaFocusing; // 区域对焦中

    /**
     * Astronomy focusing and stopping always show progress; fast focusing does only when the
     * device supports its tips; normal and area focusing never do.
     */
    fun isShowFocusProgress(): Boolean {
        return when (this) {
            AstronomyFocusing -> true
            AstronomyFocusStopping -> true
            AstronomyFastFocusing -> DeviceManager.getDeviceSupport().supportAstronomyFastFocusingTips
            else -> false
        }
    }

    /**
     * Albums can be created only when no focus task is running.
     */
    fun isAlbumCreateAble(): Boolean {
        return when (this) {
            None -> true
            else -> false
        }
    }

    /**
     * Auto focus shows as selected for astronomy focusing, its stopping phase and normal focusing,
     * but not for fast or area focusing.
     */
    fun isFocusControlAutoFocusSelected(): Boolean {
        return when (this) {
            AstronomyFocusing -> true
            AstronomyFocusStopping -> true
            NormalFocusing -> true
            else -> false
        }
    }

    fun isFocusControlInfinityAutoSelected(): Boolean {
        return when (this) {
            AstronomyFastFocusing -> true
            else -> false
        }
    }

    fun isShowStopLoading(): Boolean {
        return when (this) {
            AstronomyFocusStopping -> true
            else -> false
        }
    }

    // 显示马赛克状态
    fun isShowMosaicStatus(): Boolean {
        // Because this inverts isShowFocusProgress, mosaic status and motion progress always show
        // or hide together, and for fast focusing both hang on device support.
        return !isShowFocusProgress()
    }

    // 显示进度
    fun isShowMotionProgress(): Boolean {
        return !isShowFocusProgress()
    }

    // 显示手动Goto
    fun isShowManualGoto(): Boolean {
        // The else branch covers only None, so manual Goto shows only when idle.
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            AstronomyFastFocusing -> false
            NormalFocusing -> false
            AreaFocusing -> false
            else -> true
        }
    }

    /**
     * Darks, polar alignment, EQ, sky finder and AR Milky Way all share one rule: blocked only
     * during astronomy focusing and its stopping phase, while fast, normal and area focusing leave
     * them usable.
     */
    fun isDarkEnabled(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            else -> true
        }
    }

    fun isPolarAlignmentEnabled(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            else -> true
        }
    }

    fun isEQEnabled(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            else -> true
        }
    }

    fun isSkyFinderEnabled(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            else -> true
        }
    }

    fun isARMilkyWayEnabled(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            else -> true
        }
    }

    fun isShowAreaFocusBox(): Boolean {
        return when (this) {
            AreaFocusing -> true
            else -> false
        }
    }

    // 仅非任务中可用
    fun isEQModeEnable(): Boolean {
        // Stricter than isEQEnabled: any running focus task, even normal or area focusing,
        // disables EQ mode here.
        return when (this) {
            None -> true
            else -> false
        }
    }

    /**
     * Motion control, the main button and focus are hidden or disabled during the three astronomy
     * focus states, yet stay available during normal and area focusing.
     */
    fun isShowMotionControl(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            AstronomyFastFocusing -> false
            else -> true
        }
    }

    fun isEnableMainBtn(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            AstronomyFastFocusing -> false
            else -> true
        }
    }

    fun isEnableFocus(): Boolean {
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            AstronomyFastFocusing -> false
            else -> true
        }
    }

    /**
     * True for every state, whatever focus task is running; the same holds for mode switching.
     */
    fun isEnableFunction(): Boolean {
        return true
    }

    fun isEnableModeSwitch(): Boolean {
        return true
    }

    // 可以支持双摄联动
    fun isDualCameraLinkageEnable(): Boolean {
        // Dual-camera linkage is allowed only in None, matching isShowManualGoto.
        return when (this) {
            AstronomyFocusing -> false
            AstronomyFocusStopping -> false
            AstronomyFastFocusing -> false
            NormalFocusing -> false
            AreaFocusing -> false
            else -> true
        }
    }
}
