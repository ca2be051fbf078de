package com.belrorel.voiceassistant.ui.dialog

import com.belrorel.dwarflab.entity.AiChatResBean
import com.belrorel.dwarflab.entity.EventType
import kotlinx.coroutines.CompletableDeferred
import unnamed.AsrStateHost

/**
 * One awaited AI reply of the voice chat, opened by ChatDialogController.openReply. Frames of the
 * streamed reply go to [onFrame] (and to the controller's listener) while the session is active;
 * [awaitReply] returns the reply's text once it completed, or null when it was released first.
 */
class ReplySession(
    private val tag: Long,
    val host: AsrStateHost,
    private val frameListener: (AiChatResBean) -> Unit,
    private val completeListener: (String?) -> Unit = {},
) : ChatDialogController.ChatReplyListener {

    @Volatile
    private var active = true
    private val text = StringBuilder()
    private val result = CompletableDeferred<String?>()

    fun requestTag(): Long = tag

    fun isActive(): Boolean = active

    fun onFrame(frame: AiChatResBean) {
        if (!active) return
        if (frame.event == EventType.Content.type) {
            synchronized(text) { text.append(frame.data?.content.orEmpty()) }
        }
        frameListener(frame)
    }

    fun complete() {
        val reply = synchronized(text) { text.toString() }
        if (result.complete(reply)) completeListener(reply)
    }

    /** Ends the session; frames arriving later are dropped. */
    fun release() {
        active = false
        result.complete(null)
    }

    override suspend fun awaitReply(accountId: String): String? = result.await()
}
