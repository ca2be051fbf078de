/*
 * Lists the camera's running states and answers a fixed set of yes/no questions for each one,
 * using a `when` or an equality test on the constant. Every member depends only on the constant,
 * plus the isNeed argument in isEnableFunction, so nothing is shared or changed and calls need no
 * order. Most checks fall into a few recurring groups: true only in None; false in
 * TakingAstronomy, AIEnhance, AIEnhanceStopping and GoLive; or keyed on the two dark-frame states.
 * When editing one member, check its twins in the same group.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class CameraModeRunningType {
    // 无任何无效果的状态 const preview：预览模式
    None,

    // 准备观星暗帧中 : Astronomical dark frame preparation
    PreparingAstronomyDarkFrame,

    // 观星暗帧拍摄中： Astronomical dark frame taking
    TakingAstronomyDarkFrame,

    // 观星拍摄中：Astronomy Taking
    TakingAstronomy,

    // AI 增强中：
    AIEnhance,

    // AI 增强停止中：
    AIEnhanceStopping,

    // Go Live
    GoLive,

    // 全景拍摄中：Panorama Taking
    TakingPanorama,

    // 录像拍摄中：Record Taking
    TakingRecord,

    // 延迟摄影拍摄中：Timelapse Taking
    TakingTimelapse,

    // 拍照中：Taking photo
    TakingPhoto,

    // 连拍中：burst-taking
    TakingBurst,

    // 哨兵侦测中
    SentryDetect,

    // 哨兵回调中
    TakingSentry,

    // UFO 侦测中
    UFOSentryDetect,

    // UFO 开始回调中
    TakingUFOSentry,

    // 切换工作模式：Switch work mode
    SwitchWorkMode;

    /**
     * 准备暗帧时，isNeed 为 true 则不可用
     */
    fun isEnableFunction(isNeed: Boolean): Boolean {
        // Unlike the isEnableFunction property, the answer in PreparingAstronomyDarkFrame depends
        // on the caller. isNeed = false gives true and isNeed = true gives false. TakingPhoto and
        // TakingAstronomyDarkFrame are always false, and every other state is always true.
        return when (this) {
            PreparingAstronomyDarkFrame -> {
                !isNeed
            }

            TakingPhoto, TakingAstronomyDarkFrame -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * This fixed form equals isEnableFunction(true) for every state, because
     * PreparingAstronomyDarkFrame sits with the two states that are always false.
     */
    val isEnableFunction: Boolean
        get() = when (this) {
            TakingPhoto, PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame -> {
                false
            }

            else -> {
                true
            }
        }

    /**
     * Only None allows a mode switch, so SwitchWorkMode itself also returns false here.
     */
    val isEnableModeSwitch: Boolean
        /*模式切换*/
        get() = this == None

    /**
     * Uses the same state set as isShowFocusProgress. TakingRecord, TakingTimelapse and the sentry
     * states all return true.
     */
    val isShowProgress: Boolean
        /*是否展示进度 */
        get() = when (this) {
            TakingAstronomy, GoLive, TakingPanorama, TakingBurst -> {
                false
            }

            else -> {
                true
            }
        }

    val isRecordSettingEnable: Boolean
        /**
         * 录像设置是否可用
         */
        get() = this != TakingRecord

    /**
     * isShowAutoSet and isShowTakeCountTip are both the negation of isDarkPrepareOrShooting: false
     * only in the two dark-frame states.
     */
    val isShowAutoSet: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame -> {
                false
            }

            else -> {
                true
            }
        }

    val isShowTakeCountTip: Boolean
        /**
         * 是否显示拍摄张数提示
         */
        get() = when (this) {
            PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame -> {
                false
            }

            else -> {
                true
            }
        }

    /**
     * 是否显示暗帧拍摄进度
     */
    val isShowAstronomyDarkProgress: Boolean
        get() = this == TakingAstronomyDarkFrame

    /**
     * 是否可用预览拍摄指引
     */
    val isShowGuideActionLayout: Boolean
        get() = when (this) {
            // This is the exact opposite of isShowAutoSet and gives the same answers as
            // isDarkPrepareOrShooting.
            PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame -> {
                true
            }

            else -> {
                false
            }
        }


    /**
     * isEnableCurves and isAdjustCurves give identical answers. Their four states are the ones in
     * which isRtspStream, isShowOriginalImage, isPipWindowBtnEnable and isExposureEnable return
     * false.
     */
    val isEnableCurves: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                true
            }

            else -> {
                false
            }
        }

    val isAdjustCurves: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                true
            }

            else -> {
                false
            }
        }

    fun isShowPanoramaProgress(): Boolean {
        return this == TakingPanorama
    }

    fun isShowAiEnhanceProgress(): Boolean {
        return this == AIEnhance
    }

    fun isShowCaptureRawStackLivingProgress(): Boolean {
        return this == TakingAstronomy
    }

    fun isShowLongExpProgress(): Boolean {
        return when (this) {
            // True in five states. These include both TakingAstronomyDarkFrame and
            // TakingAstronomy, so every state where isAstroShooting is true also returns true
            // here.
            TakingPhoto, TakingAstronomyDarkFrame, TakingAstronomy, TakingPanorama, TakingBurst -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * 是否是暗帧或者拍摄中
     */
    val isDarkPrepareOrShooting: Boolean
        get() = this == PreparingAstronomyDarkFrame || this == TakingAstronomyDarkFrame

    /**
     * 是否是观星暗帧拍摄或观星拍摄中
     */
    val isAstroShooting: Boolean
        get() = when (this) {
            TakingAstronomyDarkFrame, TakingAstronomy -> {
                true
            }

            else -> {
                false
            }
        }

    /**
    * 隐藏终止和加载按钮
    */
    val isHideStopLoading: Boolean
        get() = when (this) {
            // True in None as well as in PreparingAstronomyDarkFrame. isFeatureParamSettingEnable
            // and isPresetable use this same pair.
            PreparingAstronomyDarkFrame, None -> {
                true
            }
            else ->{
                false
            }
        }
    /**
     * 是否可用点击暗帧
     */
    val isEnableAstroDark: Boolean
        get() = when (this) {
            // Uses the same pair as isEnableAstroCalibration and isEnableAstroGoTo, and is the
            // negation of isAstroShooting.
            TakingAstronomyDarkFrame, TakingAstronomy -> {
                false
            }

            else -> {
                true
            }
        }
    val isShowGoLive: Boolean
        get() = this == GoLive

    val isShowMotionControl: Boolean
        get() = when (this) {
            // isShowMotionControl and isShowSpeedView exclude the same eight states. TakingBurst
            // stays true here, although isTrackEnable excludes it.
            TakingPhoto, PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame, TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive, TakingPanorama -> {
                false
            }
            else -> true
        }

    val isRtspStream: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                false
            }

            else -> {
                true
            }
        }

    val isShowOriginalImage: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                false
            }

            else -> {
                true
            }
        }

    val isPipWindowBtnEnable: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                false
            }

            else -> {
                true
            }
        }

    /**
     * 观星隐藏曝光时间和 ISO
     */
    val isExposureEnable: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                false
            }

            else -> {
                true
            }
        }

    /*是否可用设置参数*/
    val isFeatureParamSettingEnable: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, None -> {
                true
            }

            else -> {
                false
            }
        }

    /**
     * 对焦进度
     */
    val isShowFocusProgress: Boolean
        get() = when (this) {
            TakingAstronomy, GoLive, TakingPanorama, TakingBurst -> {
                false
            }

            else -> {
                true
            }
        }
    /**
     * 跟随
     */
    val isTrackEnable: Boolean
        get() = when (this) {
            // Excludes eight states. Compared with isShowMotionControl, this also excludes
            // TakingBurst but keeps TakingPhoto true.
            PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame, TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive, TakingPanorama, TakingBurst -> {
                false
            }

            else -> {
                true
            }
        }
    val isShowSpeedView: Boolean
        /*是否可以显示Speed和Stop按钮*/
        get() = when (this) {
            TakingPhoto, PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame, TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive, TakingPanorama -> {
                false
            }
            else -> true
        }

    val isDualCameraLinkageEnable: Boolean
        get() = when (this) {
            // This is the only check that excludes TakingTimelapse. It also excludes TakingBurst
            // but keeps PreparingAstronomyDarkFrame true.
            TakingPhoto, TakingAstronomyDarkFrame, TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive, TakingPanorama, TakingBurst, TakingTimelapse -> {
                false
            }
            else -> true
        }
    /**
     * True in TakingAstronomy and through both AI enhancement states, including AIEnhanceStopping.
     * GoLive and the dark-frame states return false.
     */
    val isAstronomyNotStopped: Boolean
        get() = when (this) {
            TakingAstronomy, AIEnhance, AIEnhanceStopping -> true
            else -> false
        }

    /**
     * Equivalent to this != None, and therefore the negation of isNormal.
     */
    val isAstronomyDisabled: Boolean
        get() = when (this) {
            None -> false
            else -> true
        }

    /**
     * This check, the five after it and isShowManualGoto are true only in None, the same rule as
     * isEnableModeSwitch. Any other state turns them all false, including SwitchWorkMode and the
     * sentry states.
     */
    val isCalibrationEnable: Boolean
        get() = this == None
    val isAtlasEnable: Boolean
        get() = this == None
    val isDarkEnable: Boolean
        get() = this == None

    val isEQEnable: Boolean
        get() = this == None
    val isMoonTrackEnable: Boolean
        get() = this == None

    val isSunTrackEnable: Boolean
        get() = this == None

    /**
     *观星启动时，不可用设备进行校准
     */
    val isEnableAstroCalibration: Boolean
        get() = when (this) {
            TakingAstronomyDarkFrame, TakingAstronomy -> false
            else -> true
        }

    val isEnableAstroGoTo: Boolean
        get() = when (this) {
            TakingAstronomyDarkFrame, TakingAstronomy -> false
            else -> true
        }

    /*是否可用预设*/
    val isPresetable: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, None -> {
                true
            }
            else -> false
        }
    val isShowManualGoto: Boolean
        get() = this == None
    /**
     * isEnableAstroParam and isEnableCameraParam turn false only in TakingAstronomy. Dark-frame
     * capture, AI enhancement and GoLive leave both of them true.
     */
    val isEnableAstroParam: Boolean
        get() = when (this) {
            TakingAstronomy -> {
                false
            }

            else -> {
                true
            }
        }

    /**
     * gone 隐藏相机参数
     */
    val isEnableCameraParam: Boolean
        get() = when (this) {
            TakingAstronomy -> {
                false
            }

            else -> {
                true
            }
        }
    val isAreaFocusEnable: Boolean
        get() = when (this) {
            // Excludes nine of the seventeen states. None, TakingRecord, TakingTimelapse,
            // SwitchWorkMode and the four sentry states keep area focus enabled.
            TakingAstronomy, TakingPhoto, PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame, AIEnhance, AIEnhanceStopping, GoLive, TakingPanorama, TakingBurst -> {
                false
            }

            else -> {
                true
            }
        }
    val isEnableFocus: Boolean
        get() = when (this) {
            // Unlike isAreaFocusEnable, this stays true for TakingPhoto, TakingPanorama and
            // TakingBurst.
            PreparingAstronomyDarkFrame, TakingAstronomyDarkFrame, TakingAstronomy, AIEnhance, AIEnhanceStopping, GoLive -> {
                false
            }

            else -> {
                true
            }
        }

    val isNormal: Boolean
        get() = when (this) {
            None -> {
                true
            }

            else -> {
                false
            }
        }

    /**
     * 是否显示切换工作模式加载
     */
    val isShowSwitchModeLoading: Boolean
        get() = this == SwitchWorkMode


    /**
     * 是否显示UFO允许放开
     */
    val isUFOAutoManualEnable: Boolean
        get() = when (this) {
            // Only the two UFO states return false, so SentryDetect and TakingSentry return true.
            UFOSentryDetect, TakingUFOSentry -> {
                false
            }
            else -> {
                true
            }
        }

}
