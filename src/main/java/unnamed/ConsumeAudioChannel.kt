/*
 * Drains session audio chunks into the player as mp3 data until the channel closes or the
 * generation moves past the captured epoch.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

/** 消费会话音频通道，把音频块交给播放器；会话被替换时停止 */
class ConsumeAudioChannel(
    private val sessionAudio: Channel<ByteArray>,
    private val epoch: Long,
    private val cloud: CloudTtsAssistant) {
    suspend fun run() {
        try {
            for (chunk in sessionAudio) {
                if (epoch != cloud.generation) break
                cloud.audioPlayer?.onAudioData(chunk, cloud.cacheDir!!, "mp3")
            }
        } catch (e: Exception) {
            VaLogger.ttsError("音频消费者协程异常: ${e.message}")
        }
    }
}
