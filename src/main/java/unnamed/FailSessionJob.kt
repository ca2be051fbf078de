/*
 * Handles a failed session: if it is still current, clears the streaming flag, stops playback, and
 * publishes a user-friendly error with Error state.
 */
package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 会话失败：仍是当前会话时停止流式播放并上报转换后的错误 */
class FailSessionJob(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant,
    private val e: Exception) {
    fun run() {
        if (epoch == cloud.generation) {
            cloud.isStreaming = false
            cloud.audioPlayer?.stop()
            cloud.error.setValue(cloud.toUserFriendlyError(e))
            cloud.state.setValue(ITtsAssistant.PlaybackState.Error)
        }
    }
}
