/*
 * A closed set of events that a consumer can match exhaustively with `when`, since the class is
 * sealed. Events without data are singleton objects. The others carry a payload: a nullable
 * `Throwable`, a nullable message, input text, or a recorder or playback state taken from the ASR
 * and TTS interfaces.
 */
package unnamed

import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.belrorel.voiceassistant.tts.ITtsAssistant

sealed class AssistantEvent {
    object Idle : AssistantEvent()

    /**
     * The cause is nullable, so handlers must allow a failure that has no `Throwable` attached.
     */
    class ThrowableFailure(val cause: Throwable?) : AssistantEvent()

    class MessageFailure(val message: String?) : AssistantEvent()

    object Stopped : AssistantEvent()

    class TextInput(val text: String) : AssistantEvent()

    object Listening : AssistantEvent()

    class AsrStateChanged(val state: IAsrAssistant.RecordState) : AssistantEvent()

    class ErrorFailure(val cause: Throwable?) : AssistantEvent()

    object Reset : AssistantEvent()

    object Finished : AssistantEvent()

    object Cancelled : AssistantEvent()

    object TimedOut : AssistantEvent()

    object Interrupted : AssistantEvent()

    object Ready : AssistantEvent()

    object Started : AssistantEvent()

    class TtsStateChanged(val state: ITtsAssistant.PlaybackState) : AssistantEvent()

    object Done : AssistantEvent()

    object Busy : AssistantEvent()

    object Waiting : AssistantEvent()

    object Resumed : AssistantEvent()

    object Paused : AssistantEvent()

    object Prepared : AssistantEvent()

}
