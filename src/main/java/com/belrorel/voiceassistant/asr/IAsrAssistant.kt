/*
 * Defines the contract for a speech recognizer that records audio and publishes text, state and
 * errors as LiveData, plus a provider for one shared implementation. Provider2.init runs the
 * engine's static initialization at most once, because the mIsInit flag makes later calls return
 * at once. Provider2.instance creates the engine on first read and returns that same object
 * afterwards.
 */
package com.belrorel.voiceassistant.asr

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import unnamed.BytedanceAsrEngine

interface IAsrAssistant {
    fun getTextLiveData(): LiveData<*>

    fun getStateLiveData(): LiveData<*>

    fun init(application: Context): Boolean
    fun release()
    fun startRecording()
    fun stopRecording()
    fun getLastTimestamp(): Long?

    fun cancel()

    fun setDebugMode(debug: Boolean)

    enum class RecordState {
        Init,Initializing,InitFail, RecordIdle, RecordStarting, RecordIng, Released
    }

    /**
     * A single recognition result: the raw json, the recognized text, an optional error text,
     * whether this result ends the utterance, and an optional language.
     */
    data class RecordText(val json: String, val text: String, val errorText: String?, val isEnd: Boolean, val lidLang: String?)

    val errorLiveData:LiveData<*>

    companion object {
        val PROVIDER =
            Provider2

    }

    object Provider2 {
        private var mIsInit: Boolean = false
        private var mInstance: IAsrAssistant? = null
        fun init(app: Application) {
            if (mIsInit) {
                return
            }
            mIsInit = true
            BytedanceAsrEngine.initialize(app)
        }
        /**
         * Reading instance does not call init(app); the two steps are independent of each other.
         */
        val instance: IAsrAssistant
            get() {
                return mInstance ?: run {
                    val engine = unnamed.BytedanceAsrEngine()
                    mInstance = engine
                    engine
                }
            }
    }
}
