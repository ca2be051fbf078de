/*
 * Speaks text through a cloud WebSocket speech-synthesis client and a local audio player, in two
 * modes. In the one-shot mode, speak synthesizes a whole text into audio files and plays each one.
 * In the streaming mode, awaitSynthesis opens a session and returns without waiting for it to
 * connect. Text from enqueue then flows through an unlimited command channel, read in order by one
 * consumer coroutine that first awaits connection setup. Incoming audio chunks pass through a
 * second channel to the player on the main thread and into a replay cache. A generation counter,
 * which stop and release increment under sessionLock, is checked with the current session's
 * identity so that callbacks and coroutines from superseded sessions drop their work.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.voiceassistant.tts.ITtsAssistant
import com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackInfo
import com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackState
import com.belrorel.voiceassistant.tts.impl.TtsAudioPlayer
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * 云端 TTS 播放器 - 使用 WebSocket V3 接口
 *
 * 实现 ITtsAssistant 接口，支持：
 * - 语音合成（文本 → 音频）
 * - 流式连续播报
 */
class CloudTtsAssistant : ITtsAssistant {

    /**
     * Several methods write this with setValue, which LiveData only allows on the main thread, so
     * init, speak, awaitSynthesis and stop must be called there.
     */
    internal val state = MutableLiveData<PlaybackState>(PlaybackState.Init)
    private val utterance = MutableLiveData<PlaybackInfo>()
    /**
     * Holds the last reported failure, normally the wrapped exception from toUserFriendlyError, or
     * an IllegalStateException for a missing init or missing credentials.
     */
    internal val error = MutableLiveData<Throwable?>()
    /**
     * Reset to false when a stream starts and posted true only when the session-finished callback
     * sees the replay cache report its final finish; exposed through getReleaseState.
     */
    private val audioComplete = MutableLiveData(false)  // 音频播放完成通知

    /**
     * stop cancels only this scope's children so later calls can still launch; release cancels the
     * scope itself.
     */
    private val ioScope = CoroutineScope(AppDispatchers.ioDispatcher + Job())
    /**
     * Null before init and after release; speak and awaitSynthesis return early with an error when
     * it is null, and toUserFriendlyError then returns a message-less Exception.
     */
    private var appContext: Context? = null

    companion object {
        // 默认 TTS 服务地址（当 ASR domain 为空时使用）
        private const val DEFAULT_WS_HOST = "wss://openspeech.bytedance.com"

        /**
         * 获取 TTS WebSocket 端点地址（基于 ASR domain）
         */
        fun getTtsEndpoint(): String {
            val asrConfig = AsrSettingsProvider.get()
            val domain = if (asrConfig.domain.isNotEmpty()) {
                asrConfig.domain
            } else {
                VaLogger.ttsDebug("getTtsEndpoint: ASR domain is empty, using default: $DEFAULT_WS_HOST")
                DEFAULT_WS_HOST
            }
            val endpoint = "$domain/api/v3/tts/bidirection"
            VaLogger.ttsDebug("getTtsEndpoint: $endpoint")
            return endpoint
        }
    }

    // WebSocket 相关
    internal var speakSession: StreamingTtsClient? = null
    /**
     * Created in init and cleared in release; every use is null-safe, so calls made outside that
     * window silently skip playback and latency recording.
     */
    internal var audioPlayer: TtsAudioPlayer? = null
    /**
     * Set in init and cleared in release together with appContext, so the appContext checks in
     * speak and awaitSynthesis come before the cacheDir!! uses there.
     */
    internal var cacheDir: File? = null
    /**
     * Only speak assigns a new UUID here; the player's progress callback reads it, so progress
     * during streaming reports the last speak id, or an empty string if speak never ran.
     */
    private var currentUtteranceId: String = ""
    /**
     * Replay cache for the current stream: started anew in awaitSynthesis, fed each accepted
     * chunk, cleared by stop and released by release.
     */
    private var replayCache: TtsAudioCache? = null

    // 缓存 HTTP 客户端，复用连接池避免频繁创建/销毁开销
    private val httpClientLazy = lazy { createHttpClient() }

    // 🎯 流式模式相关
    @Volatile
    internal var isStreaming = false
    /**
     * The client that streaming callbacks compare against by identity; reconnectForNewSession and
     * stop replace or clear it, which makes callbacks bound to the old client ignore their events.
     */
    @Volatile
    internal var streamingSession: StreamingTtsClient? = null
    /**
     * With a SupervisorJob, a failed connection-setup Deferred does not cancel the sibling
     * consumer; the failure is rethrown to the consumer through await instead.
     */
    private val streamingScope = CoroutineScope(AppDispatchers.ioDispatcher + SupervisorJob())

    // 🎯 会话代：stop()/release() 递增，使旧会话的回调失效
    @Volatile
    internal var generation: Long = 0L

    // 🎯 按顺序发送文本的命令通道
    sealed class StreamCommand {
        /**
         * One chunk of text to send on the open session, in the order enqueue received it.
         */
        data class Text(val content: String) : StreamCommand()
        /**
         * Queued by pause: ends the current server session, then opens a new one on the same
         * connection or reconnects.
         */
        object FinishSentenceCommand : StreamCommand()
        /**
         * Queued by clearQueue: finishes the whole connection and ends the consumer loop.
         */
        object EndStreamCommand : StreamCommand()
    }

    /**
     * Replaced on each awaitSynthesis; trySend on an unlimited channel never fails for capacity,
     * so commands are lost only when this is null or closed.
     */
    private var commandChannel: Channel<StreamCommand>? = null
    /**
     * Consumer started by launchCommandConsumer; cancelled by stop, release, or the next
     * awaitSynthesis.
     */
    private var commandJob: Job? = null

