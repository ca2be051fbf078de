package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.tts.ITtsAssistant

/**
 * TTS 相关操作的统一守卫包装。
 *
 * 对话框不可用（[VoiceInteractionManager.isDialogAvailable]）或当前没有 TTS assistant 时
 * 静默跳过操作；[start] 为 true 且 [VoiceInteractionManager.isSpeaking] 为 false 时，
 * 先等待 [ITtsAssistant.awaitSynthesis] 并将 ttsReady 置为 true，然后执行 [action]。
 */
class GuardedTtsAction(
    private val start: Boolean,
    private val action: suspend ITtsAssistant.() -> Unit
) {
    /**
     * If the dialog is unavailable or there is no assistant, the call returns without running the
     * action.
     */
    suspend fun execute() {
        if (!VoiceInteractionManager.isDialogAvailable()) return
        val tts = VoiceInteractionManager.currentTtsAssistant() ?: return
        // 仅 start 且尚未播报时先等待 assistant，再标记 ready；其他动作直接执行。
        if (start && !VoiceInteractionManager.isSpeaking()) {
            // Wait first so ttsReady is only set after synthesis; if this throws, neither ready
            // nor the action happens.
            tts.awaitSynthesis()
            VoiceInteractionManager.setTtsReady(true)
        }
        tts.action()
    }
}
