package com.belrorel.dwarflab.data.websocket.camera

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * 相机回调
 */
sealed class CameraWsResponse<T>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    /**
     * 通知RAW实时叠加拍摄状态
     */
    object NotifyCaptureRawLivingState :
        CameraWsResponse<NotifyProto.CaptureRawState>(WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING)

    /**
     * 通知长曝光拍照进度
     */
    object NotifyLongExpPhotoProgress :
        CameraWsResponse<NotifyProto.LongExpPhotoProgress>(WsCmd.CMD_NOTIFY_LONG_EXP_PROGRESS)

    /**
     * 通知拍摄校准帧状态
     */
    object NotifyCaptureCaliFrameState :
        CameraWsResponse<NotifyProto.CaptureCaliFrameState>(WsCmd.CMD_NOTIFY_STATE_CAPTURE_CALI_FRAME)

    /**
     * 通知录影状态
     */
    object NotifyRecordState : CameraWsResponse<NotifyProto.RecordState>(WsCmd.CMD_NOTIFY_RECORD_STATE)

    /**
     * 通知拍照状态
     */
    object NotifyPhotoState : CameraWsResponse<NotifyProto.PhotoState>(WsCmd.CMD_NOTIFY_PHOTO_STATE)

    /**
     * 通知全景状态
     */
    object NotifyPanoramaState : CameraWsResponse<NotifyProto.PanoramaState>(WsCmd.CMD_NOTIFY_PANORAMA_STATE)

    /**
     * 通知连拍状态
     */
    object NotifyBurstState : CameraWsResponse<NotifyProto.BurstState>(WsCmd.CMD_NOTIFY_BURST_STATE)

    /**
     * 通知哨兵状态
     */
    object NotifySentryState : CameraWsResponse<NotifyProto.SentryState>(WsCmd.CMD_NOTIFY_SENTRY_MODE_STATE)

    /**
     * 通知延时录影状态
     */
    object NotifyTimeLapseState :
        CameraWsResponse<NotifyProto.TimeLapseState>(WsCmd.CMD_NOTIFY_TIMELAPSE_STATE)

    /**
     * 通知推流类型
     */
    object NotifyStreamType : CameraWsResponse<NotifyProto.StreamType>(WsCmd.CMD_NOTIFY_STREAM_TYPE)

}
