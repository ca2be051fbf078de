/*
 * Publishes the speak exception unconverted and sets Error state when the epoch and the speak
 * session still match the current ones.
 */
package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 播报流程异常 */
class ReportSpeakError(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant,
    private val client: StreamingTtsClient,
    private val e: Exception) {
    fun run() {
        if (epoch == cloud.generation && cloud.speakSession === client) {
            cloud.error.setValue(e)
            cloud.state.setValue(ITtsAssistant.PlaybackState.Error)
        }
    }
}