    // 🎯 流式音频通道：收到的音频块经此转发给播放器
    private var audioChannel: Channel<ByteArray>? = null
    /**
     * Main-thread coroutine that forwards chunks from audioChannel to the player.
     */
    private var audioSenderJob: Job? = null
    /**
     * Set by clearQueue so that enqueue rejects text after the end command is queued; stop clears
     * it.
     */
    @Volatile
    private var isStreamEndRequested = false  // 标志流结束已请求，拒绝新文本

    // 🎯 流式连接任务，命令消费者先等待其完成
    private var sessionSetupDeferred: Deferred<*>? = null
    // 🎯 延迟重建：音色变化后标记需要重建 Session
    @Volatile
    private var needsSessionRebuild: Boolean = false
    // 🎯 重建进行中标志
    @Volatile
    private var isReconnecting: Boolean = false

    // 🎯 并发控制：保证 generation 递增与 session 状态判断的原子性
    private val sessionLock = Object()

    // 🎯 连续播报：保存 asr locale 和处理后的 language
    @Volatile
    private var asrLocale: String = ""
    /**
     * Mapped TTS language from setAsrLocale; an empty value means no explicit language is passed
     * to new clients.
     */
    @Volatile
    private var language: String = ""

    // 🎯 连续播报：按语种切换后的音色（空=使用默认音色）
    @Volatile
    private var newVoiceType: String = ""

    /**
     * 解析当前应使用的音色：优先按语种切换后的音色（newVoiceType），为空时走默认映射。
     */
    private fun resolveVoice(isDomestic: Boolean): String =
        newVoiceType.ifEmpty { VoiceTtsConfigProvider.INSTANCE.getVoiceType(isDomestic) }

    override fun getPlaybackState(): LiveData<PlaybackState> = state

    override fun getErrorState(): LiveData<Throwable?> = error

    /**
     * Reports stream audio completion (audioComplete), not the released state; the Released state
     * is published through getPlaybackState instead.
     */
    override fun getReleaseState(): LiveData<Boolean> = audioComplete  // 返回音频完成状态

    /**
     * Set by speak with the new utterance id and text, then updated with progress posted from the
     * player.
     */
    override fun getPlaybackProgress(): LiveData<PlaybackInfo> = utterance

    /**
     * Must run before any speaking, on the main thread, because it sets state directly; it creates
     * the cache directories, the replay cache and the player.
     */
    override fun init(context: Context) {
        this.appContext = context.applicationContext
        VaLogger.ttsInfoKey("init: 初始化 WebSocket TTS")

        // 创建缓存目录
        cacheDir = File(context.cacheDir, "tts_audio").apply {
            // The mkdirs result is not checked; a missing directory surfaces only when a client or
            // the player writes into it.
            if (!exists()) mkdirs()
        }

        // 🎯 初始化回放缓存
        replayCache = TtsAudioCache(File(context.cacheDir, "tts_replay_cache"))

        // 初始化音频播放器
        audioPlayer = TtsAudioPlayer(context).apply {
            // Uses setValue, so the player must invoke this callback on the main thread.
            stateCallback = { newState -> state.value = newState }
            // Uses postValue, so progress may arrive from any thread.
            progressCallback = { progress, isFirst ->
                utterance.postValue(PlaybackInfo(currentUtteranceId, "", progress, isFirst))
            }
            // Like stateCallback, this writes with setValue and so must be called on the main
            // thread; it also forces the Error state.
            errorCallback = { exception ->
                VaLogger.ttsError("audioPlayer onError: ${exception.message}", null)
                error.value = exception
                state.value = PlaybackState.Error
            }
        }

        // Init moves state from Init to Idle; speak and streaming start from Idle.
        state.value = PlaybackState.Idle
        VaLogger.ttsInfoKey("init: 初始化完成")
    }

    /**
     * 获取 HTTP 客户端
     * 复用连接池，设置较长的超时时间用于流式 TTS 连接
     */
    private fun getHttpClient(): OkHttpClient = httpClientLazy.value

