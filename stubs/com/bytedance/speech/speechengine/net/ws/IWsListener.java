/*
 * Stand-in for the speech engine SDK's IWsListener (com.bytedance.speech.speechengine), not the
 * SDK: what the app's WebSocket client tells the engine.
 */
package com.bytedance.speech.speechengine.net.ws;

public interface IWsListener {

    void onConnected(String message);

    void onMessage(byte[] data);

    void onDisconnected(String reason);

    void onError(int code, String message);
}
