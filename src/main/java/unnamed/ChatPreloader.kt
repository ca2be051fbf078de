/*
 * Runs background preparation after a login: loading the ASR/TTS configuration and making sure a
 * chat id is cached. preloadAfterLogin is the entry point. It cancels any earlier job and starts
 * both tasks as concurrent children of one job on a shared scope. ensureChatIdExists tries three
 * sources in order: the cache, then the first history entry, then a newly created chat. The
 * object's mutable fields hold the current job and the last user and time, which debounce repeated
 * calls.
 */
package unnamed

import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.dwarflab.entity.NewChatResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ChatPreloader {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope or its other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher)
    private var job: Job? = null
    /**
     * Together with lastPreloadTime, this lets preloadAfterLogin skip a repeat call for the same
     * user.
     */
    private var preloadedUserId: String? = null

    private var lastPreloadTime: Long = 0L

    /**
     * Clearing preloadedUserId means the next preloadAfterLogin for the same user is not skipped,
     * even within five seconds.
     */
    fun cancelPreload() {
        job?.cancel()
        job = null
        preloadedUserId = null
        VaLogger.chatIdWarn("预加载任务已取消")
    }

    /**
     * Returns null both for a blank chatId and for a failed call, so the caller treats them the
     * same.
     */
    private suspend fun requestNewChat(): String? {
        return try {
            val resp: NewChatResp = HttpRequester.executeUncachedDefault { it.newChat() }
            val chatId = resp.chatId
            if (!chatId.isNullOrBlank()) {
                VaLogger.chatIdDebugFormatted("newChat 返回: chatId=%s, chatSeqId=%d", chatId, resp.chatSeqId)
                chatId
            } else {
                VaLogger.chatIdWarn("newChat 返回数据无效")
                null
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the job still stops the coroutine
            // instead of being logged as a failure.
            if (e is CancellationException) throw e
            VaLogger.chatIdError("newChat 调用失败: ${e.message}", e)
            null
        }
    }

    /**
     * Unlike requestNewChat, a failure here is logged and rethrown after logging, so
     * ensureChatIdExists stops and does not fall through to newChat.
     */
    private suspend fun fetchFirstHistoryChatId(): String? {
        return try {
            val response: AiChatListBean = HttpRequester.executeCachedDefault { it.chatList() }
            val firstChatId = response.chatList?.firstOrNull()?.chatId
            if (!firstChatId.isNullOrBlank()) {
                VaLogger.chatIdInfoFormatted("历史记录首个 chatId: %s", firstChatId)
                firstChatId
            } else {
                VaLogger.chatIdDebug("历史记录为空")
                null
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            VaLogger.chatIdError("获取历史记录失败: ${e.message}", e)
            throw e
        }
    }

    /**
     * 确保 chatId 存在：先查缓存，没有再查历史记录，都没有再调用 newChat
     */
    suspend fun ensureChatIdExists(userId: String) {
        withContext(AppDispatchers.ioDispatcher) {
            try {
                VaLogger.chatIdInfoFormatted("开始确保 chatId 存在，userId=%s", userId)
                val cachedChatId = ChatIdCache.get()
                if (!cachedChatId.isNullOrBlank()) {
                    VaLogger.chatIdDebugFormatted("缓存命中: %s，无需预加载", cachedChatId)
                    // return@withContext leaves only the withContext block, which ends the
                    // function without touching the cache.
                    return@withContext
                }
                VaLogger.chatIdDebug("缓存为空，尝试从历史记录获取...")
                val historyChatId = fetchFirstHistoryChatId()
                if (!historyChatId.isNullOrBlank()) {
                    ChatIdCache.put(historyChatId)
                    VaLogger.chatIdDebugFormatted("从历史记录获取成功: %s", historyChatId)
                    return@withContext
                }
                VaLogger.chatIdInfo("历史记录为空，调用 newChat 创建...")
                // This is reached only when history was fetched successfully but had no usable
                // first entry.
                val newChatId = requestNewChat()
                if (!newChatId.isNullOrBlank()) {
                    ChatIdCache.put(newChatId)
                    VaLogger.chatIdInfoFormatted("创建新 chatId 成功: %s", newChatId)
                } else {
                    VaLogger.chatIdWarn("创建新 chatId 失败")
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                VaLogger.chatIdError("ensureChatIdExists 异常: ${e.message}", e)
            }
        }
    }

    /**
     * 预加载 ASR/TTS 配置
     */
    suspend fun preloadAsrTtsConfig() {
        withContext(AppDispatchers.ioDispatcher) {
            try {
                AppLog.info("VA_Preloader", "[ASR/TTS] 开始预加载配置...")
                val startTime = System.currentTimeMillis()
                
                // A false result and a thrown exception are both only logged, so the caller never
                // sees a config failure.
                val success = ConfigLoader.loadConfig()
                
                if (success) {
                    val elapsed = System.currentTimeMillis() - startTime
                    AppLog.info("VA_Preloader", "[ASR/TTS] 配置预加载完成，耗时: ${elapsed}ms")
                } else {
                    AppLog.warn("VA_Preloader", "[ASR/TTS] 配置预加载失败，保留进入时重试")
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AppLog.warn("VA_Preloader", "[ASR/TTS] 配置预加载失败: ${e.message}")
            }
        }
    }

    fun preloadAfterLogin(userId: String?, force: Boolean = false) {
        if (userId.isNullOrBlank()) {
            AppLog.info("VA_Preloader", "preloadAfterLogin: userId 为空，跳过")
            return
        }
        
        val now = System.currentTimeMillis()
        // Example: a call for user "a" at time 1000 sets lastPreloadTime. A second call for "a" at
        // 4000 gives 3000 < 5000 and is skipped. A call at 7000 runs. force skips this check.
        if (!force && preloadedUserId == userId && (now - lastPreloadTime) < 5000) {
            // 5秒内已预加载过同一个用户，跳过
            AppLog.info("VA_Preloader", "preloadAfterLogin: 5秒内已预加载过 userId=$userId，跳过")
            return
        }
        
        // The earlier job is cancelled before the fields are overwritten, so only one preload is
        // active at a time.
        job?.cancel()
        preloadedUserId = userId
        lastPreloadTime = now
        
        AppLog.info("VA_Preloader", "========================================")
        AppLog.info("VA_Preloader", "preloadAfterLogin: 开始预加载")
        AppLog.info("VA_Preloader", "  userId: $userId")
        AppLog.info("VA_Preloader", "  force: $force")
        AppLog.info("VA_Preloader", "========================================")
        
        // The two children run concurrently. invokeOnCompletion receives a non-null cause when a
        // child ends by exception or cancellation.
        job = scope.launch {
            launch {
                preloadAsrTtsConfig()
            }.invokeOnCompletion { 
                if (it != null) {
                    AppLog.warn("VA_Preloader", "ASR/TTS 配置预加载失败: ${it.message}")
                }
            }
            
            launch {
                ensureChatIdExists(userId)
            }.invokeOnCompletion { 
                if (it != null) {
                    VaLogger.chatIdWarn("预加载失败: ${it.message}")
                }
            }
        }
    }
}
