/*
 * Streams microphone audio to a WebSocket speech-recognition service and turns its responses into
 * text and engine-state updates. init builds the recorder, whose onAudio callback either sends
 * chunks straight to the current client or queues them in pendingAudio until onConnected marks the
 * socket ready and drains the queue. startRecording resets every session flag under lock and
 * starts the recorder before opening a new client, so audio is captured while the connection is
 * still pending. stopRecording and onConnected both lead to sendLastPacket, which sends the empty
 * final packet at most once per session and arms a 30-second timeout that a final result cancels.
 * Callbacks from a replaced client are dropped by comparing it with the current client field.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belrorel.voiceassistant.asr.IAsrAssistant.RecordState
import com.belrorel.voiceassistant.asr.IAsrAssistant.RecordText
import com.belrorel.voiceassistant.asr.impl.AsrAudioRecorder
import com.belrorel.voiceassistant.asr.impl.AsrWebSocketClient
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

class BytedanceAsrEngine : BaseListener() {

    private var recorder: AsrAudioRecorder? = null
    /**
     * Set by init; startRecording treats null as not initialised and falls back to idle without
     * recording.
     */
    private var appContext: Context? = null

    /**
     * Timeout runnables are posted here, so forceDisconnectOnTimeout runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending final-response timeout so a new session, a forced disconnect or a final
     * result can cancel it.
     */
    private var timeoutTask: Runnable? = null

    // WebSocket 客户端和录音缓冲队列
    // @Volatile 保证可见性
    @Volatile
    private var client: AsrWebSocketClient? = null
    private val pendingAudio = ConcurrentLinkedQueue<ByteArray>() // 线程安全的音频缓冲队列
    private val lock = Any() // client 和 pendingAudio 的访问锁，防止 WS 回调竞态
    private val ready = AtomicBoolean(false) // WebSocket 是否收到 connected() 回调
    /**
     * Set by stopRecording; if the socket was not ready yet, onConnected reads it and sends the
     * last packet itself.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Makes sendLastPacket send the empty final packet once per session, even when both
     * stopRecording and onConnected reach it.
     */
    private val lastPacketSent = AtomicBoolean(false)
    private val forceDisconnected = AtomicBoolean(false) // forceDisconnect 已触发，防止后续 error 回调重置状态
    private val sessionCompleted = AtomicBoolean(false) // 已收到最终结果且断开 WS

    /**
     * Only prepares the recorder and keeps the application context; no connection is opened until
     * startRecording.
     */
    override fun init(context: Context): Boolean {
        appContext = context.applicationContext

        val newRecorder = AsrAudioRecorder(context)
        newRecorder.setListener(object : AsrAudioRecorder.Listener {
            override fun onAudio(data: ByteArray) {
                // Checking ready and enqueuing under the same lock that onConnected holds while it
                // sets ready and drains means no chunk can be queued after the drain and left
                // behind or sent out of order.
                synchronized(lock) {
                    if (ready.get()) {
                        client?.sendAudio(data)
                    } else {
                        pendingAudio.add(data)
                    }
                }
            }

            // A recorder failure is reported to listeners before release() is called.
            override fun onError(error: Throwable) {
                VaLogger.asrInfo("BytedanceAsrWebSocketImpl recorder error: ${error.message}")
                postError(error)
                release()
            }
        })

        this.recorder = newRecorder

        // WebSocket 模式不需要等待初始化完成
        setState(RecordState.RecordIdle)
        VaLogger.asrInfo("BytedanceAsrWebSocketImpl init success (WebSocket mode)")
        return true
    }

    override fun startRecording() {
        if (appContext == null) {
            setState(RecordState.RecordIdle)
            return
        }

        // 清理之前的超时任务
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null

        // 先彻底停止录音，再释放 WebSocket 连接
        recorder?.stop()

        // 释放旧的 WebSocket 连接
        synchronized(lock) {
            client?.disconnect()
            client = null
            pendingAudio.clear()
            ready.set(false)
            stopRequested.set(false)
            lastPacketSent.set(false)
            forceDisconnected.set(false)
            sessionCompleted.set(false)
        }

        // 启动录音（立即开始，不等 WebSocket）
        if (recorder?.start() == true) {
            setState(RecordState.RecordIng)
            VaLogger.asrInfo("BytedanceAsrWebSocketImpl recorder started, buffering audio until WebSocket is ready")

            // 构建 WebSocket 配置
            val config = buildWebSocketConfig()
            val wsClient = AsrWebSocketClient(config)
            wsClient.listener = object : AsrWebSocketClient.Listener {
                /**
                 * WS 回调持有的 client 是旧引用吗？
                 * 如果是旧引用，直接 return 不处理——结果已无意义。
                 */
                private fun isCurrentClient(): Boolean = wsClient === client

                override fun onResult(response: AsrWebSocketClient.AsrResponse) {
                    if (!isCurrentClient()) {
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl late onResponse from stale client, dropped")
                        return
                    }
                    handleResponse(response)
                }

                override fun onConnected() {
                    if (!isCurrentClient()) {
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl late onConnected from stale client, dropped")
                        return
                    }
                    VaLogger.asrInfo("BytedanceAsrWebSocketImpl WebSocket connected")
                    synchronized(lock) {
                        // 双重检查：synchronized 内再确认一次，防止会话在 lock 排队期间被重置
                        if (!isCurrentClient()) {
                            VaLogger.asrInfo("BytedanceAsrWebSocketImpl onConnected raced with session reset, dropped")
                            return
                        }
                        // The full client request goes out before the buffered audio, and ready is
                        // set only after it; since this block holds lock, onAudio cannot slip a
                        // chunk in between.
                        wsClient.sendFullClientRequest()
                        ready.set(true)

                        val drained = drainPendingAudio()
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl ready, drained $drained buffered packets")

                        // Covers stopRecording having run while the socket was still connecting:
                        // it set stopRequested but skipped sendLastPacket because ready was false.
                        if (stopRequested.get()) {
                            VaLogger.asrInfo("BytedanceAsrWebSocketImpl stop was requested before WS ready, sending last packet now")
                            sendLastPacket()
                        }
                    }
                }

                // No state change here; the session ends through a final result, onError or the
                // timeout.
                override fun onClosed2() {
                    // WebSocket 断开时不做状态变更
                    VaLogger.asrInfo("BytedanceAsrWebSocketImpl WebSocket disconnected")
                }

                override fun onError(error: Throwable) {
                    if (!isCurrentClient()) {
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl late onError from stale client, dropped")
                        return
                    }
                    VaLogger.asrInfo("BytedanceAsrWebSocketImpl WebSocket error: ${error.message}")
                    // forceDisconnect 已触发，忽略后续 error 回调，不要重置 ready/pendingAudio/状态
                    if (forceDisconnected.get()) {
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl force disconnected, ignoring late error callback")
                        return
                    }
                    // 会话已完成（最终结果已收到），忽略 error 回调，不要重置 ready/状态/postError
                    if (sessionCompleted.get()) {
                        VaLogger.asrInfo("BytedanceAsrWebSocketImpl session completed, ignoring late error: ${error.message}")
                        return
                    }
                    // 发送错误时停止录音
                    recorder?.stop()
                    synchronized(lock) {
                        // 再次确认，防止 error 回调在 synchronized 排队期间被重置
                        if (!isCurrentClient()) return@onError
                        client?.disconnect()
                        client = null
                        pendingAudio.clear()
                        ready.set(false)
                    }
                    // The error and the idle state are posted only after lock is released.
                    postError(error)
                    setState(RecordState.RecordIdle)
                }
            }

            // client is assigned before connect so isCurrentClient already holds when the first
            // callback arrives.
            client = wsClient

            // 直接启动 WebSocket 连接（无需等待初始化）
            client?.connect()
        } else {
            VaLogger.asrInfo("BytedanceAsrWebSocketImpl failed to start recorder")
            setState(RecordState.RecordIdle)
        }
    }

    /**
     * When the socket is not ready yet, only stopRequested is recorded and onConnected sends the
     * last packet once it connects.
     */
    override fun stopRecording() {
        recorder?.stop()
        stopRequested.set(true)
        if (ready.get()) {
            sendLastPacket()
        }
    }

    /**
     * Unlike onError and the timeout, this closes the socket without postError or setState, and
     * its flag makes later error callbacks from that socket be ignored.
     */
    override fun forceDisconnect() {
        VaLogger.asrInfo("BytedanceAsrWebSocketImpl forceDisconnect: 断开底层 WebSocket，不改变引擎状态")
        forceDisconnected.set(true)
        // 清除 stopRecording 设置的 30s 超时任务
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
        synchronized(lock) {
            client?.disconnect()
            client = null
            pendingAudio.clear()
            ready.set(false)
        }
        // 不调用 setState——保持当前引擎状态不变
    }

    /**
     * Returns null whenever no client is current, for example after a final result, an error or a
     * forced disconnect.
     */
    override fun getLastTimestamp(): Long? {
        return client?.connectedAt
    }

    /**
     * 构建 AsrConfig 配置
     */
    private fun buildWebSocketConfig(): AsrWebSocketClient.AsrConfig {
        val settings = AsrSettingsProvider.get()
        val apiKey = settings.apiKey
        val isInternational = settings.isInternational

        // 日志记录配置信息
        if (apiKey.isNullOrBlank()) {
            VaLogger.asrError("BytedanceAsrWebSocketImpl buildWebSocketConfig: 缺少认证参数 - apiKey is blank")
        }

        // 获取区域特定配置
        val regionConfig = RegionConfigProvider.getRegionConfig(isInternational)

        // 获取自动停止时长
        val autoStopDuration = VoiceTtsConfigProvider.INSTANCE.getAutoStopDuration()

        // A blank domain setting falls back to the default endpoint, and the request path is
        // appended to whichever endpoint is chosen.
        val endpoint = settings.domain.takeIf { it.isNotBlank() }
            ?: "wss://openspeech.bytedance.com"
        val wsUrl = "$endpoint/api/v3/sauc/bigmodel_nostream"
        val resourceId = "volc.seedasr.sauc.duration"

        VaLogger.asrInfo(
            "BytedanceAsrWebSocketImpl WebSocket config: endpoint=${LogMasker.maskEndpoint(endpoint)}, " +
            "resourceId=$resourceId, isInternational=$isInternational, " +
            "autoStopDuration=${autoStopDuration}s, apiKey=${LogMasker.maskKey(apiKey)}"
        )

        val uid = UUID.randomUUID().toString()

        // The auto-stop duration, logged in seconds, is converted to milliseconds for
        // forceToSpeechTime: 8 becomes 8000.
        val requestTimeout = (autoStopDuration * 1000).toInt()

        // Region values take priority over the settings defaults; a blank value at either level
        // counts as absent, and null is passed when both are absent.
        val boostingTableId = regionConfig.boostingTableId?.takeIf { it.isNotBlank() }
            ?: settings.defaultBoostingTableId?.takeIf { it.isNotBlank() }
        val correctTableId = regionConfig.correctTableId?.takeIf { it.isNotBlank() }
            ?: settings.defaultCorrectTableId?.takeIf { it.isNotBlank() }
        // An empty context is passed as null.
        val context = RegionConfigProvider.buildContext(regionConfig).takeIf { it.isNotEmpty() }

        return AsrWebSocketClient.AsrConfig(
            endpoint = wsUrl,
            apiKey = apiKey,
            resourceId = resourceId,
            connectId = uid,
            sampleRate = 16000,
            bits = 16,
            channel = 1,
            format = "pcm",
            enableItn = true,
            enablePunc = true,
            enableDdc = true,
            showUtterances = true,
            resultType = "single",
            endWindowSize = 1000,  // 静音自动判停检测窗口 1s
            forceToSpeechTime = requestTimeout,
            boostingTableId = boostingTableId,
            correctTableId = correctTableId,
            context = context,
            enableLid = true,
            enableAutoLang = true,
        )
    }

    /**
     * 处理 WebSocket 识别响应。
     */
    private fun handleResponse(response: AsrWebSocketClient.AsrResponse) {
        // Any exception while dispatching a response is caught and only logged, so it never
        // reaches the socket callback.
        try {
            val text = response.text
            val detectedLanguage = response.lidLang
            // 语言代码仅用于日志
            val langCode = detectedLanguage?.let { response.copy(lidLang = it).localeCode } ?: ""
            VaLogger.asrInfo("BytedanceAsrWebSocketImpl ASR response: text=$text, isEnd=${response.isEnd}, lidLang=${response.lidLang}, langCode=$langCode")

            // 有识别文本时分发；无文本但有 isEnd 标记时也需继续 finalize
            if (text.isNullOrBlank().not() || response.isEnd) {
                // 将 AsrWebSocketClient.AsrResponse 转换为主项目格式
                val rawJson = response.rawJson
                val recordText = RecordText(
                    json = rawJson,
                    text = text,
                    errorText = null,
                    isEnd = response.isEnd,
                    lidLang = detectedLanguage,
                )
                postText(recordText)

                if (response.isEnd) {
                    // Set before disconnecting so any later error callback for this session leaves
                    // the state alone.
                    sessionCompleted.set(true) // 标记终端成功，后续 error 回调不再重置状态
                    // 收到服务端最终响应，取消超时任务并断开 WebSocket
                    timeoutTask?.let { mainHandler.removeCallbacks(it) }
                    timeoutTask = null
                    synchronized(lock) {
                        client?.disconnect()
                        client = null
                    }
                    VaLogger.asrInfoKey("BytedanceAsrWebSocketImpl 收到最终结果，断开 WebSocket")
                    setState(RecordState.RecordIdle) // the recognition is over: ready for the next one
                }
            }

            // 自动断句：服务端判定句子结束时主动停止录音和 WebSocket 连接
            if (isAutoStopEnabled && response.isEnd) {
                VaLogger.asrInfo("BytedanceAsrWebSocketImpl 自动判停")
                release()
            }
        } catch (e: Exception) {
            VaLogger.asrInfo("BytedanceAsrWebSocketImpl dispatch result error: ${e.message}")
        }
    }

    /**
     * Sends queued chunks in arrival order and returns how many were taken; with no current client
     * they are still removed but not sent.
     */
    private fun drainPendingAudio(): Int {
        var count = 0
        while (true) {
            val buf = pendingAudio.poll() ?: break
            client?.sendAudio(buf)
            count++
        }
        return count
    }

    private fun sendLastPacket() {
        // 已发送过则跳过，防止重复发送空 last packet
        if (lastPacketSent.getAndSet(true)) return
        // Buffered audio is flushed first so the empty last packet follows every captured chunk.
        drainPendingAudio()
        // 发送最后一包（空数据，标记结束）
        client?.sendAudio(ByteArray(0), last = true)

        // 设置超时：如果服务器在指定时间内没有返回结果，强制断开
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        val effectiveTimeout = RECOGNIZE_TIME_OUT_DURATION
        timeoutTask = Runnable {
            forceDisconnectOnTimeout()
        }
        mainHandler.postDelayed(timeoutTask!!, effectiveTimeout)
        VaLogger.asrInfo("BytedanceAsrWebSocketImpl last packet sent, waiting for final response...")
    }

    /**
     * Drops the socket, posts a timeout error and returns the engine to idle.
     */
    private fun forceDisconnectOnTimeout() {
        VaLogger.asrInfo("BytedanceAsrWebSocketImpl onStopEngine timeout: force disconnect")
        synchronized(lock) {
            client?.disconnect()
            client = null
        }
        postError(TimeoutException("ASR final response timeout"))
        setState(RecordState.RecordIdle)
    }

    companion object {
        /**
         * Milliseconds that sendLastPacket waits for the final response.
         */
        private const val RECOGNIZE_TIME_OUT_DURATION = 30_000L

        /**
         * Only logs; no setup is needed before init.
         */
        fun initialize(context: Application) {
            VaLogger.asrInfo("BytedanceAsrWebSocketImpl init: WebSocket mode, no native SDK initialization needed")
        }
    }
}
