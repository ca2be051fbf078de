package unnamed

// Holds the CameraResponse sealed hierarchy, where each subclass wraps the Result of one camera
// reply or notification.
object WsResponseCenter {
    
    /**
     * Because the class is sealed, a `when` over CameraResponse with no else branch is exhaustive
     * only if it names every subclass below, so adding one breaks compilation there until it is
     * handled.
     */
    sealed class CameraResponse {
    /**
     * Every subclass must override this, so callers can read the payload without first casting to
     * a subclass.
     */
    abstract val result: Result

    // 按字母顺序排列的Received事件
    data class DidReceiveCheckDarkFrameResp(override val result: Result): CameraResponse()
    /**
     * As data classes, two responses are equal only when they are the same subclass and their
     * results are equal.
     */
    data class DidReceiveDelWideDarkFrameResp(override val result: Result): CameraResponse()
    data class DidReceiveGoLiveResp(override val result: Result): CameraResponse()
    data class DidReceiveLockShootingScheduleResp(override val result: Result): CameraResponse()
    data class DidReceiveNormalAutoFocusResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyAlbumUpdate(override val result: Result): CameraResponse()
    data class DidReceiveNotifyBatteryIndicatorStateResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyBodyStatus(override val result: Result): CameraResponse()
    /**
     * The order compares characters case-sensitively: "CPUMode" comes before "Calibration" because
     * uppercase P sorts before lowercase a, and "AstroTrackSpecial" comes before "AstroTracking"
     * for the same reason.
     */
    data class DidReceiveNotifyCPUModeResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyCalibrationResult(override val result: Result): CameraResponse()
    data class DidReceiveNotifyCaptureRawLiveStackingOperationStateResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyCommonProgress(override val result: Result): CameraResponse()
    data class DidReceiveNotifyDarkFrameOperationStateResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyEQSolvingState(override val result: Result): CameraResponse()
    data class DidReceiveNotifyFeatureParamsResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyFocusPosition(override val result: Result): CameraResponse()
    data class DidReceiveNotifyGeneralBoolParam(override val result: Result): CameraResponse()
    data class DidReceiveNotifyGeneralFloatParam(override val result: Result): CameraResponse()
    data class DidReceiveNotifyGeneralIntParam(override val result: Result): CameraResponse()
    data class DidReceiveNotifyHostSlaveModeResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyMTPStateResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyMultiTrackResultResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyOperationStateAstroTrackSpecialResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyOperationStateAstroTrackingResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyOperationStateSentryTrackingResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyPictureMatchingResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyPowerOff(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressAIEnhance(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressBurstResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressCaptureMosaic(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressCaptureRawDarkResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressCaptureRawLiveStackingResp(override val result: Result): CameraResponse()
    data class DidReceiveNotifyProgressPanoramaResp(override val result: Result): CameraResponse()
}
}
