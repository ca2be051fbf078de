package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.tts.ITtsAssistant

/**
 * 清除 TTS 队列的操作。
 *
 * 对给定 assistant 调一次 [ITtsAssistant.clearQueue]。
 */
class StopSpeakingAction {

    /**
     * Clears whatever is queued on the given assistant; it does not consult the dialog state
     * itself.
     */
    internal suspend fun invokeAssistant(assistant: ITtsAssistant) {
        assistant.clearQueue()
    }
}
