/*
 * Caches the tele camera's sensor type and publishes it both as a volatile property and as a
 * LiveData. loadSensorType claims the single request slot under lock and records the current
 * generation. It then sends a camera-and-focus request through sendRequest with a 3-second
 * timeout, clears its handler entry, and maps the tele sensor's image size or CMOS model to a type
 * via detectSensorType. reset bumps the generation and frees the slot, so a load that began before
 * a reset discards its result at the final locked check. A second load does nothing until reset
 * has run.
 */
package unnamed

import androidx.lifecycle.LiveData
import kotlinx.coroutines.withTimeout
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DracoSensorType
import com.belrorel.dwarflab.data.bean.ws.request.WsGetCameraAndFocusReq
import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.CameraProto
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 传感器类型单例管理器
 *
 * 统一管理当前相机的传感器类型。
 * 通过 WebSocket 请求相机参数，之后缓存结果。
 *
 * 使用方式：
 * ```
 * // 获取
 * val sensorType = SensorTypeManager.sensorType
 *
 * // 观察
 * SensorTypeManager.getSensorTypeData().observe(viewLifecycleOwner) { type ->
 *     // 更新 UI
 * }
 *
 * // 请求传感器类型
 * SensorTypeManager.loadSensorType()
 * ```
 */
object SensorTypeManager {

    /** 锁对象 */
    private val lock = Any()

    /** 是否已发起请求（reset 后清除） */
    @Volatile private var requesting = false

    /** 传感器类型缓存 */
    @Volatile
    var sensorType: DracoSensorType = DracoSensorType.UNKNOWN
        private set

    /** LiveData 供 UI 观察 */
    private val sensorTypeLiveData = MutableLiveData<DracoSensorType>(DracoSensorType.UNKNOWN)

    /** Generation 用于使旧请求失效（reset 时递增） */
    private val generationCounter = AtomicInteger(0)

    /**
     * 获取 LiveData 供 UI 观察传感器类型变化。
     */
    fun getSensorTypeData(): LiveData<DracoSensorType> = sensorTypeLiveData

    /**
     * 获取当前 generation 值（reset 时 generation 自增，旧请求的结果被丢弃）。
     */
    fun getGeneration(): Int = generationCounter.get()

    /**
     * 请求传感器类型。
     * 已发起过请求时直接返回，reset 后才可再次请求。
     */
    suspend fun loadSensorType() {
        // The check-and-set of requesting happens under lock, so concurrent callers start at most
        // one request. requesting is never cleared on failure or timeout, so only reset allows a
        // retry.
        val startGeneration: Int
        synchronized(lock) {
            if (requesting) return
            requesting = true
            startGeneration = generationCounter.get()
        }
        val info = runCatching {
            val req = WsGetCameraAndFocusReq()
            // On expiry withTimeout throws after 3000 ms. runCatching turns that, a send failure
            // or a failed cast into null, and the elvis return then ends the load.
            val data = withTimeout(3000L) {
                sendRequest(req, true) { req, _ -> true }
            }
            // 清理请求
            synchronized(WsRequestHandle.handlers) {
                val reqInfos = WsRequestHandle.handlers[req.cmd.cmd]
                if (!reqInfos.isNullOrEmpty()) {
                    for (reqInfo in reqInfos.toList()) {
                        if (reqInfo.req == req) {
                            reqInfos.remove(reqInfo)
                        }
                    }
                }
            }
            data as CameraProto.ResGetCameraAndFocusInfo?
        }.getOrNull() ?: return

        // A nonzero code returns without touching the cached type.
        if (info.code != 0) return

        // Only the tele camera's entry is used; if the list has none, the load ends.
        val sensorInfo = info.sensorInfosList.firstOrNull {
            it.cameraId == CameraProto.CameraId.CAMERA_ID_TELE
        } ?: return

        // 优先按 imageSize 判定（稳定），imageSize 判定不到时再用型号兜底
        val type = detectSensorType(sensorInfo.cmosModel, sensorInfo.imageWidth, sensorInfo.imageHeight)

        synchronized(lock) {
            // If reset ran while the request was in flight, the generations differ and the result
            // is dropped. An UNKNOWN result never overwrites the cache.
            if (startGeneration != generationCounter.get()) return
            if (type != DracoSensorType.UNKNOWN) {
                setSensorType(type)
            }
        }
    }

