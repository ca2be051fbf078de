/*
 * Lists the motion and motor states a camera mount can be in, and answers for one state at a time
 * which views, buttons and features apply to it. Every predicate only compares this constant
 * against a fixed set, so there is no shared or mutable state and no call order to keep.
 * Predicates built from == are allow-lists that return false for any state they do not name. Those
 * built from != are deny-lists that return true for any unnamed state, so a new constant needs
 * checking against each predicate. loadingMsg is the only method that reads outside the enum: it
 * turns a few finding or locating states into localized text through ResourceHelper, or null.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.content.Context
import unnamed.AlbumStringIds
import unnamed.ResourceHelper

/**
 * 机械状态
 */
enum class MotionMotorState {
    /**
     * Idle state. It is the only state for which isShowMotionStopButton is false. It is also the
     * only state accepted by isARMilkyWayEnabled, isEnableModeSwitch, isSkyFinderEnabled and
     * isPolarAlignmentEnabled.
     */
    None,

    // 自动校准相关
    AstronomyCalibrating,           // Auto calibrating

    /**
     * isNormalCalibrating counts this together with AstronomyCalibrating, but isStoppingState and
     * isShowStopLoading include only this stopping half.
     */
    AstronomyCalibrateStopping,     // Stop calibrating

    // Goto 相关
    AstronomyGoToRunning,           // Auto goto running

    AstronomyGoToStopping,          // Stop goto

    // 自动 追踪相关
    AstronomyTracking,               // Auto tracking running

    /**
     * isRealAstronomyTracking, isEQEnabled, isDarkEnabled and isShowMosaicStatus count this
     * together with AstronomyTracking, so those features stay available while tracking winds down.
     */
    AstronomyTrackStopping,          // Stop tracking

    // 追踪 相关
    TrackMode,                       // Astro Track

    /**
     * Tracking and TrackMode together make up isTargetTrackSelected, isTrackEnable,
     * isShowTrackDrawingBox and isShowWideTrackDrawingBox, while isNormalTracking matches only
     * Tracking.
     */
    Tracking,                        // Target Track

    SunTracking,                     // Sun Track

    MoonTracking,                    // Moon tracking

    /**
     * Both sun and moon tracking share this stopping state. isSunMoonTracking includes it, but
     * isSunTrackSelected and isMoonTrackSelected do not, so neither body reads as selected while
     * it stops.
     */
    SunMoonTrackStopping,            // Sun Moon Tracking is stopping

    // 哨兵相关
    SentryDetect,               // 哨兵检测

    SentryTracking,             // 哨兵追踪

    // 赤道仪相关
    EQSolving,                  // 赤道仪校正中

    EQStopping,                 // 赤道仪停止中

    // 星图相关
    SkyTargetFinding,               // 星图接管时定位中
    SkyTargetAtlasFinding,          // 星图中心定位中
    /**
     * isSkyTargetFinder and isRealWideSkyFinder count the failed and success results as part of
     * the finder. isSkyFinderRefreshable accepts only these two and their AR milky way
     * counterparts.
     */
    SkyTargetFindFailed,            // 星图中心定位失败
    SkyTargetFindSuccess,           // 星图中心定位成功
    /**
     * isSkyTargetFinder leaves this state out, but isHidePip, isShowStopLoading and the deny-list
     * of isDualCameraLinkageEnable include it.
     */
    SkyTargetFindStopping,          // 星图退出停止跟随中

    // 银心定位
    ArMilkyWayFinding,              // AR定位银心中
    /**
     * isSkyTargetFinder and isShowStopLoading leave this out. isHidePip hides the
     * picture-in-picture for it, and isFinishAble and isDualCameraLinkageEnable return false for
     * it.
     */
    ArMilkyWayFindStopping,         // AR定位银心停止中
    ArMilkyWayFindFailed,           // AR定位银心失败
    ArMilkyWayFindSuccess,          // AR定位银心成功
    /**
     * loadingMsg gives this and MilkyWayLocateStopping the same composed text, and
     * isShowFullscreenProgress returns true for both.
     */
    MilkyWayLocating,               // 星图接管后定位银心中
    MilkyWayLocateStopping,         // 星图接管后定位银心停止中

    // 一件GOTO相关
    OneKeyLensRaising,            // 自动调焦中

