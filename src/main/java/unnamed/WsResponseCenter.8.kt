package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.google.protobuf.InvalidProtocolBufferException

// Maps incoming websocket packets to CameraResponse. The packet's `data` carries
// the serialized protobuf message; status-only responses are wrapped in ComResponse,
// whose code is checked against WsRespCode.

private const val TAG = "WsResponseCenter"

/**
 * Every handler decodes packet.data with the parser for its own message type. A malformed payload
 * never throws from here: InvalidProtocolBufferException becomes ParseDataFailed, while any other
 * exception still reaches the caller. Each handler returns the same CameraResponse subtype on
 * every path, so callers can route by type before looking at success or error.
 */
object WsResponseCenter {

    fun setWideBrightnessResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // parseFrom on an empty data field yields a default ComResponse instead of an
            // exception. A missing payload is therefore judged by the default code, not reported
            // as ParseDataFailed.
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角亮度响应：$c")
            // There is no code list here, so every non-OK code, including ones named in
            // WsRespCode, is reported as FailedWithUnknownCode with the raw code attached.
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setWideContrastResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角对比度响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setWideGainResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角增益响应：$c")
            // Only the codes listed in this branch go through WsRespError.fromCode. Any other
            // non-OK code becomes FailedWithUnknownCode, even if WsRespCode names it. A new device
            // error therefore gets a named error only once it is added to this list.
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeValue(true))
                // Wide-closed and ISP-set failures are the only named errors for gain. The
                // brightness, contrast and exposure handlers map even these codes to
                // FailedWithUnknownCode.
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.CODE_CAMERA_WIDE_SET_ISP_FAILED.code ->
                    CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setWideExposureResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角曝光响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setWideExposureModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角曝光模式响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun openWideCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "打开广角摄像头响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeValue(true))
                // Only the not-found and open-failed codes get a named error. For example, a
                // wide-closed code in this reply is reported as unknown.
                WsRespCode.CODE_CAMERA_WIDE_CANNOT_FOUND.code,
                WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED.code ->
                    CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun lockUnlockMountResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "锁定/解锁主机响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun wideCameraShotResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "广角拍照响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWidePhotographyResp(ApiResult.OutcomeValue(true))
                // WS_PARSE_PROTOBUF_ERROR comes from the device about the request it received. It
                // differs from ParseDataFailed in the catch below, which means this side could not
                // decode the reply.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code ->
                    CameraResponse.DidReceiveWidePhotographyResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveWidePhotographyResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWidePhotographyResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun switchResolutionFpsNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Notifications carry no status code, so any payload that parses is handed on as a
            // success value. An empty data field parses to the default instance with every field
            // at its default rather than failing.
            val s = NotifyProto.SwitchResolutionFpsState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "切换分辨率帧率通知：$s")
            CameraResponse.DidReceiveNotifyResolutionFpsState(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyResolutionFpsState(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setFocalCropRatioNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // ComResWithInt carries a status code plus one integer. On WS_OK the integer is
            // repackaged as a SwitchCropRatioState, so the result holds that message rather than
            // the raw ComResWithInt. On any other code the integer is dropped and only the code
            // survives.
            val cwi = BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置长焦裁剪倍率通知：$cwi")
            if (cwi.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveNotifyTeleSwitchCropRatio(
                    ApiResult.OutcomeValue(
                        NotifyProto.SwitchCropRatioState.newBuilder().setCropRatio(cwi.value).build()
                    )
                )
            } else CameraResponse.DidReceiveNotifyTeleSwitchCropRatio(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(cwi.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyTeleSwitchCropRatio(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun sdCardCapacityNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = NotifyProto.StorageInfo.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "SD卡容量通知：$s")
            CameraResponse.DidReceiveSDCardInfoNotify(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSDCardInfoNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun featureParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Only the repeated param list is passed on, not the Param message. Any other field of
            // Param is not visible to the consumer.
            val p = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "feature参数回显通知：$p")
            CameraResponse.DidReceiveNotifyFeatureParamsResp(ApiResult.OutcomeValue(p.paramList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyFeatureParamsResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun resolutionParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val r = NotifyProto.ResolutionParam.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "分辨率参数通知：$r")
            CameraResponse.DidReceiveNotifyResolutionParam(ApiResult.OutcomeValue(r))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyResolutionParam(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun recordTimeNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val t = NotifyProto.RecordTime.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "录像时间进度通知：$t")
            CameraResponse.DidReceiveNotifyRecordTimeResp(ApiResult.OutcomeValue(t))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyRecordTimeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setSystemTimeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置系统时间响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeValue(true))
                // CODE_SYSTEM_SET_TIME_FAILED is the only code mapped through fromCode. Every
                // other non-OK code is reported as unknown.
                WsRespCode.CODE_SYSTEM_SET_TIME_FAILED.code -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun setTimezoneResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置时区响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeValue(true))
                // CODE_SYSTEM_SET_TIMEZONE_FAILED is the only code mapped through fromCode here,
                // so a time failure code sent in reply to a timezone request is reported as
                // unknown.
                WsRespCode.CODE_SYSTEM_SET_TIMEZONE_FAILED.code -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun makeFitsThumbResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The result message is passed whole with no status check. Any code or state inside it
            // is left for the consumer to interpret, so a device-side failure still arrives as
            // OutcomeValue.
            val t = AstroProto.ResMakeFitsThumb.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始生成Fits缩略图响应：$t")
            CameraResponse.FitsThumbResult(ApiResult.OutcomeValue(t))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.FitsThumbResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun sentryModeStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = NotifyProto.SentryState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "哨兵模式状态通知：$s")
            CameraResponse.DidReceiveNotifyOperationStateSentryTrackingResp(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOperationStateSentryTrackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startGotoDeepSkyResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始GOTO深空天体响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.GotoDeepSkyResult(ApiResult.OutcomeValue(true))
                // Both the step-motor and astro anti-tangle codes are listed, so a limit reported
                // by either one reaches the caller as a named error rather than an unknown code.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_ASTRO_GOTO_FAILED.code ->
                    CameraResponse.GotoDeepSkyResult(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.GotoDeepSkyResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.GotoDeepSkyResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startGotoSunResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始GOTO太阳系目标响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.GotoSunResult(ApiResult.OutcomeValue(true))
                // This is the startGotoDeepSkyResponse list plus WS_INVAID_PARAM. Keep the two in
                // step when adding plate-solving, busy or motor-limit codes.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_INVAID_PARAM.code,
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_ASTRO_GOTO_FAILED.code ->
                    CameraResponse.GotoSunResult(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.GotoSunResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.GotoSunResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun multiNightStackResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // As with the Fits thumbnail reply, the ResRepostprocess message is returned as a
            // success value without checking any status it carries.
            val r = AstroProto.ResRepostprocess.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始多夜叠图响应：$r")
            CameraResponse.MultiNightStackResult(ApiResult.OutcomeValue(r))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.MultiNightStackResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startTrackResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始跟踪响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StartTrackResp(ApiResult.OutcomeValue(true))
                // Tracker-initialising and tracker-failed codes are mapped here alongside the
                // anti-tangle limits. A code outside this list, such as a plate-solving failure,
                // is reported as unknown.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_TRACK_TRACKER_INITING.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_TRACK_TRACKER_FAILED.code ->
                    CameraResponse.StartTrackResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.StartTrackResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun astroShootingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The ResAstroShooting message is returned unchecked. Success here means only that the
            // bytes parsed.
            val s = AstroProto.ResAstroShooting.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始长焦天文马赛克响应：$s")
            CameraResponse.AstroShootingResult(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AstroShootingResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun stopTrackResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止跟踪响应：$c")
            // Any non-OK code from stopping tracking is reported as unknown with the raw code
            // attached.
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startTrackSunMoonResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始跟踪太阳月亮响应：$c")
            // Sun and moon tracking checks only WS_OK. Unlike startTrackResponse, anti-tangle and
            // tracker codes are not mapped to named errors here.
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.StartSunOrMoonResp(ApiResult.OutcomeValue(true))
            else CameraResponse.StartSunOrMoonResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartSunOrMoonResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }
}
