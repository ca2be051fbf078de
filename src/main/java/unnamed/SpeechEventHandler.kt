/*
 * Speech listener base whose companion holds one mutable SpeechWsFactory shared by all subclasses.
 */
package unnamed

import com.bytedance.speech.speechengine.SpeechEngine

abstract class SpeechEventHandler : BaseListener(), SpeechEngine.SpeechListener {
    companion object {
        var config = SpeechWsFactory()
    }
}