    OneKeyGotoPreparing,          // 自动GOTO准备中，追踪移轴

    /**
     * isOneKeyGoTo counts OneKeyGotoPreparing but not this stopping state. isShowStopLoading and
     * isMilkyWayTimelapseConfirmRequired include it, and isShowMotionControl returns false for it.
     */
    ONeKeyGotoPrepareStopping,    // 自动GOTO准备停止中，追踪移轴停止中

    OneKeyAstroCalibrating,         // 自动一体化GOTO - 校准校赤
    OneKeyAstroCalibrateStopping,   // 自动一体化GOTO - 停止校准校赤

    OneKeyAstroGotoRunning,         // 自动一体化GOTO - 校准就位
    OneKeyAstroGotoStopping,        // 自动一体化GOTO - 停止校准

    OneKeyAstroTracking,               // Auto tracking running

    OneKeyAstroTrackStopping,          // Stop tracking

    // 镜头联动校准
    DualCameraLinking;                 // 镜头联动校准

    fun isNormalTracking(): Boolean {
        return this == Tracking
    }

    fun isNormalCalibrating(): Boolean {
        return this == AstronomyCalibrating || this == AstronomyCalibrateStopping
    }

    fun isNormalAstroGoto(): Boolean {
        // Covers the whole goto path in both directions, from running through the tracking that
        // follows, including the stopping states of each step.
        return this == AstronomyGoToRunning || this == AstronomyGoToStopping || this == AstronomyTracking || this == AstronomyTrackStopping
    }

     /**
      * Example: AstronomyGoToRunning and TrackMode return true here, while AstronomyTracking
      * returns false. The latter is reported by isRealAstronomyTracking and isAnyTracking instead.
      */
     fun isTracking(): Boolean {
        return this == AstronomyGoToRunning || this == TrackMode || this == Tracking || this == SunTracking || this == MoonTracking
    }

    fun isSunTrackSelected(): Boolean {
        return this == SunTracking
    }

    fun isMoonTrackSelected(): Boolean {
        return this == MoonTracking
    }

    fun isTargetTrackSelected(): Boolean {
        return this == Tracking || this == TrackMode
    }

    fun isSunMoonTracking(): Boolean {
        return this == SunTracking || this == MoonTracking || this == SunMoonTrackStopping
    }

    /**
     * Covers five stopping states. isShowStopLoading is a superset of nine that adds the one key
     * calibrate, goto and prepare stopping states and SkyTargetFindStopping. For example,
     * OneKeyAstroGotoStopping shows a stop loader while this returns false.
     */
    fun isStoppingState(): Boolean {
        return this == AstronomyGoToStopping ||
                this == AstronomyCalibrateStopping ||
                this == AstronomyTrackStopping ||
                this == SunMoonTrackStopping || this == OneKeyAstroTrackStopping
    }

    fun isShowStopLoading(): Boolean {
        return this == AstronomyGoToStopping
                || this == OneKeyAstroCalibrateStopping
                || this == OneKeyAstroGotoStopping
                || this == AstronomyCalibrateStopping
                || this == AstronomyTrackStopping
                || this == SunMoonTrackStopping
                || this == ONeKeyGotoPrepareStopping
                || this == OneKeyAstroTrackStopping
                || this == SkyTargetFindStopping
    }

    /**
     * True when idle or when target tracking is already selected, so sun, moon, astro and sentry
     * states all return false.
     */
    fun isTrackEnable(): Boolean {
        return this == None || this == Tracking || this == TrackMode
    }

    fun isOneKeyGoTo(): Boolean {
        return this == OneKeyGotoPreparing
                || this == OneKeyAstroTracking || this == OneKeyAstroTrackStopping
                || this == OneKeyLensRaising || this == OneKeyAstroCalibrating || this == OneKeyAstroCalibrateStopping
                || this == OneKeyAstroGotoRunning || this == OneKeyAstroGotoStopping
    }

    /**
     * Includes MilkyWayLocateStopping but not SkyTargetFindStopping or ArMilkyWayFindStopping, so
     * those two stopping states read as outside the finder.
     */
    fun isSkyTargetFinder(): Boolean {
        return this == SkyTargetFinding
                || this == SkyTargetAtlasFinding
                || this == ArMilkyWayFinding
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
                || this == SkyTargetFindFailed
                || this == SkyTargetFindSuccess
                || this == ArMilkyWayFindFailed
                || this == ArMilkyWayFindSuccess
    }

