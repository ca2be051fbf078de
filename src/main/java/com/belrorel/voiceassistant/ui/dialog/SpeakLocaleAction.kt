package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.tts.ITtsAssistant

/**
 * 设置语言的操作。
 *
 * 对给定 assistant 调一次 [ITtsAssistant.setAsrLocale]。
 *
 * @param locale 要设置的语言标识
 */
class SpeakLocaleAction(private val locale: String) {

    /**
     * Forwards the stored locale unchanged, with no validation or empty-string check.
     */
    internal suspend fun invokeAssistant(assistant: ITtsAssistant) {
        assistant.setAsrLocale(locale)
    }
}
