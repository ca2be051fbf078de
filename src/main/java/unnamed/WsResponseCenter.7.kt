package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.AstroProto.ResAstroShooting
import com.belrorel.dwarflab.proto.AstroProto.ResStartEqSolving
import com.belrorel.dwarflab.proto.BaseProto.ComResponse
import com.belrorel.dwarflab.proto.BaseProto.WsPacket
import com.belrorel.dwarflab.proto.CameraProto.ResGetAllParams
import com.belrorel.dwarflab.proto.NotifyProto.ProgressAiEnhance
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureMosaic
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureRawDark
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureRawLiveStacking
import com.belrorel.dwarflab.proto.NotifyProto.RgbState
import com.belrorel.dwarflab.proto.ScheduleProto.ResSyncShootingSchedule
import com.belrorel.dwarflab.proto.TaskCenterProto.ResSwitchShootingMode
import com.google.protobuf.InvalidProtocolBufferException

// Parses incoming WebSocket response packets for camera, astro and schedule commands
// and wraps each result as a CameraResponse.
object WsResponseCenter {
    /**
     * Tag passed to every LogUtil.d call in this object, so these log lines can be filtered
     * together.
     */
    private const val TAG = "WsResponseCenter"

    /**
     * Handles the reply to the start-dark-frame command. Only WS_OK counts as success. The six
     * codes listed below become typed errors through WsRespError.fromCode. Any other code is kept
     * as FailedWithUnknownCode, so the raw value still reaches the caller. Malformed bytes never
     * throw out of here; they turn into ParseDataFailed.
     */
    fun onStartDarkShootingResponse(p: WsPacket): CameraResponse {
        return try {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, which the catch
            // below turns into ParseDataFailed. An empty payload is not malformed: it parses to a
            // message whose fields all hold protobuf defaults, so it takes whichever branch
            // matches the default code. The same holds for every parseFrom call in this object.
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            // The whole parsed message is logged before any code check, so failed replies also
            // reach the log.
            LogUtil.d(TAG, "开始拍摄暗场响应：$resp")
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    CameraResponse.StartCaptureDarkFrameResp(ApiResult.OutcomeValue(true))
                }
                // Branches are tested top to bottom, and WS_OK is checked first, so a code can
                // land in only one result. Adding a code here moves it from FailedWithUnknownCode
                // to a typed error from fromCode.
                resp.code == WsRespCode.WS_PARSE_PROTOBUF_ERROR.code ||
                        resp.code == WsRespCode.WS_SDCARD_NOT_EXIST.code ||
                        resp.code == WsRespCode.WS_SDCARD_FULL_ERROR.code ||
                        resp.code == WsRespCode.WS_SDCARD_WRITE_ERROR.code ||
                        resp.code == WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code ||
                        resp.code == WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.StartCaptureDarkFrameResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.StartCaptureDarkFrameResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles the dual-camera linkage reply. Apart from the protobuf parse error, the typed errors
     * are all motor or anti-tangle limit codes. Every other non-OK code is reported as
     * FailedWithUnknownCode.
     */
    fun onDualShootLinkageResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "双摄联动响应：$resp")
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    CameraResponse.DualShootLinkageResp(ApiResult.OutcomeValue(true))
                }
                resp.code == WsRespCode.WS_PARSE_PROTOBUF_ERROR.code ||
                        resp.code == WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code ||
                        resp.code == WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code ||
                        resp.code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code -> {
                    CameraResponse.DualShootLinkageResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DualShootLinkageResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DualShootLinkageResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * Handles the calibration start reply. Plate-solving failure, astro busy, calibration failure
     * and the motor limit warning are the codes mapped through fromCode. Success carries only
     * true, with no result data.
     */
    fun onCalibrationResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始校准响应：$resp")
            // This when-with-subject form matches the same way as the chain of || tests above. A
            // comma-separated list means any one of those codes selects the branch.
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.StartCalibrationResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_ASTRO_CALIBRATION_FAILED.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> {
                    CameraResponse.StartCalibrationResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.StartCalibrationResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartCalibrationResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }

    }

    /**
     * Same code mapping as onStartDarkShootingResponse, but the result is wrapped as
     * StartDarkShootingWithParamsResp. Keep the two code lists in step when one changes.
     */
    fun onStartDarkShootingWithParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始拍摄指定参数暗场响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.StartDarkShootingWithParamsResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.StartDarkShootingWithParamsResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.StartDarkShootingWithParamsResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartDarkShootingWithParamsResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * Wide-angle counterpart of onStartDarkShootingWithParamsResponse, with the same six mapped
     * codes. Only the wrapper type differs.
     */
    fun onStartWideDarkShootingWithParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始拍摄广角指定参数暗场响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.StartCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.StartCaptureWideDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.StartCaptureWideDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartCaptureWideDarkFrameWithParamResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * The wide-angle parameter reply uses ResGetAllParams rather than ComResponse, so success
     * carries data instead of true.
     */
    fun onGetAllWideParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResGetAllParams.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "获取广角所有参数响应：$resp")
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    // The value is the repeated allParamsList field as parsed. An empty list is
                    // still wrapped as success.
                    CameraResponse.DidReceiveWideParamsResp(
                        ApiResult.OutcomeValue(
                            resp.allParamsList
                        )
                    )
                }
                // CODE_CAMERA_WIDE_CLOSED is the only code here that is turned into a typed error.
                resp.code == WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> {
                    CameraResponse.DidReceiveWideParamsResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleParamsResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleParamsResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles the tele frame-rate switch reply. Success carries only true.
     */
    fun onSwitchTeleFrameRateResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "切换长焦帧率响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveSwitchTeleFrameRateResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED.code -> {
                    CameraResponse.DidReceiveSwitchTeleFrameRateResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveSwitchTeleFrameRateResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSwitchTeleFrameRateResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles the tele resolution switch reply. A switch-mode failure and a running-track state
     * are the only typed errors.
     */
    fun onSwitchTeleResolutionResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "切换长焦分辨率响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveSwitchTeleResolutionResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK.code -> {
                    CameraResponse.DidReceiveSwitchTeleResolutionResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveSwitchTeleResolutionResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSwitchTeleResolutionResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Progress notifications carry no result code to test. Every packet that parses becomes an
     * OutcomeValue holding the whole message.
     */
    fun onMosaicCaptureProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureMosaic.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "通知马赛克拍摄进度：$progress")
            CameraResponse.DidReceiveNotifyProgressCaptureMosaic(ApiResult.OutcomeValue(progress))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressCaptureMosaic(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    fun onRawDarkCaptureProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureRawDark.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "暗场拍摄进度通知：$progress")
            CameraResponse.DidReceiveNotifyProgressCaptureRawDarkResp(ApiResult.OutcomeValue(progress))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressCaptureRawDarkResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * The ResAstroShooting message is passed through whole, with no code check. The receiver has
     * to read any code or result fields from it.
     */
    fun onStartStackingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResAstroShooting.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始叠图响应：$resp")
            CameraResponse.StartCaptureRawLiveStackingResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }


    /**
     * Live-stacking progress is forwarded as parsed. Only unparsable bytes produce an error.
     */
    fun onAstroStackingProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureRawLiveStacking.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "天文叠图拍摄进度通知：$progress")
            CameraResponse.DidReceiveNotifyProgressCaptureRawLiveStackingResp(
                ApiResult.OutcomeValue(
                    progress
                )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressCaptureRawLiveStackingResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * AI-enhance progress is forwarded as parsed, without inspecting its fields.
     */
    fun onAiEnhanceProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressAiEnhance.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "天文叠图AI增强进度通知：$progress")
            CameraResponse.DidReceiveNotifyProgressAIEnhance(ApiResult.OutcomeValue(progress))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressAIEnhance(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Unlike the handlers above, every non-OK code here goes through fromCode, with no
     * FailedWithUnknownCode branch. On WS_OK the whole ResStartEqSolving is returned.
     */
    fun onStartEqSolvingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResStartEqSolving.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始EQ响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.StartEQSolvingResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.StartEQSolvingResp(
                    ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartEQSolvingResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles the tele burst start reply. The mapped errors are the protobuf parse error, wide
     * camera closed, and the three SD card codes.
     */
    fun onStartTeleBurstResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "开始长焦连拍响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.StartTeleBurstResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.StartTeleBurstResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.StartTeleBurstResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.TeleBurstResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles stopping tele delayed shooting. A record file error and tele closed are the typed
     * errors. Success carries only true.
     */
    fun onStopTeleDelayShootingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "停止长焦延时摄影响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.TeleDelayedShootResult(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.TeleDelayedShootResult(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.TeleDelayedShootResult(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.TeleDelayedShootResult(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * The reply is parsed as ResSwitchShootingMode and wrapped as DidReceiveSetShootingModeResp.
     * Every non-OK code becomes FailedWithUnknownCode; fromCode is never used here.
     */
    fun onGetShootingModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResSwitchShootingMode.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "获取设置拍摄模式返回：$resp")

            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetShootingModeResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DidReceiveSetShootingModeResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(resp.code)
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetShootingModeResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Three outcomes are possible. On success the value is the shootingSchedule field, not the
     * whole reply. A time conflict yields a ScheduleTimeConflict error. Any other code becomes
     * FailedWithUnknownCode.
     */
    fun onSyncShootingScheduleResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResSyncShootingSchedule.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "获取同步预约拍摄计划返回：$resp")

            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSyncShootingScheduleResp(ApiResult.OutcomeValue(resp.shootingSchedule))
            } else if (resp.code == WsRespCode.CODE_SHOOTING_SCHEDULE_TIME_CONFLICT.code) {
                CameraResponse.DidReceiveSyncShootingScheduleResp(
                    ApiResult.OutcomeError(
                        WsRespError.ScheduleTimeConflict(resp.canReplace, resp.timeConflictScheduleIdsList)
                    )
                )
            } else {
                CameraResponse.DidReceiveSyncShootingScheduleResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(resp.code)
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSyncShootingScheduleResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Any non-OK code becomes FailedWithUnknownCode, so no code gets a typed error here.
     */
    fun onSetMtpModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "设置MTP模式响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetMTPModeResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetMTPModeResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(resp.code)
                    )
                )

            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetMTPModeResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Same shape as onSetMtpModeResponse: true on WS_OK, otherwise the raw code in
     * FailedWithUnknownCode.
     */
    fun onSetCpuModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "设置CPU模式响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetCPUModeResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetCPUModeResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(resp.code)
                    )
                )

            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetCPUModeResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * The RGB ring light state notification is forwarded as parsed, with no code to check.
     */
    fun onRgbStateNotify(p: WsPacket): CameraResponse {
        return try {
            val rgbTrackInfo = RgbState.parseFrom(p.data.toByteArray())
            LogUtil.d(TAG, "RGB环形灯状态通知：$rgbTrackInfo")
            CameraResponse.DidReceiveNotifyRGBIndicatorStateResp(ApiResult.OutcomeValue(rgbTrackInfo))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyRGBIndicatorStateResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }
}
