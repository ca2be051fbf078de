/*
 * Converts a session error into a user-facing one, publishes it with Error state, and ends the
 * player's streaming mode when isCurrentSession accepts the epoch and client.
 */
package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 会话出错：仍是当前会话时上报错误并结束流式播放 */
class ReportSessionError(
    private val cloud: CloudTtsAssistant,
    private val error: Throwable,
    private val epoch: Long,
    private val client: StreamingTtsClient) {
    fun run() {
        if (cloud.isCurrentSession(epoch, client)) {
            cloud.error.setValue(cloud.toUserFriendlyError(error))
            cloud.state.setValue(ITtsAssistant.PlaybackState.Error)
            cloud.audioPlayer?.endStreamingMode()
        }
    }
}
