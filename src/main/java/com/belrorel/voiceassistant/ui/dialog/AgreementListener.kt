package com.belrorel.voiceassistant.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV

/**
 * Answer to the voice assistant agreement shown before the chat dialog: accepting stores the
 * user's consent and goes on to the dialog; declining ends the flow (dismissUnit runs).
 */
class AgreementListener(
    private val userId: String,
    private val activity: FragmentActivity,
    private val isInputMode: Boolean,
    private val dismissUnit: (() -> Unit)?,
) : VoiceAssistantAgreementDialog.OnAgreedListener {

    override fun onAccepted() {
        // Same store and key that AsrDialog.isAgreed reads.
        MMKV.mmkvWithID("VoiceAssistant", MMKV.MULTI_PROCESS_MODE)
            .encode("voice_assistant_agreement_agreed_$userId", true)
        AsrDialog.showWithAgreement(activity, isInputMode = isInputMode, dismissUnit = dismissUnit)
    }

    override fun onDeclined() {
        dismissUnit?.invoke()
    }
}
