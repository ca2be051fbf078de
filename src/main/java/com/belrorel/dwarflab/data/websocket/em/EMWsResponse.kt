/*
 * Binds WsCmd commands for one-click goto, tracking, calibration, lens raise and related states to
 * the protobuf type each one carries. Every member is a singleton of the sealed EMWsResponse,
 * whose constructor hands the command's cmd value to WsResponseHandle.CmdResponse. The type
 * argument therefore fixes what a handler receives for that command.
 */
package com.belrorel.dwarflab.data.websocket.em

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Keeps the whole WsCmd as wsCmd while the parent receives only its cmd; a new member needs a
 * matching WsCmd and payload type.
 */
sealed class EMWsResponse<T>(val wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {
    // ======================= Res =======================
    // 一键Goto
    object OneClickGotoResult :
        EMWsResponse<AstroProto.ResOneClickGoto>(WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_DSO)

    /**
     * Result for the solar system variant of one-click goto, which uses a separate command from
     * OneClickGotoResult's DSO command.
     */
    object OneClickGotoSolarSystemResult :
        EMWsResponse<AstroProto.ResOneClickGotoSolarSystem>(WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM)

    // ======================== Notify ========================
    object NotifySentryMotorState :
        EMWsResponse<NotifyProto.SentryState>(WsCmd.CMD_NOTIFY_SENTRY_MOTOR_STATE)

    /**
     * Notification carrying the astro calibration state.
     */
    object NotifyAstroCalibration :
        EMWsResponse<NotifyProto.AstroCalibrationState>(WsCmd.CMD_NOTIFY_STATE_ASTRO_CALIBRATION)

    // Astro追踪
    object NotifyAstroTracking :
        EMWsResponse<NotifyProto.AstroTrackingState>(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING)

    // Astro Goto
    object NotifyAstroGoto : EMWsResponse<NotifyProto.AstroGotoState>(WsCmd.CMD_NOTIFY_STATE_ASTRO_GOTO)

    // 一键Goto
    object NotifyOneClickGotoState :
        EMWsResponse<NotifyProto.OneClickGotoState>(WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO)

    // 特殊追踪
    object NotifyAstroTrackingSpecial :
        EMWsResponse<NotifyProto.AstroTrackingSpecialState>(WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL)

    // 升降镜头
    object NotifyAstroLensRaiseState :
        EMWsResponse<NotifyProto.AstroLensRaiseState>(WsCmd.CMD_NOTIFY_ASTRO_LENS_RAISE_STATE)

    object NotifySkySeacherState :
        EMWsResponse<NotifyProto.SkySeacherState>(WsCmd.CMD_NOTIFY_SKY_SEACHER_STATE)

    // 一键解算
    object NotifyEqSolvingState :
        EMWsResponse<NotifyProto.EqSolvingState>(WsCmd.CMD_NOTIFY_EQ_SOLVING_STATE)

    // 普通赤道仪追踪
    object NotifyNormalTrackState :
        EMWsResponse<NotifyProto.NormalTrackState>(WsCmd.CMD_NOTIFY_NORMAL_TRACK_STATE)

    // 双相机联动
    object NotifyDualCameraLinkageState :
        EMWsResponse<NotifyProto.DualCameraLinkageState>(WsCmd.CMD_NOTIFY_DUAL_CAMERA_LINKAGE_STATE)

    // 天体搜寻器
    object NotifySkyTargetFinderState :
        EMWsResponse<NotifyProto.SkyTargetFinderState>(WsCmd.CMD_NOTIFY_SKY_TARGET_FINDER_STATE)
}
