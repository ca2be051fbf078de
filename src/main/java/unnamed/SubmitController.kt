/*
 * Submits a user chat message through the gateway's event stream and keeps the indexed record's
 * send and reply states in step with the events it sees. sendMessage rejects empty input and a
 * second concurrent submit of the same client id, stores the record as SENDING, then hands off to
 * submit. submit collects the stream, sends each event to the per-call onEvent or else the
 * constructor's onReply, and settles any state still unfinished when the stream ends or throws.
 * retry rebuilds the request from the stored record and takes the same path. The inProgress set is
 * shared by all calls and is only touched under its own lock.
 */
package unnamed

import com.belrorel.voiceassistant.image.ChatEvent
import com.belrorel.voiceassistant.image.VoiceImageGateway
import java.util.concurrent.CancellationException

/**
 * now supplies the createdAt of newly inserted records; onReply receives events only for calls
 * that pass no onEvent.
 */
class SubmitController(
    private val gateway: VoiceImageGateway,
    private val messages: AccountIndex,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val onReply: (suspend (ChatEvent) -> Unit)? = null
) {

    private var counter = 0

    // Client message ids with a submit running, so the same id cannot be sent twice at once.
    private val inProgress = HashSet<String>()

    suspend fun sendMessage(
        session: ChatSession,
        clientMessageId: String,
        text: String,
        attachments: List<RemoteAttachment>,
        onEvent: (suspend (ChatEvent) -> Unit)? = null
    ): SubmitOutcome {
        // Checked before the record is stored, so blank text such as "  " with no attachments
        // leaves the index untouched.
        if (text.isBlank() && attachments.isEmpty()) {
            return SubmitOutcome.BLOCKED_EMPTY
        }
        // add returns false when the id is already present, so the second caller gets IN_PROGRESS
        // without writing anything.
        val accepted = synchronized(inProgress) {
            inProgress.add(clientMessageId)
        }
        if (!accepted) {
            return SubmitOutcome.IN_PROGRESS
        }
        // Only the first six characters of the id and the text length are logged, not the text
        // itself.
        AppLog.e("send submit begin msg=${clientMessageId.take(6)} att=${attachments.size} textLen=${text.length}")
        logSubmit("controller.submit att=${attachments.size}")
        try {
            // For an id that already has a record, as on retry, this resets both states instead of
            // inserting a duplicate.
            storeMessage(
                session = session,
                clientMessageId = clientMessageId,
                text = text,
                attachments = attachments,
                sendState = SendState.SENDING,
                replyState = StreamState.NONE
            )
            return submit(session, clientMessageId, text, attachments, onEvent).also { outcome ->
                AppLog.e("send submit end msg=${clientMessageId.take(6)} outcome=$outcome")
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the id is free for a later
            // retry.
            synchronized(inProgress) {
                inProgress.remove(clientMessageId)
            }
        }
    }

    suspend fun retry(
        session: ChatSession,
        clientMessageId: String,
        onEvent: (suspend (ChatEvent) -> Unit)? = null
    ): SubmitOutcome {
        // An unknown id gets the same outcome as empty input.
        val m = messages.get(session, clientMessageId) ?: return SubmitOutcome.BLOCKED_EMPTY
        return sendMessage(
            session = session,
            clientMessageId = clientMessageId,
            text = m.text,
            attachments = m.remoteAttachments(),
            onEvent = onEvent
        )
    }

    private suspend fun submit(
        session: ChatSession,
        clientMessageId: String,
        text: String,
        attachments: List<RemoteAttachment>,
        onEvent: (suspend (ChatEvent) -> Unit)?
    ): SubmitOutcome {
        AppLog.e("probeB collectSubmit msg=${clientMessageId.take(6)}")
        // replyId is set once the gateway has accepted the message; the failure branches use it to
        // tell a reply failure from a send failure.
        var replyId: String? = null
        // Starts as failed, so a stream that emits nothing still reports SEND_FAILED.
        var outcome = SubmitOutcome.SEND_FAILED
        try {
            gateway.observeUploads(
                ChatSubmitRequest(
                    requestId = clientMessageId,
                    text = text.trim(),
                    attachments = attachments
                )
            ).collect { event ->
                if (event is ChatEvent.Accepted) {
                    // The record is marked SENT before the event is forwarded, so a callback that
                    // reads the index already sees the messageId.
                    replyId = event.messageId
                    outcome = SubmitOutcome.ACCEPTED
                    messages.update(session, clientMessageId) {
                        it.copy(messageId = event.messageId, sendState = SendState.SENT)
                    }
                }
                (onEvent ?: onReply)?.invoke(event)
                // Accepted and ResponseFrame change no state here; ResponseFrame is only
                // forwarded.
                when (event) {
                    is ChatEvent.Accepted -> Unit

                    is ChatEvent.ResponseFrame -> Unit
                    is ChatEvent.ReplyCompleted -> {
                        messages.update(session, clientMessageId) { it.copy(replyState = StreamState.COMPLETED) }
                    }

                    is ChatEvent.Failed -> {
                        // Only a SUBMIT-stage ACCEPTANCE_UNKNOWN before any Accepted triggers the
                        // lookup; other failures fall to the two branches below.
                        val hasMessageId = replyId != null
                        val submitUnknown =
                            event.error.stage == GatewayStage.SUBMIT &&
                                event.error.code == ShareErrorCode.ACCEPTANCE_UNKNOWN
                        if (!hasMessageId && submitUnknown) {
                            // Acceptance unknown: ask the gateway whether the message was recorded.
                            val matched: MessageRecord? =
                                gateway.removeByClientMessageId(session, clientMessageId)
                            if (matched != null) {
                                // Falls back to the client id when the matched record has no
                                // messageId, so the catch block still treats the message as
                                // accepted.
                                replyId = matched.messageId ?: matched.clientMessageId
                                outcome = SubmitOutcome.ACCEPTED
                                messages.update(session, clientMessageId) {
                                    it.copy(messageId = matched.messageId, sendState = SendState.SENT)
                                }
                                // A reply that has not started is requested again with the stored
                                // text and the same request id. The matched replyState is never
                                // copied to the local record, so any other value ends with the
                                // reply marked FAILED by the settling step.
                                if (matched.replyState == StreamState.NONE) {
                                    val replyMsg: MessageRecord? = messages.get(session, clientMessageId)
                                    if (replyMsg != null) {
                                        gateway.observeUploads(
                                            ChatSubmitRequest(
                                                requestId = clientMessageId,
                                                text = replyMsg.text,
                                                attachments = replyMsg.remoteAttachments()
                                            )
                                        ).collect { downstream ->
                                            (onEvent ?: onReply)?.invoke(downstream)
                                            when (downstream) {
                                                is ChatEvent.Accepted -> {
                                                    messages.update(session, clientMessageId) {
                                                        it.copy(sendState = SendState.SENT)
                                                    }
                                                }
                                                is ChatEvent.ReplyCompleted -> {
                                                    messages.update(session, clientMessageId) {
                                                        it.copy(replyState = StreamState.COMPLETED)
                                                    }
                                                }
                                                is ChatEvent.Failed -> {
                                                    // Failures at other stages in this inner stream
                                                    // change nothing here; the settling step after the
                                                    // outer stream decides them.
                                                    if (downstream.error.stage == GatewayStage.REPLY) {
                                                        messages.update(session, clientMessageId) {
                                                            it.copy(replyState = StreamState.FAILED)
                                                        }
                                                    }
                                                }
                                                else -> Unit
                                            }
                                        }
                                    }
                                }
                            } else {
                                // No matching record was found, so the message counts as never
                                // delivered.
                                outcome = SubmitOutcome.SEND_FAILED
                                messages.update(session, clientMessageId) {
                                    it.copy(sendState = SendState.SEND_FAILED, replyState = StreamState.NONE)
                                }
                            }
                        } else if (hasMessageId) {
                            // The message was already accepted, so it stays SENT and only the
                            // reply is failed.
                            outcome = SubmitOutcome.REPLY_FAILED
                            messages.update(session, clientMessageId) {
                                it.copy(sendState = SendState.SENT, replyState = StreamState.FAILED)
                            }
                        } else {
                            outcome = SubmitOutcome.SEND_FAILED
                            messages.update(session, clientMessageId) {
                                it.copy(sendState = SendState.SEND_FAILED, replyState = StreamState.NONE)
                            }
                        }
                    }
                }
            }
            // Stream finished: settle states that were left unfinished.
            val latest = messages.get(session, clientMessageId)
            // Example: Accepted and then the stream ends without ReplyCompleted leaves SENT/NONE,
            // which becomes REPLY_FAILED. A stream with no events leaves SENDING, which becomes
            // SEND_FAILED. Records a Failed branch already set to SEND_FAILED fall through to
            // else, and their outcome is kept.
            when {
                latest?.sendState == SendState.SENDING -> {
                    outcome = SubmitOutcome.SEND_FAILED
                    messages.update(session, clientMessageId) {
                        it.copy(sendState = SendState.SEND_FAILED, replyState = StreamState.NONE)
                    }
                }
                latest?.sendState == SendState.SENT && latest.replyState != StreamState.COMPLETED -> {
                    outcome = SubmitOutcome.REPLY_FAILED
                    messages.update(session, clientMessageId) {
                        it.copy(replyState = StreamState.FAILED)
                    }
                }
                else -> Unit
            }
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; otherwise the Throwable catch
            // below would take it and mark the message failed.
            throw error
        } catch (failure: Throwable) {
            // Stream or settling failed: classify from what was recorded so far.
            val latest = messages.get(session, clientMessageId)
            // A reply already completed is left as is, and the outcome set before the throw is
            // kept.
            if (latest?.replyState != StreamState.COMPLETED) {
                if (replyId != null) {
                    outcome = SubmitOutcome.REPLY_FAILED
                    messages.update(session, clientMessageId) {
                        it.copy(sendState = SendState.SENT, replyState = StreamState.FAILED)
                    }
                } else {
                    outcome = SubmitOutcome.SEND_FAILED
                    messages.update(session, clientMessageId) {
                        it.copy(sendState = SendState.SEND_FAILED, replyState = StreamState.NONE)
                    }
                }
            }
        }
        // ACCEPTED survives only when the reply completed, for example Accepted followed by
        // ReplyCompleted.
        return outcome
    }

    private fun logSubmit(message: String) {
    }

    fun incrementCounter() {
        counter++
    }

    private fun storeMessage(
        session: ChatSession,
        clientMessageId: String,
        text: String,
        attachments: List<RemoteAttachment>,
        sendState: SendState,
        replyState: StreamState
    ) {
        // For an existing id only the two states are overwritten; its text, attachments and
        // createdAt stay as first stored.
        val existing = messages.get(session, clientMessageId)
        if (existing == null) {
            // messageId stays null until an Accepted event or a matched record supplies one.
            messages.insert(
                session,
                MessageRecord(clientMessageId, null, MessageRole.USER, text.trim(), attachments, now(), sendState, replyState)
            )
            return
        }
        messages.update(session, clientMessageId) {
            it.copy(sendState = sendState, replyState = replyState)
        }
    }

    /** The record with some fields changed (MessageRecord.copy takes every field). */
    private fun MessageRecord.copy(
        messageId: String? = this.messageId,
        sendState: SendState = this.sendState,
        replyState: StreamState = this.replyState
    ) = copy(clientMessageId, messageId, role, text, attachments, createdAt, sendState, replyState)

    // Used by retry and by the acceptance-unknown path to rebuild a request from the stored
    // record.
    @Suppress("UNCHECKED_CAST")
    private fun MessageRecord.remoteAttachments() = attachments as List<RemoteAttachment>

    // BLOCKED_EMPTY and IN_PROGRESS are returned before any gateway call or record write.
    enum class SubmitOutcome { ACCEPTED, SEND_FAILED, REPLY_FAILED, BLOCKED_EMPTY, IN_PROGRESS }
}
