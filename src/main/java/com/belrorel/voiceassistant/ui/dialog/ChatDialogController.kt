/*
 * Holds one process-wide assistant chat: the message list, the reply being streamed, spoken
 * output, and a background loop that reports device state. A send through sendText or
 * submitRecognizedText marks the controller busy and opens a ReplySession tagged with a rising
 * number. It then launches a coroutine on the main-thread scope that finds a chatId (ChatIdCache
 * first, otherwise the history load), starts polling, and streams the reply. Frames go through
 * onReplyFrame into sendChatEvent, and the end goes through onReplyComplete, which clears busy and
 * may speak the text. The history load is shared through historyLoading, so a send awaits a load
 * that prepareSession or loadHistory already started. updateUserId drops the cached chat, the
 * list, the history and the polling together.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.ui.fragment.ChatItemMapper
import com.belrorel.dwarflab.entity.AiChatDetailBean
import com.belrorel.dwarflab.entity.RuntimeStateBean
import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.voiceassistant.tts.ITtsAssistant
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import android.content.Intent
import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.AsrSessionHelper
import unnamed.AsrStateHost
import unnamed.HttpRequester
import unnamed.ChatIdCache
import unnamed.ChatState
import unnamed.VoiceInteractionManager
import unnamed.VaLogger
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.utils.NonStickyLiveData
import unnamed.ConfigLoader
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.request.WsVoiceAssistantReq
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.receiver.WlanStateReceiver
import com.belrorel.dwarflab.voice.manager.LogUploadListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import okio.ByteString

/**
 * 对话业务逻辑控制器
 */
object ChatDialogController {

    /** A reply being awaited; [awaitReply] gives its text once complete (null when dropped). */
    interface ChatReplyListener {
        suspend fun awaitReply(accountId: String): String?
    }

    /**
     * SupervisorJob keeps a failed send, load or poll from cancelling the scope or its other
     * coroutines; bodies start on the main thread unless they switch dispatcher, as the polling
     * loop does.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The chat shown in the dialog, kept here so it survives the dialog being closed. */
    val chatItems: MutableList<ChatAdapter.ChatItem> = mutableListOf()

    /** The frames of the reply being streamed so far (running), then the whole reply (success). */
    val sendChatEvent = StateLiveData<List<AiChatResBean>>()

    /** A reply frame that carries an app navigation instruction; a chat takes those that arrive once it is open. */
    val gotoPageEvent = NonStickyLiveData<AiChatResBean.Data>()

    /** The chat list changed as a whole (history loaded, user changed). */
    val refreshEvent = MutableLiveData<Unit>()
    val voiceNavigationEvent = MutableLiveData<String>()
    val chatState = MutableLiveData<ChatState>()
    val errorEvent = MutableLiveData<Unit>()
    /**
     * Starts false; it is set only through the markBusy and markIdle runnables posted to
     * mainHandler, so it changes on the main thread.
     */
    val isBusy = MutableLiveData(false)

    /** Called when a send finally failed (set by the dialog). */
    var onSendFailed: (() -> Unit)? = null

    val networkErrorEvent: LiveData<Unit> get() = errorEvent
    val processingState: LiveData<Boolean> get() = isBusy
    /**
     * Reading this goes through tts(), so it initialises the assistant on first access.
     */
    val ttsState: LiveData<ITtsAssistant.PlaybackState>? get() = tts().getPlaybackState()
    /**
     * The assistant instance last given init; compared by identity, so a new instance from
     * getAssistant is initialised again before use.
     */
    private var initedTts: ITtsAssistant? = null

    /** The speech assistant, initialised once per instance before it is used. */
    private fun tts(): ITtsAssistant = ITtsAssistant.getAssistant().also {
        if (it !== initedTts) {
            it.init(App.context)
            initedTts = it
        }
    }

    /**
     * Frames of the reply whose tag is replyListTag; a frame with another tag clears it first.
     */
    private val replyList = mutableListOf<AiChatResBean>()
    private var replyListTag = 0L

