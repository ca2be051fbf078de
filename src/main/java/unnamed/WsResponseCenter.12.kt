package unnamed

// Each type is a data class that wraps one ApiResult.
object WsResponseCenter {
    /**
     * Sealed, so a when used as an expression over CameraResponse must cover every subtype. Adding
     * a subtype here breaks those when expressions until they handle it or gain an else branch.
     */
    sealed class CameraResponse {
        /**
         * Equality holds only within one subtype: two values of the same subtype with equal
         * results are equal, but different subtypes holding an equal result never are.
         */
        data class DidReceiveSetWideSharpnessResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartSentryTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCalibrationResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopCalibrationResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartGoToDSOResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopGoToResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartEQSolvingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopEQSolvingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartGoToSolarSystemResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartSunOrMoonResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartMegaStackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopMegaTaskResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartPanoramaResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartPanoramaUploadResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartTeleMosaicResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDelWideDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCheckDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveShutdownResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopAIEnhanceResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartAIEnhanceResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartWideCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopCaptureDarkFrameWithParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCaptureDarkFrameWithParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCaptureWideDarkFrameWithParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopCaptureWideDarkFrameWithParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideWBModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideWBTempResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopCaptureDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCaptureDarkFrameResp(val result: ApiResult) : CameraResponse()

        /**
         * Start and stop of one task are separate types, so only the type tells them apart. Both
         * wrap the same ApiResult type.
         */
        data class DidReceiveStopCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartMakingFitsThumbResp(val result: ApiResult) : CameraResponse()
    }
}
