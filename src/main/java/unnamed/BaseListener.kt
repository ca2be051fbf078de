package unnamed

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.voiceassistant.asr.IAsrAssistant
import com.belrorel.voiceassistant.asr.IAsrAssistant.RecordState
import com.belrorel.voiceassistant.asr.IAsrAssistant.RecordText

/**
 * Base of the speech recognition engines: publishes the recognized text, the recording state and
 * the errors as LiveData, and keeps whether the engine ends a recording by itself when the service
 * reports the end of a sentence.
 */
abstract class BaseListener : IAsrAssistant {
    private val textLive = MutableLiveData<RecordText>()
    private val stateLive = MutableLiveData(RecordState.Init)
    private val errorLive = MutableLiveData<Throwable>()

    /** Set by setDebugMode: the active (hands-free) mode stops at the end of a sentence. */
    @Volatile
    protected var isAutoStopEnabled = false

    override fun getTextLiveData(): LiveData<RecordText> = textLive

    override fun getStateLiveData(): LiveData<RecordState> = stateLive

    override val errorLiveData: LiveData<Throwable>
        get() = errorLive

    abstract override fun init(application: Context): Boolean

    /** Drops the service connection without changing the state. */
    abstract fun forceDisconnect()

    override fun setDebugMode(debug: Boolean) {
        isAutoStopEnabled = debug
    }

    /** Ends the recording and drops its result. */
    override fun cancel() {
        stopRecording()
        forceDisconnect()
        setState(RecordState.RecordIdle)
    }

    /** Ends the recording and the connection; init must run again before the next recording. */
    override fun release() {
        stopRecording()
        forceDisconnect()
        setState(RecordState.Released)
    }

    /** Set at once on the main thread, so a reader there sees the new state right away. */
    protected fun setState(state: RecordState) {
        if (Looper.myLooper() == Looper.getMainLooper()) stateLive.value = state else stateLive.postValue(state)
    }

    protected fun postText(text: RecordText) {
        textLive.postValue(text)
    }

    protected fun postError(error: Throwable) {
        errorLive.postValue(error)
    }
}
