/*
 * Contract for a text-to-speech assistant with playback controls, queued text, LiveData for
 * errors, release, playback state and progress, plus playback-event callbacks. The companion
 * object keeps one shared instance, created lazily as a RoutedTts.
 */
package com.belrorel.voiceassistant.tts

import android.content.Context
import androidx.lifecycle.LiveData
import unnamed.RoutedTts

interface ITtsAssistant {

    fun getErrorState(): LiveData<Throwable?>
    fun getReleaseState(): LiveData<Boolean>
    fun getPlaybackState(): LiveData<PlaybackState>
    fun getPlaybackProgress(): LiveData<PlaybackInfo>
    fun init(context: Context)
    fun start()
    fun pause()
    fun seekTo(timestamp: Long)
    fun release()
    fun stop()
    fun speak(text: String)
    fun enqueue(text: String)
    suspend fun awaitSynthesis(): Any?
    fun setAsrLocale(asrLocale: String)

    fun onPlaybackStart(timestamp: Long)
    fun onPlaybackProgress(timestamp: Long)
    fun onPlaybackEnd(timestamp: Long)
    fun onPlaybackResume(timestamp: Long)
    fun clearQueue()

    enum class PlaybackState {
        Init, Idle, Synthesizing, Playing, Paused, Error, Released
    }

    companion object {
        private var assistant: ITtsAssistant? = null
        /**
         * The first call creates a RoutedTts, and every later call returns that same instance
         * until resetAssistant runs.
         */
        fun getAssistant(): ITtsAssistant {
            var tts = assistant
            if (tts == null) {
                tts = RoutedTts()
                assistant = tts
            }
            return tts
        }

        /**
         * Drops only the stored reference, so the next getAssistant call builds a new instance.
         */
        fun resetAssistant() {
            assistant = null
        }
    }

    /**
     * All fields have defaults, so PlaybackInfo() gives an empty request at zero progress that is
     * not yet complete.
     */
    data class PlaybackInfo(
        val requestId: String = "",
        val text: String = "",
        val progress: Float = 0f,
        val isComplete: Boolean = false
    )
}