    /**
     * Copied before each notification, so an observer that adds another observer does not disturb
     * the loop.
     */
    private val observers = mutableListOf<() -> Unit>()
    private var itemAdded: (() -> Unit)? = null
    private var attachedView: Any? = null

    /** Request tags of the replies still being streamed; the newest one wins. */
    private object replyTracker {
        /**
         * Volatile, so a tag written on the main thread is seen by reads from other threads.
         */
        @Volatile
        var current = 0L
        fun track(tag: Long) {
            current = tag
        }
    }

    /**
     * Incremented before use, so the first reply gets tag 1, and 0 is left for resetReplyState to
     * mean no reply.
     */
    private var replySeq = 0L
    /**
     * The most recent history load; prepareSession starts one only when this is null, and
     * updateUserId cancels and clears it.
     */
    private var historyLoading: Deferred<AiChatDetailBean?>? = null

    /**
     * Set by startPolling and not cleared by stopPolling; sendToAiTask reads it to decide whether
     * it should start polling itself.
     */
    private var pollingRequested = false
    private var pollingJob: Job? = null
    private var sessionActive = false
    private var ttsEnabled = true
    private var lastContentTime = 0L
    private var lastResponseTime = 0L
    private var userId: String? = null

    /** The cloud's chat is already in [chatItems] (put in front once; the list keeps what follows). */
    private var historyShown = false

