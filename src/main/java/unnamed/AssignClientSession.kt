/*
 * Installs a streaming client as the current session and rebinds its callbacks, but only while the
 * captured epoch still matches the generation.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/** 指派流式会话并重新绑定回调；会话已被替换时取消协程 */
class AssignClientSession(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant,
    private val client: StreamingTtsClient) {
    fun run(scope: CoroutineScope) {
        scope.ensureActive()
        // A stale epoch means a newer session exists, so this coroutine is cancelled.
        if (epoch != cloud.generation) {
            throw CancellationException("TTS session replaced")
        }
        cloud.streamingSession = client
        cloud.bindStreamingCallbacks()
    }
}
