package unnamed

import com.belrorel.dwarflab.data.bean.camera.ChargeState
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.google.protobuf.InvalidProtocolBufferException

// Turns incoming WebSocket packets into typed responses: tele-camera settings, panorama,
// dark-frame, ring-light, stacking and status notifications.
object WsResponseCenter {

    private const val TAG = "WsResponseCenter"

    fun setTeleColorTone(packet: BaseProto.WsPacket): CameraResponse = try {
        // Empty packet data still parses without error, with every field at its protobuf default.
        // So the outcome depends only on how that default code compares with WS_OK.
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            // Logging happens before the code check, so failed responses are logged as well as
            // successful ones.
            Logger.log(TAG, "设置长焦色调响应：$this")
            // This is a plain acknowledgement: WS_OK becomes true. Every other code, including
            // ones WsRespError.fromCode knows, is reported as FailedWithUnknownCode with the raw
            // code.
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTeleColorTone(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTeleColorTone(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        // A body that is not a valid ComResponse becomes ParseDataFailed rather than an exception.
        // The caller always gets a SetTeleColorTone response.
        CameraResponse.SetTeleColorTone(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Notifications are passed through as the whole parsed message, with no code check. Parse
     * failure is the only error this handler can produce.
     */
    fun onCpuModeNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        // No field of CPUMode is validated here, so range checks on its contents are left to
        // whoever consumes CpuModeNotify.
        NotifyProto.CPUMode.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "CPU模式通知：$this")
            CameraResponse.CpuModeNotify(ApiResult.OutcomeValue<NotifyProto.CPUMode, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.CpuModeNotify(ApiResult.OutcomeError<NotifyProto.CPUMode, WsRespError>(WsRespError.ParseDataFailed))
    }

    fun startTeleFullPanorama(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "开始长焦全景响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.StartTelePanorama(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                // Only the codes listed here go through WsRespError.fromCode. A new device error
                // for this command must be added to this list, or it lands in the unknown-code
                // branch below.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_PANORAMA_PHOTO_FAILED.code,
                WsRespCode.CODE_PANORAMA_MOTOR_RESET_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.StartTelePanorama(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.StartTelePanorama(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.StartTelePanorama(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * WS_OK is the only success. CODE_ASTRO_DARK_NOT_FOUND is the only code mapped through
     * fromCode, so deleting an absent list is reported as a typed error, not success.
     */
    fun deleteDarkFrameList(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "删除暗场列表响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DeleteDarkFrameList(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.code -> CameraResponse.DeleteDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DeleteDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DeleteDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * IR-CUT replies follow the bare acknowledgement pattern, with no typed failure codes.
     */
    fun setTeleIrCut(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦IR-CUT响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTeleIrCut(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTeleIrCut(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTeleIrCut(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * A calibration result that parses is always a success value here, whatever outcome it reports
     * inside.
     */
    fun onCalibrationResult(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.CalibrationResult.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "通知校准结果：$this")
            CameraResponse.CalibrationResultNotify(ApiResult.OutcomeValue<NotifyProto.CalibrationResult, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.CalibrationResultNotify(ApiResult.OutcomeError<NotifyProto.CalibrationResult, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Three upload-specific codes (already running, camera busy, not in STA) map to typed errors.
     * Anything else besides WS_OK is unknown.
     */
    fun startPanoramaUpload(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "开始全景上传响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.StartPanoramaUpload(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_PANORAMA_UPLOAD_IS_RUNNING.code,
                WsRespCode.CODE_PANORAMA_UPLOAD_CAMERA_BUSY.code,
                WsRespCode.CODE_PANORAMA_UPLOAD_NOT_IN_STA.code -> CameraResponse.StartPanoramaUpload(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.StartPanoramaUpload(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.StartPanoramaUpload(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Whatever code the message carries, ResOneClickGoto is returned as a success value. Callers
     * must inspect the message itself to tell device-side failure from success.
     */
    fun setOneClickGoto(packet: BaseProto.WsPacket): CameraResponse = try {
        AstroProto.ResOneClickGoto.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置一键GOTO响应：$this")
            CameraResponse.OneClickGoto(ApiResult.OutcomeValue<AstroProto.ResOneClickGoto, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.OneClickGoto(ApiResult.OutcomeError<AstroProto.ResOneClickGoto, WsRespError>(WsRespError.ParseDataFailed))
    }

    fun setTelePreviewQuality(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦预览质量响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTelePreviewQuality(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTelePreviewQuality(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTelePreviewQuality(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Like every handler here, this catches only InvalidProtocolBufferException. Any other
     * exception thrown while parsing or building the response reaches the caller.
     */
    fun onChargeStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "充电状态通知：$this")
            // The value field is read only when the code is WS_OK. On any other code the charge
            // value is ignored.
            if (code == WsRespCode.WS_OK.code) {
                // ChargeState.fromOrdinal returns null for a value it cannot map. That case falls
                // to FailedWithUnknownCode built from the response code, so it produces the same
                // error shape as a non-OK code.
                ChargeState.fromOrdinal(value)?.let { CameraResponse.ChargeStateNotify(ApiResult.OutcomeValue<ChargeState, WsRespError>(it)) }
                    ?: CameraResponse.ChargeStateNotify(ApiResult.OutcomeError<ChargeState, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            } else CameraResponse.ChargeStateNotify(ApiResult.OutcomeError<ChargeState, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.ChargeStateNotify(ApiResult.OutcomeError<ChargeState, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Stopping an upload maps no specific codes, so every non-OK reply becomes
     * FailedWithUnknownCode.
     */
    fun stopPanoramaUpload(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "停止全景上传响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.StopPanoramaUpload(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.StopPanoramaUpload(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.StopPanoramaUpload(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Despite the name, this parses an AstroProto.ResCheckDarkFrame and emits
     * CameraResponse.CheckDarkFrame. On WS_OK it carries only the progress field, and every other
     * field of the message is dropped.
     */
    fun getMachineWorkState(packet: BaseProto.WsPacket): CameraResponse = try {
        AstroProto.ResCheckDarkFrame.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "获取整机工作状态响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.CheckDarkFrame(ApiResult.OutcomeValue<Int, WsRespError>(progress))
            else CameraResponse.CheckDarkFrame(ApiResult.OutcomeError<Int, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.CheckDarkFrame(ApiResult.OutcomeError<Int, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * CODE_CAMERA_TELE_CLOSED is the only failure given a typed error for the bitrate change.
     * Other codes are unknown.
     */
    fun setTeleRtspBitrateType(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦rtsp预览码率类型响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.SetTeleRtspBitrateType(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> CameraResponse.SetTeleRtspBitrateType(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.SetTeleRtspBitrateType(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTeleRtspBitrateType(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * The EQ solving state is forwarded unchanged. Only a parse failure produces an error.
     */
    fun onEqSolvingStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.EqSolvingState.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "EQ状态通知：$this")
            CameraResponse.EqSolvingStateNotify(ApiResult.OutcomeValue<NotifyProto.EqSolvingState, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.EqSolvingStateNotify(ApiResult.OutcomeError<NotifyProto.EqSolvingState, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Unlike the acknowledgement handlers, a WS_OK reply yields the whole ResSetAutoParam message
     * instead of true.
     */
    fun setAutoParam(packet: BaseProto.WsPacket): CameraResponse = try {
        ParamProto.ResSetAutoParam.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置自动参数返回：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetAutoParam(ApiResult.OutcomeValue<ParamProto.ResSetAutoParam, WsRespError>(this))
            else CameraResponse.SetAutoParam(ApiResult.OutcomeError<ParamProto.ResSetAutoParam, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetAutoParam(ApiResult.OutcomeError<ParamProto.ResSetAutoParam, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * As with one-click goto, a failure code inside ResIsImageStackable is not turned into an
     * error here.
     */
    fun checkImageStackable(packet: BaseProto.WsPacket): CameraResponse = try {
        AstroProto.ResIsImageStackable.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "检查是否可以叠加响应：$this")
            CameraResponse.ImageStackable(ApiResult.OutcomeValue<AstroProto.ResIsImageStackable, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.ImageStackable(ApiResult.OutcomeError<AstroProto.ResIsImageStackable, WsRespError>(WsRespError.ParseDataFailed))
    }

    fun setTeleSaturation(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦饱和度响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTeleSaturation(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTeleSaturation(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTeleSaturation(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * The battery value is forwarded unchanged on WS_OK, with no range check. On any other code
     * the value is discarded.
     */
    fun onBatteryNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "电量通知：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.BatteryNotify(ApiResult.OutcomeValue<Int, WsRespError>(value))
            else CameraResponse.BatteryNotify(ApiResult.OutcomeError<Int, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.BatteryNotify(ApiResult.OutcomeError<Int, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * CODE_RGB_POWER_UART_INIT_FAILED is the only typed failure, and openRingLight maps the same
     * code the same way.
     */
    fun closeRingLight(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "关闭环形灯响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.CloseRingLight(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> CameraResponse.CloseRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.CloseRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.CloseRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * This has the same mapping as deleteDarkFrameList, but the result is emitted as
     * DeleteWideDarkFrameList so the two cameras' replies stay distinct.
     */
    fun deleteWideDarkFrameList(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "删除广角暗场列表响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DeleteWideDarkFrameList(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.code -> CameraResponse.DeleteWideDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DeleteWideDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DeleteWideDarkFrameList(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    fun setTeleSharpness(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦锐度响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTeleSharpness(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTeleSharpness(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTeleSharpness(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * The full ResNotifyTaskState is forwarded whatever its contents. Interpreting task state is
     * left to the consumer of TaskStateNotify.
     */
    fun onTaskStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        TaskCenterProto.ResNotifyTaskState.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "通知占用系统IO资源的任务状态：$this")
            CameraResponse.TaskStateNotify(ApiResult.OutcomeValue<TaskCenterProto.ResNotifyTaskState, WsRespError>(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.TaskStateNotify(ApiResult.OutcomeError<TaskCenterProto.ResNotifyTaskState, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * This mirrors closeRingLight. Keep the two lists in step if a new ring-light error code is
     * mapped.
     */
    fun openRingLight(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "打开环形灯响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.OpenRingLight(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> CameraResponse.OpenRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.OpenRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.OpenRingLight(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Stopping fast stacking maps no specific failure codes, so every non-OK code is unknown.
     */
    fun stopFastStacking(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "快速停止叠图响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.StopFastStacking(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.StopFastStacking(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.StopFastStacking(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * White-balance temperature uses the bare acknowledgement pattern, and the requested value is
     * not echoed back.
     */
    fun setTeleWhiteBalanceTemp(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "设置长焦白平衡色温值响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.SetTeleWhiteBalanceTemp(ApiResult.OutcomeValue<Boolean, WsRespError>(true))
            else CameraResponse.SetTeleWhiteBalanceTemp(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.SetTeleWhiteBalanceTemp(ApiResult.OutcomeError<Boolean, WsRespError>(WsRespError.ParseDataFailed))
    }

    /**
     * Only the pos field is forwarded, with no range check. The rest of FocusPosition is not
     * passed on.
     */
    fun onFocusPositionNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.FocusPosition.parseFrom(packet.data.toByteArray()).run {
            Logger.log(TAG, "通知调焦位置：$this")
            CameraResponse.FocusPositionNotify(ApiResult.OutcomeValue<Int, WsRespError>(pos))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.FocusPositionNotify(ApiResult.OutcomeError<Int, WsRespError>(WsRespError.ParseDataFailed))
    }

}
