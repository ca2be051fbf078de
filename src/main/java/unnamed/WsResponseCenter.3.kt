package unnamed;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.data.bean.ws.WsRespError;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.PanoramaProto;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Turns raw socket packets into typed CameraResponse values. Each handler parses packet.data as
 * one protobuf message and always returns the same CameraResponse subtype, whether it succeeds or
 * fails. Callers can therefore route on the subtype alone and check the ApiResult inside. Only
 * InvalidProtocolBufferException is caught; any other exception reaches the caller.
 */
object WsResponseCenter {

    /**
     * Notification handler: the message has no result code, so any payload that parses is
     * delivered as OutcomeValue. The only error it can produce is ParseDataFailed.
     */
    fun handleTimeLapseOutTime(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.TimeLapseOutTime.parseFrom(packet.data.toByteArray())
            // Logging runs only after a successful parse, so malformed payloads reach the caller
            // as ParseDataFailed without a log line.
            Logger2.log("WsResponseCenter", "延时摄影时间通知：$resp")
            CameraResponse.DidReceiveNotifyTimeLapseOutTimeResp(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            // Reuses the same subtype as the success path so the caller gets a single variant per
            // packet kind.
            CameraResponse.DidReceiveNotifyTimeLapseOutTimeResp(
                ApiResult.OutcomeError(
                    WsRespError.ParseDataFailed
                )
            )
        }
    }