    /**
     * One shared client for every session; the timeouts apply to each WebSocket connection built
     * from it.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            // TTS 流式连接使用更长的超时时间
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    // ─── 连续播报 ────────────────────────────────────────────

    override suspend fun awaitSynthesis() {
        // 🎯 记录本次会话属于哪个代（stop()/release() 会递增 generation 使其失效）
        val sessionGeneration = generation

        // The prewarm timestamp is recorded even when the call then returns because streaming is
        // already active or init has not run.
        val wsPrewarmStartMs = System.currentTimeMillis()
        // 记录 Y1 = 预热开始时间
        audioPlayer?.recordWsPrewarm(wsPrewarmStartMs)

        // A second call while streaming returns without opening another session, so the running
        // stream keeps its channels and consumer.
        if (isStreaming) {
            VaLogger.ttsDebug("speakStreamingStart: 已经在流式模式中")
            return
        }

        // Before init there is no context, so the call reports an error and leaves isStreaming
        // false.
        val context = appContext ?: run {
            VaLogger.ttsError("speakStreamingStart: 未初始化", null)
            error.value = IllegalStateException("TTS 未初始化")
            return
        }

        // isStreaming is set before any suspension, so a concurrent second call returns early at
        // the check above.
        try {
            // 🎯 初始化流式状态
            isStreaming = true
            // Cleared so that enqueue accepts text for this new stream.
            isStreamEndRequested = false
            // Posted, not set, so listeners see false after this call returns.
            audioComplete.postValue(false)

            // 🎯 初始化回溯缓存
            replayCache?.startNewCache()

            // setValue requires the caller to be on the main thread.
            state.setValue(PlaybackState.Synthesizing)

            // 准备播放器状态
            withContext(AppDispatchers.mainDispatcher) {
                audioPlayer?.resetForNewStream()
                audioPlayer?.preparePlayerForStreaming()
            }

            // The withContext above suspends, so stop may have run meanwhile; a changed generation
            // aborts with CancellationException, which the catch below rethrows.
            coroutineContext.ensureActive()
            if (sessionGeneration != generation) {
                throw CancellationException("TTS session stopped")
            }

            // 获取配置（根据语言选择）
            val asrConfig = AsrSettingsProvider.get()
            val appId = asrConfig.appId
            val token = asrConfig.apiKey
            val apiKey = ApiKeyProvider.getApiKey()

            // A blank key also resets isStreaming so a later call can try again.
            if (apiKey.isBlank()) {
                VaLogger.ttsError("speakStreamingStart: 缺少认证参数 - apiKey=${apiKey.isBlank()}", null)
                error.value = IllegalStateException("缺少 TTS 认证参数")
                state.value = PlaybackState.Error
                isStreaming = false
                return
            }

            // 🎯 关闭旧的流式会话
            commandJob?.cancel()
            // Any previous consumer and client are stopped before the new client replaces them.
            streamingSession?.close()

            // 根据域名选择 API 端点和音色
            val domain = AsrSettingsProvider.get().domain
            val isDomestic = domain.isEmpty() || domain.contains("bytedance.com")
            val voiceType = resolveVoice(isDomestic)
            val apiEndpoint = getTtsEndpoint()
            val resourceId = VoiceTtsConfigProvider.INSTANCE.getResourceId(voiceType, domain)
            VaLogger.ttsInfoKey(
                "speakStreamingStart: TTS WebSocket 接口信息 -> endpoint=$apiEndpoint, appId=$appId, " +
                    "resourceId=$resourceId, voice=$voiceType, language=$language, isDebug=false, " +
                    "isCHN=$isDomestic, sampleRate=24000, format=mp3"
            )
            // Emotion and context texts are passed only when isTts2 is true, while model, emotion
            // scale and speed ratio from the same config are always passed.
            val tts2 = VoiceTtsConfigProvider.INSTANCE.getTts2Config(voiceType, domain)
            val isTts2 = VoiceTtsConfigProvider.INSTANCE.isTts2()

            streamingSession = StreamingTtsClient(
                client = getHttpClient(),
                endpoint = apiEndpoint,
                appId = appId,
                appToken = token,
                apiKey = apiKey,
                resourceId = resourceId,
                voice = voiceType,
                encoding = "default",
                sampleRate = 24000,
                format = "mp3",
                audioCacheDir = cacheDir!!,
                emotion = if (isTts2) tts2.emotion else null,
                contextTexts = if (isTts2) tts2.contextTexts else null,
                model = tts2.model,
                emotionScale = tts2.emotionScale,
                speedRatio = tts2.speedRatio,
                explicitLanguage = language.ifEmpty { null },
            )

            // 🎯 每次 startStreaming 都需要全新的 Channel 和消费者
            commandChannel = Channel(Channel.UNLIMITED)
            // Unlimited capacity means trySend from the network callback never blocks, and chunks
            // queue up if the player consumes them slowly.
            val channel = Channel<ByteArray>(Channel.UNLIMITED)
            audioChannel = channel

            // 🎯 启动音频消费者：把音频块转发给播放器
            audioSenderJob = streamingScope.launch(AppDispatchers.mainDispatcher) {
                // The loop ends when stop or release closes the channel or when the generation
                // changes; running on the main thread hands chunks to the player one at a time in
                // arrival order.
                for (audioData in channel) {
                    if (sessionGeneration != generation) break
                    audioPlayer?.onAudioData(audioData, cacheDir!!, "mp3")
                }
            }

            // This interim callback reads the audioChannel field on each call instead of capturing
            // it; bindStreamingCallbacks replaces it right after.
            streamingSession?.audioChunkCallback = { audioData ->
                try {
                    VaLogger.ttsDebug("📥 [音频回调] 收到音频: size=${audioData.size}, hash=${audioData.contentHashCode()}")
                    audioChannel?.trySend(audioData)
                } catch (e: Exception) {
                    VaLogger.ttsError("发送音频到通道失败: ${e.message}", null)
                }
            }

            // 🎯 设置流式会话回调（会替换上面的音频回调）
            bindStreamingCallbacks()

            // 🎯 启动流式会话
            val session = streamingSession!!
            // async keeps a setup failure inside the Deferred, and the consumer rethrows it at
            // await; awaitSynthesis itself returns before the connection is ready.
            sessionSetupDeferred = streamingScope.async {
                session.startStreaming()
            }

            // 🎯 启动命令消费者
            commandJob = launchCommandConsumer()

        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the caller's coroutine still sees it.
            throw e
        } catch (e: Exception) {
            // A failure after stop belongs to a stale session, so it is ignored and the state stop
            // set is kept.
            if (sessionGeneration != generation) {
                return
            }
            VaLogger.ttsError("speakStreamingStart异常: ${e.message}", null)
            e.printStackTrace()
            isStreaming = false
            error.value = e
            state.value = PlaybackState.Error
        }
    }

    /**
     * Both checks are needed: stop increments generation, making this false for every old
     * callback, while a reconnect keeps the generation and swaps the client, making this false
     * only for the replaced one.
     */
    internal fun isCurrentSession(sessionGeneration: Long, session: StreamingTtsClient?): Boolean {
        return sessionGeneration == generation && streamingSession === session
    }