    /**
     * The same four states make isShowJoystickDarkBg true and are exactly the states for which
     * isPipWindowBtnEnable is false.
     */
    fun isRealWideSkyFinder(): Boolean {
        return this == SkyTargetFinding
                || this == SkyTargetAtlasFinding
                || this == SkyTargetFindFailed
                || this == SkyTargetFindSuccess
    }

    fun isArMilkyWayFinder(): Boolean {
        return this == ArMilkyWayFinding || this == ArMilkyWayFindFailed || this == ArMilkyWayFindSuccess
    }

    fun isMilkyWayLocateRelated(): Boolean {
        return this == MilkyWayLocating || this == MilkyWayLocateStopping
    }

    fun isPipWindowBtnEnable(): Boolean {
        return this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != SkyTargetFindFailed
                && this != SkyTargetFindSuccess
    }

    /**
     * Takes the finished results and SkyTargetAtlasFinding but not SkyTargetFinding or
     * ArMilkyWayFinding.
     */
    fun isNeedClear(): Boolean {
        return this == SkyTargetAtlasFinding || this == SkyTargetFindFailed || this == SkyTargetFindSuccess || this == ArMilkyWayFindFailed || this == ArMilkyWayFindSuccess
    }

    fun isARMilkyWayEnabled(): Boolean {
        return this == None
    }

    /**
     * isEQEnabled, isDarkEnabled and isShowMosaicStatus accept the same four states plus None.
     */
    fun isRealAstronomyTracking(): Boolean {
        return this == AstronomyTracking || this == AstronomyTrackStopping || this == OneKeyAstroTracking || this == OneKeyAstroTrackStopping
    }

    /**
     * Pairs the plain goto run with one key astro tracking. AstronomyTracking and
     * OneKeyAstroGotoRunning return false here.
     */
    fun isGotoTracking(): Boolean {
        return this == AstronomyGoToRunning || this == OneKeyAstroTracking
    }

    /**
     * Deny-list of five states, so every other state, including sun, moon and sky finder states,
     * allows area focus.
     */
    fun isAreaFocusEnable(): Boolean {
        return this != OneKeyLensRaising && this != AstronomyCalibrating && this != AstronomyGoToRunning && this != Tracking && this != SentryTracking
    }

    fun isEQEnabled(): Boolean {
        return this == None || this == AstronomyTracking || this == AstronomyTrackStopping || this == OneKeyAstroTracking || this == OneKeyAstroTrackStopping
    }

    fun isDarkEnabled(): Boolean {
        return this == None || this == AstronomyTracking || this == AstronomyTrackStopping || this == OneKeyAstroTracking || this == OneKeyAstroTrackStopping
    }

    fun isSkyFinderRefreshable(): Boolean {
        return this == SkyTargetFindFailed || this == SkyTargetFindSuccess || this == ArMilkyWayFindFailed || this == ArMilkyWayFindSuccess
    }

    /**
     * Deny-list of the two success results. None and every failed or in-progress state return
     * true.
     */
    fun isSkyFinderReStart(): Boolean {
        return this != SkyTargetFindSuccess && this != ArMilkyWayFindSuccess
    }

    /**
     * ArMilkyWayFindFailed is the only AR or milky way locate state left out, so a failed search
     * does not add the milky way.
     */
    fun isNeedAddArMilkyWay(): Boolean {
        return this == ArMilkyWayFinding
                || this == ArMilkyWayFindSuccess
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
    }

    @Suppress("UNUSED")
    fun isNeedTransformToMilkyWayLocateStopping(): Boolean {
        return this == MilkyWayLocating || this == MilkyWayLocateStopping
    }

    @Suppress("UNUSED")
    fun isNeedTransformToMilkyWayLocating(): Boolean {
        return this == ArMilkyWayFinding
                || this == ArMilkyWayFindSuccess
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
    }

    /**
     * Includes ArMilkyWayFindSuccess itself, so a state that is already at success also returns
     * true.
     */
    fun isNeedBackToArMilkyWayFindSuccess(): Boolean {
        return this == MilkyWayLocating || this == MilkyWayLocateStopping || this == ArMilkyWayFindSuccess
    }

