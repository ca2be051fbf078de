/*
 * Turns binary WebSocket frames from the camera into typed CameraResponse values.
 * dealWithResponseByteString decodes the outer WsPacket, branches on its cmd, and passes the
 * packet to one handler, which decodes packet.data as a single protobuf message. Command replies
 * are usually checked against WsRespCode: WS_OK becomes an OutcomeValue (often just true, or one
 * extracted field), the codes a handler lists go through WsRespError.fromCode, and any other code
 * is wrapped raw in FailedWithUnknownCode. Most notifications skip the code check and pass the
 * decoded message on whole. The object holds no state between calls, so frames can be handled in
 * any order and each result depends only on the bytes given. The sealed CameraResponse hierarchy
 * at the end tells, by subtype alone, which request or notification each ApiResult belongs to.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException
import com.belrorel.dwarflab.proto.CameraProto
import com.belrorel.dwarflab.proto.FocusProto
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.PanoramaProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.BaseProto.WsPacket
import okio.ByteString
import com.belrorel.dwarflab.data.bean.camera.ChargeState
import com.belrorel.dwarflab.proto.ParamProto
import com.belrorel.dwarflab.data.bean.schedule.ScheduleReplaceBean
import com.belrorel.dwarflab.proto.BaseProto.ComResponse
import com.belrorel.dwarflab.proto.AstroProto.ResAstroShooting
import com.belrorel.dwarflab.proto.AstroProto.ResStartEqSolving
import com.belrorel.dwarflab.proto.CameraProto.ResGetAllParams
import com.belrorel.dwarflab.proto.NotifyProto.ProgressAiEnhance
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureMosaic
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureRawDark
import com.belrorel.dwarflab.proto.NotifyProto.ProgressCaptureRawLiveStacking
import com.belrorel.dwarflab.proto.NotifyProto.RgbState
import com.belrorel.dwarflab.proto.ScheduleProto.ResSyncShootingSchedule
import com.belrorel.dwarflab.proto.TaskCenterProto.ResSwitchShootingMode

private const val TAG = "WsResponseCenter"

// 核心解析对象：无任何业务逻辑，仅做数据格式转换
/**
 * Stateless parsers that turn a WsPacket payload into a CameraResponse. Each one catches only
 * InvalidProtocolBufferException and turns it into ParseDataFailed, so a malformed payload never
 * throws from here; any other exception still propagates. Codes listed in a when branch map
 * through WsRespError.fromCode, and every other non-OK code becomes FailedWithUnknownCode carrying
 * the raw value, even if fromCode could name it. Adding or removing a code from a list therefore
 * changes which error type the caller receives.
 *
 * Turns raw socket packets into typed CameraResponse values. Each handler parses packet.data as
 * one protobuf message and always returns the same CameraResponse subtype, whether it succeeds or
 * fails. Callers can therefore route on the subtype alone and check the ApiResult inside. Only
 * InvalidProtocolBufferException is caught; any other exception reaches the caller.
 *
 * The object holds no fields of its own. It only parses and routes each frame, and any state lives
 * in the handlers it calls.
 *
 * Turns incoming WebSocket packets into typed responses: tele-camera settings, panorama,
 * dark-frame, ring-light, stacking and status notifications.
 *
 * Parsers that turn incoming websocket packets into CameraResponse values.
 *
 * Parses incoming WebSocket response packets for camera, astro and schedule commands
 * and wraps each result as a CameraResponse.
 *
 * Maps incoming websocket packets to CameraResponse. The packet's `data` carries
 * the serialized protobuf message; status-only responses are wrapped in ComResponse,
 * whose code is checked against WsRespCode.
 *
 * Every handler decodes packet.data with the parser for its own message type. A malformed payload
 * never throws from here: InvalidProtocolBufferException becomes ParseDataFailed, while any other
 * exception still reaches the caller. Each handler returns the same CameraResponse subtype on
 * every path, so callers can route by type before looking at success or error.
 *
 * Each parser turns the bytes in packet.data into one CameraResponse and reports a malformed
 * payload as an OutcomeError instead of throwing. Only InvalidProtocolBufferException is caught, so
 * any other exception reaches the caller.
 *
 * Holds the CameraResponse sealed hierarchy, where each subclass wraps the ApiResult of one camera
 * reply or notification.
 *
 * The sealed CameraResponse variants, each carrying one ApiResult.
 *
 * Each type is a data class that wraps one ApiResult.
 */
object WsResponseCenter {

