package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.CameraProto
import com.belrorel.dwarflab.proto.FocusProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ScheduleProto
import com.google.protobuf.InvalidProtocolBufferException

/**
 * Stateless parsers that turn a WsPacket payload into a CameraResponse. Each one catches only
 * InvalidProtocolBufferException and turns it into ParseDataFailed, so a malformed payload never
 * throws from here; any other exception still propagates. Codes listed in a when branch map
 * through WsRespError.fromCode, and every other non-OK code becomes FailedWithUnknownCode carrying
 * the raw value, even if fromCode could name it. Adding or removing a code from a list therefore
 * changes which error type the caller receives.
 */
object WsResponseCenter {
    private const val TAG = "WsResponseCenter"

    /**
     * 天文模式自动对焦响应
     */
    fun parseAstroLocationAutoFocusResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // An empty payload does not throw: protobuf parses it as the default message, so its
            // code is the field's default value and the branches below decide the result from
            // that.
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            // The log line runs before the code is checked, so failed replies are logged too.
            // Parse failures are not logged, because the catch block has no log call.
            Logger2.log(TAG, "天文模式自动对焦响应：${response}")
            // Only these four codes get a named error. With
            // CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR, for example, the caller receives fromCode's
            // error. A code missing from the list, such as CODE_FOCUS_EXP_TOO_LONG, which the
            // normal autofocus parser does list, falls through to FailedWithUnknownCode.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.AstroAutoFocusResult(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code,
                WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR.code,
                WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR.code -> CameraResponse.AstroAutoFocusResult(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.AstroAutoFocusResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AstroAutoFocusResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长焦广角画面匹配通知
     */
    fun parseWideImageMatchNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Notifications carry no result code to check, so any payload that decodes becomes
            // OutcomeValue with the whole message.
            val data = NotifyProto.PictureMatching.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "长焦广角画面匹配通知：$data")
            CameraResponse.WideFocusMatchResult(ApiResult.OutcomeValue(data))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.WideFocusMatchResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取长焦所有参数响应
     */
    fun parseAllLongFocusParamsResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = CameraProto.ResGetAllParams.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取长焦所有参数响应：$response")
            when (response.code) {
                // On WS_OK the repeated allParamsList is passed on as is. A reply with no entries
                // gives an empty list wrapped in OutcomeValue, not an error.
                WsRespCode.WS_OK.code -> CameraResponse.AllLongFocusParamsResult(ApiResult.OutcomeValue(response.allParamsList))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> CameraResponse.AllLongFocusParamsResult(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.AllLongFocusParamsResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AllLongFocusParamsResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 普通模式自动对焦响应
     */
    fun parseNormalAutoFocusResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "普通模式自动对焦响应：$response")
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_FOCUS_EXP_TOO_LONG.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            // A parse failure here returns NormalAutoFocusParseFailure, not
            // DidReceiveNormalAutoFocusResp, so a caller that matches only
            // DidReceiveNormalAutoFocusResp never sees an undecodable autofocus reply.
            CameraResponse.NormalAutoFocusParseFailure(WsRespError.ParseDataFailed)
        }
    }

    /**
     * 机芯温度通知
     */
    fun parseTemperatureNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val result = NotifyProto.Temperature.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "机芯温度通知：$result")
            // Unlike the other notifications, Temperature has a code field. Any value other than
            // WS_OK becomes FailedWithUnknownCode, because no codes here go through fromCode.
            if (result.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveTemperatureNotify(ApiResult.OutcomeValue(result.temperature))
            } else {
                CameraResponse.DidReceiveTemperatureNotify(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(result.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTemperatureNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取整机工作状态响应
     */
    fun parseWholeMachineStatusResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取整机工作状态响应：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                // Only the code is examined. Success is reported as true, and no status fields
                // from ComResponse reach the caller.
                CameraResponse.WholeMachineStatusResult(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.WholeMachineStatusResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.WholeMachineStatusResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取所有预约拍摄计划返回
     */
    fun parseAllShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = ScheduleProto.ResGetAllShootingSchedule.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取所有预约拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                // A successful reply with no schedules gives an empty shootingScheduleList as
                // OutcomeValue.
                CameraResponse.AllShootingScheduleResult(ApiResult.OutcomeValue(response.shootingScheduleList))
            } else {
                CameraResponse.AllShootingScheduleResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AllShootingScheduleResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 取消同步拍摄计划返回
     */
    fun parseCancelShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = ScheduleProto.ResCancelShootingSchedule.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取取消同步拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                // The whole response is passed on, not a single field, so the caller reads any
                // details from the message itself.
                CameraResponse.CancelShootingScheduleResult(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.CancelShootingScheduleResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.CancelShootingScheduleResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 删除指定拍摄计划返回
     */
    fun parseDeleteShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = ScheduleProto.ResDeleteShootingSchedule.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取删除指定拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DeleteShootingScheduleResult(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.DeleteShootingScheduleResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DeleteShootingScheduleResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 切换拍摄模式状态通知
     */
    fun parseSwitchShootingModeNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val notify = NotifyProto.SwitchShootingMode.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "切换拍摄模式状态通知：$notify")
            CameraResponse.ShootingModeSwitchResult(ApiResult.OutcomeValue(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.ShootingModeSwitchResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 切换长焦裁剪倍率通知
     */
    fun parseCutRateSwitchNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val notify = NotifyProto.SwitchCropRatioState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "切换长焦裁剪倍率通知：$notify")
            CameraResponse.CropRatioSwitchResult(ApiResult.OutcomeValue(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.CropRatioSwitchResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长焦参数回显通知
     */
    fun parseLongFocusParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val result = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "长焦参数回显通知：$result")
            // Only paramList is forwarded. Other fields of Param are logged but dropped.
            CameraResponse.LongFocusParamResult(ApiResult.OutcomeValue(result.paramList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.LongFocusParamResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 设置用户无穷远焦面位置返回
     */
    fun parseSetUserInfinityPosResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Set and get both decode FocusProto.ResUserInfinityPos. The different result types,
            // SetUserInfinityPosResult and UserInfinityPosResult, are the only thing that tells
            // the caller which request a reply answers.
            val response = FocusProto.ResUserInfinityPos.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置用户无穷远焦面位置返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.SetUserInfinityPosResult(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.SetUserInfinityPosResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.SetUserInfinityPosResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取用户无穷远焦面位置返回
     */
    fun parseGetUserInfinityPosResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = FocusProto.ResUserInfinityPos.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取用户无穷远焦面位置返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.UserInfinityPosResult(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.UserInfinityPosResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.UserInfinityPosResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取所有Feature参数响应
     */
    fun parseGetAllFeatureParamsResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = CameraProto.ResGetAllFeatureParams.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取所有Feature参数响应：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                // Non-OK codes are never passed through fromCode here, so every failure arrives as
                // FailedWithUnknownCode.
                CameraResponse.AllFeatureParamsResult(ApiResult.OutcomeValue(response.allFeatureParamsList))
            } else {
                CameraResponse.AllFeatureParamsResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AllFeatureParamsResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长曝光进度通知
     */
    fun parseLongExpProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Progress notifications are forwarded whole and unchecked. Any range checks on their
            // fields are left to the caller.
            val result = NotifyProto.LongExpPhotoProgress.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "长曝光进度通知：$result")
            CameraResponse.LongExpProgressResult(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.LongExpProgressResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 关闭长焦摄像头响应
     */
    fun parseCloseLongFocusCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "关闭长焦摄像头响应：$response")
            // Only CODE_CAMERA_TELE_OPEN_FAILED is named for this close request. Every other
            // non-OK code becomes FailedWithUnknownCode.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.CloseLongFocusCameraResult(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code -> CameraResponse.CloseLongFocusCameraResult(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.CloseLongFocusCameraResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.CloseLongFocusCameraResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 开始长焦连拍响应
     */
    fun parseStartLongFocusShootResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始长焦连拍响应：$response")
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StartLongFocusShootResult(ApiResult.OutcomeValue(true))
                // WS_PARSE_PROTOBUF_ERROR is a code reported inside a reply that did decode. It is
                // separate from ParseDataFailed, which means the reply bytes themselves could not
                // be decoded.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.StartLongFocusShootResult(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.StartLongFocusShootResult(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartLongFocusShootResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止广角录像响应
     */
    fun parseStopWideRecordResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止广角录像响应：$response")
            // The two listed codes map through fromCode. Every other non-OK code becomes
            // FailedWithUnknownCode with the raw value.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideStopRecordResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> CameraResponse.DidReceiveWideStopRecordResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveWideStopRecordResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideStopRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止广角延时摄影响应
     */
    fun parseStopWideDelayShotResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止广角延时摄影响应：$response")
            // Same layout as the stop-record parser, but the named set pairs
            // CODE_CAMERA_TELE_RECORD_FILE_ERROR with CODE_CAMERA_WIDE_CLOSED.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideStopTimeLapseRecordResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> CameraResponse.DidReceiveWideStopTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveWideStopTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideStopTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 图传类型通知
     */
    fun parseImageTransportNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The decoded StreamType is forwarded unchanged and only a decode failure produces an
            // error.
            val result = NotifyProto.StreamType.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "图传类型通知：$result")
            CameraResponse.StreamTypeResult(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StreamTypeResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 天文叠图拍摄状态通知
     */
    fun parseAstroRawNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The decoded CaptureRawDarkState is forwarded whole, with no code check.
            val result = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "天文叠图拍摄状态通知：$result")
            CameraResponse.AstroCaptureStateResult(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AstroCaptureStateResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止多夜叠图响应
     */
    fun parseStopAstroLiveStackingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止多夜叠图响应：$response")
            // Success yields StopMegaTaskResp(true). A non-OK code yields StopMegaTaskResp with
            // FailedWithUnknownCode.
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.StopMegaTaskResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.StopMegaTaskResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopSentryTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止跟踪太阳月亮响应
     */
    fun parseStopSunMoonTrackResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止跟踪太阳月亮响应：$response")
            // Success yields DidReceiveStopSunOrMoonResp(true). A non-OK code yields the same type
            // with FailedWithUnknownCode.
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopSunOrMoonResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStopSunOrMoonResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopGoToResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止广角叠图响应
     */
    fun parseStopWideLiveStackingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "停止广角叠图响应：$response")
            // Only WS_OK counts as success. There is no named-error list, so every failure carries
            // the raw code.
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopWideCaptureRawLiveStackingResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStopWideCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopWideCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * GoLive响应
     */
    fun parseGoLiveResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "GOLIVE响应：$response")
            // CODE_ASTRO_FUNCTION_BUSY and CODE_CAMERA_TELE_OPEN_FAILED get named errors. Any
            // other non-OK code becomes FailedWithUnknownCode.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }
}
