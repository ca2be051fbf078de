package com.belrorel.voiceassistant.ui.dialog

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.WsVoiceAssistantReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.receiver.WlanStateReceiver
import com.belrorel.dwarflab.voice.manager.LogUploadListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.BinaryFrame
import unnamed.VaLogger

/**
 * 对话业务逻辑控制器
 */
object ChatDialogController {

    // ===== 设备状态 =====
    private var cameraSsid: String = ""

    private fun buildDevice2Packet(): BinaryFrame =
        BinaryFrame.EMPTY

    /**
     * 设备状态上报
     */
    private suspend fun reportDeviceStatus(
        ssid: String,
        device2Packet: BinaryFrame,
    ) {
        VaLogger.deviceStateInfo("[B接口] 设备状态已上报 ssid=$ssid, packetSize=${device2Packet.size()}")
    }

    private object VoicePollLoop {
        suspend fun run(scope: CoroutineScope) {
            try {
                var round = 0
                while (true) {
                    if (!scope.isActive) {
                        VaLogger.deviceStateInfo("[B接口] 协程已取消，停止轮询")
                        break
                    }
                    round++
                    VaLogger.deviceStateInfoFormatted("[B接口] 第 %d 次轮询开始", round)
                    val isAppConnected = WlanStateReceiver.WlanReceiverHolder.instance.isAppConnected()
                    val isDwarf2 = App.appViewModelInstance.deviceTypeState.value == 1

                    // Order matters: a disconnected app never sends a request, and deviceTypeState
                    // 1 uses a locally built frame without a round trip.
                    val device2Packet: BinaryFrame = if (isAppConnected && isDwarf2) {
                        VaLogger.deviceStateInfo("[B接口] Dwarf2 设备，生成专用 WsPacket (device_id=1)")
                        buildDevice2Packet()
                    } else if (!isAppConnected) {
                        VaLogger.deviceStateInfo("[B接口] 设备未连接，使用空字节哨兵")
                        BinaryFrame.EMPTY
                    } else {
                        val req = WsVoiceAssistantReq()
                        // B接口请求：等待设备状态响应（超时 5000ms），失败时使用空字节哨兵
                        val startTime = System.currentTimeMillis()
                        try {
                            val response = WsRequestHandle.send<BinaryFrame>(req, 5000L, true) { _, _ -> true }
                            // startTime is the moment before sending, not an elapsed duration.
                            VaLogger.deviceStateInfoFormatted("[B接口] 已发送 WsVoiceAssistantReq, cmd=%s, time=%d", req.cmd, startTime)
                            // A null response is mapped to the empty frame, so downstream only
                            // ever sees a non-null frame.
                            response ?: BinaryFrame.EMPTY
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            VaLogger.deviceStateError("[B接口] WsRequestHandle.send 异常", e)
                            BinaryFrame.EMPTY
                        }
                    }

                    // Size 0 is the empty sentinel shared by the disconnected, timeout and failure
                    // paths.
                    if (device2Packet.size() > 0) {
                        VaLogger.deviceStateInfoFormatted("[B接口] 收到设备状态返回, size=%d", device2Packet.size())
                    } else {
                        VaLogger.deviceStateInfo("[B接口] 设备状态为空哨兵，上报空设备状态")
                    }

                    reportDeviceStatus(cameraSsid, device2Packet)
                    // A round can take up to the 5000 ms timeout plus this 500 ms pause, about 5.5
                    // s.
                    delay(500)
                }
            } catch (e: Exception) {
                // Any exception, not only cancellation, ends polling for good; only
                // non-cancellation errors are logged.
                if (e !is CancellationException) {
                    VaLogger.deviceStateError("[B接口] 轮询异常", e)
                }
            }
        }
    }

    // ===== 日志上传监听 =====
    private var logUploadTaskForSilent: String? = null
    private val silentUploadResult = MutableLiveData<Boolean>()

    /**
     * 静默上传日志的监听器
     */
    private class SilentUploadLogListener : LogUploadListener {
        override fun onStart(taskId: String) {
            VaLogger.dialogInfo("silentUploadLog: 上传成功")
            // LiveData.value may only be set on the main thread, so off-main callers post instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                silentUploadResult.value = true
            } else {
                mainHandler.post {
                    silentUploadResult.value = true
                }
            }
            // Cleared right away, possibly before the posted value is delivered.
            logUploadTaskForSilent = null
        }

        override fun onProgress(taskId: String, progress: Int) {
            if (progress == 100) {
                VaLogger.dialogInfo("silentUploadLog: 上传进度 $progress%")
            }
        }

        override fun onError(taskId: String, error: Throwable) {
            VaLogger.dialogInfo("silentUploadLog: 上传失败 - ${error.message}")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                silentUploadResult.value = false
            } else {
                mainHandler.post {
                    silentUploadResult.value = false
                }
            }
            logUploadTaskForSilent = null
        }

        override fun onComplete(taskId: String) {
            VaLogger.dialogInfo("silentUploadLog: 任务被取消")
            logUploadTaskForSilent = null
        }
    }

}
