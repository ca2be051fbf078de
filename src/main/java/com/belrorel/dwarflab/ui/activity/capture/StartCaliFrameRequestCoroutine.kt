/*
 * Sends a start-calibration-frame capture request for the given camera type and resolution, waits
 * for the response, and reports SD card errors through the view model. If the device is offline it
 * skips sending and uses a null result. Otherwise it registers a pending handler in
 * WsRequestHandle.handlers under the response command, suspends until that handler resumes the
 * coroutine, and logs the elapsed time. Afterwards it drops leftover entries for this request,
 * then maps the response code to a capture event or a toast, doing nothing for other codes or a
 * null result.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameSceneType
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureCaliFrameReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AlbumStringIds
import unnamed.AppLog
import unnamed.GsonHolder
class StartCaliFrameRequestCoroutine(
    private val cameraType: CameraType,
    private val resolution: Int,
    private val model: CaptureViewModel
) {
    suspend fun invokeSuspend() {
        val req = WsStartCaptureCaliFrameReq(
            cameraType,
            CaliFrameSceneType.SHOOTING.value,
            resolution = resolution
        )
        val filter = AcceptAllRequestFilter
        val cmd = req.cmd
        val responseCmd = req.responseCmd
        // When wsConnectOb is false nothing is sent; res is null, so the code mapping below takes
        // the empty else branch.
        val res = if (!App.get().wsConnectOb.value) {
            AppLog.logWarning("WsRequestHandle", "device not connect , ${cmd.name}(${cmd.cmd}) req:${req}")
            null
        } else {
            val startTime = System.currentTimeMillis()
            val info = "${cmd.name}(${cmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:${req}"
            AppLog.logInfo("WsRequestHandle", "【发送消息】 0ms $info")
            suspendCancellableCoroutine<BaseProto.ComResponse?> { cs ->
                try {
                    // The list is fetched or created under the handlers lock, and every later add
                    // or remove on it takes the same lock.
                    val handlerList = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { ArrayList() } }
                    val reqInfo = WsRequestHandle.ReqInfo(
                        req, true, cs, BaseProto.ComResponse::class.java, filter
                    )
                    synchronized(WsRequestHandle.handlers) { handlerList.add(reqInfo) }
                    // If the coroutine is cancelled while waiting, its handler is taken out of the
                    // list so it is not left registered.
                    cs.invokeOnCancellation {
                        synchronized(WsRequestHandle.handlers) { handlerList.remove(reqInfo) }
                    }
                    // A failed send removes the handler and resumes with null at once instead of
                    // waiting for a response that will not come.
                    if (!req.send()) {
                        synchronized(WsRequestHandle.handlers) { handlerList.remove(reqInfo) }
                        cs.resume(null)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    cs.resume(null)
                }
            }.also {
                val endTime = System.currentTimeMillis() - startTime
                val jsonStr = it?.let { res -> GsonHolder.toJson(res) }
                AppLog.logInfo("WsRequestHandle", "【接收消息】 ${endTime}ms $info\n$jsonStr")
            }
        }
        // Remove the pending handlers registered for this request
        synchronized(WsRequestHandle.handlers) {
            // Loops over a copy so removing matching entries from the original list does not
            // disturb the iteration; only entries whose req equals this request are removed.
            WsRequestHandle.handlers[req.cmd.cmd]?.let { list ->
                if (list.isNotEmpty()) {
                    val lastData = list.toMutableList()
                    for (i in lastData) {
                        if (i.req == req) {
                            list.remove(i)
                        }
                    }
                }
            }
        }
        when (res?.let { WsRespCode.fromCode(it.code) }) {
            WsRespCode.WS_SDCARD_NOT_EXIST -> {
                model.captureEventLiveData.postValue(CaptureViewModel.CaptureEvent.NoSDCard)
            }

            WsRespCode.WS_SDCARD_FULL_ERROR -> {
                model.postToast(AlbumStringIds.errorcode_88)
            }

            WsRespCode.WS_SDCARD_WRITE_ERROR -> {
                model.postToast(AlbumStringIds.errorcode_7)
            }

            else -> {
            }
        }
    }
}