    /**
     * Only CODE_CAMERA_TELE_OPEN_FAILED is mapped to a named error. Any other non-OK code becomes
     * FailedWithUnknownCode.
     */
    fun handleOpenTeleCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            // Logged before the code check, so rejected responses are logged as well as accepted
            // ones.
            Logger2.log("WsResponseCenter", "打开长焦摄像头响应：$resp")
            // A code listed in a branch goes through WsRespError.fromCode. Moving a code into or
            // out of that list changes which error variant the caller sees.
            when(resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTeleOpenCameraResp(ApiResult.OutcomeValue(true))
                }
                WsRespCode.CODE_CAMERA_TELE_OPEN_FAILED.code -> {
                    CameraResponse.DidReceiveTeleOpenCameraResp(ApiResult.OutcomeError(WsRespError.fromCode(resp.code)))
                }
                else -> {
                    // Keeps the raw code so the caller can still tell failures apart even without
                    // a named error.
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
     * On WS_OK only the shootingSchedule field is delivered, not the whole response. Every non-OK
     * code, known or not, becomes FailedWithUnknownCode.
     */
    fun handleShootingScheduleByIdResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = ScheduleProto.ResGetShootingScheduleById.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "获取获取指定拍摄计划返回：${resp}")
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
     * Only the mode field is forwarded; the rest of the SentryAutoHand message is dropped here.
     */
    fun handleSentryAutoHandNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.SentryAutoHand.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "通知自动跟拍手动还是自动：$resp")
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
     * Six codes, covering parse, tele camera state and SD card conditions, are turned into named
     * errors via fromCode. Codes outside this list and not WS_OK become FailedWithUnknownCode.
     */
    fun handleTeleShootResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "长焦拍照响应：$resp")
            when(resp.code) {
                WsRespCode.WS_OK.code -> {
                    CameraResponse.DidReceiveTelePhotographyResp(ApiResult.OutcomeValue(true))
                }
                // The order of these labels has no effect; any of them selects this branch.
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
     * Although this is a response, its code is not checked here. The whole parsed message is
     * delivered as a value, so the caller must inspect any status field itself.
     */
    fun handleCaliFrameListResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = AstroProto.ResGetCaliFrameList.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "查询校正场列表响应：$resp")
            CameraResponse.CaliFrameList(
                    ApiResult.OutcomeValue(
                            resp
                    )
            )
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.CaliFrameList(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    /**
     * The full SentryState message is delivered, not a single field.
     */
    fun handleSentryStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.SentryState.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "UFO模式状态通知：$resp")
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
     * Only WS_OK counts as success. Every other code, even ones named in WsRespCode, is reported
     * as FailedWithUnknownCode carrying that code.
     */
    fun handleSetTeleBrightnessResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦亮度响应：$resp")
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
     * On WS_OK the full ResGetDeviceStateInfo message is delivered, code field included.
     */
    fun handleDeviceStateInfoResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = TaskCenterProto.ResGetDeviceStateInfo.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "获取设备状态及信息响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.DeviceStateInfo(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.DeviceStateInfo(
                    ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DeviceStateInfo(
                    ApiResult.OutcomeError(
                            WsRespError.ParseDataFailed
                    )
            )
        }
    }

    fun handleWbParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.Wb.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "白平衡参数通知：$resp")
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
     * Same rule as the brightness handler: anything but WS_OK becomes FailedWithUnknownCode.
     */
    fun handleSetTeleContrastResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦对比度响应：$resp")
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
     * No code check is done here. Any payload that parses is delivered whole as a value.
     */
    fun handleQuickSetListResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = AstroProto.ResGetQuikSetList.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "查询快速设置列表响应：$resp")
            CameraResponse.QuickSetList(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.QuickSetList(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    fun handleCommonProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.CommonProgress.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "通用进度通知：$resp")
            CameraResponse.DidReceiveNotifyCommonProgress(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyCommonProgress(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * Anything but WS_OK is reported as FailedWithUnknownCode with the raw code.
     */
    fun handleSetTeleExposureResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦曝光响应：$resp")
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
     * On WS_OK the whole lock response is delivered rather than a single field.
     */
    fun handleLockShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = ScheduleProto.ResLockShootingSchedule.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "获取锁定拍摄计划返回：${resp}")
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
     * The parsed progress message is delivered unchanged, wrapped in the Wide long-exposure
     * variant.
     */
    fun handleLongExpPhotoProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.LongExpPhotoProgress.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "图传类型通知：$resp")
            CameraResponse.DidReceiveNotifyWideLongExpPhotoProgress(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyWideLongExpPhotoProgress(ApiResult.OutcomeError(
                WsRespError.ParseDataFailed))
        }
    }

    /**
     * Anything but WS_OK is reported as FailedWithUnknownCode with the raw code.
     */
    fun handleSetTeleExposureModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦曝光模式响应：$resp")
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

    fun handleAlbumUpdateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.AlbumUpdate.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "相册更新通知：$resp")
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
     * Only paramList is forwarded. An empty list still arrives as OutcomeValue, not as an error.
     */
    fun handlePanoramaParamNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.Param.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "广角参数回显通知：$resp")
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
     * The result is wrapped in the Tele feature-param variant. Anything but WS_OK becomes
     * FailedWithUnknownCode.
     */
    fun handleSetFeatureParamResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置Feature参数响应：$resp")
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
     * Parses and wraps in one step without logging, unlike the other handlers.
     */
    fun handleAstroLensRaiseStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            CameraResponse.AstroLensRaiseState(ApiResult.OutcomeValue(NotifyProto.AstroLensRaiseState.parseFrom(packet.data.toByteArray())))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.AstroLensRaiseState(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * The full HostSlaveMode message is delivered.
     */
    fun handleHostSlaveModeNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.HostSlaveMode.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "主从模式通知：$resp")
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
     * Anything but WS_OK is reported as FailedWithUnknownCode with the raw code.
     */
    fun handleSetTeleGainResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦增益响应：$resp")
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

    fun handleBodyStatusNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.BodyStatus.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "通知机身状态结果：$resp")
            CameraResponse.DidReceiveNotifyBodyStatus(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyBodyStatus(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * The result is delivered as DidReceiveStopPanoramaResp. Only CODE_CAMERA_TELE_CLOSED is
     * mapped to a named error; other non-OK codes become FailedWithUnknownCode.
     */
    fun handleStopTeleFullViewResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "停止长焦全景响应：$resp")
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
     * CODE_CAMERA_TELE_CLOSED and CODE_CAMERA_TELE_ISP_SET_FAILED map to named errors via
     * fromCode. Any other non-OK code becomes FailedWithUnknownCode.
     */
    fun handleSetTeleGainModeResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "设置长焦增益模式响应：$resp")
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
     * The parsed burst progress is passed on as-is for the caller to track.
     */
    fun handleBurstProgressNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val resp = NotifyProto.BurstProgress.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "连拍进度通知：$resp")
            CameraResponse.BurstProgress(ApiResult.OutcomeValue(resp))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.BurstProgress(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }

    /**
     * On WS_OK the whole ResGetUploadPredict message is delivered. Every other code becomes
     * FailedWithUnknownCode.
     */
    fun handleUploadPredictResponse(packet: BaseProto.WsPacket) : CameraResponse {
        return try {
            val resp = PanoramaProto.ResGetUploadPredict.parseFrom(packet.data.toByteArray())
            Logger2.log("WsResponseCenter", "获取预测全景信息响应：$resp")
            if (resp.code == WsRespCode.WS_OK.code) {
                CameraResponse.UploadPredict(ApiResult.OutcomeValue(resp))
            } else {
                CameraResponse.UploadPredict(ApiResult.OutcomeError(WsRespError.FailedWithUnknownCode(resp.code)))
            }

        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.UploadPredict(ApiResult.OutcomeError(WsRespError.ParseDataFailed))
        }
    }
}