    // 🎯 为当前 streamingSession 设置回调，绑定当前会话代与音频通道
    internal fun bindStreamingCallbacks() {
        // The generation and audio channel are captured at bind time, so each callback writes only
        // to the channel of the stream it was bound for.
        val session = streamingSession ?: return
        val sessionGeneration = generation
        val channel = audioChannel

        session.audioChunkCallback = audioChunkCallback@{ audioData ->
            if (!isCurrentSession(sessionGeneration, session)) return@audioChunkCallback
            // Checked again under the lock because stop increments generation under the same lock;
            // once stop leaves its block, no chunk from the old generation reaches the channel or
            // the replay cache.
            try {
                VaLogger.ttsDebug("📥 [音频回调] 收到音频: size=${audioData.size}, hash=${audioData.contentHashCode()}")
                synchronized(sessionLock) {
                    if (isCurrentSession(sessionGeneration, session)) {
                        channel?.trySend(audioData)
                        // 🎯 录制直接写入循环缓冲
                        replayCache?.writeChunk(audioData)
                    }
                }
            } catch (e: Exception) {
                VaLogger.ttsError("发送音频到通道失败: ${e.message}", null)
            }
        }

        // Not gated by the session check; it only logs.
        session.sentenceEndCallback = {
            speakSentenceEnd()
        }

        // Checked on the callback thread and again after the hop to main, because stop can run
        // between the two.
        session.errorCallback = errorCallback@{ error ->
            if (!isCurrentSession(sessionGeneration, session)) return@errorCallback
            VaLogger.ttsError("onStreamingError: $error", null)
            streamingScope.launch(AppDispatchers.mainDispatcher) {
                if (!isCurrentSession(sessionGeneration, session)) {
                    return@launch
                }
                // The raw client error is replaced by the localized message before it reaches
                // observers.
                this@CloudTtsAssistant.error.value = toUserFriendlyError(error)
                state.value = PlaybackState.Error
            }
        }

        // Only logs; completion is published from sessionFinishedCallback.
        session.completionCallback = {
            VaLogger.ttsInfoKey("onStreamingComplete: 连接完成")
        }

        // The check is repeated inside the lock so completion cannot be published for a stream
        // that stop has just invalidated.
        session.sessionFinishedCallback = sessionFinishedCallback@{
            if (!isCurrentSession(sessionGeneration, session)) return@sessionFinishedCallback
            VaLogger.latencyInfo("⏱️ [音频完成] 所有音频接收完成")

            // 🎯 只有回溯缓存也完成时才发布完成状态
            synchronized(sessionLock) {
                if (!isCurrentSession(sessionGeneration, session)) return@sessionFinishedCallback
                // If the replay cache does not report its final finish, audioComplete stays false
                // for this session finish.
                if (replayCache?.isFinalFinish() == true) {
                    replayCache?.markComplete()
                    audioComplete.postValue(true)
                }
            }
        }

        // 🎯 设置时序回调
        session.sessionStartedCallback = sessionStartedCallback@{ timeOffset ->
            if (!isCurrentSession(sessionGeneration, session)) return@sessionStartedCallback
            VaLogger.latencyInfo("⏱️ [Y2] WS Session就绪: $timeOffset")
            // Each timing callback forwards its offset to the player's latency tracker only while
            // its session is current.
            audioPlayer?.recordWsReady(timeOffset)
        }

        session.firstTextCallback = firstTextCallback@{ timeOffset ->
            if (!isCurrentSession(sessionGeneration, session)) return@firstTextCallback
            VaLogger.latencyInfo("⏱️ [Y3] 发送首文本: $timeOffset")
            audioPlayer?.recordTtsSend(timeOffset)
        }

        session.firstAudioCallback = firstAudioCallback@{ timeOffset ->
            if (!isCurrentSession(sessionGeneration, session)) return@firstAudioCallback
            VaLogger.latencyInfo("⏱️ [Y4] 收到首音频: $timeOffset")
            audioPlayer?.recordFirstAudio(timeOffset)
        }
    }

    /**
     * Only logs, invoked from each bound session's sentence-end callback.
     */
    fun speakSentenceEnd() {
        VaLogger.ttsDebug("onSentenceEnd: 句子音频完成")
    }

