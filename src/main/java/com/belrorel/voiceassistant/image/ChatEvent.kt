/*
 * Closed set of chat outcomes: acceptance with message and chat ids, each response frame, the
 * completed reply with full text, and failure carrying a GatewayError.
 */
package com.belrorel.voiceassistant.image

import com.belrorel.dwarflab.entity.AiChatResBean
import unnamed.GatewayError

sealed interface ChatEvent {
    data class Accepted(
        val messageId: String,
        val clientMessageId: String,
        val chatId: String,
    ) : ChatEvent

    data class ResponseFrame(val frame: AiChatResBean) : ChatEvent

    data class ReplyCompleted(
        val replyId: String,
        val fullText: String,
    ) : ChatEvent

    data class Failed(val error: GatewayError) : ChatEvent
}