    @Suppress("UNUSED")
    fun isShowTrackBox(): Boolean {
        return this == Tracking || this == SentryTracking
    }

    /**
     * Same set as isEQEnabled and isDarkEnabled.
     */
    fun isShowMosaicStatus(): Boolean {
        return this == None
                || this == AstronomyTracking
                || this == AstronomyTrackStopping
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
    }

    /**
     * Hides the picture-in-picture for both EQ states and for every sky finder and AR milky way
     * state, including both finder stopping states.
     */
    fun isHidePip(): Boolean {
        return this == EQSolving || this == EQStopping
                || this == SkyTargetFinding
                || this == SkyTargetAtlasFinding
                || this == ArMilkyWayFinding
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
                || this == SkyTargetFindStopping
                || this == SkyTargetFindFailed
                || this == SkyTargetFindSuccess
                || this == ArMilkyWayFindStopping
                || this == ArMilkyWayFindFailed
                || this == ArMilkyWayFindSuccess
    }

    /**
     * Unlike isFinishAble, this blocks TrackMode and allows ArMilkyWayFindStopping. Neither method
     * blocks SkyTargetFindStopping.
     */
    fun isClearAble(): Boolean {
        return this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != ArMilkyWayFinding
                && this != MilkyWayLocating
                && this != MilkyWayLocateStopping
                && this != TrackMode
                && this != SkyTargetFindFailed
                && this != SkyTargetFindSuccess
                && this != ArMilkyWayFindFailed
                && this != ArMilkyWayFindSuccess
    }

    fun isFinishAble(): Boolean {
        return this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != ArMilkyWayFinding
                && this != MilkyWayLocating
                && this != MilkyWayLocateStopping
                && this != SkyTargetFindFailed
                && this != SkyTargetFindSuccess
                && this != ArMilkyWayFindStopping
                && this != ArMilkyWayFindFailed
                && this != ArMilkyWayFindSuccess
    }

    /**
     * Sun and moon tracking block manual goto, but SunMoonTrackStopping, astro tracking and the
     * one key states do not.
     */
    fun isShowManualGoto(): Boolean {
        return this != AstronomyCalibrating
                && this != AstronomyGoToRunning
                && this != AstronomyGoToStopping
                && this != OneKeyLensRaising
                && this != AstronomyCalibrateStopping
                && this != SentryDetect
                && this != SentryTracking
                && this != TrackMode
                && this != Tracking
                && this != SunTracking
                && this != MoonTracking
    }

    /**
     * Deny-list, so besides None and DualCameraLinking it stays true for TrackMode, SentryDetect,
     * SunMoonTrackStopping, the one key prepare states and both MilkyWayLocate states.
     */
    fun isDualCameraLinkageEnable(): Boolean {
        return this != AstronomyCalibrating
                && this != AstronomyGoToRunning
                && this != AstronomyGoToStopping
                && this != OneKeyLensRaising
                && this != OneKeyAstroCalibrating
                && this != OneKeyAstroCalibrateStopping
                && this != OneKeyAstroGotoRunning
                && this != OneKeyAstroGotoStopping
                && this != AstronomyCalibrateStopping
                && this != AstronomyTracking
                && this != AstronomyTrackStopping
                && this != Tracking
                && this != SunTracking
                && this != MoonTracking
                && this != SentryTracking
                && this != EQSolving
                && this != EQStopping
                && this != OneKeyAstroTracking
                && this != OneKeyAstroTrackStopping
                && this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != ArMilkyWayFinding
                && this != SkyTargetFindStopping
                && this != SkyTargetFindFailed
                && this != SkyTargetFindSuccess
                && this != ArMilkyWayFindStopping
                && this != ArMilkyWayFindFailed
                && this != ArMilkyWayFindSuccess
    }

    fun isShowMotionStopButton(): Boolean {
        return this != None
    }

