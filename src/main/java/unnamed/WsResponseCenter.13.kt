package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespError

object WsResponseCenter {
    /**
     * Sealed, so a `when` used as an expression over CameraResponse must list every subclass or
     * add an else. A new case here stops such matches compiling until they handle it.
     */
    sealed class CameraResponse {
        /**
         * Each data class compares by its result, so two replies of the same type with equal
         * results are equal under equals and hashCode.
         */
        data class DidReceiveCheckDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDelWideDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopPanoramaResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopPanoramaStitchUploadResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopSentryTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopSunOrMoonResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopWideCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSwitchTeleFrameRateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSwitchTeleResolutionResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSyncShootingScheduleResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleCloseCameraResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleOpenCameraResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleParamsResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTelePhotographyResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStartBurstResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStartRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStartTimeLapseRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStopBurstResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStopRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveTeleStopTimeLapseRecordResp(val result: ApiResult) : CameraResponse()
        /**
         * Named as a notification, yet built like the replies, with one ApiResult.
         */
        data class DidReceiveTemperatureNotify(val result: ApiResult) : CameraResponse()
        data class DidReceiveUnlockShootingScheduleResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideGoLiveResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideParamsResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWidePhotographyResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStartBurstResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStartRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStartTimeLapseRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStopBurstResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStopRecordResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveWideStopTimeLapseRecordResp(val result: ApiResult) : CameraResponse()
        /**
         * The only case holding a WsRespError instead of an ApiResult, so its type names no
         * command.
         */
        data class DidReceivedPacketRespWithError(val error: WsRespError) : CameraResponse()
    }
}
