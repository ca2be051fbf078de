/*
 * Synthesizes speech over HTTP: each request posts a JSON body and reads back one JSON object per
 * line, whose Base64 "data" fields are audio bytes. speak() collects a whole utterance into an mp3
 * file before handing it to TtsAudioPlayer. Streaming mode turns each enqueue() call into a
 * SynthesisTask, which two worker coroutines request in parallel, and onAudioChunk and
 * drainReadyTasks release audio in sequence order to one main-thread consumer. The tasks map, the
 * sequence counters and sessionEpoch are guarded by lock. stop() or a new streaming start bumps
 * sessionEpoch, so late responses, retries and main-thread callbacks from an older session are
 * dropped. init() has to run first, and release() ends the instance.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.voiceassistant.network.internet.CellularRouteSelector
import com.belrorel.voiceassistant.tts.ITtsAssistant
import com.belrorel.voiceassistant.tts.impl.TtsAudioPlayer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * HTTP 单向流式 TTS 实现。
 *
 *  - 单条合成：HTTP POST → JSONL 流 → 完整 mp3 → TtsAudioPlayer
 *  - 流式合成：按句排队，两个并发请求，音频按句序交给 TtsAudioPlayer
 */
class HttpTtsAssistant : ITtsAssistant {

    companion object {
        val VOICE_SET = setOf(
            "en_male_michael_kevin_uranus_bigtts",
            "en_male_josh_coery_uranus_bigtts", "en_female_brittney_pimintel_uranus_bigtts",
            "en_male_bill_jones_corey_uranus_bigtts", "en_male_valentino_corey_uranus_bigtts",
            "en_female_natasha_uranus_bigtts", "en_male_cowboy_john_b_uranus_bigtts",
            "en_female_myra_cmb_uranus_bigtts", "ja_female_minimi_uranus_bigtts",
            "ko_male_shane_uranus_bigtts", "mx_male_felipe_uranus_bigtts",
            "pt_male_martins_uranus_bigtts", "de_male_sven_uranus_bigtts",
            "fr_male_usseau_uranus_bigtts", "it_male_enzo_uranus_bigtts"
        )

        fun endpoint(): String {
            val base = AsrSettingsProvider.get().domain.ifEmpty {
                "wss://openspeech.bytedance.com"
            }
            return base.replace("wss://", "https://").replace("ws://", "http://") + "/api/v3/tts/unidirectional"
        }
    }

