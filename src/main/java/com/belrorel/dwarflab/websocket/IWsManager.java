/*
 * Contract for holding one WebSocket connection: start and stop it, send text or binary frames,
 * and read or set its status.
 */
package com.belrorel.dwarflab.websocket;

import okhttp3.WebSocket;

import okio.ByteString;

public interface IWsManager {
    void startConnect();

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);

    void stopConnect();

    //连接状态
    int getCurrentStatus();

    WebSocket getWebSocket();

    void setCurrentStatus(int currentStatus);

    boolean isWsConnected();

}
