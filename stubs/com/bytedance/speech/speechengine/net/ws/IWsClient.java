/*
 * Stand-in for the speech engine SDK's IWsClient (com.bytedance.speech.speechengine), not the SDK:
 * the WebSocket client the app supplies to the engine.
 */
package com.bytedance.speech.speechengine.net.ws;

public interface IWsClient {

    boolean init(IWsListener listener);

    boolean startConnection(WsConnectionConfig config);

    boolean stopConnection();

    boolean send(byte[] data);
}
