/*
 * Ends the player's streaming mode if the captured epoch is still the current generation.
 */
package unnamed

/** 仍是当前会话时结束播放器的流式模式 */
class StopPlayerJob(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant) {
    fun run() {
        if (epoch == cloud.generation) {
            cloud.audioPlayer?.endStreamingMode()
        }
    }
}
