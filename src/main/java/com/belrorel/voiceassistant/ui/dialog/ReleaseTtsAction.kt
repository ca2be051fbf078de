/*
 * Pauses the given TTS assistant once, with no checks around the call.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.tts.ITtsAssistant

/**
 * 释放独占控制权的操作。
 *
 * 对给定 assistant 调一次 [ITtsAssistant.pause]。
 */
class ReleaseTtsAction {

    internal suspend fun invokeAssistant(assistant: ITtsAssistant) {
        assistant.pause()
    }
}