    /**
     * One client is built on first use and shared by both modes; callTimeout caps the whole call,
     * including reading the streamed body, at 60 seconds.
     */
    private val httpClientLazy by lazy {
        PermissiveOkHttpFactory.INSTANCE.createApi(null)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    // ────── 共享状态 ──────
    private val stateLive = MutableLiveData<ITtsAssistant.PlaybackState>(ITtsAssistant.PlaybackState.Init)
    private val progressLive = MutableLiveData<ITtsAssistant.PlaybackInfo>()
    private val errorLive = MutableLiveData<Throwable?>()
    /**
     * Set to false at each streaming start and to true once maybeFinish sees every sentence of the
     * session done; getReleaseState exposes it.
     */
    private val completedLive = MutableLiveData(false)

    /**
     * Null means not initialized; speak and speakStreamingStart refuse to run while it is null.
     */
    private var appContext: Context? = null
    private var player: TtsAudioPlayer? = null
    private var replayCache: TtsAudioCache? = null
    /**
     * Directory where speak writes mp3 files and which the streaming player is given for its
     * chunks; release deletes it.
     */
    private var audioDir: File? = null

    // ────── 单条合成状态 ──────
    private var currentUtteranceId: String = ""
    @Volatile private var asrLocale: String = ""
    /**
     * Language from the last setAsrLocale; when empty, no explicit_language is added to request
     * bodies.
     */
    @Volatile private var explicitLanguage: String = ""
    /**
     * Voice picked by setAsrLocale; when empty, resolveVoice falls back to the provider's default
     * voice.
     */
    @Volatile private var voiceOverride: String = ""
    /**
     * Runs speak requests, runOnEpoch callbacks and the audio consumer; SupervisorJob keeps one
     * failing child from cancelling the others, and stop() cancels all of its children at once.
     */
    private val callScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * In-flight calls from both modes, kept so stop and release can cancel them; a cancelled call
     * makes the blocked read throw IOException, which the request code turns into
     * CancellationException once the session is stale.
     */
    private val activeCalls = ConcurrentLinkedQueue<Call>()

    // ────── 流式状态 ──────
    private val uploadScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Carries the 30-second park timeout; stop and release remove every pending callback from it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sentences of the current session keyed by seq; an entry leaves only when drainReadyTasks
     * passes it, and the identity check tasks[seq] === task tells whether a task still belongs
     * here.
     */
    private val tasks = HashMap<Int, SynthesisTask>()
    private val lock = Any()
    /**
     * Next seq handed out by enqueue, so it also counts the sentences of the session.
     */
    private var nextSeq = 0
    /**
     * Seq whose audio may go to the player right now; only drainReadyTasks advances it.
     */
    private var nextPlaySeq = 0
    /**
     * Set when input ends (clearQueue or stop); maybeFinish needs it before it declares
     * completion.
     */
    private var inputEnded = false
    /**
     * Keeps maybeFinish's completion work to one run per session.
     */
    private var completed = false
    /**
     * Incremented by stop and by speakStreamingStart; each task captures it at creation, and any
     * mismatch marks work from a discarded session.
     */
    private var sessionEpoch = 0
    private var streaming = false
    /**
     * Set when input ends and cleared by speakStreamingStart; enqueue drops text while it is set.
     */
    @Volatile private var streamEnded = false
    /**
     * Unlimited queue of sentences for the workers, so trySend only fails once the channel is
     * closed.
     */
    private var taskChannel: Channel<SynthesisTask>? = null
    private val workers = ArrayList<Job>()
    /**
     * Audio bytes for the main-thread consumer, already in sentence order when sent.
     */
    private var audioChannel: Channel<ByteArray>? = null
    private var audioConsumerJob: Job? = null

    // 每个会话只记录一次的时间点与错误上报
    @Volatile private var firstResponseMarked = false
    @Volatile private var firstRequestMarked = false
    @Volatile private var firstAudioMarked = false
    /**
     * Lets only the first failed sentence of a session set errorLive and the Error state.
     */
    @Volatile private var errorReported = false

    override fun getPlaybackState(): LiveData<ITtsAssistant.PlaybackState> = stateLive
    override fun getPlaybackProgress(): LiveData<ITtsAssistant.PlaybackInfo> = progressLive
    override fun getErrorState(): LiveData<Throwable?> = errorLive
    /**
     * Returns completedLive, which reports the end of a streaming session; release reports
     * Released through stateLive instead.
     */
    override fun getReleaseState(): LiveData<Boolean> = completedLive

    /**
     * Wires the player's callbacks into the LiveData fields. stateCallback and errorCallback
     * assign .value, which LiveData allows only on the main thread, while progressCallback uses
     * postValue.
     */
    override fun init(context: Context) {
        appContext = context.applicationContext
        VaLogger.ttsInfo("init: 初始化 HTTP 单向流式 TTS")
        val dir = File(context.cacheDir, "tts_audio_http").also {
            if (!it.exists()) it.mkdirs()
        }
        audioDir = dir

        // Streaming audio is also written here by deliverAudio, kept apart from the speak mp3
        // directory.
        replayCache = TtsAudioCache(File(context.cacheDir, "tts_replay_cache_http"))

        val p = TtsAudioPlayer(context)
        p.stateCallback = { state -> stateLive.value = state }
        p.progressCallback = { progress, complete ->
            progressLive.postValue(ITtsAssistant.PlaybackInfo(currentUtteranceId, progress = progress, isComplete = complete))
        }
        p.errorCallback = { error ->
            VaLogger.ttsWarn("audioPlayer onError: ${error.message}")
            errorLive.value = error
            stateLive.value = ITtsAssistant.PlaybackState.Error
        }
        player = p
        stateLive.value = ITtsAssistant.PlaybackState.Idle
        VaLogger.ttsInfo("init: 初始化完成")
    }

    // ══════════════════ 单条合成 ══════════════════

    override fun speak(text: String) {
        // Blank text is ignored without touching state; setting errorLive.value below needs a
        // main-thread caller.
        if (text.isBlank()) { VaLogger.ttsDebug("speak[http]: 文本为空，跳过"); return }
        if (appContext == null) {
            VaLogger.ttsWarn("speak[http]: 未初始化")
            errorLive.value = IllegalStateException("TTS 未初始化")
            return
        }
        VaLogger.ttsInfo("speak[http]: 开始合成 - ${text.take(50)}...")

        // stop() bumps the epoch and tears down any earlier speak or streaming session, so the
        // task created below captures a fresh epoch.
        stop()

        currentUtteranceId = UUID.randomUUID().toString()
        stateLive.value = ITtsAssistant.PlaybackState.Synthesizing
        progressLive.value = ITtsAssistant.PlaybackInfo(currentUtteranceId, text)

        val asrDomain = AsrSettingsProvider.get().domain
        val voice = resolveVoice(TtsVoiceResolver.INSTANCE.isAllowedDomain(asrDomain))
        // This task never enters the tasks map, so only its epoch is checked; isTaskCurrent is not
        // used on this path.
        val task = SynthesisTask(0, text, voice, explicitLanguage.ifEmpty { null }, currentEpoch())
        task.state = SynthesisTask.TaskState.STREAMING

        callScope.launch {
            try {
                val apiKey = ApiKeyProvider.getApiKey()
                if (apiKey.isBlank()) throw IllegalStateException("缺少 TTS 认证参数")
                val resourceId = VoiceTtsConfigProvider.INSTANCE.getResourceId(task.voice, asrDomain)
                val ttsConfig = VoiceTtsConfigProvider.INSTANCE.getTts2Config(task.voice, asrDomain)

                val request = Request.Builder()
                    .url(endpoint())
                    .addHeader("X-Api-Key", apiKey)
                    .addHeader("X-Api-App-Key", "YOUR_APP_KEY")
                    .addHeader("X-Api-Resource-Id", resourceId)
                    .addHeader("X-Api-Request-Id", UUID.randomUUID().toString())
                    .post(buildRequestBody(task, ttsConfig).toRequestBody("application/json".toMediaType()))
                    .build()

                // Gathers every decoded chunk, so playback starts only after the whole response
                // has been read.
                val baos = ByteArrayOutputStream()
                CellularRouteSelector.connectWithFallback(httpClientOf(), request.url.toString()) { route ->
                    val call = route.client.newCall(request)
                    // Registering the call under lock against sessionEpoch splits stop() into two
                    // cases: if stop bumped the epoch first, the call is never made; if it comes
                    // later, it finds the call in activeCalls and cancels it.
                    synchronized(lock) {
                        if (task.epoch != sessionEpoch) throw CancellationException("TTS session replaced")
                        activeCalls.add(call)
                    }
                    try {
                        call.execute().use { response ->
                            val logid = response.header("X-Tt-Logid") ?: "unknown"
                            VaLogger.ttsInfo("[http] speak 响应: code=${response.code}, logid=$logid")

                            // A non-2xx reply fails the utterance with the HTTP status as its
                            // code; speak does not retry.
                            if (!response.isSuccessful) {
                                throw HttpStatusException(response.code, "HTTP ${response.code} ${response.message}")
                            }
                            val bodyStream = response.body?.source() ?: throw HttpStatusException(-1, "空响应体")

                            // Each non-blank line is one JSON object. {"code":0,"data":"..."}
                            // appends decoded bytes, code 0 without data is skipped,
                            // {"code":20000000} stops reading, and any other code, including a
                            // missing one read as -1, throws. A malformed line throws
                            // JSONException.
                            while (true) {
                                val line = bodyStream.readUtf8Line() ?: break
                                if (line.isBlank()) continue
                                val json = JSONObject(line)
                                val code = json.optInt("code", -1)

                                when (code) {
                                    20000000 -> break
                                    0 -> {
                                        if (!json.isNull("data")) {
                                            val b64 = json.getString("data")
                                            baos.write(Base64.decode(b64, Base64.NO_WRAP))
                                        }
                                    }
                                    else -> {
                                        val msg = json.optString("message")
                                        throw HttpStatusException(code, "code=$code, message=$msg, logid=$logid")
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // When stop has moved the epoch, the IOException from the cancelled call
                        // is rethrown as CancellationException, so the outer catch passes it
                        // through and no error is reported.
                        if (task.epoch != currentEpoch()) throw CancellationException("TTS session stopped", e)
                        throw e
                    } finally {
                        activeCalls.remove(call)
                    }
                }

                // 写入 mp3 文件
                if (baos.size() == 0) throw EmptyAudioException("voice=${task.voice} 零音频")
                val dir = audioDir!!
                // Named by timestamp; these files stay until release deletes the directory.
                val mp3File = File(dir, "speak_${System.currentTimeMillis()}.mp3")
                mp3File.writeBytes(baos.toByteArray())

                // 播放
                withContext(Dispatchers.Main) {
                    // Checked again on the main thread, because the session may have changed while
                    // the file was being written.
                    if (task.epoch == currentEpoch()) {
                        player?.play(mp3File)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends quietly, never reaching the error
                // branch.
                throw e
            } catch (e: Exception) {
                VaLogger.ttsWarn("speak[http] error: ${e.message}")
                // The error is shown only if no newer session has started.
                runOnEpoch(task.epoch) {
                    errorLive.value = e
                    stateLive.value = ITtsAssistant.PlaybackState.Error
                }
            }
        }
    }

    /**
     * Bumps the epoch first, under lock, so workers and speak coroutines see themselves as stale
     * before their calls are cancelled. It then cancels the coroutines, pending callbacks, calls,
     * channels and workers, and stops the player. It sets stateLive.value, so it needs the main
     * thread. uploadScope stays alive, so a later streaming start can launch new workers.
     */
    override fun stop() {
        VaLogger.ttsDebug("stop[http]: 停止播放")
        synchronized(lock) {
            sessionEpoch++
        }
        callScope.coroutineContext.cancelChildren()
        // Clearing streaming lets the next enqueue start a fresh session.
        streaming = false
        streamEnded = true
        mainHandler.removeCallbacksAndMessages(null)

        activeCalls.forEach { it.cancel() }
        activeCalls.clear()

        taskChannel?.close()
        taskChannel = null
        workers.forEach { it.cancel() }
        workers.clear()

        synchronized(lock) {
            // Clearing the map makes every in-flight task fail the identity check, so its late
            // audio and results are dropped.
            tasks.clear()
            inputEnded = true
        }

        audioChannel?.close()
        audioChannel = null
        audioConsumerJob?.cancel()
        audioConsumerJob = null

        player?.stop()
        replayCache?.closeStream()
        stateLive.value = ITtsAssistant.PlaybackState.Idle
    }

    /**
     * Unlike stop, it does not bump the epoch; instead it cancels both scopes, after which any
     * launch on them yields an already-cancelled job. postValue lets the final Released state be
     * set from any thread.
     */
    override fun release() {
        VaLogger.ttsInfo("release[http]: 释放资源")
        streaming = false
        mainHandler.removeCallbacksAndMessages(null)
        activeCalls.forEach { it.cancel() }
        activeCalls.clear()
        taskChannel?.close()
        taskChannel = null
        workers.forEach { it.cancel() }
        workers.clear()
        audioChannel?.close()
        audioChannel = null
        audioConsumerJob?.cancel()
        audioConsumerJob = null
        callScope.cancel()
        uploadScope.cancel()
        player?.release()
        player = null
        replayCache?.release()
        replayCache = null
        audioDir?.deleteRecursively()
        audioDir = null
        appContext = null
        stateLive.postValue(ITtsAssistant.PlaybackState.Released)
    }

    // ══════════════════ 流式合成 ══════════════════

    override suspend fun awaitSynthesis() {
        // Only starts streaming mode; it returns without waiting for any audio.
        speakStreamingStart()
    }

    /**
     * The instance monitor, separate from lock, stops two concurrent callers such as enqueue from
     * both starting a session.
     */
    @Synchronized
    fun speakStreamingStart() {
        if (streaming) {
            VaLogger.ttsDebug("speakStreamingStart[http]: 已经在流式模式中")
            return
        }
        if (appContext == null) {
            VaLogger.ttsWarn("speakStreamingStart[http]: 未初始化")
            errorLive.postValue(IllegalStateException("TTS 未初始化"))
            return
        }
        streaming = true
        streamEnded = false
        errorReported = false
        firstResponseMarked = false
        firstRequestMarked = false
        firstAudioMarked = false
        player?.recordWsPrewarm(System.currentTimeMillis())

        // Resetting the counters and bumping the epoch together means tasks from the previous
        // session fail isTaskCurrent from here on.
        synchronized(lock) {
            tasks.clear()
            nextSeq = 0
            nextPlaySeq = 0
            inputEnded = false
            completed = false
            sessionEpoch++
        }

        completedLive.postValue(false)
        replayCache?.startNewCache()
        val epoch = currentEpoch()
        // The player is reset on the main thread, and only if no other session has started since.
        runOnEpoch(epoch) {
            player?.resetForNewStream()
            player?.preparePlayerForStreaming()
            stateLive.value = ITtsAssistant.PlaybackState.Synthesizing
        }

        // Closing the old channel lets its workers leave their loops once it drains; buffered
        // stale tasks are dropped by the epoch checks in uploadOneSentence.
        taskChannel?.close()
        taskChannel = Channel(Channel.UNLIMITED)
        workers.clear()
        // 两个并发请求协程，从句子队列取任务
        repeat(2) { workerId ->
            workers.add(uploadScope.launch {
                // The worker's own job is passed down so retries stop once the worker is
                // cancelled.
                val job = coroutineContext[Job]!!
                for (task in taskChannel!!) {
                    if (!isActive) break
                    uploadWithRetry(task, workerId, job)
                }
            })
        }

        audioChannel?.close()
        // The consumer holds this session's channel, so a later session that replaces audioChannel
        // never feeds it.
        val sessionAudio = Channel<ByteArray>(Channel.UNLIMITED)
        audioChannel = sessionAudio
        // On the main thread, chunks go to the player in arrival order, which onAudioChunk and
        // drainReadyTasks keep in sentence order; the loop stops when the epoch changes.
        audioConsumerJob = callScope.launch(Dispatchers.Main) {
            try {
                for (chunk in sessionAudio) {
                    if (epoch != currentEpoch()) break
                    player?.onAudioData(chunk, audioDir!!, "mp3")
                }
            } catch (e: Exception) {
                VaLogger.ttsWarn("[http] 音频消费者协程异常: ${e.message}")
            }
        }

        // Read only so the log can show whether a key is present.
        val apiKey = ApiKeyProvider.getApiKey()
        VaLogger.ttsInfo(
            "speakStreamingStart[http]: 流式模式就绪 -> endpoint=${endpoint()}, voice=${currentVoice()}, concurrency=2, apiKeyPresent=${!apiKey.isBlank()}"
        )
    }

    /**
     * Sentence boundaries come from separate enqueue calls, so there is nothing to do here.
     */
    fun speakStreamingFinishSentence() {
        VaLogger.ttsDebug("speakStreamingFinishSentence[http]: no-op")
    }

    /**
     * Starts streaming on demand; if that fails (not initialized), the text is dropped.
     */
    override fun enqueue(text: String) {
        if (text.isBlank()) { VaLogger.ttsDebug("speakStreaming[http]: 文本为空，跳过"); return }
        if (!streaming) {
            speakStreamingStart()
            if (!streaming) {
                VaLogger.ttsWarn("speakStreaming[http]: 流式模式启动失败，丢弃文本")
                return
            }
        }
        if (streamEnded) {
            VaLogger.ttsDebug("speakStreaming[http]: 已请求结束，跳过")
            return
        }
        val asrDomain = AsrSettingsProvider.get().domain
        val voice = resolveVoice(TtsVoiceResolver.INSTANCE.isAllowedDomain(asrDomain))
        val language = explicitLanguage.ifEmpty { null }
        // Creating the task, storing it and advancing nextSeq under one lock keeps the map and the
        // counter in step; the first three enqueues get seq 0, 1 and 2.
        val task = synchronized(lock) {
            SynthesisTask(nextSeq, text, voice, language, sessionEpoch).also {
                tasks[it.seq] = it
                nextSeq++
            }
        }
        VaLogger.ttsInfo("speakStreaming[http]: seq=${task.seq} voice=$voice - ${text.take(50)}...")
        // If stop cleared taskChannel, the task is recorded but no worker receives it.
        taskChannel?.trySend(task)
    }

    /**
     * Ends input rather than dropping queued sentences: the ones already enqueued still play, and
     * maybeFinish completes the session when the last one is passed.
     */
    override fun clearQueue() {
        if (streaming && !streamEnded) {
            VaLogger.ttsInfo("speakStreamingEnd[http]: 结束流式合成模式")
            streaming = false
            streamEnded = true
            synchronized(lock) {
                inputEnded = true
                // Completes right away if every sentence has already been played or skipped.
                maybeFinish()
            }
            return
        }
        VaLogger.ttsDebug("speakStreamingEnd[http]: 未处于流式模式或已请求结束")
        val value = stateLive.value
        if (value != ITtsAssistant.PlaybackState.Playing &&
            value != ITtsAssistant.PlaybackState.Paused) {
            // Outside streaming, the state returns to Idle unless audio is playing or paused.
            runOnEpoch(currentEpoch()) { stateLive.value = ITtsAssistant.PlaybackState.Idle }
        }
    }

    // ══════════════════ 公共工具 ══════════════════

    override fun pause() { player?.pause() }

    /**
     * Only resets the player's timing records.
     */
    override fun start() { player?.resetTimings() }

    /**
     * These four forward a timestamp to the player's timing records.
     */
    override fun onPlaybackProgress(timeMs: Long) { player?.recordDialogUpdate(timeMs) }
    override fun seekTo(timeMs: Long) { player?.recordUiRender(timeMs) }
    override fun onPlaybackEnd(timeMs: Long) { player?.recordSendChat(timeMs) }
    override fun onPlaybackStart(timeMs: Long) { player?.recordSseFirstText(timeMs) }
    override fun onPlaybackResume(timeMs: Long) { player?.recordVmUpdate(timeMs) }

    /**
     * The resolved language and voice apply to sentences enqueued afterwards. When the voice
     * changes to a non-empty one, parked sentences are resent with it.
     */
    override fun setAsrLocale(asrLocale: String) {
        this.asrLocale = asrLocale
        val resolved = TtsVoiceResolver.INSTANCE.resolveVoice(asrLocale)
        val voiceChanged = resolved.effectiveVoice != voiceOverride
        explicitLanguage = resolved.ttsLanguage
        voiceOverride = resolved.effectiveVoice

        if (voiceChanged && resolved.effectiveVoice.isNotEmpty()) {
            VaLogger.ttsInfo("setLanguage: HTTP TTS 音色切换 → ${resolved.effectiveVoice} (lang=${resolved.ttsLanguage})，后续句子生效")
            reparkTasks(resolved.effectiveVoice)
        }
    }

    // ══════════════════ 私有实现 ══════════════════

    private fun currentEpoch(): Int = synchronized(lock) { sessionEpoch }

    // 在主线程执行，会话已切换则丢弃
    private fun runOnEpoch(epoch: Int, block: () -> Unit) {
        callScope.launch(Dispatchers.Main.immediate) {
            if (epoch == currentEpoch()) block()
        }
    }

    /**
     * A voice set by setAsrLocale wins; otherwise the provider picks one based on the ASR domain.
     */
    private fun resolveVoice(isAllowed: Boolean): String =
        voiceOverride.ifEmpty { VoiceTtsConfigProvider.INSTANCE.getVoiceType(isAllowed) }

    private fun currentVoice(): String {
        val asrDomain = AsrSettingsProvider.get().domain
        return resolveVoice(TtsVoiceResolver.INSTANCE.isAllowedDomain(asrDomain))
    }

    private fun httpClientOf(): OkHttpClient = httpClientLazy

    // ────── 流式实现 ──────

    class EmptyAudioException(message: String) : Exception(message)
    /**
     * code is the HTTP status, a code from the response stream, or -1 for a missing body;
     * isRetryable decides by it.
     */
    class HttpStatusException(val code: Int, message: String) : Exception(message)

    /**
     * Both checks are needed: the epoch alone would not catch a task removed from the map within
     * the same session, such as after stop cleared the map.
     */
    private fun isTaskCurrent(task: SynthesisTask): Boolean = synchronized(lock) {
        task.epoch == sessionEpoch && tasks[task.seq] === task
    }

    /**
     * Stream code 4291012 and codes of 50000000 and above are retried, while other status codes
     * are not; empty audio and any other exception except IllegalArgumentException count as
     * retryable.
     */
    private fun isRetryable(e: Exception): Boolean {
        if (e is HttpStatusException) {
            return e.code == 4291012 || e.code >= 50000000
        }
        if (e is EmptyAudioException) return true
        return e !is IllegalArgumentException
    }

    /**
     * Runs a sentence through at most one fallback-voice attempt and one ordinary retry. Any
     * outcome other than success or staleness ends in finishTask or parking, so the playback order
     * never waits on a lost sentence.
     */
    private suspend fun uploadWithRetry(task: SynthesisTask, workerId: Int, job: Job) {
        var attempt = 0
        var useFallbackVoice = false
        var fallbackTried = false
        while (true) {
            try {
                uploadOneSentence(task, workerId, attempt, useFallbackVoice)
                return
            } catch (e: Exception) {
                // A stale or cancelled task is given up without a report, because its session no
                // longer plays it.
                if (!isTaskCurrent(task) || !job.isActive) {
                    VaLogger.ttsInfo("[http] seq=${task.seq} 会话已失效，放弃该句: ${e.message}")
                    return
                }
                // 200 但无音频：先换兜底音色重试一次，仍失败则驻留等待语种音色
                if (e is EmptyAudioException) {
                    if (!fallbackTried) {
                        VaLogger.ttsInfo("[http] seq=${task.seq} 200 但零音频(voice=${task.voice})，换兜底音色 zh_female_vv_uranus_bigtts 重试")
                        useFallbackVoice = true
                        fallbackTried = true
                        continue
                    }
                    parkTask(task)
                    return
                }
                val retryable = isRetryable(e)
                val nextAttempt = attempt + 1
                VaLogger.ttsWarn("[http] seq=${task.seq} 第 $nextAttempt 次请求失败(${if (retryable) "可重试" else "不可重试"}): ${e.message}")
                // attempt < 1 allows one retry. For example, an IOException on attempt 0 waits 200
                // ms and retries as attempt 1; a second failure fails the sentence.
                if (retryable && attempt < 1) {
                    // If some audio already reached the player, a full resend would repeat it, so
                    // the sentence is failed; otherwise the buffered chunks are discarded before
                    // retrying.
                    val delivered = synchronized(lock) {
                        if (task.flushed) {
                            true
                        } else {
                            task.audioChunks.clear()
                            task.audioReceived = false
                            false
                        }
                    }
                    if (delivered) {
                        VaLogger.ttsWarn("[http] seq=${task.seq} 已交付部分音频，不做整句重试，跳过该句")
                        finishTask(task, false, e)
                        return
                    }
                    // Blocks the worker thread for 200 ms and then checks again that the task is
                    // current.
                    Thread.sleep(200L)
                    if (isTaskCurrent(task) && job.isActive) {
                        attempt = nextAttempt
                        continue
                    }
                    VaLogger.ttsInfo("[http] seq=${task.seq} 重试等待期间会话已失效，放弃该句")
                    return
                }
                finishTask(task, false, e)
                return
            }
        }
    }

    private suspend fun uploadOneSentence(task: SynthesisTask, workerId: Int, attempt: Int, useFallbackVoice: Boolean) {
        val apiKey = ApiKeyProvider.getApiKey()
        // Returns normally after failing the sentence, so uploadWithRetry does not retry a missing
        // key.
        if (apiKey.isBlank()) {
            finishTask(task, false, IllegalStateException("缺少 TTS 认证参数"))
            return
        }
        val asrDomain = AsrSettingsProvider.get().domain
        // The fallback voice is used only for this request; task.voice is left unchanged.
        val effectiveVoice = if (useFallbackVoice) "zh_female_vv_uranus_bigtts" else task.voice
        val resourceId = VoiceTtsConfigProvider.INSTANCE.getResourceId(effectiveVoice, asrDomain)
        val ttsConfig = VoiceTtsConfigProvider.INSTANCE.getTts2Config(effectiveVoice, asrDomain)

        // Leaves quietly if the task is stale. A PENDING task, including one resent by
        // reparkTasks, becomes STREAMING, which onAudioChunk requires before it delivers audio
        // right away.
        synchronized(lock) {
            if (task.epoch != sessionEpoch || tasks[task.seq] !== task) return
            if (task.state == SynthesisTask.TaskState.PENDING) {
                task.state = SynthesisTask.TaskState.STREAMING
            }
        }

        val request = Request.Builder()
            .url(endpoint())
            .addHeader("X-Api-Key", apiKey)
            .addHeader("X-Api-App-Key", "YOUR_APP_KEY")
            .addHeader("X-Api-Resource-Id", resourceId)
            .addHeader("X-Api-Request-Id", UUID.randomUUID().toString())
            .post(buildRequestBody(task, ttsConfig, effectiveVoice).toRequestBody("application/json".toMediaType()))
            .build()

        // The first request of the session is timed only once.
        if (!firstRequestMarked) {
            firstRequestMarked = true
            player?.recordTtsSend(System.currentTimeMillis())
        }

        CellularRouteSelector.connectWithFallback(httpClientOf(), request.url.toString()) { route ->
            if (!isTaskCurrent(task)) throw CancellationException("TTS session replaced")
            val call = route.client.newCall(request)
            activeCalls.add(call)
            try {
                call.execute().use { response ->
                    val logid = response.header("X-Tt-Logid") ?: "unknown"
                    if (!firstResponseMarked) {
                        firstResponseMarked = true
                        player?.recordWsReady(System.currentTimeMillis())
                    }
                    VaLogger.ttsInfo(
                        "[http] seq=${task.seq} 响应: code=${response.code}, logid=$logid, voice=" +
                            (if (useFallbackVoice) "$effectiveVoice(兜底)" else task.voice) +
                            ", worker=$workerId, attempt=$attempt"
                    )

                    if (!response.isSuccessful) {
                        throw HttpStatusException(response.code, "HTTP ${response.code} ${response.message}")
                    }

                    val body = response.body ?: throw HttpStatusException(-1, "空响应体")
                    val stream = body.source()

                    var finalSeen = false
                    while (true) {
                        val line = stream.readUtf8Line() ?: break
                        if (line.isBlank()) continue
                        val json = JSONObject(line)
                        val code = json.optInt("code", -1)

                        when (code) {
                            20000000 -> finalSeen = true
                            0 -> {
                                if (!json.isNull("data")) {
                                    val audioBytes = Base64.decode(json.getString("data"), Base64.NO_WRAP)
                                    onAudioChunk(task, audioBytes)
                                }
                            }
                            else -> {
                                val msg = json.optString("message")
                                throw HttpStatusException(code, "code=$code, message=$msg, logid=$logid")
                            }
                        }
                        if (finalSeen) break
                    }
                    // A stream that ends without the final code still counts as success if it
                    // carried audio.
                    if (!finalSeen) {
                        VaLogger.ttsWarn("[http] seq=${task.seq} 响应流结束但未见 FINAL_CODE(20000000)，按完成处理")
                    }
                    // task.audioReceived covers every chunk of this attempt, because a retry
                    // clears it first.
                    if (!task.audioReceived) {
                        throw EmptyAudioException("voice=${task.voice} 零音频, logid=$logid")
                    }
                    finishTask(task, true, null)
                }
            } catch (e: IOException) {
                if (!isTaskCurrent(task)) throw CancellationException("TTS session stopped", e)
                throw e
            } finally {
                activeCalls.remove(call)
            }
        }
    }

    /**
     * Builds a body such as
     * {"user":{...},"req_params":{"text":...,"speaker":...,"audio_params":{"format":"mp3","sample_rate":24000,"bit_rate":128000},"additions":"{...}"}}.
     * "additions" is a JSON string, not an object, and speed_ratio is added only when configured.
     * speaker defaults to task.voice, and the fallback path passes its own voice.
     */
    private fun buildRequestBody(task: SynthesisTask, ttsConfig: Tts2Config, speaker: String = task.voice): String {
        return JSONObject().apply {
            put("user", JSONObject().put("uid", "demo-android"))
            put("req_params", JSONObject().apply {
                put("text", task.text)
                put("speaker", speaker)
                put("audio_params", JSONObject().apply {
                    put("format", "mp3")
                    put("sample_rate", 24000)
                    put("bit_rate", 128000)
                })
                val addObj = JSONObject().apply {
                    put("disable_markdown_filter", false)
                    if (task.explicitLanguage != null) {
                        put("explicit_language", task.explicitLanguage)
                    }
                }
                put("additions", addObj.toString())
                ttsConfig.speedRatio?.let { put("speed_ratio", it.toDouble()) }
            })
        }.toString()
    }

    /**
     * Sends a chunk straight on when its sentence is the one playing and still STREAMING;
     * otherwise the chunk is buffered. For example, a seq 1 chunk arriving while nextPlaySeq is 0
     * is stored; when seq 0 finishes, drainReadyTasks flushes seq 1, and its later chunks go
     * straight out. Delivery happens under lock, so it cannot interleave with a drain.
     */
    private fun onAudioChunk(task: SynthesisTask, bytes: ByteArray) {
        var deliverNow = false
        var stale = false
        synchronized(lock) {
            stale = !(task.epoch == sessionEpoch && tasks[task.seq] === task)
            if (!stale && task.seq == nextPlaySeq && task.state == SynthesisTask.TaskState.STREAMING) {
                deliverNow = true
            }
            if (!stale) {
                // 当前播放句直接交付，其余句先缓存
                if (deliverNow) {
                    deliverAudio(bytes)
                    task.flushed = true
                } else {
                    task.audioChunks.add(bytes)
                }
                task.audioReceived = true
            }
        }
        if (stale) {
            VaLogger.ttsInfo("[http] 丢弃旧会话 seq=${task.seq} 的迟到音频 ${bytes.size}B")
            return
        }
        if (deliverNow && !firstAudioMarked) {
            firstAudioMarked = true
            player?.recordFirstAudio(System.currentTimeMillis())
        }
        // The move to Playing is made on the main thread and only while the task's session is
        // current.
        if (deliverNow && stateLive.value != ITtsAssistant.PlaybackState.Playing) {
            runOnEpoch(task.epoch) { stateLive.value = ITtsAssistant.PlaybackState.Playing }
        }
    }

    /**
     * Each released chunk goes both to the consumer channel and to the replay cache; with a closed
     * or null channel, trySend just drops it.
     */
    private fun deliverAudio(bytes: ByteArray) {
        audioChannel?.trySend(bytes)
        replayCache?.writeChunk(bytes)
    }

    /**
     * Marks the sentence done, then drains and checks completion under lock, so later sentences
     * waiting behind it can play. A failure skips the sentence and is reported once per session
     * through errorReported.
     */
    private fun finishTask(task: SynthesisTask, success: Boolean, error: Exception?) {
        val accepted = synchronized(lock) {
            if (task.epoch == sessionEpoch && tasks[task.seq] === task) {
                task.state = if (success) SynthesisTask.TaskState.DONE_OK
                             else SynthesisTask.TaskState.DONE_FAILED
                drainReadyTasks()
                maybeFinish()
                true
            } else {
                false
            }
        }
        if (!accepted) {
            VaLogger.ttsInfo("[http] seq=${task.seq} 会话已失效，收尾跳过")
            return
        }
        if (!success) {
            VaLogger.ttsWarn("[http] seq=${task.seq} 合成失败，跳过该句: ${error?.message}")
        }
        if (!success) {
            runOnEpoch(task.epoch) {
                if (!errorReported) {
                    errorReported = true
                    errorLive.value = error ?: Exception("TTS 请求失败")
                    stateLive.value = ITtsAssistant.PlaybackState.Error
                }
            }
        }
    }

    // 按句序交付已完成句子的音频；调用方需持有 lock
    private fun drainReadyTasks() {
        while (true) {
            val task = tasks[nextPlaySeq] ?: return
            when (task.state) {
                SynthesisTask.TaskState.DONE_OK -> {
                    for (chunk in task.audioChunks) deliverAudio(chunk)
                    task.audioChunks.clear()
                    tasks.remove(task.seq)
                    nextPlaySeq++
                }
                SynthesisTask.TaskState.DONE_FAILED -> {
                    tasks.remove(task.seq)
                    nextPlaySeq++
                }
                SynthesisTask.TaskState.STREAMING -> {
                    if (task.audioChunks.isNotEmpty()) {
                        for (chunk in task.audioChunks) deliverAudio(chunk)
                        task.audioChunks.clear()
                        task.flushed = true
                    }
                    return
                }
                SynthesisTask.TaskState.PARKED, SynthesisTask.TaskState.PENDING -> return
            }
        }
    }

    // 调用方需持有 lock
    private fun maybeFinish() {
        // nextPlaySeq == nextSeq shows every assigned seq was passed. For example, after three
        // enqueues nextSeq is 3; once seq 2 is drained nextPlaySeq is 3 and the map is empty, so
        // the session completes if input has ended.
        if (!completed && inputEnded && tasks.isEmpty() && nextPlaySeq == nextSeq) {
            completed = true
            replayCache?.markFinalFinish()
            replayCache?.markComplete()
            completedLive.postValue(true)

            VaLogger.ttsInfo("[http] 全部句子完成，共 $nextSeq 句，结束流式播放")
            runOnEpoch(sessionEpoch) {
                player?.endStreamingMode()
            }
        }
    }

    /**
     * Finished tasks are never parked. Each park starts its own 30-second timer, but a timer fails
     * every task parked when it fires. If seq 2 parks at 0 s and seq 4 at 10 s, the first timer
     * fails both at 30 s if neither was resent.
     */
    private fun parkTask(task: SynthesisTask) {
        val parked = synchronized(lock) {
            if (task.epoch == sessionEpoch && tasks[task.seq] === task &&
                (task.state != SynthesisTask.TaskState.DONE_OK && task.state != SynthesisTask.TaskState.DONE_FAILED)) {
                task.state = SynthesisTask.TaskState.PARKED
                true
            } else {
                false
            }
        }
        if (!parked) return
        VaLogger.ttsInfo("[http] seq=${task.seq} 音色(${task.voice})读不出该文本，驻留等待语种音色(最长 30s)")
        mainHandler.postDelayed({ failParkedTasks() }, 30000L)
    }

    /**
     * Runs on the main thread from mainHandler; it uses postValue and does not consult
     * errorReported.
     */
    private fun failParkedTasks() {
        val failed: Boolean
        synchronized(lock) {
            val parked = ArrayList<SynthesisTask>()
            for (t in tasks.values) {
                if (t.state == SynthesisTask.TaskState.PARKED) {
                    parked.add(t)
                }
            }
            if (parked.isEmpty()) {
                failed = false
            } else {
                for (t in parked) {
                    t.state = SynthesisTask.TaskState.DONE_FAILED
                }
                VaLogger.ttsWarn("[http] 驻留超时(30s)语种音色未到，放弃 ${parked.size} 句")
                drainReadyTasks()
                maybeFinish()
                failed = true
            }
        }
        if (failed) {
            errorLive.postValue(Exception("TTS 语种音色等待超时，部分句子未播报"))
        }
    }

    /**
     * voiceSwitchPending lets each parked task be resent once at most; a task that parks again
     * afterwards waits for the timeout. Resent tasks keep their seq, so playback order is
     * unchanged.
     */
    private fun reparkTasks(voice: String) {
        val toRevoice = synchronized(lock) {
            val toRevoice = ArrayList<SynthesisTask>()
            for (t in tasks.values) {
                if (t.state == SynthesisTask.TaskState.PARKED && !t.voiceSwitchPending) {
                    toRevoice.add(t)
                }
            }
            for (t in toRevoice) {
                t.voiceSwitchPending = true
                t.state = SynthesisTask.TaskState.PENDING
                t.voice = voice
            }
            toRevoice
        }
        if (toRevoice.isNotEmpty()) {
            VaLogger.ttsInfo("[http] 语种音色就绪($voice)，重发驻留句子: seq=${toRevoice.joinToString(",") { it.seq.toString() }}")
            for (t in toRevoice) {
                taskChannel?.trySend(t)
            }
        }
    }

    // ────── 内部数据类 ──────

    class SynthesisTask(
        val seq: Int,
        val text: String,
        var voice: String,
        val explicitLanguage: String?,
        val epoch: Int
    ) {
        /**
         * PENDING is queued, STREAMING has a request in progress, PARKED waits for a language
         * voice, and the DONE states let drainReadyTasks pass the sentence.
         */
        enum class TaskState { PENDING, STREAMING, PARKED, DONE_OK, DONE_FAILED }

        // 已有音频交付给播放端
        @Volatile var flushed = false
        /**
         * Set when reparkTasks resends the task, so later voice changes do not resend it again.
         */
        @Volatile var voiceSwitchPending = false
        @Volatile var state = TaskState.PENDING
        /**
         * Holds audio while the sentence is not the one playing; it is read and cleared only under
         * lock.
         */
        val audioChunks: MutableList<ByteArray> = ArrayList()
        /**
         * Set for every chunk of a current task, whether delivered or buffered; uploadOneSentence
         * uses it to detect empty replies.
         */
        @Volatile var audioReceived = false
    }
}
