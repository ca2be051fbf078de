/*
 * Stand-in for the speech engine SDK's WsConnectionConfig (com.bytedance.speech.speechengine), not
 * the SDK: where and how the engine's WebSocket connects.
 */
package com.bytedance.speech.speechengine.net.ws;

import java.util.Collections;
import java.util.Map;

public class WsConnectionConfig {

    private final String url;
    private final int connectTimeout;
    private final Map<String, String> headers;

    public WsConnectionConfig(String url, int connectTimeout, Map<String, String> headers) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.headers = headers != null ? headers : Collections.emptyMap();
    }

    public String getUrl() {
        return url;
    }

    /** In milliseconds. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "WsConnectionConfig{url=" + url + ", connectTimeout=" + connectTimeout + "}";
    }
}
