/*
 * Synthesizes one text on the given client; failures from a stale session are dropped silently.
 */
package unnamed

import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** 合成播报文本；出错且仍是当前会话时记录日志并在主线程上报 */
class SpeakTextJob(
    private val client: StreamingTtsClient,
    private val text: String,
    private val epoch: Long,
    private val cloud: CloudTtsAssistant) {
    suspend fun run() {
        try {
            client.connectAndSynthesize(text)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Stale sessions skip logging; ReportSpeakError checks again after the dispatcher
            // switch.
            if (epoch != cloud.generation || cloud.speakSession !== client) return
            VaLogger.ttsError("speak error: ${e.message}")
            withContext(AppDispatchers.mainDispatcher.immediate) {
                ReportSpeakError(epoch, cloud, client, e).run()
            }
        }
    }
}
