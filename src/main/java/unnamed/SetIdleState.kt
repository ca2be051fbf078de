/*
 * Returns playback state to Idle unless a newer generation has started since the epoch was
 * captured.
 */
package unnamed

import com.belrorel.voiceassistant.tts.ITtsAssistant

/** 仍是当前会话时回到空闲状态 */
class SetIdleState(
    private val epoch: Long,
    private val cloud: CloudTtsAssistant) {
    fun run() {
        if (epoch == cloud.generation) {
            cloud.state.setValue(ITtsAssistant.PlaybackState.Idle)
        }
    }
}