    // 🎯 创建 commandChannel 消费者
    private fun launchCommandConsumer(): Job {
        // The generation, channel and setup job are captured at launch, so a consumer from an
        // older stream keeps draining its own channel until the generation check stops it.
        val sessionGeneration = generation
        val channel = checkNotNull(commandChannel)
        val setupDeferred = sessionSetupDeferred
        return streamingScope.launch {
            try {
                // 🎯 等待流式连接建立后再处理命令
                setupDeferred?.await()
                // The loop also ends when stop or release closes the channel.
                for (cmd in channel) {
                    if (sessionGeneration != generation) return@launch
                    when (cmd) {
                        is StreamCommand.Text -> {
                            // 🎯 音色变化后先重建连接
                            if (needsSessionRebuild) {
                                // The flag is cleared before reconnecting, and the boolean result
                                // is not checked; if no client remains afterwards, the null check
                                // below ends the loop.
                                needsSessionRebuild = false
                                reconnectForNewSession()
                            }
                            // A missing client ends the consumer with a break and publishes no
                            // error.
                            val session = streamingSession ?: break
                            session.sendStreamingText(cmd.content)
                        }
                        is StreamCommand.FinishSentenceCommand -> {
                            val session = streamingSession ?: break
                            session.finishSessionAndCloseIfFailed()
                            // After finishing the server session, rebuildStreamingSession opens
                            // the next one; if it throws, the general catch reports the error.
                            rebuildStreamingSession()
                        }
                        is StreamCommand.EndStreamCommand -> {
                            val session = streamingSession ?: break
                            // The check keeps a consumer that has already been cancelled from
                            // sending the final connection finish.
                            coroutineContext.ensureActive()
                            session.finishConnectionAndCloseIfFailed()
                            return@launch  // 🎯 收到 EndStream 后停止消费者
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation from stop, release or a new stream is expected and only logged.
                VaLogger.ttsDebug("Command consumer cancelled")
            } catch (e: Exception) {
                VaLogger.ttsError("Command consumer error: ${e.message}", null)
                withContext(AppDispatchers.mainDispatcher) {
                    // A failure is published only if no stop or release happened meanwhile; it
                    // also ends streaming mode.
                    if (sessionGeneration != generation) return@withContext
                    isStreaming = false
                    error.value = toUserFriendlyError(e)
                    state.value = PlaybackState.Error
                }
            }
        }
    }

    /**
     * Resets the player's latency timings only and plays nothing; without a player it only logs.
     */
    override fun start() {
        val player = audioPlayer ?: run {
            VaLogger.latencyInfo("⚠️ [resetLatencyTracking] audioPlayer 为 null")
            return
        }
        player.resetTimings()
    }

    /**
     * Text is dropped when not streaming, after clearQueue, when blank, or when no channel exists;
     * text sent before the connection is ready waits in the channel.
     */
    override fun enqueue(text: String) {
        if (!isStreaming || isStreamEndRequested) {
            VaLogger.ttsDebug("speakStreaming: 未处于流式模式或已请求结束，跳过")
            return
        }
        if (text.isBlank()) {
            VaLogger.ttsDebug("speakStreaming: 文本为空，跳过")
            return
        }

        // 🎯 发送命令到 Channel，确保按顺序执行
        VaLogger.ttsDebug("speakStreaming: 发送文本 hash=${text.hashCode()} - ${text.take(50)}...")
        commandChannel?.trySend(StreamCommand.Text(text))
    }

    /**
     * Runs on the main thread because it sets state directly; the one-shot path does not use the
     * command channel.
     */
    override fun speak(text: String) {
        if (text.isBlank()) {
            VaLogger.ttsDebug("speak: 文本为空，跳过")
            return
        }

        val context = appContext
        if (context == null) {
            VaLogger.ttsError("speak: 未初始化", null)
            error.value = IllegalStateException("TTS 未初始化")
            return
        }

        VaLogger.ttsInfoKey("speak: 开始合成 - ${text.take(50)}...")

        // stop ends any stream and increments generation first, so the value captured next
        // identifies this utterance alone.
        stop()
        val sessionGeneration = generation

        // 生成新的 utteranceId
        currentUtteranceId = UUID.randomUUID().toString()

        state.setValue(PlaybackState.Synthesizing)
        utterance.setValue(PlaybackInfo(currentUtteranceId, text))

        // 获取配置（根据语言选择）
        val asrConfig = AsrSettingsProvider.get()
        val appId = asrConfig.appId
        val token = asrConfig.apiKey
        val apiKey = ApiKeyProvider.getApiKey()

        // On missing credentials the error is reported, and state stays Error rather than
        // returning to Idle.
        if (apiKey.isBlank()) {
            VaLogger.ttsError("speak: 缺少认证参数 - apiKey=${apiKey.isBlank()}", null)
            error.value = IllegalStateException("缺少 TTS 认证参数")
            state.value = PlaybackState.Error
            return
        }

        // 关闭旧的 speak 会话
        speakSession?.close()

        // 根据域名选择 API 端点和音色
        val domain = AsrSettingsProvider.get().domain
        // Same domestic rule as the streaming path, so both modes choose the same voice and
        // endpoint for a given config.
        val isDomestic = domain.isEmpty() || domain.contains("bytedance.com")
        val voiceType = resolveVoice(isDomestic)
        val apiEndpoint = getTtsEndpoint()
        val resourceId = VoiceTtsConfigProvider.INSTANCE.getResourceId(voiceType, domain)
        VaLogger.ttsInfoKey(
            "speak: TTS WebSocket 接口信息 -> endpoint=$apiEndpoint, appId=$appId, resourceId=$resourceId, " +
                "voice=$voiceType, language=$language, isDebug=false, isCHN=$isDomestic, " +
                "sampleRate=24000, format=mp3"
        )
        val tts2 = VoiceTtsConfigProvider.INSTANCE.getTts2Config(voiceType, domain)
        val isTts2 = VoiceTtsConfigProvider.INSTANCE.isTts2()
        // 创建 WebSocket 会话并合成
        speakSession = StreamingTtsClient(
            client = getHttpClient(),
            endpoint = apiEndpoint,
            appId = appId,
            appToken = token,
            apiKey = apiKey,
            resourceId = resourceId,
            voice = voiceType,
            encoding = "default",
            sampleRate = 24000,
            format = "mp3",
            audioCacheDir = cacheDir!!,
            emotion = if (isTts2) tts2.emotion else null,
            contextTexts = if (isTts2) tts2.contextTexts else null,
            model = tts2.model,
            emotionScale = tts2.emotionScale,
            speedRatio = tts2.speedRatio,
            explicitLanguage = language.ifEmpty { null },
        )
        // Captured so the callbacks below compare against this exact client; a later speak assigns
        // another client and silences these callbacks.
        val session = speakSession!!

        // 设置回调
        session.audioFileCallback = { audioFile ->
            VaLogger.ttsDebug("onAudioData: 收到音频文件 ${audioFile.absolutePath}")
            ioScope.launch(AppDispatchers.mainDispatcher) {
                // Both checks are repeated on main because a stop or new speak may run between the
                // network callback and this dispatch.
                if (sessionGeneration != generation || speakSession !== session) {
                    return@launch
                }
                // Each file the client delivers is passed to play in the order of dispatch.
                audioPlayer?.play(audioFile)
            }
        }

        session.errorCallback = errorCallback@{ error ->
            if (sessionGeneration != generation || speakSession !== session) return@errorCallback
            VaLogger.ttsError("onError: $error", null)
            // The message is converted on the callback thread; only the LiveData writes hop to
            // main.
            val friendlyError = toUserFriendlyError(error)
            ioScope.launch(AppDispatchers.mainDispatcher) {
                if (sessionGeneration != generation || speakSession !== session) {
                    return@launch
                }
                this@CloudTtsAssistant.error.value = friendlyError
                state.value = PlaybackState.Error
            }
        }

        // Only logs; speak publishes no separate completion signal of its own.
        speakSession?.completionCallback = {
            VaLogger.ttsInfoKey("onComplete: WebSocket 连接完成")
        }

        // 异步合成
        ioScope.launch {
            try {
                // This suspends in ioScope, so stop's cancelChildren cancels it; the resulting
                // cancellation is caught below, but stop has already incremented generation, so
                // the guard returns.
                session.connectAndSynthesize(text)
            } catch (e: Exception) {
                if (sessionGeneration != generation || speakSession !== session) {
                    return@launch
                }
                VaLogger.ttsError("WebSocket speak 异常: ${e.message}", null)
                e.printStackTrace()
                // 报错提示
                val friendlyError = toUserFriendlyError(e)
                // LiveData writes hop to main because this coroutine runs on ioScope's I/O
                // dispatcher.
                withContext(AppDispatchers.mainDispatcher) {
                    error.value = friendlyError
                    state.value = PlaybackState.Error
                }
            }
        }
    }

    /**
     * Chooses the explicit language and any voice override for later sessions, and flags a rebuild
     * only when a live stream's client uses a different voice than the one now resolved.
     */
    override fun setAsrLocale(asrLocale: String) {
        this.asrLocale = asrLocale
        val domain = AsrSettingsProvider.get().domain
        // Only the unmapped-locale branch changes this; every other path reaches the final
        // assignment with it still true.
        var rebuild = true
        val isDomestic = domain.isEmpty() || domain.contains("bytedance.com")
        // A null mapping becomes an empty string, meaning no explicit language.
        language = LanguageMapper.mapToTtsLanguage(asrLocale, isDomestic) ?: ""
        // With no language, the override is cleared and a rebuild is flagged only if a live
        // stream's voice differs from the default mapping.
        if (language.isEmpty()) {
            newVoiceType = ""
            if (isStreaming && streamingSession != null) {
                if (resolveVoice(isDomestic) == streamingSession?.voice) {
                    rebuild = false
                }
            } else {
                rebuild = false
            }
            needsSessionRebuild = rebuild
            VaLogger.ttsDebug("setLanguage: locale=$asrLocale 无对应 TTS 语种，不设置语言")
            return
        }

        val defaultVoice = VoiceTtsConfigProvider.INSTANCE.getVoiceType(isDomestic)
        // The domestic mode drops both the override and the language, so its sessions use the
        // default voice and send no explicit language.
        if (isDomestic) {
            newVoiceType = ""
            language = ""
            VaLogger.ttsDebug("setLanguage: 国内版不支持多语言播报，保持默认音色")
        } else if (VoiceSwitcher.supportsLanguage(language, isDomestic)) {
            // Example: with language L supported, a default voice that lacks L, and a finder that
            // returns voice V, the override becomes V and a live stream on the default voice gets
            // flagged for rebuild.
            if (!VoiceSwitcher.supportsVoiceLanguage(defaultVoice, language, isDomestic)) {
                val dedicatedVoice = VoiceSwitcher.findVoiceForLanguage(language, isDomestic)
                if (dedicatedVoice != null) {
                    newVoiceType = dedicatedVoice
                    VaLogger.ttsDebug("setLanguage: 音色自动切换 $defaultVoice → $dedicatedVoice (lang=$language)")
                } else {
                    newVoiceType = defaultVoice
                    VaLogger.ttsDebug("setLanguage: 未找到 $language 的专用音色，保持 $defaultVoice")
                }
            } else {
                newVoiceType = defaultVoice
                VaLogger.ttsDebug("setLanguage: 当前音色 $defaultVoice 支持 $language，无需切换")
            }
        } else {
            // The language is kept here, so the default voice is sent with an explicit language.
            newVoiceType = defaultVoice
            VaLogger.ttsDebug("setLanguage: $language 无专用音色，使用 $defaultVoice + explicit_language 让云端合成")
        }

        // 🎯 流式会话中音色发生变化时，标记在下次播报时重建
        val voiceUnchanged = resolveVoice(isDomestic) == streamingSession?.voice
        // The flag is read by the command consumer before the next Text command, so the rebuild
        // happens lazily and not inside this call.
        needsSessionRebuild = if (!isStreaming || streamingSession == null || voiceUnchanged) false else rebuild
        if (needsSessionRebuild) {
            VaLogger.ttsDebug("setLanguage: 音色变化 ${streamingSession?.voice} → $newVoiceType，将在下次 speak 时重建")
        }
    }

    /**
     * Records a latency marker with the position value; nothing is seeked.
     */
    override fun seekTo(position: Long) {
        audioPlayer?.recordUiRender(position)
    }

    /**
     * Records a latency marker with the given timestamp.
     */
    override fun onPlaybackStart(timestamp: Long) {
        audioPlayer?.recordSseFirstText(timestamp)
    }

    /**
     * Records a latency marker with the given timestamp.
     */
    override fun onPlaybackProgress(timestamp: Long) {
        audioPlayer?.recordDialogUpdate(timestamp)
    }

    /**
     * Audio is not paused; a FinishSentence command is queued so the consumer closes the current
     * server session and opens a new one.
     */
    override fun pause() {
        if (!isStreaming) {
            VaLogger.ttsDebug("speakStreamingFinishSentence: 未处于流式模式")
            return
        }

        VaLogger.ttsInfoKey("speakStreamingFinishSentence: 结束当前 Session 并自动重建")
        commandChannel?.trySend(StreamCommand.FinishSentenceCommand)
    }

    /**
     * First tries to start a new session on the existing connection, and falls back to a full
     * reconnect when there is no client, it is disconnected, or reuse fails; an unsuccessful
     * reconnect throws for the consumer's catch.
     */
    private suspend fun rebuildStreamingSession() {
        val session = streamingSession
        if (session == null || !session.isConnected) {
            VaLogger.ttsDebug("rebuildSessionForContinuousStreaming: 连接不可用，降级重建")
            val ok = reconnectForNewSession()
            if (!ok) throw IllegalStateException("TTS session rebuild failed")
            return
        }
        val reused = session.startNewSessionAndCloseIfFailed()
        if (reused) {
            VaLogger.ttsInfoKey("rebuildSessionForContinuousStreaming: 新 Session 已自动重建")
            return
        }
        VaLogger.ttsDebug("rebuildSessionForContinuousStreaming: startNewSession 失败，降级重建")
        val ok = reconnectForNewSession()
        if (!ok) throw IllegalStateException("TTS session rebuild failed")
    }

    /**
     * Forwards the value to the player's latency tracker.
     */
    override fun onPlaybackResume(playbackGeneration: Long) {
        audioPlayer?.recordVmUpdate(playbackGeneration)
    }

    /**
     * Without a player the timestamp is only logged and lost.
     */
    override fun onPlaybackEnd(x1Timestamp: Long) {
        val player = audioPlayer
        if (player == null) {
            VaLogger.latencyInfo("⚠️ [setX1] audioPlayer 为 null，X1=$x1Timestamp 将丢失")
            return
        }
        player.recordSendChat(x1Timestamp)
    }

    /**
     * 重建 TTS 连接以开始新的流式会话
     * isReconnecting 在重建期间为 true，结束时（会话代未变）复位
     */
    private suspend fun reconnectForNewSession(): Boolean {
        VaLogger.ttsDebug("reconnectForNewSession: 开始重建连接")

        // Captured so that every later step can tell whether stop or release ran while this call
        // was suspended.
        val sessionGeneration = generation

        isReconnecting = true

        try {
            coroutineContext.ensureActive()

            // 🎯 结束并关闭旧连接
            streamingSession?.finishSessionAndCloseIfFailed()
            // The immediate dispatcher runs this block without a redispatch when already on main;
            // the guard leaves fields alone if the generation changed, and nulling the client
            // makes the old client's callbacks fail their identity check.
            withContext(AppDispatchers.mainDispatcher.immediate) {
                if (sessionGeneration != generation) return@withContext
                streamingSession?.close()
                streamingSession = null
            }

            // 获取配置
            val asrConfig = AsrSettingsProvider.get()
            val apiKey = ApiKeyProvider.getApiKey()

            // Returning here leaves streamingSession null; the finally block still clears the
            // reconnecting flag.
            if (apiKey.isBlank()) {
                VaLogger.ttsError("reconnectForNewSession: 缺少认证参数", null)
                return false
            }

            val domain = asrConfig.domain
            val isDomestic = domain.isEmpty() || domain.contains("bytedance.com")
            val voiceType = resolveVoice(isDomestic)
            val apiEndpoint = getTtsEndpoint()
            val resourceId = VoiceTtsConfigProvider.INSTANCE.getResourceId(voiceType, domain)

            // 创建新的 TTS Session
            val tts2 = VoiceTtsConfigProvider.INSTANCE.getTts2Config(voiceType, domain)
            val isTts2 = VoiceTtsConfigProvider.INSTANCE.isTts2()
            // Built with the same parameters as in awaitSynthesis, except that the language and
            // voice are re-read now, which is how a voice change takes effect.
            val newSession = StreamingTtsClient(
                client = getHttpClient(),
                endpoint = apiEndpoint,
                appId = asrConfig.appId,
                appToken = asrConfig.apiKey,
                apiKey = apiKey,
                resourceId = resourceId,
                voice = voiceType,
                encoding = "default",
                sampleRate = 24000,
                format = "mp3",
                audioCacheDir = cacheDir!!,
                emotion = if (isTts2) { tts2.emotion } else { null },
                contextTexts = if (isTts2) { tts2.contextTexts } else { null },
                model = tts2.model,
                emotionScale = tts2.emotionScale,
                speedRatio = tts2.speedRatio,
                explicitLanguage = language.ifEmpty { null },
            )

            // The client is published and bound before startStreaming, so timing and audio
            // callbacks fired during the connection are accepted.
            withContext(AppDispatchers.mainDispatcher.immediate) {
                if (sessionGeneration != generation) return@withContext
                streamingSession = newSession
                needsSessionRebuild = false
                bindStreamingCallbacks()
            }

            // If this throws, the catch returns false while streamingSession still points at the
            // new client.
            newSession.startStreaming()
            coroutineContext.ensureActive()
            // A stop or a newer reconnect during startStreaming makes the result false even though
            // the connection opened.
            val stillCurrent = sessionGeneration == generation && streamingSession === newSession
            if (!stillCurrent) return false
            VaLogger.ttsInfoKey("reconnectForNewSession: 重建连接成功")
            isReconnecting = false
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure after stop is reported as false without logging.
            if (sessionGeneration != generation) {
                return false
            }
            VaLogger.ttsError("reconnectForNewSession: 重建连接失败 - ${e.message}", null)
            isReconnecting = false
            return false
        } finally {
            // Reset only for the same generation, because stop has already cleared the flag for
            // later work.
            if (sessionGeneration == generation) {
                isReconnecting = false
            }
        }
    }

    /**
     * Ends a stream by queuing EndStream; when no stream is active, it only moves state to Idle,
     * unless it is Playing or Paused.
     */
    override fun clearQueue() {
        if (!isStreaming || isStreamEndRequested) {
            VaLogger.ttsDebug("speakStreamingEnd: 未处于流式模式或已请求结束")
            // 🎯 非播放/暂停状态时回到空闲
            val currentState = state.value
            if (currentState != PlaybackState.Playing && currentState != PlaybackState.Paused) {
                val sessionGeneration = generation
                // The immediate dispatcher sets Idle right away when already on main; the guard
                // skips it if stop ran first.
                ioScope.launch(AppDispatchers.mainDispatcher.immediate) {
                    if (sessionGeneration != this@CloudTtsAssistant.generation) {
                        return@launch
                    }
                    state.value = PlaybackState.Idle
                }
            }
            return
        }

        VaLogger.ttsInfoKey("speakStreamingEnd: 结束流式合成模式")
        VaLogger.latencyInfo("⏱️ [结束请求] speakStreamingEnd 被调用")
        // Clearing isStreaming makes enqueue and pause ignore further calls while EndStream
        // finishes the connection.
        isStreaming = false
        isStreamEndRequested = true

        // 🎯 发送 EndStream 命令到队列
        commandChannel?.trySend(StreamCommand.EndStreamCommand)
    }

    /**
     * Runs on main because it sets state at the end; speak calls it before each utterance.
     */
    override fun stop() {
        VaLogger.ttsDebug("stop: 停止播放")

        // 🎯 1. 更新会话代，使所有延迟回调中的会话检查失效
        synchronized(sessionLock) {
            // This must come first: every callback and coroutine checks generation, so
            // incrementing under the lock invalidates them before any resource is closed.
            generation++
        }

        // 🎯 2. 取消两个作用域内正在执行的协程（作用域本身保持可用）
        ioScope.coroutineContext.cancelChildren()
        // Both scopes stay usable for the next speak or stream.
        streamingScope.coroutineContext.cancelChildren()

        // A new stream creates a fresh setup job, so the old one is dropped here.
        sessionSetupDeferred = null
        needsSessionRebuild = false
        isReconnecting = false
        isStreamEndRequested = false
        // 停止流式模式
        isStreaming = false
        // 关闭 WebSocket 会话
        speakSession?.close()
        // Nulling the client together with the generation makes isCurrentSession false for any of
        // its late callbacks.
        streamingSession?.close()
        streamingSession = null
        commandChannel?.close()
        commandChannel = null
        commandJob?.cancel()
        commandJob = null
        audioChannel?.close()
        // Closing the audio channel ends the sender's for-loop, and the cancel below covers a
        // sender suspended elsewhere.
        audioChannel = null
        audioSenderJob?.cancel()
        audioSenderJob = null

        // 🎯 停止播放和录制
        audioPlayer?.stop()
        // Recorded stream audio is discarded, so it never marks completion.
        replayCache?.clearCache()

        // setValue requires the main thread.
        state.setValue(PlaybackState.Idle)
    }

    /**
     * Cancels both scopes themselves, so coroutines launched on them afterwards are cancelled
     * before running; a later init creates a new player and caches but not new scopes.
     */
    override fun release() {
        VaLogger.ttsInfoKey("release: 释放资源")

        synchronized(sessionLock) {
            generation++
        }
        isStreaming = false
        commandChannel?.close()
        commandChannel = null
        commandJob?.cancel()
        commandJob = null
        audioChannel?.close()
        audioChannel = null
        audioSenderJob?.cancel()
        audioSenderJob = null
        ioScope.cancel()
        streamingScope.cancel()
        speakSession?.close()
        speakSession = null
        streamingSession?.close()
        streamingSession = null
        audioPlayer?.release()
        audioPlayer = null
        replayCache?.release()
        replayCache = null
        appContext = null

        // 清理缓存文件
        cacheDir?.let {
            // Removes the tts_audio directory with all its files; the replay cache is handled by
            // its own release above.
            it.deleteRecursively()
        }
        cacheDir = null

        // Released is set last, after every resource is gone.
        state.setValue(PlaybackState.Released)
    }

    /**
     * 将异常转换为用户友好的错误信息
     * 根据异常信息分类记录日志，并返回本地化的提示
     */
    internal fun toUserFriendlyError(e: Throwable): Throwable {
        // Without a context there is no way to load the resource, so a bare Exception with no
        // message is returned.
        val ctx = appContext ?: return Exception()
        // The first matching substring wins, e.g. a message containing both "timeout" and "SSL" is
        // classed as an SSL error; the category is only logged.
        val errorType = when {
            e.message?.contains("SSLHandshakeException", ignoreCase = true) == true ||
            e.message?.contains("Connection closed by peer", ignoreCase = true) == true ||
            e.message?.contains("SSL", ignoreCase = true) == true -> "SSL连接异常"
            e.message?.contains("timeout", ignoreCase = true) == true -> "网络超时"
            e.message?.contains("Unable to resolve host", ignoreCase = true) == true ||
            e.message?.contains("UnknownHostException", ignoreCase = true) == true ||
            e.message?.contains("Network", ignoreCase = true) == true -> "网络不可用"
            // These are plain substring checks, so any message containing one of these digit
            // strings counts as a server error.
            e.message?.contains("500", ignoreCase = true) == true ||
            e.message?.contains("502", ignoreCase = true) == true ||
            e.message?.contains("503", ignoreCase = true) == true -> "服务器错误"
            e.message?.contains("quota", ignoreCase = true) == true -> "配额超限"
            else -> "未知TTS错误"
        }

        // 记录详细的错误信息用于调试
        VaLogger.ttsError("TTS错误详情: $errorType, 原始信息: ${e.message}", null)

        // 返回本地化的错误信息给用户
        val resId = ctx.resources.getIdentifier("voice_assistant_18", "string", ctx.packageName)
        val msg = if (resId != 0) {
            ctx.getString(resId)
        } else {
            "The network connection seems unstable."
        }
        return Exception(msg)
    }
}
