/*
 * Routes every ITtsAssistant call to one of two lazily created engines, an HttpTtsAssistant and a
 * CloudTtsAssistant, chosen from the ASR domain and the resolved voice. The engines' LiveData
 * streams are merged into this router's own MediatorLiveData, and each merge callback forwards a
 * value only while its engine is currentImpl. When setAsrLocale moves to the other engine,
 * sentences the old engine has not yet played are carried over: a coroutine feeds them to the new
 * engine one at a time, and meanwhile enqueue buffers and clearQueue is deferred. Routing and
 * replay state is guarded by lock, and a generation counter bumped by stop and release discards a
 * replay planned before it.
 */
package unnamed

import android.content.Context
import com.belrorel.voiceassistant.tts.ITtsAssistant
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoutedTts : ITtsAssistant {


    /**
     * Monitor for routing and replay state; getCurrentImpl takes it again from callers that
     * already hold it, which works because JVM monitors are reentrant.
     */
    private val lock = Any()

    /**
     * Used to hop onto the main thread, where LiveData observers are registered and removed and
     * where stopImplSafely calls impl.stop().
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Holds the CloudTtsAssistant made by ensureFallbackImpl; null before that and after release.
     */
    private var defaultImpl: ITtsAssistant? = null

    /**
     * Holds the HttpTtsAssistant made by ensureDefaultImpl; null before that and after release.
     */
    private var alternateImpl: ITtsAssistant? = null

    /**
     * Volatile because the merge callbacks in observeImpl read it on the main thread without
     * taking lock.
     */
    @Volatile
    private var currentImpl: ITtsAssistant? = null

    private var appContext: android.content.Context? = null

    /**
     * SupervisorJob keeps one failed replay from cancelling the scope, and release cancels only
     * its children, so later replays can still launch.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.Dispatchers.IO + kotlinx.coroutines.SupervisorJob()
    )

    private var replayJob: kotlinx.coroutines.Job? = null

    /**
     * Per engine, the texts enqueued on it since the last awaitSynthesis, clearQueue or stop, in
     * order; setAsrLocale reads this to decide what to carry over.
     */
    private val pendingTexts = HashMap<ITtsAssistant, MutableList<String>>()

    // Impls that have reached Playing or Paused, i.e. whose first queued sentence was already heard
    private val playingImpls = ConcurrentHashMap.newKeySet<ITtsAssistant>()

    /**
     * True while a replay owns the target engine; during that time enqueue appends to queuedTexts
     * and clearQueue only sets pendingStop.
     */
    @Volatile private var replaying = false

    /**
     * Engine the running replay feeds; replayPending quits as soon as this no longer matches its
     * own target.
     */
    private var replayTarget: ITtsAssistant? = null

    /**
     * Texts still to be fed by the replay, including ones enqueued after it started.
     */
    private val queuedTexts = mutableListOf<String>()

    /**
     * Set when clearQueue arrives mid-replay; replayPending applies the clear to the target once
     * queuedTexts is empty.
     */
    private var pendingStop = false

    /**
     * startReplay compares the value captured in setAsrLocale with this one to drop a replay whose
     * session was stopped or released in between.
     */
    private var generation = 0

    private val stateSource = androidx.lifecycle.MediatorLiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackState>()
    private val stateData = stateSource as androidx.lifecycle.LiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackState>

    private val progressSource = androidx.lifecycle.MediatorLiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackInfo>()
    private val progressData = progressSource as androidx.lifecycle.LiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackInfo>

    private val errorSource = androidx.lifecycle.MediatorLiveData<Throwable?>()
    private val errorData = errorSource as androidx.lifecycle.LiveData<Throwable?>

    /**
     * Starts at false so observers get a value before any engine reports its release state.
     */
    private val busySource = androidx.lifecycle.MediatorLiveData<Boolean>(false)
    private val busyData = busySource as androidx.lifecycle.LiveData<Boolean>

    /**
     * Forever observers that record Playing or Paused into playingImpls, kept so detachAllImpls
     * can remove them.
     */
    private val observers = HashMap<ITtsAssistant, androidx.lifecycle.Observer<ITtsAssistant.PlaybackState>>()

    private val observedImpls = mutableListOf<ITtsAssistant>()


    override fun getPlaybackState(): androidx.lifecycle.LiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackState> {
        return stateData
    }

    override fun getPlaybackProgress(): androidx.lifecycle.LiveData<com.belrorel.voiceassistant.tts.ITtsAssistant.PlaybackInfo> {
        return progressData
    }

    /**
     * Falls back to selectImpl with an empty locale, so a call made before any setAsrLocale still
     * gets an engine and pins it as current.
     */
    private fun getCurrentImpl(): ITtsAssistant {
        synchronized(lock) {
            currentImpl?.let { return it }
            val selection = selectImpl("")
            currentImpl = selection
            return selection
        }
    }

    /**
     * Creates the HttpTtsAssistant once and reuses it; needs appContext from init.
     */
    private fun ensureDefaultImpl(): ITtsAssistant {

        alternateImpl?.let { return it }
        val p = HttpTtsAssistant()
        p.init(appContext!!)
        attachImpl(p)
        alternateImpl = p
        return p
    }

    private fun ensureFallbackImpl(): ITtsAssistant {
        defaultImpl?.let { return it }

        val m = CloudTtsAssistant()
        m.init(appContext!!)
        attachImpl(m)
        defaultImpl = m
        return m
    }

    /**
     * Observers must be registered on the main thread; off it the registration is posted, so it
     * may happen after this returns.
     */
    private fun attachImpl(impl: ITtsAssistant) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            observeImpl(impl)
        } else {
            mainHandler.post { observeImpl(impl) }
        }
    }

    /**
     * Each merge callback filters by identity, so a late progress or error value from an engine
     * that is no longer current is dropped instead of reaching router observers.
     */
    private fun observeImpl(impl: ITtsAssistant) {
        observedImpls.add(impl)
        val implStateObserver = androidx.lifecycle.Observer<ITtsAssistant.PlaybackState> { state ->
            if (state == ITtsAssistant.PlaybackState.Playing ||
                state == ITtsAssistant.PlaybackState.Paused) {
                playingImpls.add(impl)
            }
        }
        observers[impl] = implStateObserver
        impl.getPlaybackState().observeForever(implStateObserver)
        stateSource.addSource(impl.getPlaybackState()) { state ->
            if (impl === currentImpl) stateSource.value = state
        }
        progressSource.addSource(impl.getPlaybackProgress()) { info ->
            if (impl === currentImpl) progressSource.value = info
        }
        errorSource.addSource(impl.getErrorState()) { throwable ->
            if (impl === currentImpl) errorSource.value = throwable
        }
        busySource.addSource(impl.getReleaseState()) { release ->
            if (impl === currentImpl) busySource.value = release
        }
    }

    /**
     * Undoes observeImpl for every engine registered so far; release posts it to the main thread.
     */
    private fun detachAllImpls() {
        observedImpls.forEach { impl ->
            observers.remove(impl)?.let { observer ->
                impl.getPlaybackState().removeObserver(observer)
            }
            stateSource.removeSource(impl.getPlaybackState())
            progressSource.removeSource(impl.getPlaybackProgress())
            errorSource.removeSource(impl.getErrorState())
            busySource.removeSource(impl.getReleaseState())
        }
        observedImpls.clear()
    }

    /**
     * Cancels any replay and resets its flags, returning the texts it had not yet fed. Callers
     * hold lock.
     */
    private fun drainPending(): List<String> {
        replayJob?.cancel()
        replayJob = null
        replaying = false
        pendingStop = false
        replayTarget = null
        val out = queuedTexts.toList()
        queuedTexts.clear()
        return out
    }

    /**
     * Runs after setAsrLocale has left the lock, so the generation check catches a stop or release
     * that happened in that gap. The pendingStop parameter shadows the field, hence
     * this.pendingStop.
     */
    private fun startReplay(target: ITtsAssistant, list: List<String>, gen: Int, pendingStop: Boolean) {
        synchronized(lock) {
            if (gen != generation) {
                VaLogger.ttsInfoKey("replay[RoutedTts]: 期间会话已停止/收口，放弃迁移 ${list.size} 句")
                return
            }
            queuedTexts.clear()
            queuedTexts.addAll(list)
            replayTarget = target
            this.pendingStop = pendingStop
            replaying = true
            replayJob = scope.launch { replayPending(target) }
        }
    }

    /**
     * First awaits the target's synthesis session on the main thread; a failure there is only
     * logged and feeding still proceeds. Texts are then moved one per lock hold, so enqueue can
     * keep appending to queuedTexts while this runs.
     */
    private suspend fun replayPending(target: ITtsAssistant) {
        try {
            withContext(kotlinx.coroutines.Dispatchers.Main.immediate) {
                target.awaitSynthesis()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("replay[RoutedTts]: 目标实现流式会话启动失败: ${e.message}")
        }
        try {
            while (true) {
                val done = synchronized(lock) {
                    // Ends when the coroutine was cancelled or drainPending or a newer replay took
                    // over this target.
                    if (!coroutineContext.isActive || replayTarget !== target) return@synchronized true
                    // Once the queue is empty, enqueue goes straight to the engine again. A
                    // deferred clear is applied only now: if clearQueue came while three texts
                    // remained, all three are enqueued first, then target.clearQueue runs and its
                    // bookkeeping is dropped.
                    if (queuedTexts.isEmpty()) {
                        replaying = false
                        replayTarget = null
                        if (pendingStop) {
                            pendingStop = false
                            target.clearQueue()
                            pendingTexts.remove(target)
                        }
                        return@synchronized true
                    }
                    val t = queuedTexts.removeAt(0)
                    target.enqueue(t)
                    // Recorded so a further engine switch can carry these texts over again.
                    pendingTexts.getOrPut(target) { mutableListOf() }.add(t)
                    false
                }
                if (done) return
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.log("replay[RoutedTts]: 重放异常终止: ${e.message}")
            // Resets only state this replay still owns, leaving a newer replay untouched; errors
            // from the cleanup clearQueue are swallowed.
            synchronized(lock) {
                if (replayTarget === target) {
                    replaying = false
                    replayTarget = null
                    pendingStop = false

                    try { target.clearQueue() } catch (_: Throwable) {}
                }
            }
        }
    }

    /**
     * A domain that isAllowedDomain accepts goes straight to the cloud engine. Otherwise the
     * resolved voice, or the configured voice type when that is empty, picks the HTTP engine only
     * if it is in VOICE_SET.
     */
    private fun selectImpl(asrLocale: String): ITtsAssistant {

        if (!isLocalOnly()) {
            return ensureFallbackImpl()
        }

        val res = TtsVoiceResolver.INSTANCE.resolveVoice(asrLocale)
        val voice = res.effectiveVoice.ifEmpty {
            VoiceTtsConfigProvider.INSTANCE.getVoiceType(false)
        }

        val inSet = HttpTtsAssistant.VOICE_SET.contains(voice)
        return if (inSet) ensureDefaultImpl() else ensureFallbackImpl()
    }

    private fun isLocalOnly(): Boolean {
        val locale = AsrSettingsProvider.get().domain
        return !TtsVoiceResolver.INSTANCE.isAllowedDomain(locale)
    }

    /**
     * Errors from stop are logged, not thrown; off the main thread the stop is posted and happens
     * later.
     */
    private fun stopImplSafely(impl: ITtsAssistant) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            try { impl.stop() } catch (t: Throwable) {
                AppLog.log("stopImplSafely[RoutedTts]: ${t.message}")
            }
        } else {
            mainHandler.post {
                try { impl.stop() } catch (t: Throwable) {
                    AppLog.log("stopImplSafely[RoutedTts]: ${t.message}")
                }
            }
        }
    }

    private fun clearPendingTexts() {
        synchronized(lock) { pendingTexts.clear() }
    }


    /**
     * Creates both engines up front, so their observers are attached at once when init runs on the
     * main thread.
     */
    override fun init(ctx: Context) {
        appContext = ctx.applicationContext
        ensureFallbackImpl()
        ensureDefaultImpl()
        VaLogger.ttsInfoKey("init[RoutedTts]: 路由器就绪（两实现已在主线程创建）")
    }

    /**
     * The engine is picked under lock but awaited outside it, so other calls are not blocked
     * during the wait. Afterwards bookkeeping for all engines is reset, since a new session has
     * begun.
     */
    override suspend fun awaitSynthesis() {
        var current: ITtsAssistant
        synchronized(lock) {
            current = getCurrentImpl()
        }
        withContext(kotlinx.coroutines.Dispatchers.Main.immediate) {
            current.awaitSynthesis()
        }
        synchronized(lock) {
            pendingTexts.clear()
            playingImpls.clear()
        }
    }

    override fun pause() {
        synchronized(lock) {
            getCurrentImpl().pause()
        }
    }

    /**
     * Mid-replay the clear is deferred and pendingTexts is kept for replayPending; otherwise only
     * the current engine is cleared but bookkeeping for all engines is dropped.
     */
    override fun clearQueue() {
        synchronized(lock) {
            if (replaying) {
                pendingStop = true
                return
            }
            getCurrentImpl().clearQueue()
        }
        clearPendingTexts()
    }

    override fun seekTo(positionMs: Long) {
        getCurrentImpl().seekTo(positionMs)
    }

    /**
     * Bumping generation voids a replay that setAsrLocale planned but has not started; both
     * engines are stopped, not just the current one.
     */
    override fun stop() {
        synchronized(lock) {
            drainPending()
            generation++
            pendingTexts.clear()
            playingImpls.clear()
            defaultImpl?.let { stopImplSafely(it) }
            alternateImpl?.let { stopImplSafely(it) }
        }
    }

    override fun start() {
        getCurrentImpl().start()
    }

    override fun onPlaybackStart(totalDuration: Long) {
        getCurrentImpl().onPlaybackStart(totalDuration)
    }

    override fun onPlaybackEnd(playedDuration: Long) {
        getCurrentImpl().onPlaybackEnd(playedDuration)
    }

    override fun onPlaybackResume(pausedDuration: Long) {
        getCurrentImpl().onPlaybackResume(pausedDuration)
    }

    override fun onPlaybackProgress(playedDuration: Long) {
        getCurrentImpl().onPlaybackProgress(playedDuration)
    }

    override fun getErrorState(): androidx.lifecycle.LiveData<Throwable?> {
        return errorData
    }

    override fun getReleaseState(): androidx.lifecycle.LiveData<Boolean> {
        return busyData
    }

    /**
     * Engines are released under lock, while observer removal is posted to the main thread and so
     * runs after this returns.
     */
    override fun release() {
        synchronized(lock) {
            drainPending()
            generation++
            scope.coroutineContext.cancelChildren()
            pendingTexts.clear()
            playingImpls.clear()
            defaultImpl?.release()
            alternateImpl?.release()
            defaultImpl = null
            alternateImpl = null
            currentImpl = null
            appContext = null
        }

        mainHandler.post { detachAllImpls() }
        VaLogger.ttsInfoKey("release[RoutedTts]: 已释放全部实现")
    }

    /**
     * On an engine change, carries over what the old engine has not played. Example: old engine
     * already Playing with pendingTexts [A, B, C] and replay still holding [D] gives [B, C, D],
     * since A was audible; had it not reached Playing, [A, B, C, D].
     */
    override fun setAsrLocale(asrLocale: String) {
        var switchTarget: ITtsAssistant? = null
        var switchGeneration = -1
        var switchStop = false
        var replayTexts: List<String> = emptyList()

        synchronized(lock) {
            val newImpl = selectImpl(asrLocale)
            val oldImpl = currentImpl

            if (oldImpl != null && oldImpl !== newImpl) {
                VaLogger.ttsInfoKey("setLanguage[RoutedTts]: 实现切换 " +
                        "${oldImpl.javaClass.simpleName} → ${newImpl.javaClass.simpleName}")

                // Read before drainPending resets it, so a clear deferred during an earlier replay
                // still applies to the new engine.
                switchStop = pendingStop
                val cached = drainPending()

                if (oldImpl in playingImpls) {
                    // The first sentence was already audible on the old impl, so only the rest is migrated
                    val oldQueued = pendingTexts.remove(oldImpl).orEmpty()

                    if (oldQueued.size > 1) {
                        VaLogger.ttsInfoKey("setLanguage[RoutedTts]: 首句已出声（截断），迁移后续 ${oldQueued.size - 1} 句")
                    }
                    replayTexts = oldQueued.drop(1) + cached
                } else {
                    replayTexts = pendingTexts.remove(oldImpl).orEmpty() + cached
                }

                if (replayTexts.isNotEmpty()) {
                    VaLogger.ttsInfoKey("setLanguage[RoutedTts]: 迁移 ${replayTexts.size} 句未播文本 → ${newImpl.javaClass.simpleName}")
                }
                stopImplSafely(oldImpl)
                switchTarget = newImpl
                switchGeneration = generation
            }

            // Set even without a switch, so the first call pins the engine selected for this
            // locale.
            currentImpl = newImpl
            newImpl.setAsrLocale(asrLocale)
        }
        // Replay starts outside lock; with nothing to carry over, a deferred clear goes straight
        // to the new engine.
        if (switchTarget != null) {
            if (replayTexts.isNotEmpty()) {
                startReplay(switchTarget, replayTexts, switchGeneration, switchStop)
            } else if (switchStop) {
                switchTarget.clearQueue()
            }
        }
    }

    override fun speak(text: String) {
        getCurrentImpl().speak(text)
    }

    /**
     * During a replay the text waits in queuedTexts so it plays after the carried-over sentences;
     * otherwise it is recorded per engine for a later switch.
     */
    override fun enqueue(text: String) {
        synchronized(lock) {
            if (replaying) {
                queuedTexts.add(text)
                return
            }
            val impl = getCurrentImpl()
            impl.enqueue(text)
            pendingTexts.getOrPut(impl) { mutableListOf() }.add(text)
        }
    }
}