    /**
     * Loads the latest chat (first of the chat list) with its messages; with [insertIntoList] the
     * messages go to the front of [chatItems], unless they are there already. Failures give null;
     * cancellation propagates.
     */
    private fun loadHistoryAsync(insertIntoList: Boolean): Deferred<AiChatDetailBean?> = scope.async {
        try {
            HttpRequester.executeCachedDefault { api: NetHttpApi ->
                val chatId = api.chatList().chatList?.firstOrNull()?.chatId
                // An empty chat list, or a first chat without an id, still counts as history
                // shown, so a later load does not put old messages in front of chats typed since.
                if (chatId.isNullOrBlank()) {
                    if (insertIntoList) historyShown = true
                    AiChatDetailBean(null, null, null)
                } else {
                    val detail = api.chatDetail(chatId)
                    // The check is made again here because a second load may have finished while
                    // this one waited for chatDetail; only the first load that gets here inserts.
                    if (insertIntoList && !historyShown) {
                        historyShown = true
                        detail.messageList?.let { messages ->
                            chatItems.addAll(0, messages.map { ChatItemMapper.toChatItem(it) })
                            notifyObservers()
                        }
                    }
                    // The chatId is written onto the detail, so callers get it from the result
                    // even when the detail response lacks it.
                    detail.copy(chatId = chatId)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that updateUserId's cancel ends the load instead of
            // turning into a null result.
            throw e
        } catch (e: Exception) {
            VaLogger.logVaError("历史加载失败: ${e.message}", e)
            null
        }
    }.also { historyLoading = it }

    private fun updateState(state: ChatState) {
        chatState.postValue(state)
    }

    /** Streams the reply to [text] into [onFrame] and returns when the stream has ended. */
    private suspend fun NetHttpApi.sendChatStream(
        text: String,
        chatId: String?,
        language: String,
        onFrame: (AiChatResBean) -> Unit
    ) {
        // A null chatId is sent as an empty string.
        val request = unnamed.buildChatRequest(text, chatId.orEmpty(), language)
        // Suspends until a stream_end frame resumes it normally or the error callback resumes it
        // with an exception. The cont.isActive checks stop a second resume, which would throw.
        suspendCancellableCoroutine { cont ->
            scope.launch {
                // The frame goes to onFrame before the resume, so the caller has seen the last
                // frame by the time this function returns.
                val source = sendChatSse(
                    request,
                    { frame ->
                        onFrame(frame)
                        // The stream ends with its "stream_end" frame (the connection's open is no end).
                        if (frame.event == "stream_end" && cont.isActive) cont.resume(Unit)
                    },
                    onError = { error, _, message ->
                        if (cont.isActive) cont.resumeWithException(error ?: IllegalStateException(message ?: "chat stream failed"))
                    }
                )
                // Cancelling the caller cancels the stream source; this is registered once
                // sendChatSse has returned its source.
                cont.invokeOnCancellation { source.cancel() }
            }
        }
    }

    private fun startPolling(chatId: String?) {
        pollingRequested = true
        // A running loop is kept, so repeated calls during a session start at most one loop; the
        // chatId is then only logged.
        if (pollingJob?.isActive == true) return
        VaLogger.pollingInfo("[B接口] 开始轮询 chatId=$chatId")
        // The loop runs on the IO dispatcher as a child of the scope; stopPolling cancels it
        // through pollingJob.
        pollingJob = scope.launch(Dispatchers.IO) { VoicePollLoop.run(this) }
    }

    fun restartPolling() {
        // Cancels first, so the loop that follows is new and reads the chatId cached at this
        // moment.
        stopPolling()
        startPolling(ChatIdCache.get())
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /** [observer] runs whenever the chat list changed. */
    fun addObserver(observer: () -> Unit) {
        observers += observer
    }

    private fun notifyObservers() {
        observers.toList().forEach { it() }
        // postValue lets this be called from any thread; LiveData observers get the change later
        // on the main thread.
        refreshEvent.postValue(Unit)
    }

    /**
     * Synchronized with onReplyComplete because frames may arrive on other threads, and a tag
     * switch must not interleave with an add or a completion.
     */
    @Synchronized
    private fun onReplyFrame(tag: Long, frame: AiChatResBean) {
        // Example: after two frames of reply 3, the list is [a, b]; the first frame of reply 4
        // clears it, so the list becomes [c].
        if (tag != replyListTag) {
            replyListTag = tag
            replyList.clear()
        }
        replyList.add(frame)
        // A copy is handed out so that later frames do not change the list an observer already
        // holds.
        sendChatEvent.running(replyList.toList())
        // Only frames whose data has app_navigation are forwarded; NonStickyLiveData delivers each
        // one once.
        frame.data?.takeIf { it.app_navigation != null }?.let { gotoPageEvent.postValue(it) }
    }

    @Synchronized
    private fun onReplyComplete(tag: Long, text: String?) {
        // A completion for a reply that was replaced posts no success, but it still clears busy
        // and speaks its text.
        if (tag == replyListTag) sendChatEvent.postSuccess(replyList.toList())
        mainHandler.post(markIdle)
        text?.let { speak(it) }
    }

    fun resetState() = resetReplyState()

    fun loadHistory() {
        loadHistoryAsync(true)
    }

    fun syncConfig() {
        scope.launch { ConfigLoader.loadConfig() }
    }

    /** The dialog starts observing: it is handed the chat as it stands. */
    fun startObserving() {
        // Re-posts the refresh so that a dialog that has just subscribed renders chatItems as they
        // stand.
        refreshEvent.postValue(Unit)
    }

    fun itemAddedCallback(): (() -> Unit)? = itemAdded

    fun attachView(view: Any?) {
        attachedView = view
    }

    fun releaseView() {
        attachedView = null
    }

    fun detachAll() {
        observers.clear()
        itemAdded = null
        onSendFailed = null
    }

    fun prepareSession() {
        // Loads without inserting into the list, so a send can reuse the result for its chatId
        // through historyLoading.
        if (historyLoading == null) loadHistoryAsync(false)
    }

    fun resumeSession() {
        sessionActive = true
        startPolling(ChatIdCache.get())
    }

    fun pauseSession() {
        sessionActive = false
    }

    fun stopSession() {
        sessionActive = false
        stopPolling()
        stopTts()
    }

    fun onDialogDismissed() {
        VoiceInteractionManager.INSTANCE.setMode(VoiceInteractionManager.Mode.DIALOG_DISMISSED)
    }

    fun showLoading() {
        mainHandler.post(markBusy)
        updateState(ChatState.Loading)
    }

    fun markContentTime(time: Long) {
        lastContentTime = time
    }

    fun updateLastResponseTime(time: Long) {
        lastResponseTime = time
    }

    fun resetReplyState() {
        // Tag 0 matches no reply, since openReply starts at 1.
        replyTracker.track(0L)
        mainHandler.post(markIdle)
    }

    /** Opens the session that receives the next reply; its frames feed [sendChatEvent]. */
    fun openReply(host: AsrStateHost): ReplySession {
        val tag = ++replySeq
        return ReplySession(tag, host, { frame -> onReplyFrame(tag, frame) }, { text -> onReplyComplete(tag, text) })
    }

    /** Sends [text] to the assistant and streams its reply. */
    fun sendText(text: String, isReplayMode: Boolean = false, hostKind: AsrStateHost) {
        // UNDISPATCHED runs appendMessageTask at once on this thread, so the sent item is already
        // in chatItems when the next line notifies. Replay mode skips the append because the
        // message is already shown.
        if (!isReplayMode) scope.launch(start = CoroutineStart.UNDISPATCHED, block = appendMessageTask(text))
        notifyObservers()
        showLoading()
        val reply = openReply(hostKind)
        // The send is dispatched normally, so it runs after this method returns; the loading state
        // and busy flag are already queued by then.
        scope.launch(block = sendToAiTask(reply, text, ""))
    }

    /** A recognised (or typed) sentence of the user, already shown by the chat, goes to the assistant. */
    fun submitRecognizedText(text: String, asrLanguage: String? = null, isUserInput: Boolean, host: AsrStateHost) {
        // Blank text returns before anything changes: no loading state, no reply tag.
        if (text.isBlank()) return
        VaLogger.dialogInfo("submitRecognizedText userInput=$isUserInput len=${text.length}")
        notifyObservers()
        showLoading()
        // A null asrLanguage is sent as an empty string.
        scope.launch(block = sendToAiTask(openReply(host), text, asrLanguage.orEmpty()))
    }

    fun setTtsEnabled(enabled: Boolean) {
        ttsEnabled = enabled
    }

    /** Speaks [text] when spoken replies are on. */
    fun speak(text: String) {
        // Disabled speech and blank text skip the launch, so nothing playing is interrupted.
        if (!ttsEnabled || text.isBlank()) return
        scope.launch { speakTask(text)(tts()) }
    }

    fun stopTts() {
        tts().stop()
    }

    /** Opens the log upload screen with the problem the user described to the assistant. */
    fun reportProblem(problemType: String?, problemDesc: String?, userEmail: String?) {
        val context = App.context
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP with
            // SINGLE_TOP reuses a running MainActivity, which then receives the intent through
            // onNewIntent.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("navigate_to_upload_log", true)
            putExtra("is_voice_triggered", true)
            // A null value leaves its extra out, so the receiver sees it as absent rather than
            // null.
            problemType?.let { putExtra("problem_type", it) }
            problemDesc?.let { putExtra("problem_description", it) }
            userEmail?.let { putExtra("user_email", it) }
        }
        context.startActivity(intent)
    }

    fun startRecordingIfIdle() {
        // Speech is stopped only while no reply is pending; during a pending reply it is left
        // alone.
        if (isBusy.value != true) stopTts()
    }

    fun onRecordingStarted() {
        stopTts()
    }

    fun onVoiceInputStarted() = onRecordingStarted()

    fun onRecordIdle() {
        mainHandler.post(markIdle)
    }

    fun onNavigated() {
        stopTts()
    }

    /** Before the voice bubble (long press) starts: the chat history is loaded in the background. */
    fun prepareForBubble() {
        prepareSession()
    }

    /** The bubble starts from a clean reply state. */
    fun resetForBubble() {
        resetReplyState()
        stopTts()
    }

    /** Leaves bubble mode: recording stops and the interaction mode goes back to none. */
    fun exitBubble() {
        AsrSessionHelper.instance.stopRecording()
        resetReplyState()
        VoiceInteractionManager.INSTANCE.setMode(VoiceInteractionManager.Mode.NONE)
    }

    /** A different user signed in (or out): that user's chat starts afresh. */
    fun updateUserId(newUserId: String?) {
        // The same id, null included, changes nothing, so repeated sign-in callbacks keep the
        // chat.
        if (newUserId == userId) return
        userId = newUserId
        ChatIdCache.clear()
        chatItems.clear()
        historyShown = false
        // Cancelling the load, with the rethrow in loadHistoryAsync, stops the old user's messages
        // from being inserted after the list is cleared.
        historyLoading?.cancel()
        historyLoading = null
        stopPolling()
        notifyObservers()
    }

    /**
     * 历史记录预加载：提前获取chatId并缓存
     */
    private val preloadHistoryTask: suspend CoroutineScope.() -> AiChatDetailBean? = {
        try {
            // This starts a new load, which also replaces historyLoading.
            val historyView = loadHistoryAsync(false).await()
            val chatId = historyView?.chatId
            // The id is cached here, so later sends skip the history wait.
            if (chatId != null) {
                ChatIdCache.save(chatId)
                VaLogger.chatIdInfo("✓ 历史记录预加载完成，已保存到 ChatIdCache")
                VaLogger.chatIdInfoFormatted("  chatId: %s", chatId)
                VaLogger.dialogInfo("  消息数量: ${historyView.messageList?.size}")
            } else {
                VaLogger.chatIdInfo("历史记录预加载完成，但chatId为空")
            }
            historyView
        } catch (e: Exception) {
            VaLogger.logVaError("历史记录预加载失败: ${e.message}", e)
            null
        }
    }

    /**
     * 运行时状态上报；命令结果为空时不携带该字段
     */
    private fun runtimeStateReport(
        chatId: String,
        deviceStateBase64: String,
        appStateInfo: RuntimeStateBean.AppStateInfo,
        reportedAt: Long,
        metadata: Map<String, String>,
        commandResultsToReport: List<Map<String, Any>>
    ): suspend (NetHttpApi) -> Unit = { api ->
        api.reportRuntimeState(
            chatId,
            "1.0",
            deviceStateBase64,
            appStateInfo,
            reportedAt,
            metadata,
            commandResultsToReport.ifEmpty { null }
        )
    }

    /**
     * Adds the sent message at the end of chatItems; the task does not notify, so callers do that
     * themselves.
     */
    private fun appendMessageTask(msg: String): suspend CoroutineScope.() -> Unit = {
        chatItems.add(ChatAdapter.ChatItem.SentItem(ChatAdapter.ItemType.TextPayload(msg)))
    }

    /**
     * 发送消息到 AI：先确定 chatId（缓存优先，否则等待历史记录），再发起 SSE 请求
     */
    private fun sendToAiTask(
        reply: ReplySession,
        msg: String,
        asrLanguage: String
    ): suspend CoroutineScope.() -> Unit = {
        try {
            // Tracks this reply's tag before any waiting, so the newest send owns the tracker
            // while chatId is being resolved.
            replyTracker.track(reply.requestTag())
            VaLogger.dialogInfo("获取chatId（并行+缓存策略）")
            // Started even when the cache already has an id. As a child coroutine, it keeps this
            // send's coroutine from completing until it ends. When the shared load gave null, for
            // example because it failed, a fresh load is started instead.
            val historyDeferred = async {
                historyLoading?.await() ?: preloadHistoryTask(this)
            }
            // A cached id wins; otherwise the send waits for the history. With an empty chat list,
            // chatId stays null and the stream is sent with an empty id.
            var chatId: String? = ChatIdCache.get()
            if (chatId == null) {
                VaLogger.dialogInfo("缓存为空，等待历史记录加载...")
                chatId = historyDeferred.await()?.chatId
                if (chatId != null) {
                    ChatIdCache.save(chatId)
                    VaLogger.dialogInfo("✓ 从历史记录加载 chatId 并缓存: $chatId")
                }
            }

            VaLogger.chatIdInfoFormatted("sendToAI: chatId 最终值: %s", chatId)
            if (chatId == null) {
                VaLogger.chatIdInfo("  ⚠️ chatId 为 null，服务端将创建新会话")
                VaLogger.chatIdInfo("  原因: 历史记录为空或加载失败")
                VaLogger.chatIdInfoFormatted("  消息内容: %s", msg)
            } else {
                VaLogger.chatIdInfo("  ✓ chatId 有效，将发送到现有会话")
                VaLogger.chatIdInfoFormatted("  缓存命中: %s", ChatIdCache.get() != null)
            }

            // If no poll was ever requested, polling starts here with whatever chatId was found.
            // Once requested, a new loop starts only if there is no job and the id is non-blank,
            // so a stopped loop is not restarted with an empty id.
            if (pollingRequested) {
                if (pollingJob == null && chatId != null && !chatId.isBlank()) {
                    VaLogger.pollingInfo("[B接口] startConversationPolling 已触发但轮询未启动，现在启动")
                    startPolling(chatId)
                } else if (pollingJob != null) {
                    VaLogger.pollingInfo("[B接口] 轮询已在运行，跳过")
                } else {
                    VaLogger.pollingInfo("[B接口] chatId 为空，跳过启动轮询")
                }
            } else {
                VaLogger.pollingInfo("[B接口] startConversationPolling 未触发，直接启动")
                startPolling(chatId)
            }

            try {
                replyTracker.track(reply.requestTag())
                HttpRequester.executeCachedDefault { api: NetHttpApi ->
                    api.sendChatStream(msg, chatId, asrLanguage, reply::onFrame)
                }
                // Reached only after the stream has ended normally; an error or cancellation jumps
                // to the catch instead.
                reply.complete()
                reply.requestTag()
            } catch (e: Throwable) {
                e.printStackTrace()
                VaLogger.logVaError("SSE请求异常: ${e.message}", e)
                throw e
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            VaLogger.logVaError("sendChat error e:${e.message}", e)
            // Cancellation, and failures of a reply that is no longer active, stay silent. Only a
            // live reply shows the error, the failed state and the onSendFailed callback.
            if (reply.isActive() && e !is CancellationException) {
                // The catch runs on the scope's main dispatcher, so the value is set directly
                // rather than posted.
                errorEvent.value = Unit
                updateState(ChatState.Failed(e))
                onSendFailed?.invoke()
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the session is always released.
            reply.release()
        }
    }

    private fun speakTask(ttsText: String): suspend (ITtsAssistant) -> Unit = { assistant ->
        assistant.speak(ttsText)
    }

    /**
     * A single Runnable instance is reused for every post; setting LiveData.value requires the
     * main thread, which mainHandler provides.
     */
    private val markIdle = Runnable { isBusy.value = false }

    private val markBusy = Runnable { isBusy.value = true }

    // ===== 设备状态 =====
    private var cameraSsid: String = ""

    private fun buildDevice2Packet(): ByteString =
        ByteString.EMPTY

    /**
     * 设备状态上报
     */
    private suspend fun reportDeviceStatus(
        ssid: String,
        device2Packet: ByteString,
    ) {
        VaLogger.deviceStateInfo("[B接口] 设备状态已上报 ssid=$ssid, packetSize=${device2Packet.size}")
    }

    /**
     * Loops until its coroutine is cancelled, about every 500 ms plus the time of the device
     * request. Each round picks a device-state packet and passes it to reportDeviceStatus.
     */
    private object VoicePollLoop {
        suspend fun run(scope: CoroutineScope) {
            try {
                var round = 0
                while (true) {
                    // Checked at the top of each round; a cancel that arrives during delay ends
                    // the loop through the catch below instead.
                    if (!scope.isActive) {
                        VaLogger.deviceStateInfo("[B接口] 协程已取消，停止轮询")
                        break
                    }
                    round++
                    VaLogger.deviceStateInfoFormatted("[B接口] 第 %d 次轮询开始", round)
                    val isAppConnected = WlanStateReceiver.WlanReceiverHolder.getInstance().isAppConnected()
                    // The first branch is taken only when deviceTypeState currently holds 1.
                    val isDwarf2 = App.appViewModelInstance.deviceTypeState.value == 1

                    // Order of cases: connected with type 1 uses buildDevice2Packet; not connected
                    // uses an empty packet; connected otherwise asks the device over the
                    // websocket.
                    val device2Packet: ByteString = if (isAppConnected && isDwarf2) {
                        VaLogger.deviceStateInfo("[B接口] Dwarf2 设备，生成专用 WsPacket (device_id=1)")
                        buildDevice2Packet()
                    } else if (!isAppConnected) {
                        VaLogger.deviceStateInfo("[B接口] 设备未连接，使用空字节哨兵")
                        ByteString.EMPTY
                    } else {
                        val req = WsVoiceAssistantReq()
                        // B接口请求：等待设备状态响应（超时 5000ms），失败时使用空字节哨兵
                        val startTime = System.currentTimeMillis()
                        try {
                            // Waits up to 5000 ms; a null response becomes an empty packet, so the
                            // report still goes out.
                            val response = WsRequestHandle.send<ByteString>(req, 5000L, true) { _, _ -> true }
                            VaLogger.deviceStateInfoFormatted("[B接口] 已发送 WsVoiceAssistantReq, cmd=%s, time=%d", req.cmd, startTime)
                            response ?: ByteString.EMPTY
                        } catch (e: CancellationException) {
                            // Rethrown so that stopPolling during the wait ends the loop instead
                            // of being logged as a request failure.
                            throw e
                        } catch (e: Exception) {
                            VaLogger.deviceStateError("[B接口] WsRequestHandle.send 异常", e)
                            ByteString.EMPTY
                        }
                    }

                    // An empty packet is still reported, so every round produces one report.
                    if (device2Packet.size > 0) {
                        VaLogger.deviceStateInfoFormatted("[B接口] 收到设备状态返回, size=%d", device2Packet.size)
                    } else {
                        VaLogger.deviceStateInfo("[B接口] 设备状态为空哨兵，上报空设备状态")
                    }

                    reportDeviceStatus(cameraSsid, device2Packet)
                    // Being a suspension point, delay throws CancellationException once the job is
                    // cancelled; the outer catch ends the loop without logging it.
                    delay(500)
                }
            } catch (e: Exception) {
                // Any other exception ends the loop after being logged; the loop only starts again
                // through startPolling.
                if (e !is CancellationException) {
                    VaLogger.deviceStateError("[B接口] 轮询异常", e)
                }
            }
        }
    }

    // ===== 日志上传监听 =====
    private var logUploadTaskForSilent: String? = null
    /**
     * Receives the result of a silent log upload: true on completion, false on error.
     */
    private val silentUploadResult = MutableLiveData<Boolean>()

    /**
     * 静默上传日志的监听器
     */
    private class SilentUploadLogListener : LogUploadListener {
        override fun onStart(taskId: String) {
            VaLogger.dialogInfo("silentUploadLog: 开始上传")
        }

        override fun onProgress(taskId: String, progress: Int) {
            if (progress == 100) {
                VaLogger.dialogInfo("silentUploadLog: 上传进度 $progress%")
            }
        }

        override fun onError(taskId: String, error: Throwable) {
            VaLogger.dialogInfo("silentUploadLog: 上传失败 - ${error.message}")
            // setValue is allowed only on the main thread, so the value is set directly there and
            // posted to mainHandler from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                silentUploadResult.value = false
            } else {
                mainHandler.post {
                    silentUploadResult.value = false
                }
            }
            // The task id is cleared on error as well as on completion, so no finished task stays
            // recorded.
            logUploadTaskForSilent = null
        }

        override fun onComplete(taskId: String) {
            VaLogger.dialogInfo("silentUploadLog: 上传成功")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                silentUploadResult.value = true
            } else {
                mainHandler.post {
                    silentUploadResult.value = true
                }
            }
            logUploadTaskForSilent = null
        }
    }
}
