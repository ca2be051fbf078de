package com.belrorel.dwarflab.websocket;

import okhttp3.Response;

import okio.ByteString;

/**
 * Callback adapter. Every method is an empty default, so subclasses override only the events they
 * need.
 */
public abstract class WsStatusListener {
    /**
     * Returns when WebSocket connection is successful.
     */
    public void onOpen(Response response) {

    }

    /**
     * Return when receiving a message from the server
     */
    public void onMessage(String text) {

    }

    /**
     * Return when receiving a message from the server
     */
    public void onMessage(ByteString bytes) {

    }

    /**
     * Callback when an unexpected disconnection occurs
     */
    public void onReconnect() {

    }

    /**
     * Callback when the connection is closing
     */
    public void onClosing(int code, String reason) {

    }

    /**
     * Callback when the connection has fully closed
     */
    public void onClosed(int code, String reason) {

    }

    /**
     * Callback when the connection fails
     */
    public void onFailure(Throwable t, Response response) {

    }
}
