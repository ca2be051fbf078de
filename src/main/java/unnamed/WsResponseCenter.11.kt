package unnamed

// The sealed CameraResponse variants, each carrying one ApiResult.
object WsResponseCenter {
    /**
     * Sealed, so every subclass is listed here and a `when` over CameraResponse can be exhaustive
     * without an else branch. Adding a variant makes each such exhaustive `when` expression fail
     * to compile until it handles the new case.
     */
    sealed class CameraResponse {
        /**
         * As data classes, variants compare by their result alone. Two instances of the same
         * variant with equal results are equal, while different variants are never equal even when
         * their results match.
         */
        data class DidReceiveSetAutoParamResp(val result: ApiResult) : CameraResponse()
        /**
         * Wide and Tele settings use separate variants, so matching on the type alone tells the
         * two apart.
         */
        data class DidReceiveSetTeleFeatureParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCheckDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDelWideDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetCPUModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTimezoneResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTimeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetMasterLockResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideSaturationResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideHueResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideContrastResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideBrightnessResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideRtspBitrateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleRtspBitrateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTelePreviewQualityResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideExpModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleExpModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideExpResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleExpResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetWideGainResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleGainResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleGainModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetUserInfinityPosResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSDCardInfoNotify(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetMTPModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleHueResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleSaturationResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleContrastResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleBrightnessResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleWBTempResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleWBSceneResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleWBModeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleIRCutResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleSharpnessResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetShootingModeResp(val result: ApiResult) : CameraResponse()
    }
}