    // 设置广角饱和度
    fun parseWideSaturationAck(packet: BaseProto.WsPacket): CameraResponse {
        // Reached from dealWithResponseByteString for CMD_CAMERA_WIDE_SET_SATURATION. The body is
        // decoded as a bare ComResponse, so the status code is the only thing read from it. A
        // success therefore carries OutcomeValue(true) and says nothing about the saturation value
        // the device actually applied; a caller that needs that value must look to a parameter
        // notification or keep what it sent.
        return try {
            // packet.data holds the inner message bytes of the envelope. They are copied into a
            // byte array and decoded as ComResponse; if they do not form a valid ComResponse,
            // parseFrom throws InvalidProtocolBufferException and control jumps to the catch
            // below.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置广角饱和度响应：$comResponse")
            // There is no list of named codes here, so the when has only two outcomes: equal to
            // WsRespCode.WS_OK.code, or anything else. Worked case: a reply carrying
            // CODE_CAMERA_WIDE_CLOSED.code still becomes FailedWithUnknownCode holding that raw
            // number, because fromCode is never consulted in this handler.
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf decoding failures are turned into a result here; any other exception
            // thrown inside the try, including one from AppLog.log, reaches the caller.
            CameraResponse.DidReceiveSetWideSaturationResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角锐度
    fun parseWideSharpnessAck(packet: BaseProto.WsPacket): CameraResponse {
        // Same mapping as parseWideSaturationAck: WS_OK gives true, any other code gives
        // FailedWithUnknownCode, and undecodable bytes give ParseDataFailed.
        return try {
            // Decoded exactly like the saturation reply, so the two setters produce identical
            // OutcomeValue(true) payloads on success. Only the wrapping type,
            // DidReceiveSetWideSharpnessResp, tells a caller which of the two requests this reply
            // answers.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置广角锐度响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideSharpnessResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveSetWideSharpnessResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideSharpnessResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角白平衡模式
    fun parseWideWhiteBalanceModeAck(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CAMERA_WIDE_SET_WB_MODE. The reply does not echo the chosen mode, and
        // success is reported only as true, so nothing here tells the caller which white-balance
        // mode took effect. The tele counterpart is parseTeleWhiteBalanceModeResponse, which
        // reports under DidReceiveSetTeleWBModeResp.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置广角白平衡模式响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideWBModeResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveSetWideWBModeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideWBModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角白平衡色温值
    fun parseWideWhiteBalanceTempAck(packet: BaseProto.WsPacket): CameraResponse {
        // Handles CMD_CAMERA_WIDE_SET_WB_CT replies. Any rejection the device signals, whatever
        // its cause, shows up only as a non-OK code, and since no code is named in this handler it
        // is wrapped raw in FailedWithUnknownCode with the rest of the message ignored.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置广角白平衡色温值响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideWBTempResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveSetWideWBTempResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideWBTempResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止天文叠图 AI增强
    fun parseStopAck(packet: BaseProto.WsPacket): CameraResponse {
        // Although the name is generic, dealWithResponseByteString sends only
        // CMD_ASTRO_STOP_AI_ENHANCE here, and every path returns DidReceiveStopAIEnhanceResp. The
        // matching start reply comes from parseStartAstroStackAiResponse under
        // DidReceiveStartAIEnhanceResp, and progress in between arrives through
        // onAiEnhanceProgress.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止天文叠图AI增强响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopAIEnhanceResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopAIEnhanceResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopAIEnhanceResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止拍摄暗场
    fun parseStopDarkCaptureAck(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_STOP_CAPTURE_RAW_DARK. The start reply,
        // onStartDarkShootingResponse, names six codes including SD-card and busy failures, but
        // this stop reply names none, so every device-side failure of a stop arrives as
        // FailedWithUnknownCode carrying the raw code.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止拍摄暗场响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopCaptureDarkFrameResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止EQ检查
    fun parseStopEqCheckAck(packet: BaseProto.WsPacket): CameraResponse {
        // The EQ check stop reply maps to DidReceiveStopEQSolvingResp. The mapping is the same as in the
        // other stop parsers.
        return try {
            // The start reply, onStartEqSolvingResponse, decodes a ResStartEqSolving and sends
            // every non-OK code through fromCode. This stop reply decodes only a ComResponse and
            // never calls fromCode, so the same device code can arrive as different error types
            // depending on whether start or stop failed.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止EQ检查响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopEQSolvingResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopEQSolvingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopEQSolvingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止GOTO
    fun parseStopGotoAck(packet: BaseProto.WsPacket): CameraResponse {
        // Serves CMD_ASTRO_STOP_GOTO, the single stop command in the dispatch table for GOTO. The
        // two start commands report under different types, DidReceiveStartGoToDSOResp and
        // DidReceiveStartGoToSolarSystemResp, but both share this one stop type, so a listener
        // cannot tell from DidReceiveStopGoToResp which kind of GOTO was stopped.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止GOTO响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopGoToResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopGoToResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopGoToResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止叠图
    fun parseStopStackAck(packet: BaseProto.WsPacket): CameraResponse {
        // The stack stop reply maps to DidReceiveStopCaptureRawLiveStackingResp. The mapping is the same as
        // in the other stop parsers.
        return try {
            // This is the normal stop. CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING goes to
            // stopFastStacking and yields DidReceiveFastStopCaptureRawLiveStackingResp instead, so
            // a caller waiting for either kind of stop has to accept both types.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止叠图响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopCaptureRawLiveStackingResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止校准
    fun parseStopCalibrationAck(packet: BaseProto.WsPacket): CameraResponse {
        // Pairs with onCalibrationResponse for CMD_ASTRO_START_CALIBRATION. The start names
        // plate-solving, busy, calibration and motor-limit codes, while this stop reply names none
        // and wraps any non-OK code raw in FailedWithUnknownCode.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止校准响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopCalibrationResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopCalibrationResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopCalibrationResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 开始广角录像
    fun parseStartWideRecordAck(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CAMERA_WIDE_START_RECORD. Seven codes are named below, three about the
        // wide camera's state and four about storage or the record file; each goes through
        // WsRespError.fromCode, and any code not among them stays a FailedWithUnknownCode with its
        // raw value.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "开始广角录像响应：$comResponse")
            // Worked case: a reply whose code equals WS_SDCARD_FULL_ERROR.code takes the second
            // branch and yields OutcomeError(fromCode(code)). A reply with
            // WS_PARSE_PROTOBUF_ERROR.code, which the wide time-lapse start does name, is not
            // listed here and falls to the else branch as FailedWithUnknownCode.
            when (comResponse.code) {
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
    fun parseStopWideParamAck(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM, the stop that pairs with
        // onStartWideDarkShootingWithParamsResponse. No failure code is named, so any device error
        // arrives raw, while the start side names six codes.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止拍摄广角指定参数暗场响应：$comResponse")
            when (comResponse.code) {
                // Wide dark-frame stop with parameters maps to its own wide response type,
                // separate from parseStopWideParamDarkAck.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止广角连拍
    fun parseWideModeAck(packet: BaseProto.WsPacket): CameraResponse {
        // Despite the name, this answers CMD_CAMERA_WIDE_STOP_BURST and yields
        // DidReceiveWideStopBurstResp. Unlike most of its neighbours it writes no log line of its
        // own, so a stop-burst reply appears in logs only through the envelope line that
        // dealWithResponseByteString writes before routing.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            when (comResponse.code) {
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
    fun parseStartWideDelayExposureAck(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO. Compared with parseStartWideRecordAck,
        // this list adds WS_PARSE_PROTOBUF_ERROR but leaves out CODE_CAMERA_WIDE_OPEN_FAILED and
        // CODE_CAMERA_WIDE_EXP_TOO_LONG, so those two codes arrive here as FailedWithUnknownCode
        // instead of going through fromCode.
        return try {
            // WS_PARSE_PROTOBUF_ERROR in the list below is a code the device sends inside a reply
            // that decoded fine, and it maps through fromCode. It is distinct from
            // ParseDataFailed, which this handler produces only when the reply bytes themselves
            // fail to decode as ComResponse.
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "开始广角延时摄影响应：$comResponse")
            when (comResponse.code) {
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
            CameraResponse.DidReceiveWideStartTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角暗场拍摄状态通知
    fun parseWideDarkCaptureState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_CAPTURE_WIDE_RAW_DARK. The decoded CaptureRawDarkState is
        // passed on unexamined as the OutcomeValue, with no status comparison, so interpreting its
        // fields is left entirely to the receiver.
        return try {
            val state = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "广角暗场拍摄状态通知：$state")
            // Wide and main dark-frame notifications (see parseDarkCaptureState) produce the same
            // DidReceiveNotifyDarkFrameOperationStateResp. A receiver cannot tell from the
            // response type which of the two produced it.
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 设置广角RTSP预览码率类型
    fun parseWideRtspAck(packet: BaseProto.WsPacket): CameraResponse {
        // Handles CMD_CAMERA_WIDE_SET_RTSP_BITRATE_TYPE. The tele counterpart,
        // setTeleRtspBitrateType, has the same three-way shape with CODE_CAMERA_TELE_CLOSED as its
        // one named code, and reports under the separate type DidReceiveSetTeleRtspBitrateResp.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置广角rtsp预览码率类型响应：$comResponse")
            when (comResponse.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeValue(true))
                // As in parseWideModeAck, only CODE_CAMERA_WIDE_CLOSED is mapped through
                // fromCode; other non-OK codes stay FailedWithUnknownCode.
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.fromCode(comResponse.code)))
                else -> CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideRtspBitrateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 停止拍摄指定参数暗场
    fun parseStopWideParamDarkAck(packet: BaseProto.WsPacket): CameraResponse {
        // Dispatch sends CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM here, the non-wide stop
        // command, so the non-wide result type matches the command being answered. The wide stop
        // with parameters goes to parseStopWideParamAck.
        return try {
            val comResponse = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止拍摄指定参数暗场响应：$comResponse")
            when (comResponse.code) {
                // Despite the wide prefix in the function name, the result uses
                // DidReceiveStopCaptureDarkFrameWithParamResp, not the wide variant used by
                // parseStopWideParamAck.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStopCaptureDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                else -> CameraResponse.DidReceiveStopCaptureDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(comResponse.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopCaptureDarkFrameWithParamResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 暗场拍摄状态通知
    fun parseDarkCaptureState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_CAPTURE_RAW_DARK. parseAstroCaptureStateNotice also decodes
        // CaptureRawDarkState, for live-stacking state, but wraps it in a different type, so the
        // message class alone does not say which operation a state belongs to; the wrapper does.
        return try {
            val state = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "暗场拍摄状态通知：$state")
            // Shares its response type and message type with parseWideDarkCaptureState.
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyDarkFrameOperationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天空检测状态通知
    fun parseSkySeacherState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_SKY_SEACHER_STATE. The decoded SkySeacherState is forwarded whole
        // inside DidReceiveNotifySkySearchStateResp, whose name is spelled differently from the
        // message and the command, which matters when searching for every place this state is
        // handled.
        return try {
            val state = NotifyProto.SkySeacherState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "天空检测状态状态通知：$state")
            CameraResponse.DidReceiveNotifySkySearchStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifySkySearchStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 多目标跟踪结果通知
    @Throws(IOException::class)
    fun parseMultiTargetTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        // Like parseWideTrackNotify, and unlike the other handlers, this delegates decoding to
        // MultiTrackResultDecoder instead of a generated parseFrom, and the OutcomeValue holds
        // whatever decode returns. InvalidProtocolBufferException is a subclass of IOException, so
        // the catch takes only that narrower case; the @Throws annotation declares the broader
        // IOException for Java callers.
        return try {
            // MultiTrackResultDecoder is used as a bare name, which in Kotlin refers to an object,
            // so every call works with the same decoder instance rather than a new one.
            val decoder = MultiTrackResultDecoder
            val bs = packet.data.toByteArray()
            // The decoder gets the raw bytes of packet.data. Only an
            // InvalidProtocolBufferException it throws turns into ParseDataFailed; any other
            // exception, checked or not, leaves this method and reaches
            // dealWithResponseByteString's caller.
            val list = decoder.decode(bs)
            AppLog.log("WsResponseCenter", "多目标跟踪结果通知：$list")
            CameraResponse.DidReceiveNotifyMultiTrackResultResp(ApiResult.OutcomeValue(list))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyMultiTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文校准状态通知
    fun parseAstroCalibrationState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_ASTRO_CALIBRATION. CMD_NOTIFY_CALIBRATION_RESULT goes to
        // onCalibrationResult under its own type, DidReceiveNotifyCalibrationResult, so a listener
        // following a calibration needs to handle both this state type and that result type.
        return try {
            val state = NotifyProto.AstroCalibrationState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "天文校准状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroCalibrationStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroCalibrationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 关机通知
    fun parsePowerOffNotify(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_POWER_OFF. The PowerOff message is decoded only to be logged; the
        // success value is always true, so none of its fields reach the caller. Decoding still
        // matters, since bytes that do not parse as PowerOff become ParseDataFailed instead of a
        // power-off signal.
        return try {
            AppLog.log("WsResponseCenter", "关机通知：" + NotifyProto.PowerOff.parseFrom(packet.data.toByteArray()))
            CameraResponse.DidReceiveNotifyPowerOff(ApiResult.OutcomeValue(true))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyPowerOff(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文GOTO状态通知
    fun parseAstroGotoState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_ASTRO_GOTO. One-click GOTO state comes in under a separate
        // command and type through parseOneClickGotoState, and the replies to the start and stop
        // commands arrive under their own types as well.
        return try {
            val state = NotifyProto.AstroGotoState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "天文GOTO状态通知：$state")
            CameraResponse.DidReceiveNotifyAstroGotoStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAstroGotoStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 跟踪结果通知
    fun parseTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        // Two commands land here, CMD_NOTIFY_TRACK_RESULT and CMD_NOTIFY_SENTRY_MODE_TRACK_RESULT,
        // and both produce DidReceiveNotifyTrackResultResp. The response type therefore does not
        // say which command carried the TrackResult.
        return try {
            val result = NotifyProto.TrackResult.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "跟踪结果通知：$result")
            CameraResponse.DidReceiveNotifyTrackResultResp(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 一键GOTO状态通知
    fun parseOneClickGotoState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO. The replies to the two one-click GOTO
        // start commands come through setOneClickGoto as OneClickGoto, a type separate from this
        // state notification.
        return try {
            val state = NotifyProto.OneClickGotoState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "一键GOTO状态通知：$state")
            CameraResponse.DidReceiveNotifyOneClickGotoStateResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOneClickGotoStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角多目标跟踪结果通知
    @Throws(IOException::class)
    fun parseWideTrackNotify(packet: BaseProto.WsPacket): CameraResponse {
        // Same contract as parseMultiTargetTrackResult: decode failures other than
        // InvalidProtocolBufferException propagate as IOException instead of becoming
        // ParseDataFailed.
        return try {
            // Routed for CMD_NOTIFY_WIDE_MULTI_TRACK_RESULT. CMD_NOTIFY_WIDE_TRACK_RESULT is a
            // different command that goes to parseWideTrackResult and decodes a TrackResult with a
            // generated parser.
            val decoder = MultiTrackResultDecoder
            val bs = packet.data.toByteArray()
            val list = decoder.decode(bs)
            AppLog.log("WsResponseCenter", "广角多目标跟踪结果通知：$list")
            // Uses the same decoder as parseMultiTargetTrackResult; only the response type distinguishes
            // the wide result.
            CameraResponse.DidReceiveNotifyWideMultiTrackResultResp(ApiResult.OutcomeValue(list))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideMultiTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 天文跟踪状态通知
    fun parseAstroTrackingState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_ASTRO_TRACKING. Special-target tracking state uses a
        // different message, AstroTrackingSpecialState, and a different type through
        // parseAstroTrackingSpecialState, so listeners for tracking state need both.
        return try {
            val state = NotifyProto.AstroTrackingState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "天文跟踪状态通知：$state")
            CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOperationStateAstroTrackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 广角跟踪结果通知
    fun parseWideTrackResult(packet: BaseProto.WsPacket): CameraResponse {
        // Decodes the same TrackResult message as parseTrackResult, with the same lack of checks;
        // the wide variant is marked only by the DidReceiveNotifyWideTrackResultResp wrapper.
        return try {
            val result = NotifyProto.TrackResult.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "广角跟踪结果通知：$result")
            CameraResponse.DidReceiveNotifyWideTrackResultResp(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideTrackResultResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 日月跟踪状态通知
    fun parseAstroTrackingSpecialState(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL. It is the state counterpart of the
        // replies from startTrackSunMoonResponse and parseStopAstroTrackResponse, which report
        // acceptance only as true.
        return try {
            val state = NotifyProto.AstroTrackingSpecialState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "日月跟踪状态通知：$state")
            CameraResponse.DidReceiveNotifyOperationStateAstroTrackSpecialResp(ApiResult.OutcomeValue(state))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOperationStateAstroTrackSpecialResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Tag for AppLog. Every parser except parseTeleCloseResponse logs the decoded message with it
     * once parsing succeeds.
     *
     * Tag passed to every AppLog.d call in this object, so these log lines can be filtered
     * together.
     */
    private const val TAG = "WsResponseCenter"

    /**
     * 天文模式自动对焦响应
     */
    fun parseAstroAutoFocusResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Shared by CMD_FOCUS_START_ASTRO_AUTO_FOCUS and CMD_WIDE_FOCUS_START_ASTRO_AUTO_FOCUS, so
        // tele and wide astro focus replies arrive as the same DidReceiveAstroAutoFocusResp. The
        // camera-state codes named below are the tele ones for both commands.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "天文模式自动对焦响应：${response}")
            // Four codes get named errors: tele closed, tele exposure too long, and the two astro
            // autofocus failures. Worked case: CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR gives
            // OutcomeError(fromCode(code)), while CODE_FOCUS_EXP_TOO_LONG, which the normal
            // autofocus reply names, is not listed here and becomes FailedWithUnknownCode.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveAstroAutoFocusResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code,
                WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_SLOW_ERROR.code,
                WsRespCode.CODE_FOCUS_ASTRO_AUTO_FOCUS_FAST_ERROR.code -> CameraResponse.DidReceiveAstroAutoFocusResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveAstroAutoFocusResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveAstroAutoFocusResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长焦广角画面匹配通知
     */
    fun parseWideFocusMatchNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_TELE_WIDE_PICTURE_MATCHING. The whole PictureMatching message
        // becomes the OutcomeValue; nothing in it is checked or extracted.
        return try {
            val data = NotifyProto.PictureMatching.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "长焦广角画面匹配通知：$data")
            CameraResponse.DidReceiveNotifyPictureMatchingResp(ApiResult.OutcomeValue(data))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyPictureMatchingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取长焦所有参数响应
     */
    fun parseAllLongFocusParamsResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Unlike the ComResponse replies, ResGetAllParams carries both a code and a payload. On
        // WS_OK only allParamsList is forwarded, so the code and any other field are dropped; on
        // any other code the list is discarded even if the device filled it.
        return try {
            val response = CameraProto.ResGetAllParams.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取长焦所有参数响应：$response")
            when (response.code) {
                // allParamsList is the generated accessor for the repeated field, so it is never
                // null; an empty list is still delivered as a success value, not as an error.
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveTeleParamsResp(ApiResult.OutcomeValue(response.allParamsList))
                // CODE_CAMERA_TELE_CLOSED is the only named failure. The wide counterpart,
                // onGetAllWideParamsResponse, follows the same pattern with
                // CODE_CAMERA_WIDE_CLOSED and reports under DidReceiveWideParamsResp.
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> CameraResponse.DidReceiveTeleParamsResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveTeleParamsResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleParamsResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 普通模式自动对焦响应
     */
    fun parseNormalAutoFocusResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Both CMD_FOCUS_AUTO_FOCUS and CMD_WIDE_FOCUS_AUTO_FOCUS are dispatched here, so the
        // resulting DidReceiveNormalAutoFocusResp does not say which camera's autofocus the reply
        // answers.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "普通模式自动对焦响应：$response")
            // Three codes are named. Worked case: CODE_FOCUS_EXP_TOO_LONG becomes
            // OutcomeError(fromCode(code)), while the two astro autofocus failure codes that
            // parseAstroAutoFocusResponse lists are absent here and fall to FailedWithUnknownCode.
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_FOCUS_EXP_TOO_LONG.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            // A parse failure here returns DidReceiveNormalAutoFocusResp carrying
            // ParseDataFailed, so a caller that matches only DidReceiveNormalAutoFocusResp
            // also sees an undecodable autofocus reply.
            CameraResponse.DidReceiveNormalAutoFocusResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 机芯温度通知
     */
    fun parseTemperatureNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Unlike most notifications, Temperature carries its own code, and the reading is
        // forwarded only when that code equals WS_OK. Otherwise the temperature is dropped and the
        // raw code is wrapped in FailedWithUnknownCode.
        return try {
            val result = NotifyProto.Temperature.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "机芯温度通知：$result")
            if (result.code == WsRespCode.WS_OK.code) {
                // Only the temperature field is passed on, not the message, so the OutcomeValue
                // holds a bare value of whatever type the generated getter returns, and
                // DidReceiveTemperatureNotify never carries the Temperature message itself.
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
        // Routed for CMD_CAMERA_TELE_GET_SYSTEM_WORKING_STATE. The reply is decoded as a bare
        // ComResponse, so the result is OutcomeValue(true) on WS_OK and no working-state detail is
        // read here.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取整机工作状态响应：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveGetSystemWorkingStateResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveGetSystemWorkingStateResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetSystemWorkingStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取所有预约拍摄计划返回
     */
    fun parseAllShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        // On WS_OK only shootingScheduleList is handed on and the wrapping message is dropped. By
        // contrast handleShootingScheduleByIdResponse passes one shootingSchedule, and the cancel,
        // delete, lock and unlock handlers pass their whole response message.
        return try {
            val response = ScheduleProto.ResGetAllShootingSchedule.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取所有预约拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveGetAllShootingScheduleResp(ApiResult.OutcomeValue(response.shootingScheduleList))
            } else {
                CameraResponse.DidReceiveGetAllShootingScheduleResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetAllShootingScheduleResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 取消同步拍摄计划返回
     */
    fun parseCancelShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CANCEL_SHOOTING_SCHEDULE. The whole ResCancelShootingSchedule, code
        // included, is the success value, so a receiver can read any other field the device
        // returned with it; a non-OK code keeps only that code.
        return try {
            val response = ScheduleProto.ResCancelShootingSchedule.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取取消同步拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveCancelShootingScheduleResp(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.DidReceiveCancelShootingScheduleResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveCancelShootingScheduleResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 删除指定拍摄计划返回
     */
    fun parseDeleteShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_DELETE_SHOOTING_SCHEDULE. Same shape as the cancel handler: the full
        // ResDeleteShootingSchedule is forwarded on WS_OK, and any non-OK code is wrapped raw with
        // the rest of the message discarded.
        return try {
            val response = ScheduleProto.ResDeleteShootingSchedule.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取删除指定拍摄计划返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveDeleteShootingScheduleResp(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.DidReceiveDeleteShootingScheduleResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveDeleteShootingScheduleResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 切换拍摄模式状态通知
     */
    fun parseShootingModeSwitchNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_SWITCH_SHOOTING_MODE. The reply to the switch command itself,
        // CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE, is handled by onGetShootingModeResponse
        // and becomes DidReceiveSetShootingModeResp, so the request's reply and this notice arrive
        // as two different types.
        return try {
            val notify = NotifyProto.SwitchShootingMode.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "切换拍摄模式状态通知：$notify")
            CameraResponse.DidReceiveNotifySwitchShootingMode(ApiResult.OutcomeValue(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifySwitchShootingMode(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 切换长焦裁剪倍率通知
     */
    fun parseCropRatioSwitchNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Two paths produce a SwitchCropRatioState. This notice wraps the decoded message in
        // CropRatioSwitchResult, while setFocalCropRatioNotify answers
        // CMD_CAMERA_TELE_SWITCH_CROP_RATIO by building one from an int and wrapping it in
        // DidReceiveNotifyTeleSwitchCropRatio. A listener needs both types to see every crop-ratio
        // report.
        return try {
            val notify = NotifyProto.SwitchCropRatioState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "切换长焦裁剪倍率通知：$notify")
            CameraResponse.CropRatioSwitchResult(ApiResult.OutcomeValue(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.CropRatioSwitchResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长焦参数回显通知
     */
    fun parseLongFocusParamNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_TELE_SET_PARAM. NotifyProto.Param is also decoded by
        // handlePanoramaParamNotify for wide parameters and by featureParamNotify for feature
        // parameters; each forwards only paramList, and only the wrapper type tells the three
        // apart.
        return try {
            val result = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "长焦参数回显通知：$result")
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
            // DidReceiveSetUserInfinityPosResp and DidReceiveGetUserInfinityPosResp, are the only thing that tells
            // the caller which request a reply answers.
            val response = FocusProto.ResUserInfinityPos.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置用户无穷远焦面位置返回：$response")
            // Success hands on the whole ResUserInfinityPos, so the caller reads the position from
            // the message's own fields; on a non-OK code that message is dropped and only the raw
            // code survives.
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetUserInfinityPosResp(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.DidReceiveSetUserInfinityPosResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetUserInfinityPosResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取用户无穷远焦面位置返回
     */
    fun parseUserInfinityPosResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_FOCUS_GET_USER_INFINITY_POS; the set command goes to
        // parseSetUserInfinityPosResponse. Both keep the full message on WS_OK and wrap any other
        // code raw.
        return try {
            val response = FocusProto.ResUserInfinityPos.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取用户无穷远焦面位置返回：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveGetUserInfinityPosResp(ApiResult.OutcomeValue(response))
            } else {
                CameraResponse.DidReceiveGetUserInfinityPosResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetUserInfinityPosResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 获取所有Feature参数响应
     */
    fun parseAllFeatureParamsResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS. Only allFeatureParamsList survives a
        // success. The feature-parameter notification, CMD_NOTIFY_SET_FEATURE_PARAM, goes through
        // featureParamNotify as a paramList under a different type.
        return try {
            val response = CameraProto.ResGetAllFeatureParams.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取所有Feature参数响应：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveFeatureParamsResp(ApiResult.OutcomeValue(response.allFeatureParamsList))
            } else {
                CameraResponse.DidReceiveFeatureParamsResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveFeatureParamsResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 长曝光进度通知
     */
    fun parseLongExpProgressNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_TELE_LONG_EXP_PROGRESS and wrapped in LongExpProgressResult. Wide
        // progress uses the same LongExpPhotoProgress message but goes through
        // handleLongExpPhotoProgressNotify into DidReceiveNotifyWideLongExpPhotoProgress.
        return try {
            val result = NotifyProto.LongExpPhotoProgress.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "长曝光进度通知：$result")
            CameraResponse.LongExpProgressResult(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.LongExpProgressResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 关闭长焦摄像头响应
     */
    fun parseCloseLongFocusCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_CLOSE_CAMERA. The one named code is
        // CODE_CAMERA_TELE_OPEN_FAILED, the same code parseTeleOpenCameraResponse names for the
        // open command; CODE_CAMERA_TELE_CLOSED is not listed here and would arrive as
        // FailedWithUnknownCode.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "关闭长焦摄像头响应：$response")
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveTeleCloseCameraResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code -> CameraResponse.DidReceiveTeleCloseCameraResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveTeleCloseCameraResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleCloseCameraResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 开始长焦连拍响应
     */
    fun parseStartLongFocusShootResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_BURST. Six codes are named: the device's protobuf-parse error,
        // the tele camera being closed or failing to open, and three storage errors. Any other
        // non-OK code is wrapped raw. The matching stop is parseTeleCloseResponse.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始长焦连拍响应：$response")
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveTeleStartBurstResp(ApiResult.OutcomeValue(true))
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.DidReceiveTeleStartBurstResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveTeleStartBurstResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStartBurstResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止广角录像响应
     */
    fun parseStopWideRecordResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_CAMERA_WIDE_STOP_RECORD, while the two named codes are the tele
        // record-file and tele-closed constants. A reply carrying CODE_CAMERA_WIDE_CLOSED or
        // CODE_CAMERA_WIDE_RECORD_FILE_ERROR is not listed and becomes FailedWithUnknownCode.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止广角录像响应：$response")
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
        // Routed for CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO. It names CODE_CAMERA_WIDE_CLOSED
        // together with the tele record-file code, so CODE_CAMERA_WIDE_RECORD_FILE_ERROR is not in
        // the list and falls to FailedWithUnknownCode.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止广角延时摄影响应：$response")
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
    fun parseStreamTypeNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STREAM_TYPE; the StreamType message is forwarded unchanged in
        // StreamTypeResult, with no code comparison.
        return try {
            val result = NotifyProto.StreamType.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "图传类型通知：$result")
            CameraResponse.StreamTypeResult(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StreamTypeResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 天文叠图拍摄状态通知
     */
    fun parseAstroCaptureStateNotice(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING but decoded with
        // NotifyProto.CaptureRawDarkState, the message the dark-frame state handlers use. The
        // stacking state is therefore read through that message's fields, and only the wrapper
        // type marks it as a stacking notice.
        return try {
            val result = NotifyProto.CaptureRawDarkState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "天文叠图拍摄状态通知：$result")
            CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp(ApiResult.OutcomeValue(result))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyCaptureRawLiveStackingOperationStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止多夜叠图响应
     */
    fun parseStopNightStackResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_STOP_RESTACKED. The matching start, multiNightStackResponse,
        // forwards a full ResRepostprocess without checking any code, while this stop checks only
        // WS_OK.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止多夜叠图响应：$response")
            // Success yields DidReceiveStopMegaTaskResp(true). A non-OK code yields
            // DidReceiveStopMegaTaskResp with FailedWithUnknownCode.
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopMegaTaskResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStopMegaTaskResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopMegaTaskResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止跟踪太阳月亮响应
     */
    fun parseStopAstroTrackResponse(packet: BaseProto.WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET, the stop paired with
        // CMD_ASTRO_START_TRACK_SPECIAL_TARGET. CMD_TRACK_STOP_TRACK is a different command and
        // goes to stopTrackingResponse.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止跟踪太阳月亮响应：$response")
            if (response.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopSunOrMoonResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStopSunOrMoonResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopSunOrMoonResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * 停止广角叠图响应
     */
    fun parseStopWideStackResponse(packet: BaseProto.WsPacket): CameraResponse {
        // The normal stop for wide live stacking, CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING. The
        // fast stop goes to parseFastStopWideStackResponse and reports under its own type.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止广角叠图响应：$response")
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
        // Handles CMD_ASTRO_GO_LIVE. The two named codes are the same pair parseWideGoLiveResponse
        // names for CMD_ASTRO_WIDE_GO_LIVE, so the two handlers differ only in the wrapper type
        // they emit.
        return try {
            val response = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "GOLIVE响应：$response")
            when (response.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveGoLiveResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> CameraResponse.DidReceiveGoLiveResp(ApiResult.OutcomeError(WsRespError.fromCode(response.code)))
                else -> CameraResponse.DidReceiveGoLiveResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(response.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGoLiveResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Serves both CMD_NOTIFY_TELE_TIMELAPSE_OUT_TIME and CMD_NOTIFY_TIMELAPSE_OUT_TIME, so
     * DidReceiveNotifyTimeLapseOutTimeResp does not say which of the two commands carried the
     * timing. The TimeLapseOutTime message is forwarded whole.
     */
    fun handleTimeLapseOutTime(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.TimeLapseOutTime.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "延时摄影时间通知：$resp")
            CameraResponse.DidReceiveNotifyTimeLapseOutTimeResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyTimeLapseOutTimeResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_OPEN_CAMERA. CODE_CAMERA_TELE_OPEN_FAILED is the single named
     * failure; every other non-OK code, including the tele working-busy code that other handlers
     * name, is wrapped raw in FailedWithUnknownCode.
     */
    fun parseTeleOpenCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "打开长焦摄像头响应：$resp")
            when(resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleOpenCameraResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code -> {
                    CameraResponse.DidReceiveTeleOpenCameraResp(ApiResult.OutcomeError(WsRespError.fromCode(resp.code)))
                }
                else -> {
                    CameraResponse.DidReceiveTeleOpenCameraResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
                }
            }

        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleOpenCameraResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_GET_SHOOTING_SCHEDULE_BY_ID. On WS_OK only the shootingSchedule field is
     * forwarded. A generated getter for an unset message field returns the default instance, so a
     * success may carry an empty schedule rather than null.
     */
    fun handleShootingScheduleByIdResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = ScheduleProto.ResGetShootingScheduleById.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "获取获取指定拍摄计划返回：${resp}")
            if (resp.code == WsRespCode.WS_OK.code ) {
                CameraResponse.DidReceiveResGetShootingScheduleByIdResp(ApiResult.OutcomeValue(resp.shootingSchedule))
            } else {
                CameraResponse.DidReceiveResGetShootingScheduleByIdResp(ApiResult.OutcomeError(
                    WsRespError.FailedWithUnknownCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveResGetShootingScheduleByIdResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_UFO_AUTO_HAND_MODE. Only the mode field of SentryAutoHand is
     * forwarded, as DidReceiveNotifyUFOAutoManualMode, so any other field of the message is
     * dropped.
     */
    fun handleSentryAutoHandNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.SentryAutoHand.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "通知自动跟拍手动还是自动：$resp")
            CameraResponse.DidReceiveNotifyUFOAutoManualMode(
                    ApiResult.OutcomeValue(
                            resp.mode
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyUFOAutoManualMode(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_PHOTOGRAPH. Its named list holds the same six codes as
     * parseStartLongFocusShootResponse's burst list in a different order; since the constants are
     * compared for equality, order has no effect, and a single photo and a burst report the same
     * named failures.
     */
    fun handleTeleShootResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "长焦拍照响应：$resp")
            when(resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTelePhotographyResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveTelePhotographyResp(ApiResult.OutcomeError(WsRespError.fromCode(resp.code)))
                }
                else -> {
                    CameraResponse.DidReceiveTelePhotographyResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
                }
            }

        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTelePhotographyResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_ASTRO_GET_CALI_FRAME_LIST. The whole ResGetCaliFrameList is the success value
     * and its code is not compared, unlike the dark-frame list handlers, which also skip the code
     * but forward only resultsList.
     */
    fun handleCaliFrameListResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = AstroProto.ResGetCaliFrameList.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "查询校正场列表响应：$resp")
            CameraResponse.DidReceiveGetCaliFrameListResp(
                    ApiResult.OutcomeValue(
                            resp
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetCaliFrameListResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_UFO_MODE_STATE. sentryModeStateNotify decodes the same SentryState
     * message for CMD_NOTIFY_SENTRY_MODE_STATE but wraps it as
     * DidReceiveNotifyOperationStateSentryTrackingResp, so the wrapper is what separates the two
     * modes.
     */
    fun handleSentryStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.SentryState.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "UFO模式状态通知：$resp")
            CameraResponse.DidReceiveNotifyUFOModeStateResp(
                    ApiResult.OutcomeValue(
                            resp
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyUFOModeStateResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_BRIGHTNESS with the two-way mapping: WS_OK gives true, and any
     * other code gives a raw FailedWithUnknownCode. The wide brightness reply,
     * setWideBrightnessResponse, uses the same mapping under its own type.
     */
    fun handleSetTeleBrightnessResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦亮度响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleBrightnessResp(ApiResult.OutcomeValue(true))
            } else {

                CameraResponse.DidReceiveSetTeleBrightnessResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleBrightnessResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO. The entire ResGetDeviceStateInfo is kept
     * on WS_OK; a non-OK code discards whatever state the message carried and keeps only the code.
     */
    fun handleDeviceStateInfoResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = TaskCenterProto.ResGetDeviceStateInfo.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "获取设备状态及信息响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveGetDeviceStateInfoResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DidReceiveGetDeviceStateInfoResp(
                    ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetDeviceStateInfoResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_WB. The Wb message is forwarded whole, without any code check, in
     * DidReceiveNotifyWB.
     */
    fun handleWbParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.Wb.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "白平衡参数通知：$resp")
            CameraResponse.DidReceiveNotifyWB(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWB(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Contrast reply for CMD_CAMERA_TELE_SET_CONTRAST. Like the tele brightness, saturation, hue
     * and sharpness setters, it names no failure codes, so every rejection becomes
     * FailedWithUnknownCode.
     */
    fun handleSetTeleContrastResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦对比度响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleContrastResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleContrastResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleContrastResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_ASTRO_GET_QUICK_SET_LIST. The full ResGetQuikSetList is forwarded without a
     * code check, so a device-side failure whose reply still decodes arrives as an OutcomeValue
     * and must be recognised from the message's own fields.
     */
    fun handleQuickSetListResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = AstroProto.ResGetQuikSetList.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "查询快速设置列表响应：$resp")
            CameraResponse.DidReceiveGetQuickSetListResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetQuickSetListResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_WAIT_SHOOTING_PROGRESS; the CommonProgress message is forwarded
     * unchanged as DidReceiveNotifyCommonProgress.
     */
    fun handleCommonProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.CommonProgress.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "通用进度通知：$resp")
            CameraResponse.DidReceiveNotifyCommonProgress(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyCommonProgress(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_EXP. The reply only confirms acceptance; no exposure value is
     * read from it, and any non-OK code is wrapped raw.
     */
    fun handleSetTeleExposureResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦曝光响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleExpResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleExpResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleExpResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_LOCK_SHOOTING_SCHEDULE; the full ResLockShootingSchedule is the success
     * value. Unlock replies go through handleUnlockShootingSchedule with the same mapping and
     * their own type.
     */
    fun handleLockShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = ScheduleProto.ResLockShootingSchedule.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "获取锁定拍摄计划返回：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveLockShootingScheduleResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DidReceiveLockShootingScheduleResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveLockShootingScheduleResp(ApiResult.OutcomeError(
                WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_WIDE_LONG_EXP_PROGRESS, the wide counterpart of
     * parseLongExpProgressNotice; both decode LongExpPhotoProgress, and only the wrapper type
     * differs.
     */
    fun handleLongExpPhotoProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.LongExpPhotoProgress.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "图传类型通知：$resp")
            CameraResponse.DidReceiveNotifyWideLongExpPhotoProgress(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideLongExpPhotoProgress(ApiResult.OutcomeError(
                WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_EXP_MODE with the two-way mapping. The tele gain-mode reply, by
     * contrast, names the tele-closed and ISP-failure codes.
     */
    fun handleSetTeleExposureModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦曝光模式响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleExpModeResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleExpModeResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleExpModeResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_ALBUM_UPDATE; the whole AlbumUpdate message is forwarded without
     * inspection.
     */
    fun handleAlbumUpdateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.AlbumUpdate.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "相册更新通知：$resp")
            CameraResponse.DidReceiveNotifyAlbumUpdate(
                    ApiResult.OutcomeValue(
                            resp
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyAlbumUpdate(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Despite the name, this serves CMD_NOTIFY_WIDE_SET_PARAM and emits
     * DidReceiveNotifyWideParamsResp; panorama progress is handled by parsePanoramaProgressNotify.
     * Only paramList from the Param message is forwarded.
     */
    fun handlePanoramaParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "广角参数回显通知：$resp")
            CameraResponse.DidReceiveNotifyWideParamsResp(
                    ApiResult.OutcomeValue(
                            resp.paramList
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideParamsResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_FEATURE_PARAM and reports as DidReceiveSetTeleFeatureParamResp.
     * The feature-parameter notification, CMD_NOTIFY_SET_FEATURE_PARAM, is a separate path through
     * featureParamNotify.
     */
    fun handleSetFeatureParamResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置Feature参数响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleFeatureParamResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleFeatureParamResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleFeatureParamResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_ASTRO_LENS_RAISE_STATE. Decoding and wrapping happen in one expression
     * and this handler writes no log line of its own; the decoded AstroLensRaiseState goes out
     * whole.
     */
    fun handleAstroLensRaiseStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            CameraResponse.DidReceiveAstroLensRaiseStateNotify(ApiResult.OutcomeValue(NotifyProto.AstroLensRaiseState.parseFrom(packet.data.toByteArray())))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveAstroLensRaiseStateNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_WS_HOST_SLAVE_MODE. The HostSlaveMode message is forwarded whole; the
     * reply to CMD_SYSTEM_SET_MASTER is a separate path through lockUnlockMountResponse.
     */
    fun handleHostSlaveModeNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.HostSlaveMode.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "主从模式通知：$resp")
            CameraResponse.DidReceiveNotifyHostSlaveModeResp(
                    ApiResult.OutcomeValue(
                            resp
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyHostSlaveModeResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_GAIN with no named codes, whereas the wide gain reply,
     * setWideGainResponse, names the wide-closed and ISP-failure codes.
     */
    fun handleSetTeleGainResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦增益响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleGainResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleGainResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleGainResp(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_BODY_STATUS; BodyStatus is passed on without checks.
     */
    fun handleBodyStatusNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.BodyStatus.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "通知机身状态结果：$resp")
            CameraResponse.DidReceiveNotifyBodyStatus(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyBodyStatus(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_PANORAMA_STOP, the stop for the panorama whose start replies
     * startTeleFullPanorama reports. Only CODE_CAMERA_TELE_CLOSED is named here, against twelve
     * named codes on the start side.
     */
    fun handleStopTeleFullViewResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "停止长焦全景响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveStopPanoramaResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveStopPanoramaResp(
                            ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> CameraResponse.DidReceiveStopPanoramaResp(
                        ApiResult.OutcomeError(
                                WsRespError.FailedWithUnknownCode(
                                        resp.code
                                )
                        )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopPanoramaResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_GAIN_MODE. Two codes are named, tele closed and
     * CODE_CAMERA_TELE_ISP_SET_FAILED. Worked case: an ISP failure yields
     * OutcomeError(fromCode(code)), while any other non-OK code is wrapped raw in
     * FailedWithUnknownCode.
     */
    fun handleSetTeleGainModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "设置长焦增益模式响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveSetTeleGainModeResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_ISP_SET_FAILED.code -> {
                    CameraResponse.DidReceiveSetTeleGainModeResp(ApiResult.OutcomeError(WsRespError.fromCode(resp.code)))

                }
                else -> {
                    CameraResponse.DidReceiveSetTeleGainModeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleGainModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Both CMD_NOTIFY_TELE_BURST_PROGRESS and CMD_NOTIFY_BURST_PROGRESS reach this handler, so
     * DidReceiveNotifyProgressBurstResp does not record which of the two commands carried the
     * progress.
     */
    fun handleBurstProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.BurstProgress.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "连拍进度通知：$resp")
            CameraResponse.DidReceiveNotifyProgressBurstResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressBurstResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_PANORAMA_GET_UPLOAD_PREDICT. The full ResGetUploadPredict is the success
     * value; a non-OK code discards the message and keeps only the raw code.
     */
    fun handleUploadPredictResponse(packet: BaseProto.WsPacket) : CameraResponse {
        return try {
            val resp = PanoramaProto.ResGetUploadPredict.parseFrom(packet.data.toByteArray())
            AppLog.log("WsResponseCenter", "获取预测全景信息响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveGetPanoramaUploadPredictResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DidReceiveGetPanoramaUploadPredictResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
            }

        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetPanoramaUploadPredictResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * This is the single entry point that turns one binary frame into a CameraResponse. It decodes the
     * WsPacket envelope, then routes on its cmd field to the handler for that command. Replies to
     * commands and CMD_NOTIFY_ messages go through the same switch; only their cmd value tells
     * them apart.
     */
    fun dealWithResponseByteString(byteString: ByteString): CameraResponse {

        // The envelope is decoded first. If that fails, no cmd is known, so no typed response can
        // be chosen and the generic DidReceivedPacketRespWithError is returned at once, before the
        // log line and before any handler runs.
        val wsPacketResult = try {
            // This okio ByteString is the socket library's type, not the protobuf ByteString that
            // packet.data holds inside each handler; both are copied to byte arrays before
            // parsing.
            WsPacket.parseFrom(byteString.toByteArray())
        } catch (e: InvalidProtocolBufferException) {
            // ParsePackedFailed marks a broken envelope. It is distinct from ParseDataFailed,
            // which handlers return when the envelope decoded fine but its data field did not.
            return CameraResponse.DidReceivedPacketRespWithError(WsRespError.ParsePackedFailed)
        }
        // Logged once per decoded envelope before routing, whether or not its cmd is known, so
        // even frames that end in UnknownCmd leave this line.
        AppLog.log("WsResponseCenter", "dealWithResponseByteString WsPacket: $wsPacketResult")
        // Branches are tested top to bottom by equality on cmd, and the first match wins. If two
        // WsCmd entries ever carry the same cmd value, the later branch can never be reached.
        // Every branch yields a CameraResponse, which is why the whole when can be returned directly.
        return when (wsPacketResult.cmd) {
            // Tele and wide normal autofocus share one handler and one response type, so the
            // result does not say which camera focused.
            WsCmd.CMD_FOCUS_AUTO_FOCUS.cmd -> {
                parseNormalAutoFocusResponse(wsPacketResult)
            }
            WsCmd.CMD_WIDE_FOCUS_AUTO_FOCUS.cmd -> {
                parseNormalAutoFocusResponse(wsPacketResult)
            }
            // The astro autofocus commands for both cameras likewise share
            // parseAstroAutoFocusResponse and DidReceiveAstroAutoFocusResp.
            WsCmd.CMD_FOCUS_START_ASTRO_AUTO_FOCUS.cmd -> parseAstroAutoFocusResponse(
                wsPacketResult
            )
            WsCmd.CMD_WIDE_FOCUS_START_ASTRO_AUTO_FOCUS.cmd -> parseAstroAutoFocusResponse(
                wsPacketResult
            )
            WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA.cmd -> {
                parseTeleOpenCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_CLOSE_CAMERA.cmd -> {
                parseCloseLongFocusCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_EXP.cmd -> {
                handleSetTeleExposureResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM.cmd -> {
                // Solar-system and DSO one-click GOTO replies both go to setOneClickGoto and both
                // yield OneClickGoto, so the type does not tell the two targets apart.
                setOneClickGoto(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_DSO.cmd -> {
                setOneClickGoto(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_EXP_MODE.cmd -> {
                handleSetTeleExposureModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_GAIN.cmd -> {
                handleSetTeleGainResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_MODE.cmd -> {
                // Tele white-balance mode, scene and temperature each have their own handler and
                // type; the wide side routes only mode and temperature.
                parseTeleWhiteBalanceModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_SCENE.cmd -> {
                parseTeleWhiteBalanceSceneResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_WB_CT.cmd -> {
                setTeleWhiteBalanceTemp(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_BRIGHTNESS.cmd -> {
                handleSetTeleBrightnessResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_CONTRAST.cmd -> {
                handleSetTeleContrastResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_SATURATION.cmd -> {
                setTeleSaturation(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_HUE.cmd -> {
                setTeleColorTone(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_TELE_SET_SHARPNESS.cmd ->{
                setTeleSharpness(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_TELE_SET_JPG_QUALITY.cmd -> {
                setTelePreviewQuality(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_IRCUT.cmd -> {
                setTeleIrCut(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_PHOTOGRAPH.cmd -> {
                handleTeleShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_BURST.cmd -> {
                // The tele burst start and its stop (parseTeleCloseResponse below) report under
                // DidReceiveTeleStartBurstResp and DidReceiveTeleStopBurstResp.
                parseStartLongFocusShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_BURST.cmd -> {
                parseTeleCloseResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_START_RECORD.cmd -> {
                parseTeleRecordStartResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_RECORD.cmd -> {
                parseTeleRecordStopResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO.cmd -> {
                parseTeleDelayedShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO.cmd -> {
                onStopTeleDelayShootingResponse(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_START_GRID.cmd -> {
                // Starting a grid panorama and stopping framing to start the grid both produce
                // DidReceiveStartPanoramaResp, so a caller cannot tell from the result which of
                // the two requests it answers.
                startTeleFullPanorama(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID.cmd -> {
                startTeleFullPanorama(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP.cmd -> {
                handleStopTeleFullViewResponse(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_GET_UPLOAD_PREDICT.cmd -> {
                handleUploadPredictResponse(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_START_STITCH_UPLOAD.cmd -> {
                // Upload start and stop have different mappings: the start names three upload
                // codes, while stopPanoramaUpload names none.
                startPanoramaUpload(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_MAKE_FITS_THUMB.cmd -> {
                makeFitsThumbResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_CHECK_IF_RESTACKABLE.cmd -> {
                checkImageStackable(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_RESTACKED.cmd -> {
                multiNightStackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_RESTACKED.cmd -> {
                parseStopNightStackResponse(wsPacketResult)
            }
            WsCmd.CMD_SENTRY_MODE_START.cmd -> {
                parseGuardModeOnResponse(wsPacketResult)
            }
            WsCmd.CMD_SENTRY_MODE_STOP.cmd -> {
                parseGuardModeOffResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_OPEN_CAMERA.cmd -> {
                openWideCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_PHOTOGRAPH.cmd -> {
                wideCameraShotResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_BURST.cmd -> {
                // The wide burst start is handled by onStartTeleContinuousShootResponse, which
                // emits DidReceiveWideStartBurstResp and names CODE_CAMERA_WIDE_CLOSED, so the
                // result type matches the wide command.
                onStartTeleContinuousShootResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_BURST.cmd -> {
                parseWideModeAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_START_RECORD.cmd -> {
                parseStartWideRecordAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_RECORD.cmd -> {
                parseStopWideRecordResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_START_TIMELAPSE_PHOTO.cmd -> {
                parseStartWideDelayExposureAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_STOP_TIMELAPSE_PHOTO.cmd -> {
                parseStopWideDelayShotResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_GAIN_MODE.cmd -> {
                handleSetTeleGainModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_ALL_PARAMS.cmd -> {
                parseAllLongFocusParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS.cmd -> {
                parseAllFeatureParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_FEATURE_PARAM.cmd -> {
                handleSetFeatureParamResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_GET_SYSTEM_WORKING_STATE.cmd -> {
                parseWholeMachineStatusResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SET_RTSP_BITRATE_TYPE.cmd -> {
                setTeleRtspBitrateType(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SWITCH_RESOLUTION.cmd -> {
                onSwitchTeleResolutionResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SWITCH_FRAMERATE.cmd -> {
                onSwitchTeleFrameRateResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_GET_ALL_PARAMS.cmd -> {
                onGetAllWideParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_EXP.cmd -> {
                setWideExposureResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_EXP_MODE.cmd -> {
                setWideExposureModeResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_GAIN.cmd -> {
                setWideGainResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_WB_MODE.cmd -> {
                parseWideWhiteBalanceModeAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_WB_CT.cmd -> {
                parseWideWhiteBalanceTempAck(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_WIDE_SET_BRIGHTNESS.cmd -> {
                setWideBrightnessResponse(wsPacketResult)
            }

            WsCmd.CMD_CAMERA_WIDE_SET_CONTRAST.cmd -> {
                setWideContrastResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_SATURATION.cmd -> {
                parseWideSaturationAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_HUE.cmd -> {
                setWideHueResponse(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_SHARPNESS.cmd -> {
                parseWideSharpnessAck(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_WIDE_SET_RTSP_BITRATE_TYPE.cmd -> {
                parseWideRtspAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_CHECK_GOT_DARK.cmd -> {
                // The dark-frame check reply is decoded by getMachineWorkState as a
                // ResCheckDarkFrame.
                getMachineWorkState(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK.cmd -> {
                onStartDarkShootingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK.cmd -> {
                parseStopDarkCaptureAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK_WITH_PARAM.cmd -> {
                onStartDarkShootingWithParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM.cmd -> {
                // The non-wide stop with parameters goes to parseStopWideParamDarkAck, and the
                // wide one to parseStopWideParamAck further down.
                parseStopWideParamDarkAck(wsPacketResult)
            }
            WsCmd.CMD_PANORAMA_STOP_STITCH_UPLOAD.cmd -> {
                stopPanoramaUpload(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_DARK_FRAME_LIST.cmd -> {
                parseDarkFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_DEL_DARK_FRAME_LIST.cmd -> {
                deleteDarkFrameList(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_QUICK_SET_LIST.cmd -> {
                handleQuickSetListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_CALI_FRAME_LIST.cmd -> {
                handleCaliFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM.cmd -> {
                onStartWideDarkShootingWithParamsResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM.cmd -> {
                parseStopWideParamAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_WIDE_DARK_FRAME_LIST.cmd -> {
                parseWideDarkFrameListResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST.cmd -> {
                deleteWideDarkFrameList(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CALIBRATION.cmd -> {
                onCalibrationResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CALIBRATION.cmd -> {
                parseStopCalibrationAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_GOTO_DSO.cmd -> {
                startGotoDeepSkyResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_GOTO_SOLAR_SYSTEM.cmd -> {
                startGotoSunResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_GOTO.cmd -> {
                parseStopGotoAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_TRACK_SPECIAL_TARGET.cmd -> {
                startTrackSunMoonResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET.cmd -> {
                parseStopAstroTrackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                // Normal live-stacking start; its result carries the whole ResAstroShooting
                // without a code check.
                onStartStackingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                parseStopStackAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                // The fast stop has its own type, separate from the normal stop routed just above.
                stopFastStacking(wsPacketResult)
            }

            WsCmd.CMD_ASTRO_START_TELE_MOSAIC.cmd -> {
                // The tele mosaic start is handled by startAstroShootingResponse and reports as
                // DidReceiveStartTeleMosaicResp.
                startAstroShootingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                startWideCaptureLiveStacking(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                parseStopWideStackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING.cmd -> {
                parseFastStopWideStackResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GET_ASTRO_SHOOTING_TIME.cmd -> {
                parseAstroShootingTimeResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_AI_ENHANCE.cmd -> {
                parseStartAstroStackAiResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_AI_ENHANCE.cmd -> {
                parseStopAck(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_GO_LIVE.cmd -> {
                parseGoLiveResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_WIDE_GO_LIVE.cmd -> {
                // The wide GO LIVE reply has the same named codes as the tele one above but a
                // different wrapper type.
                parseWideGoLiveResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_START_EQ_SOLVING.cmd -> {
                onStartEqSolvingResponse(wsPacketResult)
            }
            WsCmd.CMD_ASTRO_STOP_EQ_SOLVING.cmd -> {
                parseStopEqCheckAck(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_TIME.cmd -> {
                setSystemTimeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_TIME_ZONE.cmd -> {
                setTimezoneResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_MTP_MODE.cmd -> {
                onSetMtpModeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_CPU_MODE.cmd -> {
                onSetCpuModeResponse(wsPacketResult)
            }
            WsCmd.CMD_SYSTEM_SET_MASTER.cmd -> {
                lockUnlockMountResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_OPEN_RGB.cmd -> {
                openRingLight(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_CLOSE_RGB.cmd -> {
                closeRingLight(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWERIND_ON.cmd -> {
                parsePowerIndicatorOnResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWERIND_OFF.cmd -> {
                parsePowerIndicatorOffResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_POWER_DOWN.cmd -> {
                parseShutdownResponse(wsPacketResult)
            }
            WsCmd.CMD_RGB_POWER_REBOOT.cmd -> {
                parseRestartResponse(wsPacketResult)
            }
            WsCmd.CMD_STEP_MOTOR_SERVICE_DUAL_CAMERA_LINKAGE.cmd -> {
                onDualShootLinkageResponse(wsPacketResult)
            }
            WsCmd.CMD_TRACK_START_TRACK.cmd -> {
                startTrackingResponse(wsPacketResult)
            }
            WsCmd.CMD_TRACK_STOP_TRACK.cmd -> {
                stopTrackingResponse(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_WIDE_PICTURE_MATCHING.cmd -> {
                parseWideFocusMatchNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ELE.cmd -> {
                // Battery and charge notifications both decode ComResWithInt; battery forwards the
                // int, while charge converts it to a ChargeState.
                onBatteryNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_CHARGE.cmd -> {
                onChargeStateNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_SDCARD_INFO.cmd -> {
                sdCardCapacityNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_TELE_RECORD_TIME.cmd -> {
                // Tele and general record-time notifications share recordTimeNotify and
                // DidReceiveNotifyRecordTimeResp.
                recordTimeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RECORD_TIME.cmd -> {
                recordTimeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_TIMELAPSE_OUT_TIME.cmd -> {
                handleTimeLapseOutTime(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TIMELAPSE_OUT_TIME.cmd -> {
                handleTimeLapseOutTime(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_DARK.cmd -> {
                // Tele and wide dark-frame state notifications reach two handlers that emit the
                // same DidReceiveNotifyDarkFrameOperationStateResp.
                parseDarkCaptureState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_WIDE_RAW_DARK.cmd -> {
                parseWideDarkCaptureState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SKY_SEACHER_STATE.cmd -> {
                parseSkySeacherState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_DARK.cmd -> {
                onRawDarkCaptureProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                parseAstroCaptureStateNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING.cmd -> {
                onAstroStackingProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRESS_AI_ENHANCE.cmd -> {
                onAiEnhanceProgress(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WAIT_SHOOTING_PROGRESS.cmd -> {
                handleCommonProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_CALIBRATION.cmd -> {
                parseAstroCalibrationState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_ONE_CLICK_GOTO.cmd -> {
                parseOneClickGotoState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ASTRO_LENS_RAISE_STATE.cmd -> {
                handleAstroLensRaiseStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_GOTO.cmd -> {
                parseAstroGotoState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING.cmd -> {
                parseAstroTrackingState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SENTRY_MODE_STATE.cmd -> {
                // Sentry-mode and UFO-mode state both decode SentryState but go to two handlers
                // with two different types.
                sentryModeStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_UFO_MODE_STATE.cmd -> {
                handleSentryStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STATE_ASTRO_TRACKING_SPECIAL.cmd -> {
                parseAstroTrackingSpecialState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_SET_PARAM.cmd -> {
                parseLongFocusParamNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_SET_PARAM.cmd -> {
                handlePanoramaParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SET_FEATURE_PARAM.cmd -> {
                featureParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_BURST_PROGRESS.cmd -> {
                handleBurstProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_BURST_PROGRESS.cmd -> {
                handleBurstProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PANORAMA_PROGRESS.cmd -> {
                parsePanoramaProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RGB_STATE.cmd -> {
                onRgbStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_POWER_IND_STATE.cmd -> {
                parsePowerIndStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE.cmd -> {
                handleHostSlaveModeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_MTP_STATE.cmd -> {
                parseMtpStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_CPU_MODE.cmd -> {
                onCpuModeNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TRACK_RESULT.cmd -> {
                parseTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SENTRY_MODE_TRACK_RESULT.cmd -> {
                // Sentry-mode track results reuse parseTrackResult and so share
                // DidReceiveNotifyTrackResultResp with ordinary track results.
                parseTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_MULTI_TRACK_RESULT.cmd -> {
                parseMultiTargetTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_MULTI_TRACK_RESULT.cmd -> {
                parseWideTrackNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_TRACK_RESULT.cmd -> {
                parseWideTrackResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_POWER_OFF.cmd -> {
                parsePowerOffNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_ALBUM_UPDATE.cmd -> {
                handleAlbumUpdateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_EQ_SOLVING_STATE.cmd -> {
                onEqSolvingStateNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_STREAM_TYPE.cmd -> {
                parseStreamTypeNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_LONG_EXP_PROGRESS.cmd -> {
                parseLongExpProgressNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WIDE_LONG_EXP_PROGRESS.cmd -> {
                handleLongExpPhotoProgressNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TEMPERATURE.cmd -> {
                parseTemperatureNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_CALIBRATION_RESULT.cmd -> {
                // Calibration results and calibration state, routed earlier, are separate commands
                // with separate types.
                onCalibrationResult(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_FOCUS_POSITION.cmd -> {
                onFocusPositionNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_UFO_AUTO_HAND_MODE.cmd -> {
                handleSentryAutoHandNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE.cmd -> {
                onTaskStateNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_BODY_STATUS.cmd -> {
                handleBodyStatusNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC.cmd -> {
                onMosaicCaptureProgress(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_SHOOTING_TASK_STATE.cmd -> {
                handleShootingTaskState(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SHOOTING_SCHEDULE_RESULT_AND_STATE.cmd -> {
                handleShootingScheduleResultAndState(wsPacketResult)
            }
            WsCmd.CMD_GET_ALL_SHOOTING_SCHEDULE.cmd -> {
                parseAllShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_GET_SHOOTING_SCHEDULE_BY_ID.cmd -> {
                handleShootingScheduleByIdResponse(wsPacketResult)
            }
            WsCmd.CMD_FOCUS_GET_USER_INFINITY_POS.cmd -> {
                parseUserInfinityPosResponse(wsPacketResult)
            }
            WsCmd.CMD_FOCUS_SET_USER_INFINITY_POS.cmd -> {
                parseSetUserInfinityPosResponse(wsPacketResult)
            }
            WsCmd.CMD_SYNC_SHOOTING_SCHEDULE.cmd -> {
                // The sync reply is the only one here that can yield
                // WsRespError.ScheduleTimeConflict.
                onSyncShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_REPLACE_SHOOTING_SCHEDULE.cmd -> {
                parseReplaceScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_UNLOCK_SHOOTING_SCHEDULE.cmd -> {
                handleUnlockShootingSchedule(wsPacketResult)
            }
            WsCmd.CMD_LOCK_SHOOTING_SCHEDULE.cmd -> {
                handleLockShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_DELETE_SHOOTING_SCHEDULE.cmd -> {
                parseDeleteShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_CANCEL_SHOOTING_SCHEDULE.cmd -> {
                parseCancelShootingScheduleResponse(wsPacketResult)
            }
            WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE.cmd -> {
                onGetShootingModeResponse(wsPacketResult)
            }
            WsCmd.CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA.cmd -> {
                handleEnterCameraResponse(wsPacketResult)
            }
            WsCmd.CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO.cmd -> {
                handleDeviceStateInfoResponse(wsPacketResult)
            }
            WsCmd.CMD_PARAM_SET_AUTO_PARAMS.cmd -> {
                setAutoParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_SWITCH_SHOOTING_MODE.cmd -> {
                parseShootingModeSwitchNotice(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_GENERAL_INT_PARAM.cmd -> {
                parseGeneralIntParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_GENERAL_BOOL_PARAM.cmd -> {
                parseGeneralBoolParams(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_GENERAL_FLOAT_PARAM.cmd -> {
                parseGeneralFloatParam(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_TELE_SWITCH_CROP_RATIO.cmd -> {
                parseCropRatioSwitchNotice(wsPacketResult)
            }
            WsCmd.CMD_CAMERA_TELE_SWITCH_CROP_RATIO.cmd -> {
                // This is the reply to the crop-ratio command, yet it becomes a notification-style
                // type built from an int; see setFocalCropRatioNotify.
                setFocalCropRatioNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_WB.cmd -> {
                handleWbParamNotify(wsPacketResult)
            }

            WsCmd.CMD_NOTIFY_RESOLUTION_PARAM.cmd -> {
                resolutionParamNotify(wsPacketResult)
            }
            WsCmd.CMD_NOTIFY_RESOLUTION_FPS_STATE.cmd -> {
                switchResolutionFpsNotify(wsPacketResult)
            }
            else -> {
                // Worked case: an envelope whose cmd equals none of the WsCmd values listed above
                // yields DidReceivedPacketRespWithError(UnknownCmd(cmd)) with the raw number, and
                // packet.data is never decoded.
                CameraResponse.DidReceivedPacketRespWithError(WsRespError.UnknownCmd(wsPacketResult.cmd))
            }
        }
    }

    /**
     * Routed for CMD_CAMERA_TELE_SET_HUE. run makes the parsed ComResponse the receiver, so the
     * bare code and this inside the block refer to it, and the if/else is the value of run and so
     * of the whole expression body.
     */
    fun setTeleColorTone(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦色调响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTeleHueResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTeleHueResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        // A body that is not a valid ComResponse becomes ParseDataFailed rather than an exception.
        // The caller always gets a DidReceiveSetTeleHueResp response.
        CameraResponse.DidReceiveSetTeleHueResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_CPU_MODE. The reply to the set command, onSetCpuModeResponse, reports
     * only true, so the contents of CPUMode are seen only through this notification's payload.
     */
    fun onCpuModeNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        // No field of CPUMode is validated here, so range checks on its contents are left to
        // whoever consumes DidReceiveNotifyCPUModeResp.
        NotifyProto.CPUMode.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "CPU模式通知：$this")
            CameraResponse.DidReceiveNotifyCPUModeResp(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveNotifyCPUModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Serves both CMD_PANORAMA_START_GRID and CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID. Twelve
     * codes map through fromCode: the device parse error, two tele-state codes, three storage
     * codes, two panorama-specific failures and four motor or anti-tangle limits; anything else is
     * wrapped raw.
     */
    fun startTeleFullPanorama(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "开始长焦全景响应：$this")
            // Worked case: a reply with CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code is listed, so
            // the caller gets OutcomeError(fromCode(code)); nothing here treats it as success,
            // whatever the word warning in its name suggests.
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStartPanoramaResp(ApiResult.OutcomeValue(true))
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
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> CameraResponse.DidReceiveStartPanoramaResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveStartPanoramaResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveStartPanoramaResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_ASTRO_DEL_DARK_FRAME_LIST. CODE_ASTRO_DARK_NOT_FOUND is the one named
     * failure, so that code reaches the caller through fromCode while every other non-OK code
     * stays unnamed.
     */
    fun deleteDarkFrameList(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "删除暗场列表响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveDelDarkFrameResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.code -> CameraResponse.DidReceiveDelDarkFrameResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveDelDarkFrameResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveDelDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_IRCUT with the two-way mapping; no IR-cut state is read from the
     * reply.
     */
    fun setTeleIrCut(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦IR-CUT响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTeleIRCutResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTeleIRCutResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTeleIRCutResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_CALIBRATION_RESULT. The CalibrationResult message goes out whole and
     * nothing inside it is compared with WS_OK, so whatever outcome it describes still arrives as
     * OutcomeValue if its bytes decode.
     */
    fun onCalibrationResult(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.CalibrationResult.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "通知校准结果：$this")
            CameraResponse.DidReceiveNotifyCalibrationResult(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveNotifyCalibrationResult(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_PANORAMA_START_STITCH_UPLOAD. Three upload codes are named,
     * CODE_PANORAMA_UPLOAD_IS_RUNNING, CODE_PANORAMA_UPLOAD_CAMERA_BUSY and
     * CODE_PANORAMA_UPLOAD_NOT_IN_STA; for example the first gives OutcomeError(fromCode(code)).
     * The stop, stopPanoramaUpload, names none.
     */
    fun startPanoramaUpload(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "开始全景上传响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStartPanoramaUploadResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_PANORAMA_UPLOAD_IS_RUNNING.code,
                WsRespCode.CODE_PANORAMA_UPLOAD_CAMERA_BUSY.code,
                WsRespCode.CODE_PANORAMA_UPLOAD_NOT_IN_STA.code -> CameraResponse.DidReceiveStartPanoramaUploadResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveStartPanoramaUploadResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveStartPanoramaUploadResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Serves both one-click GOTO start commands. ResOneClickGoto is forwarded whole with no code
     * check, so a device-side refusal that decodes cleanly is still an OutcomeValue and must be
     * recognised from the message's own fields.
     */
    fun setOneClickGoto(packet: BaseProto.WsPacket): CameraResponse = try {
        AstroProto.ResOneClickGoto.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置一键GOTO响应：$this")
            CameraResponse.OneClickGoto(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.OneClickGoto(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    fun setTelePreviewQuality(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦预览质量响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTelePreviewQualityResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTelePreviewQualityResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTelePreviewQualityResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_CHARGE. ComResWithInt carries a code and an int value; the value is
     * turned into a ChargeState by ordinal only when the code is WS_OK.
     */
    fun onChargeStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "充电状态通知：$this")
            if (code == WsRespCode.WS_OK.code) {
                // If fromOrdinal returns null for the value, the elvis branch returns
                // FailedWithUnknownCode(code). This path is reached only when code equals WS_OK,
                // so the error holds the OK code, not the unmatched value. Worked case: WS_OK with
                // a value no ChargeState matches gives
                // OutcomeError(FailedWithUnknownCode(WS_OK.code)).
                ChargeState.fromOrdinal(value)?.let { CameraResponse.DidReceiveChargeNotify(ApiResult.OutcomeValue(it)) }
                    ?: CameraResponse.DidReceiveChargeNotify(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            } else CameraResponse.DidReceiveChargeNotify(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveChargeNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_PANORAMA_STOP_STITCH_UPLOAD with the two-way mapping and no named codes.
     */
    fun stopPanoramaUpload(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "停止全景上传响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveStopPanoramaStitchUploadResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveStopPanoramaStitchUploadResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveStopPanoramaStitchUploadResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Despite the name, this parses an AstroProto.ResCheckDarkFrame and emits
     * CameraResponse.DidReceiveCheckDarkFrameResp. On WS_OK it carries only the progress field, and every other
     * field of the message is dropped.
     */
    fun getMachineWorkState(packet: BaseProto.WsPacket): CameraResponse = try {
        // ResCheckDarkFrame carries its own code; a non-OK reply drops progress and reports only
        // the raw code in FailedWithUnknownCode.
        AstroProto.ResCheckDarkFrame.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "获取整机工作状态响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveCheckDarkFrameResp(ApiResult.OutcomeValue(progress))
            else CameraResponse.DidReceiveCheckDarkFrameResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveCheckDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_RTSP_BITRATE_TYPE; CODE_CAMERA_TELE_CLOSED is the named failure,
     * and the wide counterpart is parseWideRtspAck.
     */
    fun setTeleRtspBitrateType(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦rtsp预览码率类型响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetTeleRtspBitrateResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> CameraResponse.DidReceiveSetTeleRtspBitrateResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveSetTeleRtspBitrateResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTeleRtspBitrateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_EQ_SOLVING_STATE, the state stream for the EQ solving whose start
     * reply onStartEqSolvingResponse handles; the EqSolvingState is forwarded whole.
     */
    fun onEqSolvingStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.EqSolvingState.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "EQ状态通知：$this")
            CameraResponse.DidReceiveNotifyEQSolvingState(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveNotifyEQSolvingState(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_PARAM_SET_AUTO_PARAMS. ResSetAutoParam is kept whole on WS_OK, so whatever
     * parameters it returns reach the caller; a non-OK code drops them and keeps only the code.
     */
    fun setAutoParam(packet: BaseProto.WsPacket): CameraResponse = try {
        ParamProto.ResSetAutoParam.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置自动参数返回：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetAutoParamResp(ApiResult.OutcomeValue(this))
            else CameraResponse.DidReceiveSetAutoParamResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetAutoParamResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_ASTRO_CHECK_IF_RESTACKABLE. The answer lives in ResIsImageStackable's own
     * fields; no code check is done here, so any reply that decodes is an OutcomeValue.
     */
    fun checkImageStackable(packet: BaseProto.WsPacket): CameraResponse = try {
        AstroProto.ResIsImageStackable.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "检查是否可以叠加响应：$this")
            CameraResponse.DidReceiveCheckImagesMegaStackableResp(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveCheckImagesMegaStackableResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_SATURATION with the two-way mapping; the wide counterpart is
     * parseWideSaturationAck.
     */
    fun setTeleSaturation(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦饱和度响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTeleSaturationResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTeleSaturationResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTeleSaturationResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_ELE. The int value goes out unchanged only when code is WS_OK; no
     * range check or conversion is applied, unlike the charge notification, which maps its value
     * to ChargeState.
     */
    fun onBatteryNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "电量通知：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveEleNotify(ApiResult.OutcomeValue(value))
            else CameraResponse.DidReceiveEleNotify(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveEleNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_RGB_POWER_CLOSE_RGB. CODE_RGB_POWER_UART_INIT_FAILED is named here, as in
     * openRingLight and both battery-indicator handlers, so those four commands share their one
     * named failure.
     */
    fun closeRingLight(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "关闭环形灯响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveCloseRGBIndicatorResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> CameraResponse.DidReceiveCloseRGBIndicatorResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveCloseRGBIndicatorResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveCloseRGBIndicatorResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * This has the same mapping as deleteDarkFrameList, but the result is emitted as
     * DidReceiveDelWideDarkFrameResp so the two cameras' replies stay distinct.
     */
    fun deleteWideDarkFrameList(packet: BaseProto.WsPacket): CameraResponse = try {
        // Routed for CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST; CODE_ASTRO_DARK_NOT_FOUND is again the
        // single named code.
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "删除广角暗场列表响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveDelWideDarkFrameResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_ASTRO_DARK_NOT_FOUND.code -> CameraResponse.DidReceiveDelWideDarkFrameResp(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.DidReceiveDelWideDarkFrameResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveDelWideDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_SHARPNESS with the two-way mapping; the wide counterpart is
     * parseWideSharpnessAck.
     */
    fun setTeleSharpness(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦锐度响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTeleSharpnessResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTeleSharpnessResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTeleSharpnessResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE. Although it is a notification, its
     * message comes from TaskCenterProto, ResNotifyTaskState, and it is forwarded whole as
     * TaskStateNotify.
     */
    fun onTaskStateNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        TaskCenterProto.ResNotifyTaskState.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "通知占用系统IO资源的任务状态：$this")
            CameraResponse.TaskStateNotify(ApiResult.OutcomeValue(this))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.TaskStateNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_RGB_POWER_OPEN_RGB. Success is reported as OpenRingLight while closing reports
     * as DidReceiveCloseRGBIndicatorResp; the two names do not follow one pattern, so a listener
     * must match both explicitly.
     */
    fun openRingLight(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "打开环形灯响应：$this")
            when (code) {
                WsRespCode.WS_OK.code -> CameraResponse.OpenRingLight(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> CameraResponse.OpenRingLight(ApiResult.OutcomeError(
                    WsRespError.fromCode(code)
                ))
                else -> CameraResponse.OpenRingLight(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
            }
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.OpenRingLight(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_ASTRO_FAST_STOP_CAPTURE_RAW_LIVE_STACKING, separate from parseStopStackAck's
     * normal stop; both use the two-way mapping.
     */
    fun stopFastStacking(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "快速停止叠图响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveFastStopCaptureRawLiveStackingResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveFastStopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveFastStopCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Handles CMD_CAMERA_TELE_SET_WB_CT. The tele mode and scene setters are
     * parseTeleWhiteBalanceModeResponse and parseTeleWhiteBalanceSceneResponse, each with its own
     * type.
     */
    fun setTeleWhiteBalanceTemp(packet: BaseProto.WsPacket): CameraResponse = try {
        BaseProto.ComResponse.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "设置长焦白平衡色温值响应：$this")
            if (code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetTeleWBTempResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetTeleWBTempResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(code)))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveSetTeleWBTempResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /**
     * Routed for CMD_NOTIFY_FOCUS_POSITION. Only pos is forwarded, so the OutcomeValue is a bare
     * value of the generated getter's type and the rest of FocusPosition is dropped.
     */
    fun onFocusPositionNotify(packet: BaseProto.WsPacket): CameraResponse = try {
        NotifyProto.FocusPosition.parseFrom(packet.data.toByteArray()).run {
            AppLog.log(TAG, "通知调焦位置：$this")
            CameraResponse.DidReceiveNotifyFocusPosition(ApiResult.OutcomeValue(pos))
        }
    } catch (ex: InvalidProtocolBufferException) {
        CameraResponse.DidReceiveNotifyFocusPosition(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
    }

    /** 重启 **/
    fun parseRestartResponse(p: WsPacket): CameraResponse {
        // Handles CMD_RGB_POWER_REBOOT. ComResponse is imported directly, so here it names the
        // same type the earlier handlers spell BaseProto.ComResponse.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "重启响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                // OutcomeValue(true) carries nothing beyond the fact that the device answered with
                // WS_OK.
                CameraResponse.DidReceiveRestartResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveRestartResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            // Only InvalidProtocolBufferException is caught, so malformed bytes become an OutcomeError
            // value, while any other exception thrown while building the response escapes to the
            // caller. The log line runs only after a successful parse, so undecodable packets
            // leave no log entry.
            CameraResponse.DidReceiveRestartResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /** 关机响应 **/
    fun parseShutdownResponse(p: WsPacket): CameraResponse {
        // Handles CMD_RGB_POWER_POWER_DOWN. It is separate from parsePowerOffNotify, which handles
        // CMD_NOTIFY_POWER_OFF under DidReceiveNotifyPowerOff.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "关机响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveShutdownResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveShutdownResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveShutdownResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 打开哨兵模式响应
    fun parseGuardModeOnResponse(p: WsPacket): CameraResponse {
        // Handles CMD_SENTRY_MODE_START; the stop reply is parseGuardModeOffResponse.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "打开哨兵模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStartSentryTrackResp(ApiResult.OutcomeValue(true))
            } else {
                // Unlike most handlers, every non-OK code here goes through WsRespError.fromCode,
                // with no FailedWithUnknownCode fallback, so the caller sees whatever fromCode
                // gives for a code it does not know.
                CameraResponse.DidReceiveStartSentryTrackResp(ApiResult.OutcomeError(WsRespError.fromCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartSentryTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 停止哨兵模式响应
    fun parseGuardModeOffResponse(p: WsPacket): CameraResponse {
        // The stop reply uses the two-way mapping with FailedWithUnknownCode, while the start
        // reply above routes every failure through fromCode, so the same device code can arrive as
        // different error types depending on which command failed.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "停止哨兵模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopSentryTrackResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStopSentryTrackResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopSentryTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// MTP模式通知
    fun parseMtpStateNotify(p: WsPacket): CameraResponse {
        return try {
            // Notifications carry no status code to check, so any payload that decodes yields
            // OutcomeValue and there is no device-side failure path.
            val resp = NotifyProto.MTPState.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "MTP模式通知：${resp}")
            // The reply to the MTP set command, onSetMtpModeResponse, reports only true; the
            // MTPState contents are delivered only through this notification.
            CameraResponse.DidReceiveNotifyMTPStateResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyMTPStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 快速停止广角叠图响应
    fun parseFastStopWideStackResponse(p: WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_FAST_STOP_WIDE_CAPTURE_LIVE_STACKING; the normal wide stop is
        // parseStopWideStackResponse.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "快速停止广角叠图响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveFastStopWideCaptureRawLiveStackingResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveFastStopWideCaptureRawLiveStackingResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveFastStopWideCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 获取替换预约拍摄计划返回
    fun parseReplaceScheduleResponse(p: WsPacket): CameraResponse {
        // Routed for CMD_REPLACE_SHOOTING_SCHEDULE. On WS_OK the new schedule and the list of
        // schedules it replaced are packed into one ScheduleReplaceBean, so both reach the caller
        // in a single value.
        return try {
            val resp = ScheduleProto.ResReplaceShootingSchedule.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "获取替换预约拍摄计划返回：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                // The bean takes the shootingSchedule message and replacedShootingScheduleList as
                // decoded; an empty replaced list still yields a bean, not an error.
                val bean = ScheduleReplaceBean(
                    resp.shootingSchedule,
                    resp.replacedShootingScheduleList
                )
                CameraResponse.DidReceiveReplaceShootingScheduleResp(ApiResult.OutcomeValue(bean))
            } else {
                CameraResponse.DidReceiveReplaceShootingScheduleResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveReplaceShootingScheduleResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 设置长焦白平衡模式响应
    fun parseTeleWhiteBalanceModeResponse(p: WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_SET_WB_MODE with the two-way mapping; the wide mode reply is
        // parseWideWhiteBalanceModeAck.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "设置长焦白平衡模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleWBModeResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleWBModeResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleWBModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 设置长焦白平衡场景响应
    fun parseTeleWhiteBalanceSceneResponse(p: WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_SET_WB_SCENE. The dispatch table routes no wide white-balance
        // scene command, so this is the only scene reply.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "设置长焦白平衡场景响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleWBSceneResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetTeleWBSceneResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleWBSceneResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 开始天文叠图AI增强响应
    fun parseStartAstroStackAiResponse(p: WsPacket): CameraResponse {
        // Handles CMD_ASTRO_START_AI_ENHANCE. Progress comes through onAiEnhanceProgress and the
        // stop reply through parseStopAck; none of the three names failure codes.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "开始天文叠图AI增强响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStartAIEnhanceResp(ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveStartAIEnhanceResp(
                    ApiResult.OutcomeError(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartAIEnhanceResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 天文拍摄预计拍摄时间响应
    fun parseAstroShootingTimeResponse(p: WsPacket): CameraResponse {
        return try {
            // No code check is made here. The whole parsed message is handed on as OutcomeValue, and
            // any status it carries is left for the caller to read.
            val resp = AstroProto.ResGetAstroShootingTime.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "获取天文拍摄预计拍摄时间响应：${resp}")
            CameraResponse.DidReceiveGetAstroShootingTimeResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetAstroShootingTimeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 开灯
    fun parsePowerIndicatorOnResponse(p: WsPacket): CameraResponse {
        // Handles CMD_RGB_POWER_POWERIND_ON; indicator state is reported separately through
        // parsePowerIndStateNotify.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "打开电量指示灯响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveOpenBatteryIndicatorResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    // 关灯
    fun parsePowerIndicatorOffResponse(p: WsPacket): CameraResponse {
        // Handles CMD_RGB_POWER_POWERIND_OFF with the same three-way mapping as the on command.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "关闭电量指示灯响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    // The off command reports through DidReceiveCloseBatteryIndicatorResp, while the on
                    // command uses DidReceiveOpenBatteryIndicatorResp. Callers tracking the
                    // indicator must handle both types.
                    CameraResponse.DidReceiveCloseBatteryIndicatorResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> {
                    CameraResponse.DidReceiveCloseBatteryIndicatorResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveCloseBatteryIndicatorResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveCloseBatteryIndicatorResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 电量指示灯状态通知
    fun parsePowerIndStateNotify(p: WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_POWER_IND_STATE; PowerIndState is forwarded whole as
        // DidReceiveNotifyBatteryIndicatorStateResp.
        return try {
            val resp = NotifyProto.PowerIndState.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "电量指示灯状态通知：${resp}")
            CameraResponse.DidReceiveNotifyBatteryIndicatorStateResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyBatteryIndicatorStateResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 全景拍摄进度通知
    fun parsePanoramaProgressNotify(p: WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_PANORAMA_PROGRESS; the PanoramaProgress message is forwarded
        // whole.
        return try {
            val resp = NotifyProto.PanoramaProgress.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "全景拍摄进度通知：${resp}")
            CameraResponse.DidReceiveNotifyProgressPanoramaResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressPanoramaResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 查询广角暗场的列表响应
    fun parseWideDarkFrameListResponse(p: WsPacket): CameraResponse {
        return try {
            // Wide and non-wide dark-frame lists share ResGetDarkFrameInfoList; only the wrapper
            // type separates them.
            val resp = AstroProto.ResGetDarkFrameInfoList.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "查询已拍广角暗场的列表响应：${resp}")
            // Only resultsList is passed on. An empty list is still reported as OutcomeValue.
            CameraResponse.DidReceiveGetWideDarkFrameListResp(ApiResult.OutcomeValue(resp.resultsList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetWideDarkFrameListResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 查询已拍暗场的列表响应
    fun parseDarkFrameListResponse(p: WsPacket): CameraResponse {
        // Routed for CMD_ASTRO_GET_DARK_FRAME_LIST. No code is checked and only resultsList is
        // forwarded, so a device error whose reply still decodes looks like a successful, possibly
        // empty, list.
        return try {
            val resp = AstroProto.ResGetDarkFrameInfoList.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "查询已拍暗场的列表响应：${resp}")
            CameraResponse.DidReceiveGetDarkFrameListResp(ApiResult.OutcomeValue(resp.resultsList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGetDarkFrameListResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// GOLIVE响应
    fun parseWideGoLiveResponse(p: WsPacket): CameraResponse {
        // Handles CMD_ASTRO_WIDE_GO_LIVE. It logs the same text as parseGoLiveResponse, so the log
        // line alone does not show which command's reply it was; the response type does.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "GOLIVE响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.DidReceiveWideGoLiveResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveWideGoLiveResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideGoLiveResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦录像开始响应
    fun parseTeleRecordStartResponse(p: WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_START_RECORD with eight named codes. Worked case:
        // CODE_CAMERA_TELE_EXP_TOO_LONG gives OutcomeError(fromCode(code)) here, but in reply to
        // the tele time-lapse start, parseTeleDelayedShootResponse, the same code is not listed
        // and becomes FailedWithUnknownCode.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "开始长焦录像响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStartRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦录像停止响应
    fun parseTeleRecordStopResponse(p: WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_STOP_RECORD; the record-file and closed codes are named, the
        // same pair onStopTeleDelayShootingResponse names for the time-lapse stop.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "停止长焦录像响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStopRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦延时摄影响应
    fun parseTeleDelayedShootResponse(p: WsPacket): CameraResponse {
        // Handles CMD_CAMERA_TELE_START_TIMELAPSE_PHOTO; its list is the record-start list without
        // CODE_CAMERA_TELE_EXP_TOO_LONG.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "开始长焦延时摄影响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦停止连拍响应
    fun parseTeleCloseResponse(p: WsPacket): CameraResponse {
        // Despite its name this answers CMD_CAMERA_TELE_STOP_BURST, not the close-camera command,
        // which parseCloseLongFocusCameraResponse handles.
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(
                                resp.code
                            )
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStopBurstResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 通用int、enum参数通知
    fun parseGeneralIntParam(p: WsPacket): CameraResponse {
        // Routed for CMD_NOTIFY_GENERAL_INT_PARAM. GeneralIntParam is forwarded whole; the float
        // and bool variants below follow the same shape, each under its own type.
        return try {
            val resp = NotifyProto.GeneralIntParam.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "通用int、enum参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralIntParam(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralIntParam(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 通用float参数通知
    fun parseGeneralFloatParam(p: WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.GeneralFloatParam.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "通用float参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralFloatParam(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralFloatParam(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /// 通用bool参数通知
    fun parseGeneralBoolParams(p: WsPacket): CameraResponse {
        // The message type is plural, GeneralBoolParams, while the wrapper is the singular
        // DidReceiveNotifyGeneralBoolParam.
        return try {
            val resp = NotifyProto.GeneralBoolParams.parseFrom(
                p.data.toByteArray()
            )
            AppLog.log(TAG, "通用bool参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralBoolParam(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralBoolParam(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_CAPTURE_RAW_DARK. The when below has no subject, so each branch is a
     * full boolean test on resp.code; the effect is the same as listing the constants after a
     * subject.
     */
    fun onStartDarkShootingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始拍摄暗场响应：$resp")
            // Worked case: a reply with CODE_ASTRO_FUNCTION_BUSY.code satisfies the second
            // condition through the chained ||, and the caller gets OutcomeError(fromCode(code));
            // CODE_CAMERA_TELE_CLOSED appears in no condition and falls to else.
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameResp(ApiResult.OutcomeValue(true))
                }
                resp.code == WsRespCode.WS_PARSE_PROTOBUF_ERROR.code ||
                        resp.code == WsRespCode.WS_SDCARD_NOT_EXIST.code ||
                        resp.code == WsRespCode.WS_SDCARD_FULL_ERROR.code ||
                        resp.code == WsRespCode.WS_SDCARD_WRITE_ERROR.code ||
                        resp.code == WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code ||
                        resp.code == WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartCaptureDarkFrameResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_STEP_MOTOR_SERVICE_DUAL_CAMERA_LINKAGE. Besides the device parse error, the
     * named codes are three motor or anti-tangle limits; CODE_STEP_MOTOR_LIMIT_POSITION_WARNING is
     * not among them and falls to FailedWithUnknownCode.
     */
    fun onDualShootLinkageResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "双摄联动响应：$resp")
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveDualCameraLinkageResp(ApiResult.OutcomeValue(true))
                }
                resp.code == WsRespCode.WS_PARSE_PROTOBUF_ERROR.code ||
                        resp.code == WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code ||
                        resp.code == WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code ||
                        resp.code == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code -> {
                    CameraResponse.DidReceiveDualCameraLinkageResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveDualCameraLinkageResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveDualCameraLinkageResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * Handles CMD_ASTRO_START_CALIBRATION. Four codes are named: plate solving failed, function
     * busy, calibration failed and the motor limit warning. State and the final result arrive
     * through the two calibration notifications.
     */
    fun onCalibrationResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始校准响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveStartCalibrationResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_ASTRO_CALIBRATION_FAILED.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code -> {
                    CameraResponse.DidReceiveStartCalibrationResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveStartCalibrationResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartCalibrationResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }

    }

    /**
     * Same code mapping as onStartDarkShootingResponse, but the result is wrapped as
     * DidReceiveStartCaptureDarkFrameWithParamResp. Keep the two code lists in step when one changes.
     */
    fun onStartDarkShootingWithParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始拍摄指定参数暗场响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveStartCaptureDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartCaptureDarkFrameWithParamResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * Handles CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM with the same six named codes as
     * the non-wide start, including CODE_CAMERA_TELE_WORKING_BUSY; no wide-camera code is listed.
     */
    fun onStartWideDarkShootingWithParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始拍摄广角指定参数暗场响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveStartCaptureWideDarkFrameWithParamResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_WORKING_BUSY.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.DidReceiveStartCaptureWideDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveStartCaptureWideDarkFrameWithParamResp(
                        ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code))
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartCaptureWideDarkFrameWithParamResp(
                ApiResult.OutcomeError(WsRespError.ParseDataFailed)
            )
        }
    }

    /**
     * Routed for CMD_CAMERA_WIDE_GET_ALL_PARAMS, reusing CameraProto.ResGetAllParams through its
     * direct import; on WS_OK only allParamsList is forwarded, as in the tele version.
     */
    fun onGetAllWideParamsResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResGetAllParams.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "获取广角所有参数响应：$resp")
            when {
                resp.code == WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveWideParamsResp(
                        ApiResult.OutcomeValue(
                            resp.allParamsList
                        )
                    )
                }
                resp.code == WsRespCode.CODE_CAMERA_WIDE_CLOSED.code -> {
                    CameraResponse.DidReceiveWideParamsResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveWideParamsResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideParamsResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_SWITCH_FRAMERATE. The two named codes, a failed work-mode switch and
     * a running track, are the same pair onSwitchTeleResolutionResponse names.
     */
    fun onSwitchTeleFrameRateResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "切换长焦帧率响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveSwitchTeleFrameRateResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_SWITCH_WORK_MODE_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_RUNNING_TRACK.code -> {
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
     * Handles CMD_CAMERA_TELE_SWITCH_RESOLUTION. The related state notification,
     * CMD_NOTIFY_RESOLUTION_FPS_STATE, goes to switchResolutionFpsNotify.
     */
    fun onSwitchTeleResolutionResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "切换长焦分辨率响应：$resp")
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
     * Routed for CMD_NOTIFY_PROGRESS_CAPTURE_MOSAIC; the start reply is startAstroShootingResponse
     * under DidReceiveStartTeleMosaicResp.
     */
    fun onMosaicCaptureProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureMosaic.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "通知马赛克拍摄进度：$progress")
            CameraResponse.DidReceiveNotifyProgressCaptureMosaic(ApiResult.OutcomeValue(progress))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressCaptureMosaic(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Routed for CMD_NOTIFY_PROGRASS_CAPTURE_RAW_DARK; ProgressCaptureRawDark goes out whole, and
     * dark-capture state arrives separately through parseDarkCaptureState.
     */
    fun onRawDarkCaptureProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureRawDark.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "暗场拍摄进度通知：$progress")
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
     * Handles CMD_ASTRO_START_CAPTURE_RAW_LIVE_STACKING. ResAstroShooting is forwarded whole with
     * no code check; startAstroShootingResponse and startWideCaptureLiveStacking forward the same
     * message the same way, so each caller must read the code from the message.
     */
    fun onStartStackingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResAstroShooting.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始叠图响应：$resp")
            CameraResponse.DidReceiveStartCaptureRawLiveStackingResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartCaptureRawLiveStackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_PROGRASS_CAPTURE_RAW_LIVE_STACKING; stacking state, as opposed to
     * progress, comes through parseAstroCaptureStateNotice.
     */
    fun onAstroStackingProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressCaptureRawLiveStacking.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "天文叠图拍摄进度通知：$progress")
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
     * Routed for CMD_NOTIFY_PROGRESS_AI_ENHANCE; ProgressAiEnhance is forwarded whole.
     */
    fun onAiEnhanceProgress(p: WsPacket): CameraResponse {
        return try {
            val progress = ProgressAiEnhance.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "天文叠图AI增强进度通知：$progress")
            CameraResponse.DidReceiveNotifyProgressAIEnhance(ApiResult.OutcomeValue(progress))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressAIEnhance(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_EQ_SOLVING. On WS_OK the whole ResStartEqSolving is forwarded; any
     * other code goes through fromCode with no FailedWithUnknownCode fallback, as in
     * parseGuardModeOnResponse.
     */
    fun onStartEqSolvingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResStartEqSolving.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始EQ响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStartEQSolvingResp(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DidReceiveStartEQSolvingResp(
                    ApiResult.OutcomeError(WsRespError.fromCode(resp.code))
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartEQSolvingResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Dispatch sends CMD_CAMERA_WIDE_BURST here. Its log text is the same as
     * parseStartLongFocusShootResponse's, so the log line alone does not separate the two; the
     * response type does.
     */
    fun onStartTeleContinuousShootResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "开始长焦连拍响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveWideStartBurstResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveWideStartBurstResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveWideStartBurstResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveWideStartBurstResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_TELE_STOP_TIMELAPSE_PHOTO; same two named codes as
     * parseTeleRecordStopResponse.
     */
    fun onStopTeleDelayShootingResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "停止长焦延时摄影响应：$resp")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStopTimeLapseRecordResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveTeleStopTimeLapseRecordResp(
                        ApiResult.OutcomeError(
                            WsRespError.fromCode(resp.code)
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStopTimeLapseRecordResp(
                        ApiResult.OutcomeError(
                            WsRespError.FailedWithUnknownCode(resp.code)
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStopTimeLapseRecordResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE and reports it as
     * DidReceiveSetShootingModeResp; the whole ResSwitchShootingMode is kept on WS_OK.
     */
    fun onGetShootingModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResSwitchShootingMode.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "获取设置拍摄模式返回：$resp")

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
     * Handles CMD_SYNC_SHOOTING_SCHEDULE. It is the only handler here that builds an error from
     * reply fields instead of from a code alone.
     */
    fun onSyncShootingScheduleResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ResSyncShootingSchedule.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "获取同步预约拍摄计划返回：$resp")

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
     * Handles CMD_SYSTEM_SET_MTP_MODE with the two-way mapping.
     */
    fun onSetMtpModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "设置MTP模式响应：$resp")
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
     * Handles CMD_SYSTEM_SET_CPU_MODE with the two-way mapping.
     */
    fun onSetCpuModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "设置CPU模式响应：$resp")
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
     * Routed for CMD_NOTIFY_RGB_STATE; RgbState is forwarded whole as
     * DidReceiveNotifyRGBIndicatorStateResp.
     */
    fun onRgbStateNotify(p: WsPacket): CameraResponse {
        return try {
            val rgbTrackInfo = RgbState.parseFrom(p.data.toByteArray())
            AppLog.d(TAG, "RGB环形灯状态通知：$rgbTrackInfo")
            CameraResponse.DidReceiveNotifyRGBIndicatorStateResp(ApiResult.OutcomeValue(rgbTrackInfo))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyRGBIndicatorStateResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_BRIGHTNESS with the two-way mapping.
     */
    fun setWideBrightnessResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角亮度响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideBrightnessResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_CONTRAST with the two-way mapping.
     */
    fun setWideContrastResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角对比度响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideContrastResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_GAIN. CODE_CAMERA_WIDE_CLOSED and
     * CODE_CAMERA_WIDE_SET_ISP_FAILED are named, matching the tele gain-mode reply rather than the
     * tele gain reply.
     */
    fun setWideGainResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角增益响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_WIDE_CLOSED.code,
                WsRespCode.CODE_CAMERA_WIDE_SET_ISP_FAILED.code ->
                    CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideGainResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_EXP with the two-way mapping.
     */
    fun setWideExposureResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角曝光响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideExpResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_EXP_MODE with the two-way mapping.
     */
    fun setWideExposureModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角曝光模式响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideExpModeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_OPEN_CAMERA. Two codes are named; for example
     * CODE_CAMERA_WIDE_CANNOT_FOUND gives OutcomeError(fromCode(code)). No wide close-camera
     * command is routed in the dispatch table.
     */
    fun openWideCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "打开广角摄像头响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_CAMERA_WIDE_CANNOT_FOUND.code,
                WsRespCode.CODE_CAMERA_WIDE_OPEN_FAILED.code ->
                    CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveOpenWideCameraResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_SYSTEM_SET_MASTER. One type covers both locking and unlocking, and
     * OutcomeValue(true) does not say which was applied.
     */
    fun lockUnlockMountResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "锁定/解锁主机响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetMasterLockResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_PHOTOGRAPH. Its five named codes mirror the tele photo list with
     * wide-closed in place of tele-closed and without an open-failed code.
     */
    fun wideCameraShotResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "广角拍照响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveWidePhotographyResp(ApiResult.OutcomeValue(true))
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

    /**
     * Routed for CMD_NOTIFY_RESOLUTION_FPS_STATE; SwitchResolutionFpsState is forwarded whole.
     */
    fun switchResolutionFpsNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = NotifyProto.SwitchResolutionFpsState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "切换分辨率帧率通知：$s")
            CameraResponse.DidReceiveNotifyResolutionFpsState(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyResolutionFpsState(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_CAMERA_TELE_SWITCH_CROP_RATIO, a command reply. Its int value is placed into
     * a freshly built SwitchCropRatioState, so the caller receives the same message class as the
     * crop-ratio notice.
     */
    fun setFocalCropRatioNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val cwi = BaseProto.ComResWithInt.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置长焦裁剪倍率通知：$cwi")
            if (cwi.code == WsRespCode.WS_OK.code) {
                // Worked case: a WS_OK reply with value 2 yields a SwitchCropRatioState whose
                // cropRatio is 2 and whose other fields hold their defaults; the reply's code is
                // not copied into the message.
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

    /**
     * Routed for CMD_NOTIFY_SDCARD_INFO; StorageInfo is forwarded whole.
     */
    fun sdCardCapacityNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = NotifyProto.StorageInfo.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "SD卡容量通知：$s")
            CameraResponse.DidReceiveSDCardInfoNotify(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSDCardInfoNotify(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_SET_FEATURE_PARAM; only paramList is forwarded.
     */
    fun featureParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val p = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "feature参数回显通知：$p")
            CameraResponse.DidReceiveNotifyFeatureParamsResp(ApiResult.OutcomeValue(p.paramList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyFeatureParamsResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_RESOLUTION_PARAM; ResolutionParam is forwarded whole.
     */
    fun resolutionParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val r = NotifyProto.ResolutionParam.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "分辨率参数通知：$r")
            CameraResponse.DidReceiveNotifyResolutionParam(ApiResult.OutcomeValue(r))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyResolutionParam(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Both CMD_NOTIFY_TELE_RECORD_TIME and CMD_NOTIFY_RECORD_TIME arrive here as one type.
     */
    fun recordTimeNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val t = NotifyProto.RecordTime.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "录像时间进度通知：$t")
            CameraResponse.DidReceiveNotifyRecordTimeResp(ApiResult.OutcomeValue(t))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyRecordTimeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_SYSTEM_SET_TIME; CODE_SYSTEM_SET_TIME_FAILED is the one named code.
     */
    fun setSystemTimeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置系统时间响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_SYSTEM_SET_TIME_FAILED.code -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTimeResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_SYSTEM_SET_TIME_ZONE; CODE_SYSTEM_SET_TIMEZONE_FAILED is the one named code.
     */
    fun setTimezoneResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置时区响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeValue(true))
                WsRespCode.CODE_SYSTEM_SET_TIMEZONE_FAILED.code -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTimezoneResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_MAKE_FITS_THUMB; ResMakeFitsThumb is forwarded whole without a code
     * check.
     */
    fun makeFitsThumbResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val t = AstroProto.ResMakeFitsThumb.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始生成Fits缩略图响应：$t")
            CameraResponse.DidReceiveStartMakingFitsThumbResp(ApiResult.OutcomeValue(t))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartMakingFitsThumbResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_SENTRY_MODE_STATE; same SentryState message as the UFO-mode handler,
     * with a different type.
     */
    fun sentryModeStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = NotifyProto.SentryState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "哨兵模式状态通知：$s")
            CameraResponse.DidReceiveNotifyOperationStateSentryTrackingResp(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyOperationStateSentryTrackingResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_GOTO_DSO with eight named codes. The solar-system start adds
     * WS_INVAID_PARAM to the same list, so that code here falls to FailedWithUnknownCode.
     */
    fun startGotoDeepSkyResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始GOTO深空天体响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStartGoToDSOResp(ApiResult.OutcomeValue(true))
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_ASTRO_GOTO_FAILED.code ->
                    CameraResponse.DidReceiveStartGoToDSOResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveStartGoToDSOResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartGoToDSOResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_GOTO_SOLAR_SYSTEM with nine named codes.
     */
    fun startGotoSunResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始GOTO太阳系目标响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStartGoToSolarSystemResp(ApiResult.OutcomeValue(true))
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.WS_INVAID_PARAM.code,
                WsRespCode.CODE_ASTRO_PLATE_SOLVING_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING.code,
                WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_ASTRO_GOTO_FAILED.code ->
                    CameraResponse.DidReceiveStartGoToSolarSystemResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveStartGoToSolarSystemResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartGoToSolarSystemResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_RESTACKED; ResRepostprocess is forwarded whole without a code check.
     */
    fun multiNightStackResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val r = AstroProto.ResRepostprocess.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始多夜叠图响应：$r")
            CameraResponse.DidReceiveStartMegaStackResp(ApiResult.OutcomeValue(r))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartMegaStackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_TRACK_START_TRACK. Named codes cover the device parse error, tracker
     * initialising, tracker failure and both anti-tangle limits; the plain motor limit codes are
     * not listed.
     */
    fun startTrackingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始跟踪响应：$c")
            when (c.code) {
                WsRespCode.WS_OK.code -> CameraResponse.DidReceiveStartTrackResp(ApiResult.OutcomeValue(true))
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_TRACK_TRACKER_INITING.code,
                WsRespCode.CODE_ASTRO_ANTI_TANGLE_LIMIT_HITTED.code,
                WsRespCode.CODE_STEP_MOTOR_ANTI_TANGLE_LIMIT_POSITION_HITTED.code,
                WsRespCode.CODE_TRACK_TRACKER_FAILED.code ->
                    CameraResponse.DidReceiveStartTrackResp(ApiResult.OutcomeError(WsRespError.fromCode(c.code)))
                else -> CameraResponse.DidReceiveStartTrackResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_ASTRO_START_TELE_MOSAIC despite its general name.
     */
    fun startAstroShootingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val s = AstroProto.ResAstroShooting.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始长焦天文马赛克响应：$s")
            CameraResponse.DidReceiveStartTeleMosaicResp(ApiResult.OutcomeValue(s))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartTeleMosaicResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_TRACK_STOP_TRACK with the two-way mapping.
     */
    fun stopTrackingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "停止跟踪响应：$c")
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopTrackResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startTrackSunMoonResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val c = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始跟踪太阳月亮响应：$c")
            // Sun and moon tracking checks only WS_OK. Unlike startTrackingResponse, anti-tangle and
            // tracker codes are not mapped to named errors here.
            if (c.code == WsRespCode.WS_OK.code) CameraResponse.DidReceiveStartSunOrMoonResp(ApiResult.OutcomeValue(true))
            else CameraResponse.DidReceiveStartSunOrMoonResp(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(c.code)))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartSunOrMoonResp(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_SHOOTING_SCHEDULE_RESULT_AND_STATE; the message is forwarded whole.
     */
    fun handleShootingScheduleResultAndState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val scheduleResultAndState = NotifyProto.ShootingScheduleResultAndState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "拍摄计划结果和状态通知：$scheduleResultAndState")
            CameraResponse.DidReceiveNotifyShootingScheduleResultAndState(result = ApiResult.OutcomeValue(scheduleResultAndState))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyShootingScheduleResultAndState(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_UNLOCK_SHOOTING_SCHEDULE; the full ResUnlockShootingSchedule is kept on
     * WS_OK.
     */
    fun handleUnlockShootingSchedule(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val unlockRes = ScheduleProto.ResUnlockShootingSchedule.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "获取解锁拍摄计划返回：$unlockRes")
            if (unlockRes.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveUnlockShootingScheduleResp(result = ApiResult.OutcomeValue(unlockRes))
            } else {
                CameraResponse.DidReceiveUnlockShootingScheduleResp(result = ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(unlockRes.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveUnlockShootingScheduleResp(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun startWideCaptureLiveStacking(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = AstroProto.ResAstroShooting.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "开始广角叠图响应：$res")

            // No status code is checked here. Any payload that parses becomes OutcomeValue, and callers
            // must inspect the message themselves.
            CameraResponse.DidReceiveStartWideCaptureRawLiveStackingResp(result = ApiResult.OutcomeValue(res))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStartWideCaptureRawLiveStackingResp(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_CAMERA_WIDE_SET_HUE with the two-way mapping.
     */
    fun setWideHueResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "设置广角色调响应：$res")
            if (res.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetWideHueResp(result = ApiResult.OutcomeValue(true))
            } else {
                CameraResponse.DidReceiveSetWideHueResp(result = ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(res.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideHueResp(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Routed for CMD_NOTIFY_SHOOTING_TASK_STATE; ShootingTaskState is forwarded whole.
     */
    fun handleShootingTaskState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val notify = NotifyProto.ShootingTaskState.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "拍摄任务状态通知：$notify")
            CameraResponse.DidReceiveNotifyShootingTaskState(result = ApiResult.OutcomeValue(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyShootingTaskState(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Handles CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA; the whole ResEnterCamera is kept on WS_OK.
     */
    fun handleEnterCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = TaskCenterProto.ResEnterCamera.parseFrom(packet.data.toByteArray())
            AppLog.log(TAG, "进入相机返回：$res")
            if (res.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveEnterCamResp(result = ApiResult.OutcomeValue(res))
            } else {
                CameraResponse.DidReceiveEnterCamResp(result = ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(res.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveEnterCamResp(result = ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * The variant type identifies which request or notification an ApiResult belongs to. The
     * ApiResult itself carries either the payload or a WsRespError.
     *
     * Sealed, so every subclass is listed here and a `when` over CameraResponse can be exhaustive
     * without an else branch. Adding a variant makes each such exhaustive `when` expression fail
     * to compile until it handles the new case.
     */
    sealed class CameraResponse {
        /**
         * Every variant but DidReceivedPacketRespWithError holds one ApiResult named result. Being
         * data classes, two instances of the same variant with equal results compare equal and
         * hash alike.
         */
        data class DidReceiveAstroAutoFocusResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetQuickSetListResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveEnterCamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDeleteShootingScheduleResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCancelShootingScheduleResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetAllShootingScheduleResp(val result: ApiResult) : CameraResponse()
        /**
         * On success holds the raw int from ComResWithInt.
         */
        data class DidReceiveEleNotify(val result: ApiResult) : CameraResponse()
        /**
         * On success holds a ChargeState, since onChargeStateNotify converts the int first.
         */
        data class DidReceiveChargeNotify(val result: ApiResult) : CameraResponse()
        data class DidReceiveFeatureParamsResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDualCameraLinkageResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCloseBatteryIndicatorResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCloseRGBIndicatorResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetUserInfinityPosResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetDeviceStateInfoResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetSystemWorkingStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveAstroLensRaiseStateNotify(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetAstroShootingTimeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveFastStopCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveFastStopWideCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCheckImagesMegaStackableResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDelDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveDelWideDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveCheckDarkFrameResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetDarkFrameListResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetCaliFrameListResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetWideDarkFrameListResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveGetPanoramaUploadPredictResp(val result: ApiResult) : CameraResponse()

        // 按字母顺序排列的Received事件
        data class DidReceiveGoLiveResp(val result: ApiResult): CameraResponse()
        data class DidReceiveLockShootingScheduleResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNormalAutoFocusResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyAlbumUpdate(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyBatteryIndicatorStateResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyBodyStatus(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyCPUModeResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyCalibrationResult(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyCaptureRawLiveStackingOperationStateResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyCommonProgress(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyDarkFrameOperationStateResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyEQSolvingState(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyFeatureParamsResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyFocusPosition(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyGeneralBoolParam(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyGeneralFloatParam(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyGeneralIntParam(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyHostSlaveModeResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyMTPStateResp(val result: ApiResult): CameraResponse()
        /**
         * On success holds whatever MultiTrackResultDecoder.decode returned.
         */
        data class DidReceiveNotifyMultiTrackResultResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyOperationStateAstroTrackSpecialResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyOperationStateAstroTrackingResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyOperationStateSentryTrackingResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyPictureMatchingResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyPowerOff(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressAIEnhance(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressBurstResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressCaptureMosaic(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressCaptureRawDarkResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressCaptureRawLiveStackingResp(val result: ApiResult): CameraResponse()
        data class DidReceiveNotifyProgressPanoramaResp(val result: ApiResult): CameraResponse()

        data class DidReceiveSetAutoParamResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSetTeleFeatureParamResp(val result: ApiResult) : CameraResponse()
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

        data class DidReceiveStopCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStartMakingFitsThumbResp(val result: ApiResult) : CameraResponse()

        data class DidReceiveStopPanoramaResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopPanoramaStitchUploadResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopSentryTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopSunOrMoonResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopTrackResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveStopWideCaptureRawLiveStackingResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSwitchTeleFrameRateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveSwitchTeleResolutionResp(val result: ApiResult) : CameraResponse()
        /**
         * Its error side can be ScheduleTimeConflict as well as the usual errors.
         */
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
         * On success holds only the temperature field, not the Temperature message.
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
        data class DidReceiveNotifyAstroCalibrationStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyAstroGotoStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyOneClickGotoStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyRGBIndicatorStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyRecordTimeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyResolutionFpsState(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyResolutionParam(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyShootingScheduleResultAndState(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyShootingTaskState(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifySkySearchStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyTeleSwitchCropRatio(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyTimeLapseOutTimeResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyTrackResultResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyUFOAutoManualMode(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyUFOModeStateResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyWB(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyWideLongExpPhotoProgress(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyWideMultiTrackResultResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyWideParamsResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifyWideTrackResultResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveOpenBatteryIndicatorResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveOpenWideCameraResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveResGetShootingScheduleByIdResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveRestartResp(val result: ApiResult) : CameraResponse()
        /**
         * This and the next four variants, plus StreamTypeResult and TaskStateNotify, do not use
         * the DidReceive prefix.
         */
        data class CropRatioSwitchResult(val result: ApiResult) : CameraResponse()
        data class LongExpProgressResult(val result: ApiResult) : CameraResponse()
        data class LongFocusParamResult(val result: ApiResult) : CameraResponse()
        data class OneClickGoto(val result: ApiResult) : CameraResponse()
        data class OpenRingLight(val result: ApiResult) : CameraResponse()
        /**
         * On success holds a ScheduleReplaceBean.
         */
        data class DidReceiveReplaceShootingScheduleResp(val result: ApiResult) : CameraResponse()
        data class DidReceiveNotifySwitchShootingMode(val result: ApiResult) : CameraResponse()
        data class StreamTypeResult(val result: ApiResult) : CameraResponse()
        data class TaskStateNotify(val result: ApiResult) : CameraResponse()
        /**
         * The only variant with no ApiResult: it carries a WsRespError directly and is built only
         * by dealWithResponseByteString, for a broken envelope (ParsePackedFailed) or an unlisted
         * cmd (UnknownCmd).
         */
        data class DidReceivedPacketRespWithError(val error: WsRespError) : CameraResponse()
    }
}