    /**
     * TrackMode is not in this deny-list, so the motion control stays visible during astro track
     * mode. It also stays visible for the finder result and stopping states.
     */
    fun isShowMotionControl(): Boolean {
        return this != AstronomyCalibrating
                && this != AstronomyGoToRunning
                && this != AstronomyGoToStopping
                && this != OneKeyLensRaising
                && this != OneKeyAstroCalibrating
                && this != OneKeyAstroCalibrateStopping
                && this != OneKeyAstroGotoRunning
                && this != OneKeyAstroGotoStopping
                && this != AstronomyCalibrateStopping
                && this != AstronomyTracking
                && this != AstronomyTrackStopping
                && this != Tracking
                && this != SunTracking
                && this != MoonTracking
                && this != SunMoonTrackStopping
                && this != SentryDetect
                && this != SentryTracking
                && this != EQSolving
                && this != EQStopping
                && this != OneKeyGotoPreparing
                && this != ONeKeyGotoPrepareStopping
                && this != OneKeyAstroTracking
                && this != OneKeyAstroTrackStopping
                && this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != ArMilkyWayFinding
                && this != MilkyWayLocating
                && this != MilkyWayLocateStopping
    }

    fun isShowMilkyWayActionBtn(): Boolean {
        return this == ArMilkyWayFindSuccess
    }

    /**
     * Allow-list. Target Tracking, the sentry states, EQ and the finder states do not ask for
     * confirmation.
     */
    fun isMilkyWayTimelapseConfirmRequired(): Boolean {
        return this == AstronomyCalibrating
                || this == AstronomyGoToRunning
                || this == AstronomyGoToStopping
                || this == OneKeyLensRaising
                || this == OneKeyAstroCalibrating
                || this == OneKeyAstroCalibrateStopping
                || this == OneKeyAstroGotoRunning
                || this == OneKeyAstroGotoStopping
                || this == AstronomyCalibrateStopping
                || this == AstronomyTracking
                || this == AstronomyTrackStopping
                || this == SunTracking
                || this == MoonTracking
                || this == SunMoonTrackStopping
                || this == OneKeyGotoPreparing
                || this == ONeKeyGotoPrepareStopping
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
    }

    /**
     * isEnableFunction uses the same eight states plus AstronomyCalibrateStopping, so during that
     * state the main button is enabled while other functions are not.
     */
    fun isEnableMainBtn(): Boolean {
        return this != AstronomyCalibrating
                && this != AstronomyGoToRunning
                && this != AstronomyGoToStopping
                && this != OneKeyLensRaising
                && this != OneKeyAstroCalibrating
                && this != OneKeyAstroCalibrateStopping
                && this != OneKeyAstroGotoRunning
                && this != OneKeyAstroGotoStopping
    }

    fun isEnableFunction(): Boolean {
        return this != AstronomyCalibrating
                && this != AstronomyGoToRunning
                && this != AstronomyGoToStopping
                && this != OneKeyLensRaising
                && this != OneKeyAstroCalibrating
                && this != OneKeyAstroCalibrateStopping
                && this != OneKeyAstroGotoRunning
                && this != OneKeyAstroGotoStopping
                && this != AstronomyCalibrateStopping
    }

    /**
     * Only lens raising and target tracking disable the focus button. Every other state, None
     * included, enables it.
     */
    fun isFocusBtnEnable(): Boolean {
        return this != OneKeyLensRaising && this != Tracking
    }

    fun isViewRectangleVisible(): Boolean {
        // Same nine states as the deny-list part of isFinishAble, but it keeps
        // ArMilkyWayFindStopping visible.
        return this != SkyTargetFinding
                && this != SkyTargetAtlasFinding
                && this != ArMilkyWayFinding
                && this != MilkyWayLocating
                && this != MilkyWayLocateStopping
                && this != SkyTargetFindFailed
                && this != SkyTargetFindSuccess
                && this != ArMilkyWayFindFailed
                && this != ArMilkyWayFindSuccess
    }

    fun isShowJoystickDarkBg(): Boolean {
        return this == SkyTargetFinding
                || this == SkyTargetAtlasFinding
                || this == SkyTargetFindFailed
                || this == SkyTargetFindSuccess
    }

    /**
     * Deny-list of one: only the AR milky way failure disables the switch.
     */
    fun isSwitchARMilkyWayEnabled(): Boolean {
        return this != ArMilkyWayFindFailed
    }

    fun isShowSwitchArFindMilkyWay(): Boolean {
        return this == ArMilkyWayFinding
                || this == ArMilkyWayFindFailed
                || this == ArMilkyWayFindSuccess
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
    }

