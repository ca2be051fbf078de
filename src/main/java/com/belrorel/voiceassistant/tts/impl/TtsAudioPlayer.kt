/*
 * Plays synthesized speech through one ExoPlayer, either from a finished file via play or from
 * audio bytes pushed in over time. Streamed bytes enter through onAudioData, which batches the
 * earliest ones. writeToStream then appends them to a single in-memory StreamingDataSource and
 * starts or nudges the player on the main thread, and the player pulls the bytes back out through
 * read. Player and audio-focus callbacks turn player events into Playing, Paused and Idle reports
 * on stateCallback, and a stall timer reports Idle when data stops arriving without
 * endStreamingMode. For a stream the expected order is resetForNewStream, then optionally
 * preparePlayerForStreaming, then onAudioData calls, then endStreamingMode, while record*
 * timestamps feed a latency report printed once play start and UI render are both stamped.
 */
package com.belrorel.voiceassistant.tts.impl

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.belrorel.voiceassistant.tts.ITtsAssistant
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.VaLogger

class TtsAudioPlayer(private val context: Context) {

    /**
     * Work launched here hops to the main dispatcher for player calls; release cancels this scope,
     * so launches made after release are not run.
     */
    private val scope = CoroutineScope(AppDispatchers.ioDispatcher + Job())
    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Null only after release; preparePlayerForStreaming rebuilds it when null, while the other
     * methods simply skip the player when it is null.
     */
    private var player: ExoPlayer? = null
    /**
     * The file last passed to play; stop and release delete it from disk, and resetForNewStream
     * forgets it without deleting it.
     */
    private var audioFile: File? = null

    /**
     * True only while a focus request was granted, so requestAudioFocus asks at most once per hold
     * and abandonAudioFocus only releases focus that was actually obtained.
     */
    private var audioFocusHeld = false
    /**
     * Receives Playing from play and from every READY state, so also after rebuffering; Paused
     * from pause; and Idle from stop, playback end, the stall timer and focus loss.
     */
    var stateCallback: ((ITtsAssistant.PlaybackState) -> Unit)? = null
    var progressCallback: ((Float, Boolean) -> Unit)? = null
    /**
     * ExoPlayer errors are only forwarded here; no state change or retry follows in this class.
     */
    var errorCallback: ((PlaybackException) -> Unit)? = null

    // 流式数据支持
    private var streamSource: StreamingDataSource? = null
    private var streamFactory: StreamingDataSourceFactory? = null
    /**
     * Set by resetForNewStream and cleared by endStreamingMode; it decides which branch the
     * listener takes on ENDED.
     */
    private var isStreamingMode = false
    /**
     * True after preparePlayerForStreaming attached the stream source ahead of any data; together
     * with playerStarted it makes writeToStream only nudge playWhenReady instead of building a new
     * media source.
     */
    private var playerPreparing = false

    /**
     * Counts chunks passed to onAudioData and, with lastChunkTime, only feeds the count and
     * interval shown in the debug log.
     */
    private var chunkCount = 0
    private var lastChunkTime = 0L
    /**
     * batchStartTime is the arrival time of the first chunk and the base of the 20 ms batching
     * window; batchStarted turns true once the first batch has been flushed.
     */
    private var batchStartTime = 0L
    private var batchStarted = false

    // 时序追踪
    private var firstAudioReceiveTime = 0L
    /**
     * Set on the first READY after audio arrived, so the Y5 play-start stamp is taken once;
     * cleared by play, preparePlayerForStreaming, the streaming ENDED branch and resetTimings.
     */
    private var hasStartedPlayback = false
    /**
     * Keeps logLatencyReport to a single print until resetTimings clears it.
     */
    private var latencyReported = false

    // 播放器已进入 ENDED 状态后，忽略后续状态回调，直到重新播放
    private var playbackEnded = false

    /**
     * How long, in milliseconds, an ended stream may wait for new bytes before it is reported
     * Idle.
     */
    private val STALL_TIMEOUT_MS = 5000L
    private var stallTimeoutHandler: Handler? = null
    private var stallTimeoutRunnable: Runnable? = null

    /**
     * Holds early chunks until the first batch is large or old enough; replaced with a fresh
     * buffer after each flush and by resetForNewStream.
     */
    private var pendingChunks = ByteArrayOutputStream()

    /**
     * Wall-clock stamps in milliseconds for the X and Y stages; 0 means not recorded.
     */
    private var sendChatTime = 0L
    private var sseFirstTextTime = 0L
    private var vmUpdateTime = 0L
    private var dialogUpdateTime = 0L
    private var uiRenderTime = 0L
    private var wsPrewarmStartTime = 0L
    private var wsReadyTime = 0L
    private var ttsSendTextTime = 0L
    private var firstAudioRecvTime = 0L
    private var playStartTime = 0L

