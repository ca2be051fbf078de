/*
 * Holds the device's current running feature as one enum value and answers, through pure
 * predicates, which controls, overlays and other features may be offered in that state. Each
 * predicate is a `when` with an `else` fallback, so any constant not named in a branch gets the
 * fallback result, including constants added later. The predicates keep no state and need no call
 * order.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class FeatureRunningType {
    /**
     * None is listed explicitly wherever the fallback is false, so it enables atlas, EQ,
     * calibration, dark, bird and UFO tracking.
     */
    None,
    /**
     * 天文校准中
     */
    AstronomyCalibrating,
    /**
     * GOTO-解析中
     */
    GoToPlateSolving,
    /**
     * GOTO-跟踪中
     */
    GoToTracking,
    /**
     * TrackMode counts as tracking and as selected target tracking, and both drawing-box
     * predicates return true for it, yet isShowTrackBox and isShowWideTrackBox return false.
     */
    TrackMode,
    Tracking,
    WideTracking,
    /**
     * 双摄联动
     */
    DualCameraLinkage,
    /**
     * 锁定太阳追踪
     */
    SunTracking,
    /**
     * 锁定月球追踪
     */
    MoonTracking,
    /**
     * 定点监控-初始化中
     */
    SentryInit,
    /**
     * 定点监控-动检中
     */
    SentryDetect,
    /**
     * 定点监控-锁定跟踪中
     */
    SentryTracking,
    /**
     * 全域监控-初始化中
     */
    UFOSentryInit,
    /**
     * 全域监控-动检中
     */
    UFOSentryDetect,
    /**
     * 全域监控-锁定跟踪中
     */
    UFOSentryTracking,


    /**
     * EQ解算中
     */
    EQSolving,

    /**
     * 一键GOTO-跟踪中
     */
    OneKeyGotoTracking;

    /**
     * 是否允许区域对焦
     */
    fun isAreaFocusEnable() =
        when (this) {
            // SunTracking, MoonTracking and TrackMode are not listed, so they fall through and
            // allow area focus.
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SentryTracking, UFOSentryTracking, OneKeyGotoTracking -> false
            else -> true
        }

    /**
     * Returns exactly the complement of isAstronomyEnable over the same four states;
     * isGotoTracking is the subset without SunTracking and MoonTracking.
     */
    fun isAstroTracking(): Boolean =
        when (this) {
            GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking -> true
            else -> false
        }

    fun isAstronomyEnable(): Boolean =
        when (this) {
            GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking -> false
            else -> true
        }

    /**
     * isEQEnable uses the same five states, so atlas and EQ are always enabled together.
     */
    fun isAtlasEnable() =
        when (this) {
            GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking, None -> true
            else -> false
        }

    /**
     * 包括监控和扫鸟的可用状态
     */
    fun isBirdTrackEnable() =
        when (this) {
            // Only None also returns true from isUFOTrackEnable, so the two sentry kinds never
            // share an enabled state besides None.
            SentryTracking, SentryDetect, SentryInit, None -> true
            else -> false
        }

    fun isCalibrationEnable() =
        when (this) {
            None -> true
            else -> false
        }

    /**
     * For example, GoToTracking gives false when rtsp is true and true when rtsp is false; None
     * gives true whatever rtsp is.
     */
    fun isDarkEnable(rtsp: Boolean) =
        when (this) {
            GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking -> !rtsp
            None -> true
            else -> false
        }

    /**
     * Eleven states across these three branches return false; None, TrackMode, DualCameraLinkage
     * and the init and detect phases of both sentry kinds return true.
     */
    fun isDualCameraLinkageEnable() =
        when (this) {
            Tracking, WideTracking, SunTracking, MoonTracking -> false
            SentryTracking, UFOSentryTracking, OneKeyGotoTracking, EQSolving -> false
            AstronomyCalibrating, GoToPlateSolving, GoToTracking -> false
            else -> true
        }

    fun isEQEnable() =
        when (this) {
            GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking, None -> true
            else -> false
        }

    fun isEnableCameraToneParam() =
        when (this) {
            GoToTracking -> false
            else -> true
        }

    fun isEnableCurves() =
        when (this) {
            GoToTracking -> false
            else -> true
        }

    /**
     * isEnableFunction, isEnableMainBtn and isEnableModeSwitch block the same two states, so these
     * four always agree.
     */
    fun isEnableFocus() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving -> false
            else -> true
        }

    fun isEnableFunction() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving -> false
            else -> true
        }

    fun isEnableMainBtn() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving -> false
            else -> true
        }

    fun isEnableModeSwitch() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving -> false
            else -> true
        }

    fun isGotoTracking() =
        when (this) {
            GoToTracking, OneKeyGotoTracking -> true
            else -> false
        }

    fun isMoonTrackEnable() =
        when (this) {
            // MoonTracking itself falls to the else branch and stays enabled, while SunTracking is
            // blocked; OneKeyGotoTracking and EQSolving return true here, unlike in
            // isSunTrackEnable.
            TrackMode -> false
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SunTracking -> false
            else -> true
        }

    fun isMoonTrackSelected() =
        when (this) {
            MoonTracking -> true
            else -> false
        }

    /**
     * 单环跟踪或宽框跟踪
     */
    fun isNormalTracking() =
        when (this) {
            Tracking, WideTracking -> true
            else -> false
        }

    fun isShowFocusProgress() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving, Tracking, WideTracking, TrackMode -> false
            else -> true
        }

    fun isShowManualGoto() =
        when (this) {
            // Only None, DualCameraLinkage and EQSolving reach the else branch.
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SunTracking, MoonTracking, UFOSentryDetect, SentryTracking, UFOSentryTracking, TrackMode, SentryDetect, SentryInit, OneKeyGotoTracking, UFOSentryInit -> false
            else -> true
        }

    /**
     * isShowSpeedView lists the same ten states, so both always agree; OneKeyGotoTracking is not
     * listed and returns true.
     */
    fun isShowMotionControl() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SunTracking, MoonTracking, UFOSentryDetect, SentryTracking, UFOSentryTracking -> false
            else -> true
        }

    fun isShowProgress() =
        when (this) {
            // These are the ten states hidden by isShowMotionControl plus TrackMode and
            // SentryDetect; SentryInit, UFOSentryInit and OneKeyGotoTracking return false.
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SunTracking, MoonTracking, UFOSentryDetect, SentryTracking, UFOSentryTracking, TrackMode, SentryDetect -> true
            else -> false
        }

    fun isShowSpeedView() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, Tracking, WideTracking, SunTracking, MoonTracking, UFOSentryDetect, SentryTracking, UFOSentryTracking -> false
            else -> true
        }

    fun isShowTrackBox() =
        when (this) {
            // Tracking shows both this box and the drawing box, while TrackMode shows only the
            // drawing box.
            Tracking, SentryTracking, UFOSentryTracking -> true
            else -> false
        }

    fun isShowTrackDrawingBox() =
        when (this) {
            Tracking, TrackMode -> true
            else -> false
        }

    fun isShowWideTrackBox() =
        when (this) {
            WideTracking -> true
            else -> false
        }

    fun isShowWideTrackDrawingBox() =
        when (this) {
            WideTracking, TrackMode -> true
            else -> false
        }

    fun isSunTrackEnable() =
        when (this) {
            // SunTracking is not listed, so it stays enabled while active, as MoonTracking does in
            // isMoonTrackEnable.
            Tracking, WideTracking, MoonTracking, TrackMode -> false
            AstronomyCalibrating, GoToPlateSolving, GoToTracking -> false
            OneKeyGotoTracking, EQSolving -> false
            else -> true
        }

    fun isSunTrackSelected() =
        when (this) {
            SunTracking -> true
            else -> false
        }

    fun isTargetTrackSelected() =
        when (this) {
            // Same set as isNormalTracking plus TrackMode.
            Tracking, WideTracking, TrackMode -> true
            else -> false
        }

    fun isTrackEnable() =
        when (this) {
            AstronomyCalibrating, GoToPlateSolving, GoToTracking, SunTracking, MoonTracking, OneKeyGotoTracking -> false
            else -> true
        }

    fun isTracking(): Boolean =
        when (this) {
            // The sentry tracking states are not counted as tracking here.
            GoToTracking, Tracking, WideTracking, SunTracking, MoonTracking, TrackMode, OneKeyGotoTracking -> true
            else -> false
        }

    fun isUFOTrackEnable() =
        when (this) {
            UFOSentryDetect, UFOSentryTracking, UFOSentryInit, None -> true
            else -> false
        }

}
