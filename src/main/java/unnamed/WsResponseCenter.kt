package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException

// 核心解析对象：无任何业务逻辑，仅做数据格式转换
object WsResponseCenter {

    // 设置广角饱和度
    fun parseWideSaturation(packet: BaseProto.WsPacket): CameraResponse {
        // This is the pattern for every set and stop reply in this object: decode a ComResponse,
        // log it, and map the code to a typed result. The object holds no state, so each call
        // depends only on the packet it is given.
        return try {
            // parseFrom throws only for malformed bytes. An empty payload parses to a default
            // ComResponse, so it does not reach ParseDataFailed and is matched below by its
            // default code.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置广角饱和度响应：$comResponse")
            when (comResponse.code) {
                // Only WS_OK counts as success. Any other code, known or not, is reported as
                // FailedWithUnknownCode carrying the raw code, so the caller can still inspect it.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf decoding failures are turned into a result here; any other exception
            // thrown inside the try, including one from Logger2.log, reaches the caller.
            CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角锐度
    fun parseWideSharpness(packet: BaseProto.WsPacket): CameraResponse {
        // Same mapping as parseWideSaturation: WS_OK gives true, any other code gives
        // FailedWithUnknownCode, and undecodable bytes give ParseDataFailed.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置广角锐度响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.SetWideSharpnessResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.SetWideSharpnessResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.SetWideSharpnessResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角白平衡模式
    fun parseWideWhiteBalanceMode(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置广角白平衡模式响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.SetWideWBModeResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.SetWideWBModeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.SetWideWBModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角白平衡色温值
    fun parseWideWhiteBalanceTemp(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置广角白平衡色温值响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.SetWideWBTempResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.SetWideWBTempResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.SetWideWBTempResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止天文叠图 AI增强
    fun parseStopAIEnhance(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止天文叠图AI增强响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopAIEnhanceResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopAIEnhanceResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopAIEnhanceResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止拍摄暗场
    fun parseStopCaptureDark(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止拍摄暗场响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopCaptureDarkFrameResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止EQ检查
    fun parseStopEQCheck(packet: BaseProto.WsPacket): CameraResponse {
        // The EQ check stop reply maps to StopEQSolvingResp. The mapping is the same as in the
        // other stop parsers.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止EQ检查响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopEQSolvingResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopEQSolvingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopEQSolvingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止GOTO
    fun parseStopGoto(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止GOTO响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopGoToResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopGoToResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopGoToResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止叠图
    fun parseStopStack(packet: BaseProto.WsPacket): CameraResponse {
        // The stack stop reply maps to StopCaptureRawLiveStackingResp. The mapping is the same as
        // in the other stop parsers.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止叠图响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopCaptureRawLiveStackingResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止校准
    fun parseStopCalibration(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止校准响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.StopCalibrationResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopCalibrationResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopCalibrationResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 开始广角录像
    fun parseStartWideRecord(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "开始广角录像响应：$comResponse")
            when (comResponse.code) {
                // Only the codes listed in the next branch are passed to WsRespError.fromCode.
                // Every other non-OK code becomes FailedWithUnknownCode, so a newly recognised
                // error code has to be added to that list to get its specific error.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideStartRecordResp(ApiResult.OutcomeValue(true))
                // 广角相机错误码
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED.code,
                WsRespCode.CODE_CAMERA_WIDE_EXP_TOO_LONG.code,
                // SD卡及录像文件错误码
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.DidReceiveWideStartRecordResp(ApiResult.OutcomeError(WsRespError.fromCode(comResponse.code)))
                else -> CameraResponse.DidReceiveWideStartRecordResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideStartRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止拍摄广角指定参数暗场
    fun parseStopWideDark(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止拍摄广角指定参数暗场响应：$comResponse")
            when (comResponse.code) {
                // Wide dark-frame stop with parameters maps to its own wide response type,
                // separate from parseStopWideDarkWithParam.
                WsRespCode.WS_OK.code -> CameraResponse.StopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止广角连拍
    fun parseStopWideCapture(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            when (comResponse.code) {
                // Only CODE_CAMERA_WIDE_CLOSED gets a specific error here; every other non-OK code
                // becomes FailedWithUnknownCode.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideStopBurstResp(ApiResult.OutcomeValue(true))
                // 广角关闭
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> CameraResponse.DidReceiveWideStopBurstResp(ApiResult.OutcomeError(WsRespError.fromCode(comResponse.code)))
                else -> CameraResponse.DidReceiveWideStopBurstResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideStopBurstResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 开始广角延时摄影
    fun parseStopWideDelayExposure(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "开始广角延时摄影响应：$comResponse")
            when (comResponse.code) {
                // WS_PARSE_PROTOBUF_ERROR here is a code the device reports in its reply, so it
                // goes through WsRespError.fromCode. A reply that cannot be decoded on this side
                // is a separate case, handled by the catch below as ParseDataFailed.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWideStartTimeLapseRecordResp(ApiResult.OutcomeValue(true))
                // 解析错误（通用错误码）+ 广角关闭 + SD卡及录像文件错误
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.DidReceiveWideStartTimeLapseRecordResp(
                    ApiResult.OutcomeError(WsRespError.fromCode(comResponse.code))
                )
                else -> CameraResponse.DidReceiveWideStartTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            // This is the local decode failure, distinct from a device-reported
            // WS_PARSE_PROTOBUF_ERROR code, which arrives in a well-formed reply.
            CameraResponse.DidReceiveWideStartTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角暗场拍摄状态通知
    fun parseWideDarkState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // An empty payload parses to a default CaptureRawDarkState and is delivered as a
            // success value, not as ParseDataFailed. The same applies to every notification parser
            // below.
            val state = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "广角暗场拍摄状态通知：$state")
            // Wide and main dark-frame notifications (see parseDarkState40) produce the same
            // DidReceiveNotifyDarkFrameOperationStateResp. A receiver cannot tell from the
            // response type which of the two produced it.
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角RTSP预览码率类型
    fun parseWideRTSPBitrate(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置广角rtsp预览码率类型响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeValue(true))
                // As in parseStopWideCapture, only CODE_CAMERA_WIDE_CLOSED is mapped through
                // fromCode; other non-OK codes stay FailedWithUnknownCode.
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.fromCode(comResponse.code)))
                else -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止拍摄指定参数暗场
    fun parseStopWideDarkWithParam(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止拍摄指定参数暗场响应：$comResponse")
            when (comResponse.code) {
                // Despite the wide prefix in the function name, the result uses
                // StopCaptureDarkFrameWithParamResp, not the wide variant used by
                // parseStopWideDark.
                WsRespCode.WS_OK.code -> CameraResponse.StopCaptureDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.StopCaptureDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StopCaptureDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 暗场拍摄状态通知
    fun parseDarkState40(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "暗场拍摄状态通知：$state")
            // Shares its response type and message type with parseWideDarkState.
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天空检测状态通知
    fun parseSkySearcherState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.SkySeacherState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "天空检测状态状态通知：$state")
            CameraResponse.DidReceiveNotifySkySearchStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifySkySearchStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 多目标跟踪结果通知
    @Throws(IOException::class)
    fun parseMultiTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        // Only InvalidProtocolBufferException is caught here. It is a subclass of IOException, so
        // any other IOException thrown by MultiTrackResultDecoder.decode escapes to the caller,
        // which is why this function is marked @Throws(IOException::class).
        return try {
            val decoder = MultiTrackResultDecoder
            val bs = packet.data.toByteArray()
            val list = decoder.decode(bs)
            Logger2.log("WsResponseCenter", "多目标跟踪结果通知：$list")
            CameraResponse.DidReceiveNotifyMultiTrackResultResp(ApiResult.OutcomeValue(list))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyMultiTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文校准状态通知
    fun parseAstroCalibrationState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The state message is passed through unchanged; any interpretation of its fields is
            // left to the receiver.
            val state = NotifyProto.AstroCalibrationState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "天文校准状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroCalibrationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroCalibrationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 关机通知
    fun parsePowerOff(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // The PowerOff payload is parsed only to build the log text and is then discarded, so
            // the result carries just true. Parsing still decides the outcome, because a malformed
            // payload throws here and yields ParseDataFailed. If the parse is moved out of the log
            // call, it must stay inside the try.
            Logger2.log("WsResponseCenter", "关机通知：" + NotifyProto.PowerOff.parseFrom(packet.data.toByteArray()))
            CameraResponse.DidReceiveNotifyPowerOffResp(ApiResult.OutcomeValue(true))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyPowerOffResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文GOTO状态通知
    fun parseAstroGotoState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.AstroGotoState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "天文GOTO状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroGotoStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroGotoStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 跟踪结果通知
    fun parseTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val result = NotifyProto.TrackResult.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "跟踪结果通知：$result")
            // The TrackResult is passed through unchanged as the success value, so field
            // validation is left to the receiver.
            CameraResponse.DidReceiveNotifyTrackResultResp(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 一键GOTO状态通知
    fun parseOneClickGotoState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.OneClickGotoState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "一键GOTO状态通知：$state")
            CameraResponse.DidReceiveNotifyOneClickGotoStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOneClickGotoStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角多目标跟踪结果通知
    @Throws(IOException::class)
    fun parseWideMultiTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        // Same contract as parseMultiTrackResult: decode failures other than
        // InvalidProtocolBufferException propagate as IOException instead of becoming
        // ParseDataFailed.
        return try {
            val decoder = MultiTrackResultDecoder
            val bs = packet.data.toByteArray()
            val list = decoder.decode(bs)
            Logger2.log("WsResponseCenter", "广角多目标跟踪结果通知：$list")
            // Uses the same decoder as parseMultiTrackResult; only the response type distinguishes
            // the wide result.
            CameraResponse.DidReceiveNotifyWideMultiTrackResultResp(ApiResult.OutcomeValue(list))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideMultiTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文跟踪状态通知
    fun parseAstroTrackingState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.AstroTrackingState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "天文跟踪状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroTrackingStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroTrackingStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角跟踪结果通知
    fun parseWideTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // Parses the same TrackResult message as parseTrackResult; only the wrapping response
            // type marks the result as wide.
            val result = NotifyProto.TrackResult.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "广角跟踪结果通知：$result")
            CameraResponse.DidReceiveNotifyWideTrackResultResp(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 日月跟踪状态通知
    fun parseAstroTrackingSpecialState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val state = NotifyProto.AstroTrackingSpecialState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "日月跟踪状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroTrackingSpecialStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroTrackingSpecialStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }
}
