/*
 * Detaches the current streaming client and closes it, failing with IllegalStateException if the
 * epoch is stale.
 */
package unnamed

/** 清除当前流式会话并关闭旧客户端；会话已被替换时抛出异常 */
class ClearPendingClient(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant
) {
    fun run() {
        check(epoch == cloud.generation) { "TTS session replaced" }
        val client = cloud.streamingSession
        cloud.streamingSession = null
        client?.close()
    }
}
