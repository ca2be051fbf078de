/*
 * Drains a command channel for one stream generation, sending text to the owner's streaming
 * session. After a finished sentence it rebuilds the session, and on end of stream it finishes and
 * closes the session. Consumption waits on the optional ready signal, and every step checks that
 * queueEpoch still matches owner.generation so an outdated loop stops. Any failure except
 * cancellation is passed to owner.handleStreamFailure on the main dispatcher.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.reconnectLoop(
    ready: Deferred<Unit>?,
    queue: Channel<CloudTtsAssistant.StreamCommand>,
    queueEpoch: Long,
    owner: CloudTtsAssistant
) {
    try {
        // If ready completes exceptionally, the error reaches the generic catch below and is
        // reported as a stream failure.
        ready?.await()
        for (command in queue) {
            ensureActive()
            // A newer stream generation has taken over; stop consuming
            if (queueEpoch != owner.generation) {
                return
            }
            when (command) {
                is CloudTtsAssistant.StreamCommand.TextCommand -> {
                    // The flag is cleared before reconnecting, so a failed reconnect is not
                    // retried by the next text command; the thrown exception ends the loop
                    // instead.
                    if (owner.needsSessionRebuild) {
                        owner.needsSessionRebuild = false
                        if (!owner.callReconnectForNewSession()) {
                            throw IllegalStateException("TTS reconnect failed")
                        }
                    }
                    ensureActive()
                    // The reconnect may have suspended while a newer generation took over, so this
                    // text is dropped, and the check at the top of the loop then returns on the
                    // next command.
                    if (queueEpoch != owner.generation) {
                        continue
                    }
                    val targetSession = owner.streamingSession
                    // With no session, the text is silently discarded.
                    if (targetSession != null) {
                        targetSession.sendStreamingTextLocked(command.text)
                    }
                }
                is CloudTtsAssistant.StreamCommand.FinishSentenceCommand -> {
                    val currentSession = owner.streamingSession
                    // A missing session counts as not finished, which raises IOException and
                    // routes to the failure handler instead of rebuilding.
                    val finished = currentSession?.finishSessionAndCloseIfFailed() ?: false
                    if (!finished) {
                        throw IOException("TTS session did not finish before rebuild")
                    }
                    VaLogger.ttsDebug("文本消费者: FinishSession 完成，开始自动重建 Session")
                    owner.rebuildStreamingSession()
                }
                is CloudTtsAssistant.StreamCommand.EndStreamCommand -> {
                    owner.replayCache?.markFinalFinish()
                    // A missing session here throws IllegalStateException, which is also reported
                    // through handleStreamFailure.
                    val closeSession = owner.streamingSession ?: error("Required value was null.")
                    CoroutineHelpers.runTtsSession(
                        finishSessionAction = { reason -> closeSession.finishSessionOnly(reason) },
                        closeAction = { reason -> closeSession.finishConnectionOnly(reason) },
                        stopPlayer = { owner.stopPlayerIfCurrent(queueEpoch) }
                    )
                    VaLogger.latencyInfo("\u23f1\ufe0f [WS\u5b8c\u6210] FinishAndClose \u5b8c\u6210")
                    // Returning here stops consumption, so commands queued after end-of-stream are
                    // never processed.
                    return
                }
            }
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so that it is not reported as a stream failure by the catch
        // below.
        throw error
    } catch (error: Exception) {
        withContext(AppDispatchers.mainDispatcher) {
            // queueEpoch is passed along with the error, so the owner can tell which generation
            // failed.
            owner.handleStreamFailure(queueEpoch, error)
        }
    }
}
