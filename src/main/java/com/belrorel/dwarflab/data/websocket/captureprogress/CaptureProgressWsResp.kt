/*
 * Declares one singleton per capture progress notification, each pairing a WsCmd with the
 * NotifyProto message type its payload is read as.
 */
package com.belrorel.dwarflab.data.websocket.captureprogress

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * The WsCmd is kept as wsCmd while its cmd field is passed to CmdResponse; T names the payload
 * type for that command.
 */
sealed class CaptureProgressWsResp<T>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {
    object NotifyBurstProgress :
        CaptureProgressWsResp<NotifyProto.BurstProgress>(WsCmd.CMD_NOTIFY_BURST_PROGRESS)

    object NotifyPanoramaProgress :
        CaptureProgressWsResp<NotifyProto.PanoramaProgress>(WsCmd.CMD_NOTIFY_PANORAMA_PROGRESS)

    /**
     * CaptureProgressWrapper has no subclass for this calibration frame message; ProgressWrapper's
     * CaliFrameProgress takes it.
     */
    object NotifyCaptureCaliFrameProgress :
        CaptureProgressWsResp<NotifyProto.CaptureCaliFrameProgress>(WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_CALI_FRAME)

    object NotifyProgressCaptureRaw :
        CaptureProgressWsResp<NotifyProto.ProgressCaptureRawLiveStacking>(WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING)

    object NotifyProgressCaptureMosaic :
        CaptureProgressWsResp<NotifyProto.ProgressCaptureMosaic>(WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC)

    object NotifyRecordTime :
        CaptureProgressWsResp<NotifyProto.RecordTime>(WsCmd.CMD_NOTIFY_RECORD_TIME)

    object NotifyTimeLapseOutTime :
        CaptureProgressWsResp<NotifyProto.TimeLapseOutTime>(WsCmd.CMD_NOTIFY_TIMELAPSE_OUT_TIME)
}
