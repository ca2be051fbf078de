package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 会话出错：仍是当前会话时上报错误并结束流式播放 */
class ReportSessionError(
    private val cloud: CloudTtsAssistant,
    private val error: Throwable,
    private val epoch: Long,
    private val client: StreamingTtsClient) {
    fun run() {
        // matchesSession may yield null; comparing with true treats null as not current.
        if (cloud.matchesSession(epoch, client) == true) {
            cloud._error.setValue(cloud.translateError(error))
            cloud._state.setValue(ITtsAssistant.PlaybackState.Error)
            // Skipped when no player exists.
            cloud.audioPlayer?.endStreamingMode()
        }
    }
}