    /**
     * Maps player events onto stateCallback and audio focus; once ENDED has been seen,
     * playbackEnded makes it ignore most events until playback is restarted.
     */
    private val playerListener = object : Player.Listener {
        @OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(state: Int) {
            val playTime = System.currentTimeMillis()
            when (state) {
                Player.STATE_READY -> {
                    // After the first ENDED, playbackEnded makes the listener ignore READY, ENDED,
                    // IDLE and isPlaying changes. play(), resetForNewStream() and a streaming
                    // restart in writeToStream clear it.
                    if (playbackEnded) return
                    // The report is retried here because playStartTime is one of its two
                    // preconditions.
                    if (!hasStartedPlayback && firstAudioReceiveTime > 0L) {
                        VaLogger.latencyInfo("⏱️ [Y5] 开始播放: 时间=$playTime, hasStartedPlaying=$hasStartedPlayback, firstAudioReceiveTime=$firstAudioReceiveTime")
                        playStartTime = playTime
                        VaLogger.latencyInfo("⏱️ [Y5] 开始播放: $playTime")
                        hasStartedPlayback = true
                        logLatencyReport()
                    }
                    stateCallback?.invoke(ITtsAssistant.PlaybackState.Playing)
                }
                Player.STATE_BUFFERING -> {}
                Player.STATE_ENDED -> {
                    if (playbackEnded) return
                    VaLogger.ttsInfo("onPlaybackStateChanged: ENDED, isStreamingMode=$isStreamingMode")
                    playbackEnded = true
                    // While the stream is still open, ENDED only means the buffered bytes ran out.
                    // Clearing playerStarted and playerPreparing lets the next writeToStream
                    // restart the player through its threshold path, where totalSize counts every
                    // byte since the last reset. The new media source reads the same
                    // StreamingDataSource and resumes where reading stopped.
                    if (isStreamingMode) {
                        // 流式模式下播完当前数据：重置播放器状态
                        hasStartedPlayback = false
                        playerPreparing = false
                        playerStarted = false
                        // Keeps the ended player from resuming on its own until writeToStream
                        // prepares it again.
                        player?.playWhenReady = false
                        VaLogger.ttsInfo("流式播放结束，重置播放器状态，playWhenReady=false, isStreamFinished=$isStreamFinished")
                        // 仅当流已标记结束才判播报整体结束、发 Idle
                        if (isStreamFinished) {
                            abandonAudioFocus()
                            stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
                            isStreamFinished = false
                        } else {
                            // 流未结束:挂超时，超时后视为播完
                            scheduleStallTimeout()
                        }
                    } else {
                        // File playback ends here, and so does any stream after endStreamingMode
                        // has cleared isStreamingMode; it reports Idle and a final progress of 1f
                        // with true.
                        abandonAudioFocus()
                        stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
                        progressCallback?.invoke(1f, true)
                    }
                }
                Player.STATE_IDLE -> {
                    if (playbackEnded) return
                    VaLogger.ttsInfo("onPlaybackStateChanged: IDLE")
                }
                else -> {}
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (playbackEnded) return
            // Focus is requested when audio actually starts playing, not when play is called, and
            // it is not released here when playing stops.
            if (isPlaying) requestAudioFocus()
            if (isPlaying && !hasStartedPlayback) {
                VaLogger.ttsInfo("onIsPlayingChanged: playing=true, position=${player?.currentPosition}")
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            VaLogger.ttsInfo("onPlayerError: ${error.message}")
            errorCallback?.invoke(error)
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so playerListener already exists
     * here. Properties declared further down, such as playerStarted, isStreamFinished and
     * focusChangeListener, are initialized only after initPlayer returns.
     */
    init {
        initPlayer()
    }

    @OptIn(UnstableApi::class)
    private fun initPlayer() {
        VaLogger.ttsInfo("initPlayer: 初始化 ExoPlayer")

        // In milliseconds: a minimum buffer of 1, a maximum of 1000, and 1 needed both to start
        // and to restart after a rebuffer, with no back buffer. This lets the first streamed bytes
        // play with as little wait as possible.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                1,
                1000,
                1,
                1
            )
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(0, false)
            .build()

        // 初始化流式数据源
        streamSource = StreamingDataSource()
        // The factory hands out this one source every time, so every streaming media source built
        // later shares its buffer and read position.
        streamFactory = StreamingDataSourceFactory(streamSource!!)

        player = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
            .apply {
                addListener(playerListener)
                playWhenReady = true
            }
    }

    /**
     * Replaces whatever is playing with the file and keeps a reference to it so stop or release
     * can delete it. Playing is reported right away, before the player reaches READY.
     * firstAudioReceiveTime is zeroed, so a file played on its own records no Y5 stamp.
     */
    @OptIn(UnstableApi::class)
    fun play(file: File) {
        VaLogger.ttsInfo("play: ${file.absolutePath}")
        audioFile = file
        player?.let {
            it.stop()
            playbackEnded = false
            hasStartedPlayback = false
            firstAudioReceiveTime = 0L
            val uri = Uri.fromFile(file)
            it.setMediaItem(MediaItem.fromUri(uri))
            it.prepare()
            it.playWhenReady = true
            stateCallback?.invoke(ITtsAssistant.PlaybackState.Playing)

        }
    }
 /**
  * Empties the stream source, then attaches it and prepares the player before any bytes arrive, so
  * the first bytes skip media-source setup. The playerStarted and playerPreparing flags set here
  * make writeToStream only nudge playWhenReady. resetForNewStream clears both flags, so calling it
  * after this method sends writeToStream back to its threshold path.
  */
 @OptIn(UnstableApi::class)
    fun preparePlayerForStreaming() {
        val prepareStart = System.currentTimeMillis()
        VaLogger.ttsInfo("preparePlayerForStreaming: 预准备播放器")
        VaLogger.latencyInfo("⏱️ [预准备] 开始预准备播放器, 时间=$prepareStart")

        if (player == null) {
            initPlayer()
        }

        // 重置流状态
        streamSource?.reset()

        playerStarted = true
        hasStartedPlayback = false
        playerPreparing = true

        // 停止之前的播放
        player?.stop()
        player?.clearMediaItems()

        // 预设置 streamFactory 创建的 MediaItem
        try {
            val p = player
            val sourceFactory = streamFactory
            if (p != null && sourceFactory != null) {
                val uri = Uri.parse("streaming://tts/audio.mp3")
                // The URI is only a label; the bytes come from the one source that streamFactory
                // returns.
                p.setMediaSource(DefaultMediaSourceFactory(sourceFactory).createMediaSource(MediaItem.fromUri(uri)))
                p.prepare()
                // 播放器已进入 BUFFERING 状态，等待数据足够后会自动播放
                p.playWhenReady = true
                VaLogger.latencyInfo("⏱️ [预准备] 播放器已进入 BUFFERING 状态，耗时=${System.currentTimeMillis() - prepareStart}ms, 时间=${System.currentTimeMillis()}")
            }
        } catch (e: Exception) {
            VaLogger.ttsInfo("preparePlayerForStreaming: 预准备失败 - ${e.message}")
            e.printStackTrace()
            // With both flags cleared, writeToStream falls back to starting the player itself once
            // 256 bytes have been written.
            playerStarted = false
            playerPreparing = false
        }
    }

    /**
     * Prints the report at most once per resetTimings, and only when uiRenderTime and
     * playStartTime are both set. It is called from READY, recordDialogUpdate and recordUiRender,
     * so whichever of those comes last prints it.
     */
    private fun logLatencyReport() {
        if (latencyReported || uiRenderTime == 0L || playStartTime == 0L) return

        latencyReported = true

        val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

        // Stamps of 0 or less print a not-recorded marker instead of a time.
        fun Long.fmt(): String = if (this > 0) timeFormat.format(this) else "未记录"

        VaLogger.ttsDebug("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        VaLogger.ttsDebug("⏱️ [时延链路] 首帧播放完整时序")

        if (sendChatTime == 0L) {
            VaLogger.ttsError("⚠️ 警告: X1未记录! 可能: ttsAssistant未初始化 或 时序问题")
        }

        VaLogger.ttsDebug("┌─ X线程(ASR/SSE/UI)")
        VaLogger.ttsError("│ X1 sendChat:  ${if (sendChatTime > 0) timeFormat.format(sendChatTime) else "⚠️未记录"}")
        VaLogger.latencyInfo("│ X2 SSE首文:  ${sseFirstTextTime.fmt()}")
        VaLogger.latencyInfo("│ X3 VM更新:   ${vmUpdateTime.fmt()}")
        VaLogger.latencyInfo("│ X4 Dialog:   ${dialogUpdateTime.fmt()}")
        VaLogger.latencyInfo("└─ X5 UI渲染:  ${uiRenderTime.fmt()}")

        VaLogger.ttsDebug("┌─ Y线程(TTS)")
        VaLogger.latencyInfo("│ Y1 WS预热:   ${wsPrewarmStartTime.fmt()}")
        VaLogger.latencyInfo("│ Y2 WS就绪:   ${wsReadyTime.fmt()}")
        VaLogger.latencyInfo("│ Y3 发文本:   ${ttsSendTextTime.fmt()}")
        VaLogger.latencyInfo("│ Y4 收音频:   ${firstAudioRecvTime.fmt()}")
        VaLogger.latencyInfo("└─ Y5 播放:    ${playStartTime.fmt()}")
        VaLogger.ttsDebug("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        VaLogger.latencyInfo("【关键时延】")

        // Each chain entry is the gap between two adjacent stages and is skipped if either stamp
        // is missing; for example, sendChatTime 1000 and sseFirstTextTime 1800 give an entry of
        // 800 ms.
        val xChain = mutableListOf<String>()
        sseFirstTextTime.takeIf { it > 0 }?.let { s ->
            sendChatTime.takeIf { it > 0 }?.let { x1 ->
                xChain += "AI响应=${s - x1}ms"
            }
        }
        vmUpdateTime.takeIf { it > 0 }?.let { v ->
            sseFirstTextTime.takeIf { it > 0 }?.let { s ->
                xChain += "VM=${v - s}ms"
            }
        }
        dialogUpdateTime.takeIf { it > 0 }?.let { d ->
            vmUpdateTime.takeIf { it > 0 }?.let { v ->
                xChain += "LD=${d - v}ms"
            }
        }
        uiRenderTime.takeIf { it > 0 }?.let { u ->
            dialogUpdateTime.takeIf { it > 0 }?.let { d ->
                xChain += "UI=${u - d}ms"
            }
        }
        VaLogger.ttsDebug("X: ${xChain.joinToString(" → ")}")

        val yChain = mutableListOf<String>()
        wsReadyTime.takeIf { it > 0 }?.let { r ->
            wsPrewarmStartTime.takeIf { it > 0 }?.let { w ->
                yChain += "WS连接=${r - w}ms"
            }
        }
        firstAudioRecvTime.takeIf { it > 0 }?.let { a ->
            ttsSendTextTime.takeIf { it > 0 }?.let { t ->
                yChain += "TTS合成=${a - t}ms"
            }
        }
        playStartTime.takeIf { it > 0 }?.let { p ->
            firstAudioRecvTime.takeIf { it > 0 }?.let { a ->
                yChain += "播放准备=${p - a}ms"
            }
        }
        VaLogger.ttsDebug("Y: ${yChain.joinToString(" → ")}")

        ttsSendTextTime.takeIf { it > 0 }?.let { t ->
            sseFirstTextTime.takeIf { it > 0 }?.let { s ->
                VaLogger.latencyInfo("跨线程: 文本→TTS=${t - s}ms")
            }
        }

        // Total latency ends at play start, which the guard above ensures is set, and begins at X1
        // when recorded, otherwise at X2; with neither, an error line is logged.
        sendChatTime.takeIf { it > 0 }?.let { x ->
            VaLogger.latencyInfo("★ 【总时延 X1→Y5】${playStartTime - x}ms")
        } ?: sseFirstTextTime.takeIf { it > 0 }?.let { s ->
            VaLogger.latencyInfo("★ 【总时延 X2→Y5】${playStartTime - s}ms (SSE首文本→播放)")
        } ?: VaLogger.ttsError("★ 【总时延】无法计算 (缺少X1/X2)")

        VaLogger.ttsDebug("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
    }

    /**
     * True once the player has been given the stream source, either by preparePlayerForStreaming
     * or by writeToStream reaching its byte threshold; cleared by resetForNewStream, a streaming
     * ENDED and a failed prepare.
     */
    private var playerStarted = false

    /**
     * Most record* setters keep only the first stamp per resetTimings; recordSendChat and
     * recordWsPrewarm overwrite on every call.
     */
    fun recordVmUpdate(ts: Long) {
        if (vmUpdateTime == 0L) { vmUpdateTime = ts; VaLogger.latencyInfo("⏱️ [X3] ViewModel发出UI更新: $ts") }
    }
    fun onSseFirstText(ts: Long) = recordSseFirstText(ts)
    fun recordFirstAudio(ts: Long) { if (firstAudioRecvTime == 0L) { firstAudioRecvTime = ts; VaLogger.latencyInfo("⏱️ [Y4] 收到首音频: $ts") } }
    fun recordTtsSend(ts: Long) { if (ttsSendTextTime == 0L) { ttsSendTextTime = ts; VaLogger.latencyInfo("⏱️ [Y3] 发送首文本到TTS: $ts") } }

    /**
     * Overwrites any earlier stamp and logs the previous one, so the report measures from the
     * latest call.
     */
    fun recordSendChat(ts: Long) {
        val prev = sendChatTime
        sendChatTime = ts
        VaLogger.latencyInfo("⏱️ [X1] sendChat调用: $ts (之前=${if (prev > 0) prev else "未设置"})")
    }
    fun recordSseFirstText(ts: Long) { if (sseFirstTextTime == 0L) { sseFirstTextTime = ts; VaLogger.latencyInfo("⏱️ [X2] SSE收到首文本: $ts") } }

    /**
     * Only the first update is kept, and the report is retried here in case UI render and play
     * start were already stamped.
     */
    fun recordDialogUpdate(ts: Long) {
        if (dialogUpdateTime == 0L) {
            dialogUpdateTime = ts
            VaLogger.latencyInfo("⏱️ [X4] Dialog收到LiveData更新: $ts")
            logLatencyReport()
        }
    }

    fun recordUiRender(ts: Long) {
        if (uiRenderTime == 0L) {
            uiRenderTime = ts
            VaLogger.latencyInfo("⏱️ [X5] UI渲染完成: $ts")
            logLatencyReport()
        }
    }

    fun recordWsPrewarm(ts: Long) { wsPrewarmStartTime = ts; VaLogger.latencyInfo("⏱️ [Y1] WS预热开始: $ts") }
    fun recordWsReady(ts: Long) { if (wsReadyTime == 0L) { wsReadyTime = ts; VaLogger.latencyInfo("⏱️ [Y2] WS连接就绪: $ts") } }

    /**
     * Prepares the buffer and flags for a new streaming reply: clears buffered bytes and
     * end-of-stream, enters streaming mode, drops the batching state and cancels the stall timer.
     * Timing stamps, including firstAudioReceiveTime, are left for resetTimings. Without
     * resetTimings, batchStartTime stays 0, so the 20 ms rule flushes the first chunk of the next
     * stream at once.
     */
    @OptIn(UnstableApi::class)
    fun resetForNewStream() {
        player?.stop()
        player?.clearMediaItems()
        streamSource?.reset()
        isStreamingMode = true
        audioFile = null
        chunkCount = 0
        playerStarted = false
        playerPreparing = false
        playbackEnded = false
        isStreamFinished = false
        cancelStallTimeout()
        pendingChunks = ByteArrayOutputStream()
        batchStartTime = 0L
        batchStarted = false
    }

    /**
     * Clears every latency stamp and the chunk log counters so the next reply gets a fresh report;
     * player and stream state are left untouched.
     */
    fun resetTimings() {
        hasStartedPlayback = false
        latencyReported = false
        firstAudioReceiveTime = 0L
        lastChunkTime = 0L
        chunkCount = 0
        sendChatTime = 0L
        sseFirstTextTime = 0L
        vmUpdateTime = 0L
        dialogUpdateTime = 0L
        uiRenderTime = 0L
        wsPrewarmStartTime = 0L
        wsReadyTime = 0L
        ttsSendTextTime = 0L
        firstAudioRecvTime = 0L
        playStartTime = 0L
    }

    /**
     * Appends bytes to the stream source and makes sure the player is consuming them. Bytes
     * arriving after markEndOfStream are dropped, and any write cancels the stall timer because
     * data is flowing again.
     */
    @OptIn(UnstableApi::class)
    private fun writeToStream(data: ByteArray) {
        streamSource?.let { source ->
            if (source.isEndOfStream()) {
                VaLogger.ttsInfo("writeToStream: 流已结束，忽略新数据 ${data.size}B")
                return
            }
            val writeTime = System.currentTimeMillis()
            val dataHash = data.contentHashCode()
            source.appendData(data)
            val totalSize = source.getTotalBytes()
            cancelStallTimeout()
            VaLogger.ttsDebug("📤 [写入] ${data.size}B, hash=$dataHash, 总计=${totalSize}B")

            // With a pre-prepared player the media source is already attached, so only
            // playWhenReady is nudged on the main thread until the first READY.
            if (playerPreparing && playerStarted) {
                if (!hasStartedPlayback) {
                    // 收到第一个数据后，触发播放器开始播放
                    scope.launch(AppDispatchers.mainDispatcher) {
                        try {
                            val p = player ?: return@launch
                            if (!p.isPlaying) {
                                p.playWhenReady = true
                                VaLogger.ttsDebug("📤 [触发播放] 首帧数据已写入，尝试触发播放，totalSize=$totalSize")
                            }
                        } catch (e: Exception) {
                            VaLogger.ttsInfo("writeToStream: 触发播放失败 - ${e.message}")
                        }
                    }
                }
                return
            }
            // Without a pre-prepared player, the media source is attached once the cumulative
            // total reaches 256 bytes, or 128 when playerPreparing is set without playerStarted.
            // For example, writes of 100 and 200 bytes give 300 ≥ 256, so the second write starts
            // the player. playerStarted is set here, not inside the coroutine, so later writes
            // don't start the player twice.
            val startThreshold = if (playerPreparing) 128 else 256
            if (!playerStarted && totalSize >= startThreshold) {
                playerStarted = true

                // 打印启动播放器日志
                VaLogger.ttsDebug("⏱️ [启动播放器] 达到启动阈值: ${totalSize}B >= ${startThreshold}B")

                // ExoPlayer 需在主线程操作
                scope.launch(AppDispatchers.mainDispatcher) {
                    try {
                        val p = player ?: return@launch
                        val sourceFactory = streamFactory ?: return@launch
                        val uri = Uri.parse("streaming://tts/audio.mp3")
                        val mediaSource = DefaultMediaSourceFactory(sourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri))
                        // Cleared before the new source is set so the listener stops ignoring
                        // READY and ENDED for this restart.
                        playbackEnded = false
                        p.setMediaSource(mediaSource)
                        p.prepare()
                        p.playWhenReady = true
                        VaLogger.ttsDebug("⏱️ [启动播放器] 播放器已调用prepare()，时间=${System.currentTimeMillis()}")
                    } catch (e: Exception) {
                        VaLogger.ttsInfo("writeToStream: 启动播放器失败 - ${e.message}")
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Marks the stream complete so read returns end of input once all bytes are consumed. If the
     * player has already ended and not restarted, nothing more will play, so Idle is reported
     * here. Otherwise the later ENDED, now seen outside streaming mode, reports Idle.
     */
    fun endStreamingMode() {
        VaLogger.ttsInfo("endStreamingMode: 结束流式播放模式")
        // drained must be computed before isStreamingMode is cleared below.
        val drained = isStreamingMode && playbackEnded && !playerStarted
        isStreamingMode = false
        isStreamFinished = true
        cancelStallTimeout()
        streamSource?.markEndOfStream()
        if (drained) {
            abandonAudioFocus()
            stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
            isStreamFinished = false
        }
    }

    /** Holds playback at its position; queued stream data stays. */
    fun pause() {
        VaLogger.ttsInfo("pause: 暂停播放")
        // The stall timer is cancelled so a paused stream is not reported Idle; audio focus stays
        // held.
        cancelStallTimeout()
        player?.pause()
        stateCallback?.invoke(ITtsAssistant.PlaybackState.Paused)
    }

    /**
     * Stops and clears focus, the stream buffer and the played file, which is deleted;
     * isStreamingMode, playerStarted and the batching state are left as they are.
     */
    fun stop() {
        VaLogger.ttsInfo("stop: 停止播放")
        cancelStallTimeout()
        abandonAudioFocus()
        player?.stop()
        player?.clearMediaItems()
        streamSource?.reset()
        audioFile?.delete()
        audioFile = null
        stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
    }

    /**
     * Final teardown. preparePlayerForStreaming can later rebuild the player and stream source,
     * but the scope cancelled here is not recreated, so the main-thread launches in writeToStream
     * no longer run.
     */
    fun release() {
        VaLogger.ttsInfo("release: 释放资源")
        cancelStallTimeout()
        scope.cancel()
        abandonAudioFocus()
        player?.removeListener(playerListener)
        player?.release()
        player = null
        audioFile?.delete()
        audioFile = null
        streamSource?.reset()
        streamSource = null
        streamFactory = null
    }

    /**
     * Set by endStreamingMode and cleared by resetForNewStream; the stall timer reports Idle only
     * while it is false.
     */
    private var isStreamFinished = false

    /**
     * Called on ENDED while the stream is still open. It removes any earlier timer, then posts a
     * one-shot runnable on the main looper that reports Idle after 5 s. writeToStream,
     * endStreamingMode, pause, stop, release and resetForNewStream cancel it.
     */
    private fun scheduleStallTimeout() {
        if (stallTimeoutHandler == null) {
            stallTimeoutHandler = Handler(Looper.getMainLooper())
        }
        cancelStallTimeout()
        stallTimeoutRunnable = Runnable {
            VaLogger.ttsInfo("streamingEnd 超时: 服务端未发 FinishAndClose,视为播完发 Idle")
            if (!isStreamFinished) {
                abandonAudioFocus()
                stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
            }
        }
        stallTimeoutHandler?.postDelayed(stallTimeoutRunnable!!, STALL_TIMEOUT_MS)
    }

    private fun cancelStallTimeout() {
        stallTimeoutRunnable?.let { stallTimeoutHandler?.removeCallbacks(it) }
        stallTimeoutRunnable = null
    }

    /**
     * Makes a stream-type request for transient focus; the result sets audioFocusHeld, so a denied
     * request is tried again on the next isPlaying change.
     */
    private fun requestAudioFocus() {
        if (audioFocusHeld) return
        val result = audioManager.requestAudioFocus(
            focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
        )
        audioFocusHeld = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonAudioFocus() {
        if (!audioFocusHeld) return
        audioManager.abandonAudioFocus(focusChangeListener)
        audioFocusHeld = false
    }

    /**
     * Any loss, including one that only asks to duck, pauses the player and reports Idle; focus is
     * given up so the next playback asks again.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                VaLogger.ttsInfo("audio focus loss($focusChange): 停止播报")
                abandonAudioFocus()
                player?.pause()
                stateCallback?.invoke(ITtsAssistant.PlaybackState.Idle)
            }
            else -> {}
        }
    }

    /**
     * Buffer that ExoPlayer reads through the DataSource interface while writeToStream appends
     * from other threads. Chunks stay in the queue until reset, readIndex and chunkOffset mark the
     * read position, and the lock's condition wakes a blocked read when data or end of stream
     * arrives.
     */
    inner class StreamingDataSource : DataSource {
        private val lock = ReentrantLock()
        private val dataAvailable = lock.newCondition()
        private val chunks = ConcurrentLinkedQueue<ByteArray>()

        private val totalBytes = AtomicLong(0)
        private val readBytes = AtomicLong(0)
        /**
         * Index of the chunk being read and the byte offset inside it; changed only while the lock
         * is held.
         */
        private var readIndex = 0
        private var chunkOffset = 0
        @Volatile private var pendingChunk: ByteArray? = null
        private val endOfStream = AtomicBoolean(false)
        private var opened = false
        private var readCount = 0

        /**
         * Empty arrays are ignored so they never become zero-length chunks in the queue.
         */
        fun appendData(data: ByteArray) {
            lock.withLock {
                if (data.isNotEmpty()) {
                    chunks.add(data)
                    totalBytes.addAndGet(data.size.toLong())
                    VaLogger.ttsInfo("StreamingDataSource: 追加数据 ${data.size} bytes, 总计 $totalBytes, chunks=${chunks.size}")
                    dataAvailable.signalAll() // 通知等待的读取线程
                }
            }
        }

        /**
         * Walks the queue from its start to reach readIndex, since consumed chunks are not
         * removed; the cost grows with the number of chunks since the last reset.
         */
        private fun peekChunk(): ByteArray? {
            val it = chunks.iterator()
            var idx = 0
            while (it.hasNext()) {
                val chunk = it.next()
                if (idx == readIndex) return chunk
                idx++
            }
            return null
        }

        private fun advanceChunk() {
            readIndex++
            chunkOffset = 0
        }

        /**
         * Wakes any waiting read so it can return end of input instead of waiting out its timeout.
         */
        fun markEndOfStream() {
            lock.withLock {
                endOfStream.set(true)
                VaLogger.ttsInfo("StreamingDataSource: 标记流结束, totalBytes=$totalBytes")
                dataAvailable.signalAll()
            }
        }

        fun isEndOfStream(): Boolean = endOfStream.get()

        fun getTotalBytes(): Long = totalBytes.get()

        /**
         * Drops all data and rewinds. It also marks the source as not opened, so read throws until
         * open is called again.
         */
        fun reset() {
            lock.withLock {
                chunks.clear()
                totalBytes.set(0)
                readBytes.set(0)
                readIndex = 0
                chunkOffset = 0
                endOfStream.set(false)
                opened = false
                pendingChunk = null
                readCount = 0
                dataAvailable.signalAll()
            }
        }

        /**
         * A fixed label matching the URI given to the streaming media items.
         */
        override fun getUri(): Uri? = Uri.parse("streaming://tts/audio.mp3")

        override fun addTransferListener(transferListener: TransferListener) {
            // 流式数据源不需要通知传输监听器
        }

        /**
         * The returned length is always LENGTH_UNSET, since more data may arrive after open. The
         * read position is not moved, so reading resumes from readIndex and chunkOffset.
         */
        override fun open(dataSpec: DataSpec): Long {
            VaLogger.ttsInfo("StreamingDataSource: open, dataSpec=$dataSpec, totalBytes=$totalBytes")
            opened = true
            // 流式数据长度未知，始终返回 -1（未知长度）
            return C.LENGTH_UNSET.toLong()
        }

        @Throws(IOException::class)
        override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
            if (!opened) {
                throw IOException("DataSource not opened")
            }

            var copied = 0
            var length = readLength
            var bufferOffset = offset

            // Copies across chunks until readLength is filled, returns what it has as soon as the
            // queue runs dry, and waits only when nothing was copied. For example, one 300-byte
            // chunk and readLength 1000 copy 300 bytes, move past the chunk, find no more data and
            // return 300.
            return lock.withLock {
                while (length > 0) {
                    // 尝试读取当前 chunk
                    val chunk = peekChunk()
                    if (chunk != null) {
                        val available = chunk.size - chunkOffset
                        val toCopy = minOf(length, available)
                        System.arraycopy(chunk, chunkOffset, buffer, bufferOffset, toCopy)

                        chunkOffset += toCopy
                        readBytes.addAndGet(toCopy.toLong())
                        bufferOffset += toCopy
                        copied += toCopy
                        length -= toCopy

                        // 检查是否该 chunk 读完了
                        if (chunkOffset >= chunk.size) {
                            advanceChunk()
                        }
                        continue
                    }

                    // 没有更多数据
                    if (endOfStream.get()) {
                        // 流已结束，返回 EOF
                        return@withLock if (copied <= 0) C.RESULT_END_OF_INPUT else copied
                    }

                    // 流还没结束，等待更多数据最多 200ms
                    if (copied > 0) {
                        // 已经读到一些数据，返回
                        return@withLock copied
                    }

                    // A signal loops back to copy the new data. A 200 ms timeout with nothing new
                    // returns 0 instead of blocking longer, or end of input if the stream was
                    // marked ended meanwhile.
                    try {
                        val awaited = dataAvailable.await(200, TimeUnit.MILLISECONDS)
                        if (!awaited) {
                            if (peekChunk() != null) {
                                continue
                            }
                            if (endOfStream.get()) {
                                return@withLock if (copied <= 0) C.RESULT_END_OF_INPUT else copied
                            }
                            return@withLock 0
                        }
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag for the caller.
                        Thread.currentThread().interrupt()
                        return@withLock if (copied > 0) copied else 0
                    }
                }
                copied
            }
        }

        /**
         * Only clears opened; the data and read position survive, so a reopened source continues
         * from the same place.
         */
        override fun close() {
            VaLogger.ttsInfo("StreamingDataSource: close")
            opened = false
        }
    }

    /**
     * Always returns the same instance rather than creating a new source.
     */
    inner class StreamingDataSourceFactory(
        private val dataSource: StreamingDataSource
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            return dataSource
        }
    }

    /**
     * Entry point for each received audio chunk. Before the first flush, chunks collect in
     * pendingChunks until they total 256 bytes or 20 ms have passed since the first chunk. After
     * that flush pendingChunks is empty, so each later chunk goes straight to writeToStream. For
     * example, 100 bytes at 0 ms are held, then 200 bytes at 10 ms make 300 ≥ 256 and flush both.
     */
    @Throws(IOException::class)
    fun onAudioData(audioData: ByteArray, audioCacheDir: File, format: String) {
        val now = System.currentTimeMillis()
        val dataHash = audioData.contentHashCode()
        chunkCount++
        val interval = if (lastChunkTime > 0) now - lastChunkTime else 0L
        lastChunkTime = now

        VaLogger.ttsDebug("📥 [#$chunkCount] 音频: ${audioData.size}B, hash=$dataHash, 间隔=${if (interval > 0) "${interval}ms" else "首个"}")

        // The first chunk seen while firstAudioReceiveTime is 0 fixes the start of the batching
        // window and logs its gap from the first SSE text.
        if (firstAudioReceiveTime == 0L) {
            firstAudioReceiveTime = now
            batchStartTime = now
            sseFirstTextTime.takeIf { it > 0 }?.let {
                VaLogger.latencyInfo("⏱️ [Y4] 首音频: ${audioData.size}B, X2→Y4=${now - it}ms")
            }
        }

        if (batchStarted && pendingChunks.size() == 0) {
            // 首片已启动，直接写入
            writeToStream(audioData)
            return
        }

        // 积累到批次阈值或超过 20ms 后再写入
        pendingChunks.write(audioData)
        val totalSize = pendingChunks.size()
        val elapsed = now - batchStartTime

        // 首批阈值 256 bytes，之后 512 bytes
        val targetSize = if (batchStarted) 512 else 256

        // A flush hands the whole batch to writeToStream as one chunk and replaces the buffer.
        if (totalSize >= targetSize || elapsed >= 20) {
            val batch = pendingChunks.toByteArray()
            pendingChunks = ByteArrayOutputStream()
            batchStarted = true
            writeToStream(batch)
        }
    }

    companion object
}
