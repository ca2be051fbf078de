package unnamed

import com.belrorel.dwarflab.data.bean.schedule.ScheduleReplaceBean
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto.ComResponse
import com.belrorel.dwarflab.proto.BaseProto.WsPacket
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ScheduleProto
import com.google.protobuf.InvalidProtocolBufferException

// Parsers that turn incoming websocket packets into CameraResponse values.
object WsResponseCenter {

    /**
     * Tag for Logger2. Every parser except parseTeleCloseResponse logs the decoded message with it
     * once parsing succeeds.
     */
    private const val TAG = "WsResponseCenter"

    /** 重启 **/
    fun parseRestartResponse(p: WsPacket): CameraResponse {
        return try {
            // Each parser decodes only the packet's data bytes; no other field of the packet is
            // read here.
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "重启响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                // Success(true) carries nothing beyond the fact that the device answered with
                // WS_OK.
                CameraResponse.DidReceiveRestartResp(Result.Success(true))
            } else {
                CameraResponse.DidReceiveRestartResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            // Only InvalidProtocolBufferException is caught, so malformed bytes become a Failure
            // value, while any other exception thrown while building the response escapes to the
            // caller. The log line runs only after a successful parse, so undecodable packets
            // leave no log entry.
            CameraResponse.DidReceiveRestartResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /** 关机响应 **/
    fun parseShutdownResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "关机响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.ShutdownResp(Result.Success(true))
            } else {
                CameraResponse.ShutdownResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.ShutdownResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 打开哨兵模式响应
    fun parseGuardModeOnResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "打开哨兵模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.StartSentryTrackResp(Result.Success(true))
            } else {
                // Unlike most parsers here, every non-OK code goes through fromCode rather than
                // FailedWithUnknownCode, so this parser never reports a code as unknown itself.
                CameraResponse.StartSentryTrackResp(Result.Failure(WsRespError.fromCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartSentryTrackResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 停止哨兵模式响应
    fun parseGuardModeOffResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "停止哨兵模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveStopSentryTrackResp(Result.Success(true))
            } else {
                CameraResponse.DidReceiveStopSentryTrackResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveStopSentryTrackResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// MTP模式通知
    fun parseMtpStateNotify(p: WsPacket): CameraResponse {
        return try {
            // Notifications carry no status code to check, so any payload that decodes yields
            // Success and there is no device-side failure path.
            val resp = NotifyProto.MTPState.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "MTP模式通知：${resp}")
            CameraResponse.DidReceiveNotifyMTPStateResp(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyMTPStateResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 快速停止广角叠图响应
    fun parseFastStopWideStackResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "快速停止广角叠图响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.FastStopWideStackResponse(Result.Success(true))
            } else {
                CameraResponse.FastStopWideStackResponse(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.FastStopWideStackResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 获取替换预约拍摄计划返回
    fun parseReplaceScheduleResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ScheduleProto.ResReplaceShootingSchedule.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "获取替换预约拍摄计划返回：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                // The bean is built only on WS_OK. On any other code the schedule fields of the
                // response are dropped and only the code is kept.
                val bean = ScheduleReplaceBean(
                    resp.shootingSchedule,
                    resp.replacedShootingScheduleList
                )
                CameraResponse.ReplaceScheduleResponse(Result.Success(bean))
            } else {
                CameraResponse.ReplaceScheduleResponse(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.ReplaceScheduleResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 设置长焦白平衡模式响应
    fun parseTeleWhiteBalanceModeResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "设置长焦白平衡模式响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleWBModeResp(Result.Success(true))
            } else {
                CameraResponse.DidReceiveSetTeleWBModeResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleWBModeResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 设置长焦白平衡场景响应
    fun parseTeleWhiteBalanceSceneResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "设置长焦白平衡场景响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveSetTeleWBSceneResp(Result.Success(true))
            } else {
                CameraResponse.DidReceiveSetTeleWBSceneResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetTeleWBSceneResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 开始天文叠图AI增强响应
    fun parseStartAstroStackAiResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "开始天文叠图AI增强响应：${resp}")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.StartAIEnhanceResp(Result.Success(true))
            } else {
                CameraResponse.StartAIEnhanceResp(
                    Result.Failure(
                        WsRespError.FailedWithUnknownCode(
                            resp.code
                        )
                    )
                )
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartAIEnhanceResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 天文拍摄预计拍摄时间响应
    fun parseAstroShootingTimeResponse(p: WsPacket): CameraResponse {
        return try {
            // No code check is made here. The whole parsed message is handed on as Success, and
            // any status it carries is left for the caller to read.
            val resp = AstroProto.ResGetAstroShootingTime.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "获取天文拍摄预计拍摄时间响应：${resp}")
            CameraResponse.AstroShootingTimeResponse(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AstroShootingTimeResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 开灯
    fun parsePowerIndicatorOnResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "打开电量指示灯响应：${resp}")
            // Branches are tested top to bottom, so WS_OK is matched before any error code. If two
            // WsRespCode entries shared a value, the first matching branch would win.
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(Result.Success(true))
                }
                // Only this one code is mapped through fromCode. Any other non-OK code is wrapped
                // as FailedWithUnknownCode, even one that fromCode might recognise. To surface
                // another device code as a named error, it must be listed in a branch here.
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveOpenBatteryIndicatorResp(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveOpenBatteryIndicatorResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    // 关灯
    fun parsePowerIndicatorOffResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "关闭电量指示灯响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    // The off command reports through PowerIndicatorOffResponse, while the on
                    // command uses DidReceiveOpenBatteryIndicatorResp. Callers tracking the
                    // indicator must handle both types.
                    CameraResponse.PowerIndicatorOffResponse(Result.Success(true))
                }
                WsRespCode.CODE_RGB_POWER_UART_INIT_FAILED.code -> {
                    CameraResponse.PowerIndicatorOffResponse(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.PowerIndicatorOffResponse(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.PowerIndicatorOffResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 电量指示灯状态通知
    fun parsePowerIndStateNotify(p: WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.PowerIndState.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "电量指示灯状态通知：${resp}")
            // The decoded state is forwarded as is. Any interpretation of its fields is left to
            // the receiver of DidReceiveNotifyBatteryIndicatorStateResp.
            CameraResponse.DidReceiveNotifyBatteryIndicatorStateResp(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyBatteryIndicatorStateResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 全景拍摄进度通知
    fun parsePanoramaProgressNotify(p: WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.PanoramaProgress.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "全景拍摄进度通知：${resp}")
            CameraResponse.DidReceiveNotifyProgressPanoramaResp(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyProgressPanoramaResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 查询广角暗场的列表响应
    fun parseWideDarkFrameListResponse(p: WsPacket): CameraResponse {
        return try {
            // This decodes the same message type as parseDarkFrameListResponse, and the two differ
            // only in the CameraResponse they produce. Which list the caller updates therefore
            // depends on which parser the packet was routed to.
            val resp = AstroProto.ResGetDarkFrameInfoList.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "查询已拍广角暗场的列表响应：${resp}")
            // Only resultsList is passed on. An empty list is still reported as Success.
            CameraResponse.WideDarkFrameListResponse(Result.Success(resp.resultsList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.WideDarkFrameListResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 查询已拍暗场的列表响应
    fun parseDarkFrameListResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = AstroProto.ResGetDarkFrameInfoList.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "查询已拍暗场的列表响应：${resp}")
            CameraResponse.DarkFrameListResponse(Result.Success(resp.resultsList))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DarkFrameListResponse(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// GOLIVE响应
    fun parseGoLiveResponse2(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "GOLIVE响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveGoLiveResp(Result.Success(true))
                }
                // Only these two codes become named errors for GOLIVE; every other non-OK code is
                // reported as an unknown code.
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_ASTRO_FUNCTION_BUSY.code -> {
                    CameraResponse.DidReceiveGoLiveResp(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveGoLiveResp(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveGoLiveResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦录像开始响应
    fun parseTeleRecordStartResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "开始长焦录像响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(Result.Success(true))
                }
                // WS_PARSE_PROTOBUF_ERROR is a code the device sends back, so it goes through
                // fromCode. A payload this side cannot decode is caught below and becomes
                // ParseDataFailed instead. Keeping the two apart lets callers tell which end
                // failed to read the protobuf.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.CODE_CAMERA_TELE_EXP_TOO_LONG.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStartRecordResp(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStartRecordResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦录像停止响应
    fun parseTeleRecordStopResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "停止长焦录像响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(Result.Success(true))
                }
                // Stopping names a narrower set than starting. SD card codes and
                // WS_PARSE_PROTOBUF_ERROR are not listed and would arrive as
                // FailedWithUnknownCode.
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStopRecordResp(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStopRecordResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦延时摄影响应
    fun parseTeleDelayedShootResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "开始长焦延时摄影响应：${resp}")
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(Result.Success(true))
                }
                // These are the same named failure codes as parseTeleRecordStartResponse minus
                // CODE_CAMERA_TELE_EXP_TOO_LONG. For time-lapse that code falls to the
                // unknown-code branch.
                WsRespCode.WS_PARSE_PROTOBUF_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code,
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code,
                WsRespCode.WS_SDCARD_NOT_EXIST.code,
                WsRespCode.WS_SDCARD_FULL_ERROR.code,
                WsRespCode.CODE_CAMERA_TELE_RECORD_FILE_ERROR.code,
                WsRespCode.WS_SDCARD_WRITE_ERROR.code -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(
                        Result.Failure(WsRespError.fromCode(resp.code))
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(
                        Result.Failure(
                            WsRespError.FailedWithUnknownCode(
                                resp.code
                            )
                        )
                    )
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStartTimeLapseRecordResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 长焦停止连拍响应
    fun parseTeleCloseResponse(p: WsPacket): CameraResponse {
        return try {
            val resp = ComResponse.parseFrom(
                p.data.toByteArray()
            )
            when (resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(Result.Success(true))
                }
                // Only CODE_CAMERA_TELE_CLOSED maps to a named error when stopping burst shooting.
                // Anything else non-OK is an unknown code.
                WsRespCode.CODE_CAMERA_TELE_CLOSED.code -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(
                        Result.Failure(
                            WsRespError.fromCode(
                                resp.code
                            )
                        )
                    )
                }
                else -> {
                    CameraResponse.DidReceiveTeleStopBurstResp(Result.Failure(WsRespError.FailedWithUnknownCode(resp.code)))
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveTeleStopBurstResp(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 通用int、enum参数通知
    fun parseGeneralIntParam(p: WsPacket): CameraResponse {
        return try {
            // The three general parameter notifications pass the decoded message through
            // unchanged. They differ only in the message type parsed and the CameraResponse
            // wrapper used.
            val resp = NotifyProto.GeneralIntParam.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "通用int、enum参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralIntParam(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralIntParam(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 通用float参数通知
    fun parseGeneralFloatParam(p: WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.GeneralFloatParam.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "通用float参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralFloatParam(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralFloatParam(Result.Failure(WsRespError.ParseDataFailed))
        }
    }

    /// 通用bool参数通知
    fun parseGeneralBoolParams(p: WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.GeneralBoolParams.parseFrom(
                p.data.toByteArray()
            )
            Logger2.log(TAG, "通用bool参数通知：${resp}")
            CameraResponse.DidReceiveNotifyGeneralBoolParam(Result.Success(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyGeneralBoolParam(Result.Failure(WsRespError.ParseDataFailed))
        }
    }
}
