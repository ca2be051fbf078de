/*
 * Publishes an already-converted error and sets Error state, but only when the epoch and the
 * identity of the speak session both still match.
 */
package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 仍是当前会话时上报友好化的错误 */
class ReportFriendlyError(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant,
    private val client: StreamingTtsClient,
    private val friendlyError: Throwable) {
    fun run() {
        if (epoch == cloud.generation && cloud.speakSession === client) {
            cloud.error.setValue(friendlyError)
            cloud.state.setValue(ITtsAssistant.PlaybackState.Error)
        }
    }
}
