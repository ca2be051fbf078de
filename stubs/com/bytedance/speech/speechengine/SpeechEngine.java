/*
 * Stand-in for the Volcano speech engine SDK's SpeechEngine (com.bytedance.speech.speechengine), not
 * the SDK. The engine is another maker's native library and service, so no engine is available
 * here; the app meets it only through the listener type.
 */
package com.bytedance.speech.speechengine;

public class SpeechEngine {

    /** Receives the engine's messages: a type, and data of len bytes. */
    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }
}
