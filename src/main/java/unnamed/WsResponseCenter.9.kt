package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.WsRespError
import com.belrorel.dwarflab.proto.AstroProto
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.ScheduleProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.google.protobuf.InvalidProtocolBufferException
import unnamed.Result.Failure
import unnamed.Result.Success

/**
 * Each parser turns the bytes in packet.data into one CameraResponse and reports a malformed
 * payload as a Failure instead of throwing. Only InvalidProtocolBufferException is caught, so any
 * other exception reaches the caller.
 */
object WsResponseCenter {
    private const val TAG = "WsResponseCenter"

    /**
     * The variant type identifies which request or notification a Result belongs to. The Result
     * itself carries either the payload or a WsRespError.
     */
    sealed class CameraResponse {
        data class DidReceiveAstroAutoFocusResp(val result: Result) : CameraResponse()
        data class DidReceiveGetQuickSetListResp(val result: Result) : CameraResponse()
        data class DidReceiveEnterCamResp(val result: Result) : CameraResponse()
        data class DidReceiveDeleteShootingScheduleResp(val result: Result) : CameraResponse()
        data class DidReceiveCancelShootingScheduleResp(val result: Result) : CameraResponse()
        data class DidReceiveGetAllShootingScheduleResp(val result: Result) : CameraResponse()
        data class DidReceiveEleNotify(val result: Result) : CameraResponse()
        data class DidReceiveChargeNotify(val result: Result) : CameraResponse()
        data class DidReceiveFeatureParamsResp(val result: Result) : CameraResponse()
        data class DidReceiveDualCameraLinkageResp(val result: Result) : CameraResponse()
        data class DidReceiveCloseBatteryIndicatorResp(val result: Result) : CameraResponse()
        data class DidReceiveCloseRGBIndicatorResp(val result: Result) : CameraResponse()
        data class DidReceiveGetUserInfinityPosResp(val result: Result) : CameraResponse()
        data class DidReceiveGetDeviceStateInfoResp(val result: Result) : CameraResponse()
        data class DidReceiveGetSystemWorkingStateResp(val result: Result) : CameraResponse()
        data class DidReceiveAstroLensRaiseStateNotify(val result: Result) : CameraResponse()
        data class DidReceiveGetAstroShootingTimeResp(val result: Result) : CameraResponse()
        data class DidReceiveFastStopCaptureRawLiveStackingResp(val result: Result) : CameraResponse()
        data class DidReceiveFastStopWideCaptureRawLiveStackingResp(val result: Result) : CameraResponse()
        data class DidReceiveCheckImagesMegaStackableResp(val result: Result) : CameraResponse()
        data class DidReceiveDelDarkFrameResp(val result: Result) : CameraResponse()
        data class DidReceiveDelWideDarkFrameResp(val result: Result) : CameraResponse()
        data class DidReceiveCheckDarkFrameResp(val result: Result) : CameraResponse()
        data class DidReceiveGetDarkFrameListResp(val result: Result) : CameraResponse()
        data class DidReceiveGetCaliFrameListResp(val result: Result) : CameraResponse()
        data class DidReceiveGetWideDarkFrameListResp(val result: Result) : CameraResponse()
        data class DidReceiveGetPanoramaUploadPredictResp(val result: Result) : CameraResponse()
    }

    fun parseShootingScheduleResultAndState(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            // An empty payload parses into a default message rather than failing, so notifications
            // never report ParseDataFailed for empty data.
            val scheduleResultAndState = NotifyProto.ShootingScheduleResultAndState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "拍摄计划结果和状态通知：$scheduleResultAndState")
            CameraResponse.DidReceiveNotifyShootingScheduleResultAndState(result = Success(scheduleResultAndState))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyShootingScheduleResultAndState(result = Failure(WsRespError.ParseDataFailed))
        }
    }

    fun parseUnlockShootingScheduleResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val unlockRes = ScheduleProto.ResUnlockShootingSchedule.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "获取解锁拍摄计划返回：$unlockRes")
            // Any code other than WS_OK is passed on inside FailedWithUnknownCode, so callers can
            // still see the device's code even though the parsed message is dropped.
            if (unlockRes.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveUnlockShootingScheduleResp(result = Success(unlockRes))
            } else {
                CameraResponse.DidReceiveUnlockShootingScheduleResp(result = Failure(WsRespError.FailedWithUnknownCode(unlockRes.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveUnlockShootingScheduleResp(result = Failure(WsRespError.ParseDataFailed))
        }
    }

    fun parseStartWideCaptureRawLiveStackingResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = AstroProto.ResAstroShooting.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "开始广角叠图响应：$res")

            // No status code is checked here. Any payload that parses becomes Success, and callers
            // must inspect the message themselves.
            CameraResponse.StartWideCaptureRawLiveStackingResp(result = Success(res))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.StartWideCaptureRawLiveStackingResp(result = Failure(WsRespError.ParseDataFailed))
        }
    }

    fun setWideHueResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = BaseProto.ComResponse.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "设置广角色调响应：$res")
            // Only this comparison decides success. A parse with a default code field is treated
            // the same as an explicit reply.
            if (res.code == WsRespCode.WS_OK.code) {
                // Only a boolean is delivered on success; the ComResponse holds nothing beyond the
                // code that callers need.
                CameraResponse.DidReceiveSetWideHueResp(result = Success(true))
            } else {
                CameraResponse.DidReceiveSetWideHueResp(result = Failure(WsRespError.FailedWithUnknownCode(res.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveSetWideHueResp(result = Failure(WsRespError.ParseDataFailed))
        }
    }

    fun parseShootingTaskStateNotify(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val notify = NotifyProto.ShootingTaskState.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "拍摄任务状态通知：$notify")
            CameraResponse.DidReceiveNotifyShootingTaskState(result = Success(notify))
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveNotifyShootingTaskState(result = Failure(WsRespError.ParseDataFailed))
        }
    }


    fun parseEnterCameraResponse(packet: BaseProto.WsPacket): CameraResponse {
        return try {
            val res = TaskCenterProto.ResEnterCamera.parseFrom(packet.data.toByteArray())
            Logger2.log(TAG, "进入相机返回：$res")
            // Callers get the full ResEnterCamera only when the code matches WS_OK. Otherwise they
            // get the numeric code alone.
            if (res.code == WsRespCode.WS_OK.code) {
                CameraResponse.DidReceiveEnterCamResp(result = Success(res))
            } else {
                CameraResponse.DidReceiveEnterCamResp(result = Failure(WsRespError.FailedWithUnknownCode(res.code)))
            }
        } catch (e: InvalidProtocolBufferException) {
            CameraResponse.DidReceiveEnterCamResp(result = Failure(WsRespError.ParseDataFailed))
        }
    }

}
