package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 文件缓存模式的 TTS 缓存
 *
 * 核心思路：
 * - 收到音频流机会快速写入内部存储文件
 */
class TtsAudioCache(
    private val cacheDir: File
) {

    companion object  {
        private const val FILE_NAME = "tts_replay_cache.mp3"
    }

    /**
     * The scope uses a plain Job. Once release cancels it, later launches from clearCache,
     * markComplete or startNewCache never run. Its dispatcher runs one coroutine at a time, in
     * launch order, and [mutex] keeps each of those three whole, across markComplete's join.
     */
    private val scope = CoroutineScope(AppDispatchers.ioDispatcher.limitedParallelism(1) + Job())
    private val mutex = Mutex()
    private var file: File? = null
    private var outputStream: FileOutputStream? = null

    private var chunkChannel: Channel<ByteArray>? = null
    private var writeJob: Job? = null

    // -------- CHUNK 写入：快速吞吐 --------
    @Volatile private var writing = false
    @Volatile private var complete = false
    @Volatile private var finalFinish = false
    @Volatile private var fullText = ""

    /** CHUNK 时写音频 */
    fun writeChunk(audioData: ByteArray) {
        // startNewCache sets writing inside a coroutine, so chunks sent before that coroutine runs
        // are dropped.
        if (!writing) return
        // trySend never suspends here. After the channel is closed, it fails without throwing.
        chunkChannel?.trySend(audioData)
    }

    /**
     * 清理缓存（会话结束）
     */
    fun clearCache() {
        scope.launch { mutex.withLock {
            cancelJobs()
            closeStream()
            file?.delete()
            file = null
            complete = false
            writing = false
            finalFinish = false
            fullText = ""
        } }
    }

    // -------- 关闭 Stream --------
    fun closeStream() {
        try {
            outputStream?.flush()
            outputStream?.close()
        } catch (e: Exception) {
            VaLogger.ttsInfo("TtsAudioCache closeSilently: ${e.message}")
        }
        outputStream = null
        writing = false
    }

    fun isFinalFinish() : Boolean {
        return finalFinish
    }

    /** FINAL 时标记完成 */
    fun markComplete() {
        scope.launch { mutex.withLock {
            // The channel is closed and the writer joined before the stream closes, so chunks
            // still queued reach the file.
            chunkChannel?.close()
            writeJob?.join()
            cancelJobs()
            complete = true
            closeStream()
            VaLogger.ttsInfo("TtsAudioCache markComplete: size=${file?.length() ?: 0L} bytes")
        } }
    }

    /**
     * Runs on the caller's thread, because the scope is cancelled right after.
     */
    fun release() {
        cancelJobs()
        scope.cancel()
        try {
            outputStream?.flush()
            outputStream?.close()
        } catch (_: Exception) {}
        outputStream = null
        file?.delete()
    }

    fun markFinalFinish() {
        finalFinish = true
        VaLogger.ttsInfo("TtsAudioCache setFinalFinish: isFinalFinish=true")
    }

    fun startNewCache(fullText: String = "") {
        // 清理旧流
        scope.launch { mutex.withLock {
            closeStream()

            // 清理 writeJob
            cancelJobs()

            // 重新创建文件
            cacheDir.mkdirs()
            // Uses a fixed file name, so there is one replay file per cacheDir and each round
            // overwrites the last.
            file = File(cacheDir, FILE_NAME).apply {
                // 先删除旧文件，防止上一轮残留
                delete()
            }
            outputStream = FileOutputStream(file!!)

            // 重置状态
            writing = true
            complete = false
            finalFinish = false
            this@TtsAudioCache.fullText = fullText

            // ---------- 创建写协程 ----------
            chunkChannel = Channel(capacity = Channel.UNLIMITED)
            writeJob = scope.launch {
                for (data in chunkChannel!!) {
                    try {
                        outputStream?.write(data)
                    } catch (e: IOException) {
                        VaLogger.ttsInfo("TtsAudioCache appendChunk error: ${e.message}")
                        // closeStream also clears writing, so later writeChunk calls return early
                        // and the loop's writes become no-ops.
                        closeStream() // 写操作失败，立刻关闭流
                    }
                }
            }

            VaLogger.ttsInfo("TtsAudioCache startNewCache: file=${file?.absolutePath}")
        } }
    }

    fun cancelJobs() {
        chunkChannel?.close()
        chunkChannel = null
        writeJob?.cancel()
        writeJob = null
    }
}
