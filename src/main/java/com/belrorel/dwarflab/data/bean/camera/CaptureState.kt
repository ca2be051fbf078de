/*
 * Lists the camera's capture states, from idle (None) through the taking and stopping phases of
 * each shooting mode, and turns each state into UI and feature flags. Every flag is a computed
 * property over the current constant, so callers keep one state value and query whichever flag
 * they need; nothing is stored. Apart from isBusy, each Boolean flag is a when that lists either
 * the states giving true or the states giving false, with else covering the rest. A newly added
 * constant therefore falls into every else branch: it becomes disabled in flags that allow only
 * listed states and enabled in flags that deny only listed states.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.StringResourceIds

enum class CaptureState {

    None,
    PreparingAstronomyDarkFrame,
    RawDarkTaking,//astro calibration frame
    RawDarkStopping,
    RawDarkStopped,
    RawTaking,//astro
    RawStopping,
    GoLive,
    AIEnhance,
    AIEnhanceStopping,

    PanoramaTaking,
    PanoramaStopping,
    RecordTaking,
    RecordStopping,
    TimelapseTaking,
    TimelapseStopping,

    PhotoTaking,

    BurstTaking,
    BurstStopping,
    //UFO
    SentryInit,
    SentryDetect,
    SentryTaking,
    SentryFinished,
    SentryStopping,

    //UFO
    UFOSentryDetect,
    UFOSentryTaking;

    /**
     * True only while idle or in GoLive; every capture, stopping and sentry state hides this UI.
     */
    val needDisplayUi: Boolean
        get() = when(this) {
            None, GoLive -> true
            else -> false
        }

    /**
     * SentryInit and SentryDetect share one string resource id; every other state yields -1, so a
     * caller needs to test for -1 before looking the id up.
     */
    val stateNameResId: Int
        get() = when (this) {
            SentryInit -> StringResourceIds.camera_autocapture_14
            SentryDetect -> StringResourceIds.camera_autocapture_14
            else -> -1
        }

    // Status for UI
    val isAlbumCreateAble: Boolean
        get() = when (this) {
            // Album creation is allowed while idle, while preparing dark frames, or in GoLive; the
            // old-version flag below is the same set without GoLive.
            PreparingAstronomyDarkFrame, None, GoLive -> true
            else -> false
        }
    val isAlbumCreateAbleOldVersion: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, None-> true
            else -> false
        }

    /**
     * True for the dark-frame preparation and taking phases only, the same set as
     * isDarkPrepareOrShooting.
     */
    val isShowGuideActionLayout: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, RawDarkTaking -> true
            else -> false
        }

    val isFeatureParamSettingEnable: Boolean
        get() = when (this) {
            None, PreparingAstronomyDarkFrame -> true
            else -> false
        }

    val isDarkEnabled: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isEQEnabled: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isCalibrationEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isDarkEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    /**
     * Differs from isEnableFocus below: this one is off for PhotoTaking, burst and panorama states
     * but stays on in RawDarkStopped.
     */
    val isAreaFocusEnable: Boolean
        get() = when (this) {
            PhotoTaking, PreparingAstronomyDarkFrame, RawDarkTaking, BurstTaking,
            BurstStopping, RawDarkStopping, RawTaking, RawStopping, AIEnhance,
            AIEnhanceStopping, GoLive, PanoramaTaking, PanoramaStopping ->
                false
            else -> true
        }

    /**
     * Stays on for PhotoTaking, burst and panorama, yet is off in RawDarkStopped, unlike
     * isAreaFocusEnable.
     */
    val isEnableFocus: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, RawDarkTaking, RawDarkStopped,
            RawDarkStopping, RawTaking, RawStopping,
            AIEnhance, AIEnhanceStopping, GoLive ->
                false
            else -> true
        }

    val isEQEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    /**
     * The same deny-list as isAreaFocusEnable except PhotoTaking, so tracking stays enabled while
     * a photo is taken.
     */
    val isTrackEnable: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, RawDarkTaking, BurstTaking, BurstStopping,
            RawDarkStopping, RawTaking, RawStopping, AIEnhance, AIEnhanceStopping,
            GoLive, PanoramaTaking, PanoramaStopping ->
                false
            else -> true
        }

    val isSunTrackEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isMoonTrackEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    /**
     * Covers only the active taking phases; RawDarkStopping and RawStopping give false.
     */
    val isAstroShooting: Boolean
        get() = when (this) {
            RawDarkTaking, RawTaking -> true
            else -> false
        }

    /**
     * False only for None, so every other state, GoLive included, disables astronomy; this matches
     * isBusy.
     */
    val isAstronomyDisabled: Boolean
        get() = when (this) {
            None -> false
            else -> true
        }

    val isMosaicTaking: Boolean
        get() = when (this) {
            RawTaking, RawStopping -> true
            else -> false
        }

    /**
     * Recording, sentry and UFO states, along with idle, dark preparation and RawDarkStopped, fall
     * to else and keep linkage enabled, while timelapse and burst disable it.
     */
    val isDualCameraLinkageEnable: Boolean
        get() = when (this) {
            PhotoTaking, RawDarkTaking, RawDarkStopping, RawTaking, RawStopping,
            AIEnhance, AIEnhanceStopping, GoLive, PanoramaTaking, PanoramaStopping,
            TimelapseTaking, TimelapseStopping, BurstTaking, BurstStopping ->
                false
            else -> true
        }

    /**
     * Uses the same five-state set (raw taking and stopping, AI enhance and its stopping, GoLive)
     * as the PiP button flags and isShowOriginalImage.
     */
    val isShowMotionStopButton: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping,
            GoLive -> false
            else -> true
        }

    /**
     * Hidden in GoLive and the five Sentry phases; the UFOSentry states are not listed, so
     * progress shows for them.
     */
    val isShowMotionProgress: Boolean
        get() = when (this) {
            SentryInit, SentryDetect, GoLive, SentryTaking, SentryFinished,
            SentryStopping ->
                false
            else -> true
        }

    val isShowFocusProgress: Boolean
        get() = when (this) {
            GoLive -> false
            else -> true
        }

    val isEnablePipWindowBtnInMilkyWayMode: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping,
            GoLive-> false
            else -> true
        }

    val isD3PipWindowBtnEnable: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping, GoLive -> false
            else -> true
        }

    /**
     * Unlike the other PiP flags, this one is disabled only by record and timelapse states.
     */
    val isBilboPipWindowBtnEnable: Boolean
        get() = when (this) {
            RecordTaking, RecordStopping, TimelapseTaking, TimelapseStopping -> false
            else -> true
        }

    /**
     * A superset of isHidePip: adds timelapse, raw, AI enhance and GoLive states to the three
     * dark-frame ones.
     */
    val isHidePipInMilkyWayMode: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopped, TimelapseTaking, TimelapseStopping,
            RawDarkStopping, RawTaking, RawStopping, AIEnhance, AIEnhanceStopping,
            GoLive -> true
            else -> false
        }

    val isHidePip: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping, RawDarkStopped -> true
            else -> false
        }

    val isSkyFinderEnabled: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isPolarAlignmentEnabled: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isARMilkyWayEnabled: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isAtlasEnable: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    /**
     * Taking and stopping only; isShowCaliFrameStatus below additionally keeps RawDarkStopped.
     */
    val isCaliFrameTaking: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping -> true
            else -> false
        }

    val isShowCaptureRawStackLivingProgress: Boolean
        get() = when (this) {
            RawTaking -> true
            else -> false
        }

    val isShowAstronomyDarkProgress: Boolean
        get() = when (this) {
            RawDarkTaking -> true
            else -> false
        }

    val isShowCaliFrameStatus: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping, RawDarkStopped -> true
            else -> false
        }

    /**
     * Every active or stopping phase of photo, record, raw, AI enhance, panorama, timelapse, burst
     * and SentryTaking/SentryStopping shows progress; idle, dark-frame, GoLive and the other
     * sentry and UFO states do not.
     */
    val isShowLongExpProgress: Boolean
        get() = when (this) {
            PhotoTaking, RecordTaking, RecordStopping, RawTaking, RawStopping,
            AIEnhance, AIEnhanceStopping, SentryTaking, PanoramaTaking,
            PanoramaStopping, SentryStopping, TimelapseTaking, TimelapseStopping,
            BurstTaking, BurstStopping  ->
                true
            else -> false
        }

    /**
     * The same four states as isRawTaking.
     */
    val isAstronomyNotStopped: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping -> true
            else -> false
        }

    val isShowSentryInitLoading: Boolean
        get() = when (this) {
            SentryInit -> true
            else -> false
        }

    val isShowSentryFinished: Boolean
        get() = when (this) {
            SentryFinished -> true
            else -> false
        }

    /**
     * Lists every constant whose name ends in Stopping, so a new stopping state has to be added
     * here to show the loader.
     */
    val isShowStopLoading: Boolean
        get() = when (this) {
            RecordStopping, RawDarkStopping, RawStopping, AIEnhanceStopping,
                SentryStopping, PanoramaStopping, TimelapseStopping, BurstStopping->
                true
            else -> false
        }

    val isShowOriginalImage: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping, GoLive-> false
            else -> true
        }

    val isShowPanoramaProgress: Boolean
        get() = when (this) {
            PanoramaTaking -> true
            else -> false
        }

    val isDarkPrepareOrShooting: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, RawDarkTaking -> true
            else -> false
        }


    val isShowManualGoto: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isShowAiEnhanceProgress: Boolean
        get() = when (this) {
            AIEnhance -> true
            else -> false
        }

    /**
     * Not the inverse of isShowStopLoading: true only for None and dark preparation, and false for
     * every other state.
     */
    val isHideStopLoading: Boolean
        get() = when (this) {
            None, PreparingAstronomyDarkFrame -> true
            else -> false
        }

    /**
     * The exact inverse of isDarkPrepareOrShooting.
     */
    val isShowAutoSet: Boolean
        get() = when (this) {
            PreparingAstronomyDarkFrame, RawDarkTaking -> false
            else -> true
        }
    
    val isShowCaptureStatusInCommonMode: Boolean
        get() = when (this) {
            GoLive -> true
            else -> false
        }

    val isShowMosaicStatus: Boolean
        get() = when (this) {
            GoLive -> false
            else -> true
        }

    val isShowGoLive: Boolean
        get() = when (this) {
            GoLive -> true
            else -> false
        }

    val isShowAutoHandIcon: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    /**
     * Both branches return true, so the result is true for None plus every Sentry phase and false
     * for the UFOSentry states and everything else.
     */
    val isShowCaptureStatusInSentryMode: Boolean
        get() = when (this) {
            SentryFinished, SentryTaking, SentryDetect -> true
            None, SentryInit, SentryStopping -> true
            else -> false
        }

    val isUFOAutoManualEnable: Boolean
        get() = when (this) {
            UFOSentryDetect, UFOSentryTaking -> false
            else -> true
        }

    /**
     * Unlike isAreaFocusEnable, burst states are not listed, so motion control shows during burst.
     */
    val isShowMotionControl: Boolean
        get() = when (this) {
            PhotoTaking, PreparingAstronomyDarkFrame, RawDarkTaking, RawDarkStopping,
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping, GoLive,
            PanoramaTaking, PanoramaStopping -> false
            else -> true
        }

    val isPanoramaTaking: Boolean
        get() = when (this) {
            PanoramaTaking, PanoramaStopping -> true
            else -> false
        }

    val isNormal: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isPresetable: Boolean
        get() = when (this) {
            None, PreparingAstronomyDarkFrame -> true
            else -> false
        }

    /**
     * SentryTaking counts as record taking here alongside the two record phases.
     */
    val isRecordTaking: Boolean
        get() = when (this) {
            RecordTaking, RecordStopping, SentryTaking -> true
            else -> false
        }

    /**
     * True for every constant except None, GoLive included.
     */
    val isBusy: Boolean get() = this != None

    /**
     * Only the active taking phase of five modes; their stopping phases return false.
     */
    val isLongTouchTaking: Boolean
        get() = when (this) {
            RecordTaking, RawTaking, PanoramaTaking, TimelapseTaking, BurstTaking -> true
            else -> false
        }

    val isBurstProgress: Boolean
        get() = when (this) {
            BurstTaking, BurstStopping -> true
            else -> false
        }

    val isTimeLapseOutTime: Boolean
        get() = when (this) {
            TimelapseTaking, TimelapseStopping -> true
            else -> false
        }

    val isRawTaking: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping -> true
            else -> false
        }

    val isWaitingForSentryTracking: Boolean
        get() = when (this) {
            SentryDetect, SentryTaking -> true
            else -> false
        }


    val isSentrying: Boolean
        get() = when (this) {
            SentryInit, SentryDetect, SentryTaking -> true
            else -> false
        }

    /**
     * Stopping phases and AIEnhance count as shooting, while idle, preparation, RawDarkStopped,
     * GoLive and all sentry and UFO states do not.
     */
    val isShooting: Boolean
        get() = when (this) {
            None, PreparingAstronomyDarkFrame, RawDarkStopped,
            GoLive, SentryInit, SentryDetect, SentryFinished, SentryStopping,
            UFOSentryDetect, UFOSentryTaking -> false
            else -> true
        }

    val isEnableFunction: Boolean
        get() = when (this) {
            PhotoTaking, PreparingAstronomyDarkFrame, RawDarkTaking
            -> false
            else -> true
        }

    /**
     * Differs from the property only in dark preparation: PreparingAstronomyDarkFrame gives false
     * when isDwarf2 is true, matching the property, and true when it is false.
     */
    fun isEnableFunction(isDwarf2: Boolean) : Boolean {
        return when (this) {
            PhotoTaking, RawDarkTaking
            -> false
            PreparingAstronomyDarkFrame -> !isDwarf2
            else -> true
        }
    }

    val isRecordSettingEnable: Boolean
        get() = when (this) {
            RecordTaking, RecordStopping -> false
            else -> true
        }

    val isEnableModeSwitch: Boolean
        get() = when (this) {
            None -> true
            else -> false
        }

    val isEnableCamParam: Boolean
        get() = when (this) {
            PhotoTaking, RawTaking, RawStopping, PanoramaTaking, PanoramaStopping -> false
            else -> true
        }

    /**
     * Narrower than isEnableCamParam: only RawTaking disables it, so RawStopping, PhotoTaking and
     * panorama keep it enabled.
     */
    val isEnableCameraParam: Boolean
        get() = when (this) {
            RawTaking -> false
            else -> true
        }

    val isEnableAstroParam: Boolean
        get() = when (this) {
            RawTaking, RawStopping -> false
            else -> true
        }

    /**
     * The same four-state deny-list is used by isEnableAstroDark and isEnableAstroGoTo.
     */
    val isEnableAstroCalibration: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping, RawTaking, RawStopping -> false
            else -> true
        }

    val isEnableAstroDark: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping, RawTaking, RawStopping -> false
            else -> true
        }

    val isEnableAstroGoTo: Boolean
        get() = when (this) {
            RawDarkTaking, RawDarkStopping, RawTaking, RawStopping -> false
            else -> true
        }

    /**
     * RawStopping is not listed, so exposure becomes enabled again once raw taking begins
     * stopping.
     */
    val isExposureEnable: Boolean
        get() = when (this) {
            RawTaking, AIEnhance, AIEnhanceStopping, GoLive -> false
            else -> true
        }

    /**
     * True exactly for the five states in which isShowOriginalImage is false.
     */
    val isEnableCurves: Boolean
        get() = when (this) {
            RawTaking, RawStopping, AIEnhance, AIEnhanceStopping, GoLive -> true
            else -> false
        }
}