    /**
     * 设置传感器类型（通常由 loadSensorType 内部调用）。
     */
    fun setSensorType(type: DracoSensorType) {
        // Takes no lock and checks no generation, so a direct call overrides whatever a load or
        // reset stored.
        sensorType = type
        AppConfig.saveSensorType(type)
        // postValue delivers on the main thread later, so observers may see only the last of
        // several rapid posts.
        sensorTypeLiveData.postValue(type)
    }

    /**
     * 重置传感器类型缓存。
     */
    fun reset() {
        synchronized(lock) {
            // Bumping the generation and clearing requesting under the same lock as
            // loadSensorType's final check means an in-flight load cannot publish after this.
            generationCounter.incrementAndGet()
            requesting = false
            sensorType = DracoSensorType.UNKNOWN
            sensorTypeLiveData.postValue(DracoSensorType.UNKNOWN)
        }
    }

    /**
     * 根据相机返回的 imageSize 和 cmosModel 判定传感器类型。
     *
     * imageSize 优先，判定不到时按型号兜底。
     */
    fun detectSensorType(cmosModel: String?, imageWidth: Int, imageHeight: Int): DracoSensorType {
        // A size match wins over any model. Otherwise the trimmed model is compared
        // case-insensitively: " ov50q40 " gives OV50Q40, while a null model becomes "" and gives
        // UNKNOWN.
        val bySize = DracoSensorType.fromImageSize(imageWidth, imageHeight)
        if (bySize != DracoSensorType.UNKNOWN) return bySize
        val model = cmosModel?.trim() ?: ""
        if (model.startsWith("OV50Q", ignoreCase = true)) return DracoSensorType.OV50Q40
        if (model.startsWith("IMX585", ignoreCase = true)) return DracoSensorType.IMX585
        return DracoSensorType.UNKNOWN
    }

    private suspend fun sendRequest(
        req: WsMessageReq,
        ignoreError: Boolean,
        matcherResponse: (WsMessageReq, Any?) -> Boolean
    ): Any? {
        val reqCmd = req.cmd
        val respCmd = req.responseCmd
        // When not connected, returns null before any handler is registered.
        val isConn = App.get().deviceConnected.value as Boolean
        if (!isConn) {
            AppLog.warn("WsRequestHandle", "device not connect , ${reqCmd.name}(${reqCmd.cmd}) req:${req}")
            return null
        }
        val reqTime = System.currentTimeMillis()
        val cmdStr = "${reqCmd.name}(${reqCmd.cmd}) / ${respCmd.name}(${respCmd.cmd}) req:${req}"
        AppLog.info("WsRequestHandle", "【发送消息】 0ms $cmdStr")
        val data = suspendCancellableCoroutine<Any?> { cont ->
            kotlin.runCatching {
                // The handler is registered before send so a fast response can find it; getOrPut
                // registers the list in case it is new.
                val reqInfos = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(respCmd.cmd) { mutableListOf() } }
                // Because the matcher passed by loadSensorType always returns true, the first
                // response on this command resumes this continuation.
                val reqInfo = WsRequestHandle.ReqInfo(req, ignoreError, cont, CameraProto.ResGetCameraAndFocusInfo::class.java, matcherResponse)
                synchronized(WsRequestHandle.handlers) { reqInfos.add(reqInfo) }
                cont.invokeOnCancellation {
                    synchronized(WsRequestHandle.handlers) { reqInfos.remove(reqInfo) }
                }
                // The handler is removed before resuming, so a late response cannot resume the
                // same continuation a second time.
                if (!req.send()) {
                    synchronized(WsRequestHandle.handlers) { reqInfos.remove(reqInfo) }
                    if (ignoreError) {
                        cont.resume(null)
                    } else {
                        cont.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:${req}"))
                    }
                }
            }.onFailure { e ->
                e.printStackTrace()
                // Any exception during registration or send is handled by ignoreError, in the same
                // way as a send failure.
                if (ignoreError) {
                    cont.resume(null)
                } else {
                    cont.resumeWithException(e)
                }
            }
        }
        // Logs the elapsed milliseconds since sending, plus the response serialized to JSON, or
        // null.
        AppLog.info("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - reqTime}ms $cmdStr\n${data?.let { JsonSerializer.toJson(it) }}")
        return data
    }
}
