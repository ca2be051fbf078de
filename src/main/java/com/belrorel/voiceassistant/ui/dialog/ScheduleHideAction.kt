/*
 * Posts the shared hide runnable on hideHandler 8000 ms later, but only if both guards pass.
 */
package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.voiceassistant.tts.ITtsAssistant

/**
 * 调度时限隐藏的操作。
 *
 * 若尚未调度隐藏且 round 标记成功，则记录该 round，并在 8 秒后投递隐藏任务。
 *
 * @param round 当前 round id
 */
class ScheduleHideAction(private val round: Long) {

    internal suspend fun invokeAssistant(assistant: ITtsAssistant) {
        // Because && short-circuits, tryMark runs only when no hide is already scheduled.
        if (!VoiceInteractionManager.isHideScheduled && VoiceInteractionManager.hideRoundTracker.tryMark(round)) {
            VoiceInteractionManager.setHideRound(round)
            VoiceInteractionManager.hideHandler.postDelayed(VoiceInteractionManager.hideRunnable, 8000L)
        }
    }
}