    fun isEnableModeSwitch(): Boolean {
        return this == None
    }

    /**
     * Returns the same set as isShowWideTrackDrawingBox, so changing one does not change the
     * other.
     */
    fun isShowTrackDrawingBox(): Boolean {
        return this == Tracking
                || this == TrackMode
    }

    fun isShowWideTrackDrawingBox(): Boolean {
        return this == Tracking
                || this == TrackMode
    }

    fun isSkyFinderEnabled(): Boolean {
        return this == None
    }

    /**
     * No state is true both here and in isShowFullscreenProgress, because this list holds no
     * finder or locate state. TrackMode and target Tracking are included, but the sentry and EQ
     * states are not.
     */
    fun isShowMotionProgress(): Boolean {
        return this == TrackMode
                || this == AstronomyCalibrating
                || this == AstronomyGoToRunning
                || this == AstronomyGoToStopping
                || this == OneKeyLensRaising
                || this == OneKeyAstroCalibrating
                || this == OneKeyAstroCalibrateStopping
                || this == OneKeyAstroGotoRunning
                || this == OneKeyAstroGotoStopping
                || this == AstronomyCalibrateStopping
                || this == AstronomyTracking
                || this == AstronomyTrackStopping
                || this == Tracking
                || this == SunTracking
                || this == MoonTracking
                || this == SunMoonTrackStopping
                || this == OneKeyGotoPreparing
                || this == ONeKeyGotoPrepareStopping
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
    }

    /**
     * 是否显示全屏加载进度（星图定位、银心定位相关）
     */
    fun isShowFullscreenProgress(): Boolean {
        // Only these five in-progress states show it. The finder stopping, failed and success
        // states do not.
        return this == SkyTargetFinding
                || this == SkyTargetAtlasFinding
                || this == ArMilkyWayFinding
                || this == MilkyWayLocating
                || this == MilkyWayLocateStopping
    }

    fun isPolarAlignmentEnabled(): Boolean {
        return this == None
    }

    /**
     * isAnyTracking is this set plus target Tracking and SentryTracking.
     */
    fun isAstroTracking(): Boolean {
        return this == AstronomyTracking
                || this == AstronomyTrackStopping
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
                || this == SunTracking
                || this == MoonTracking
                || this == SunMoonTrackStopping
    }

    fun isAnyTracking(): Boolean {
        return this == AstronomyTracking
                || this == AstronomyTrackStopping
                || this == Tracking
                || this == SunTracking
                || this == MoonTracking
                || this == SunMoonTrackStopping
                || this == SentryTracking
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
    }

    /**
     * isAlbumCreateAbleOldVersion accepts only None, TrackMode and DualCameraLinking. This method
     * adds AstronomyGoToRunning, one key astro tracking and its stopping state, and sun and moon
     * tracking.
     */
    fun isAlbumCreateAble(): Boolean {
        return this == None
                || this == TrackMode
                || this == AstronomyGoToRunning
                || this == OneKeyAstroTracking
                || this == OneKeyAstroTrackStopping
                || this == SunTracking
                || this == MoonTracking
                || this == DualCameraLinking
    }

    fun isAlbumCreateAbleOldVersion(): Boolean {
        return this == None || this == TrackMode || this == DualCameraLinking
    }

    /**
     * 根据状态返回加载进度到文本信息
     */
    fun loadingMsg(context: Context): String? {
        // Returns null for any state not matched below, including both finder stopping states and
        // the failure and success results, so callers must handle null.
        return when (this) {
            SkyTargetFinding, SkyTargetAtlasFinding -> ResourceHelper.getString(
                context,
                AlbumStringIds.camera_astro_355
            )
            ArMilkyWayFinding -> ResourceHelper.getString(context, AlbumStringIds.camera_astro_410)
            // Example: for MilkyWayLocating, the text of camera_astro_414 is looked up first and
            // passed as an extra argument to the lookup of camera_astro_302.
            MilkyWayLocating, MilkyWayLocateStopping -> ResourceHelper.getString(
                context,
                AlbumStringIds.camera_astro_302,
                ResourceHelper.getString(context, AlbumStringIds.camera_astro_414)
            )
            else -> null
        }
    }
}
