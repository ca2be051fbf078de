package com.belrorel.dwarflab.websocket;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * One WebSocket connection of the older screens (JSON text messages) over OkHttp. Status: -1
 * disconnected, 0 connecting, 1 connected, 2 waiting to reconnect. Unless closed by stopConnect, a
 * failed or closed socket is reconnected after RECONNECT_DELAY_MS when needReconnect is set. The
 * connection check sends a "ping" text every CHECK_INTERVAL_MS while connected and reconnects when
 * that send fails.
 */
public class WsManager implements IWsManager {
    private static final long RECONNECT_DELAY_MS = 5000;
    private static final long CHECK_INTERVAL_MS = 5000;

    private final OkHttpClient client;
    private final boolean needReconnect;
    private final WsStatusListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String wsUrl;
    private WebSocket webSocket;
    private int currentStatus = -1;
    private boolean manualClose;

    private final Runnable reconnectTask = this::connectNow;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (isWsConnected() && !sendMessage("ping")) {
                tryReconnectRightNow();
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private WsManager(Builder builder) {
        this.client = builder.client != null ? builder.client
                : new OkHttpClient.Builder().pingInterval(5, TimeUnit.SECONDS).build();
        this.needReconnect = builder.needReconnect;
        this.wsUrl = builder.wsUrl;
        this.listener = builder.listener;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    @Override
    public synchronized void startConnect() {
        manualClose = false;
        handler.removeCallbacks(reconnectTask);
        connectNow();
    }

    /** Connects at once unless a connection is open or being opened. */
    public synchronized void tryReconnectRightNow() {
        handler.removeCallbacks(reconnectTask);
        if (currentStatus == 1 && webSocket != null) {
            webSocket.cancel();
            webSocket = null;
            currentStatus = -1;
        }
        connectNow();
    }

    private synchronized void connectNow() {
        if (currentStatus == 0 || currentStatus == 1) {
            return;
        }
        currentStatus = 0;
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                synchronized (WsManager.this) {
                    if (webSocket != socket) {
                        socket.cancel();
                        return;
                    }
                    currentStatus = 1;
                }
                if (listener != null) listener.onOpen(response);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (listener != null) listener.onMessage(text);
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                if (listener != null) listener.onMessage(bytes);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                if (listener != null) listener.onClosing(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                lost(socket);
                if (listener != null) listener.onClosed(code, reason);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                lost(socket);
                if (listener != null) listener.onFailure(t, response);
            }
        });
    }

    /** The socket is gone: schedules a reconnect unless it was closed on purpose. */
    private void lost(WebSocket socket) {
        synchronized (this) {
            if (webSocket != null && webSocket != socket) {
                return;
            }
            webSocket = null;
            if (manualClose || !needReconnect) {
                currentStatus = -1;
                return;
            }
            currentStatus = 2;
            handler.removeCallbacks(reconnectTask);
            handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        }
        if (listener != null) listener.onReconnect();
    }

    public void startCheckConnect() {
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_INTERVAL_MS);
    }

    public void stopCheckConnect() {
        handler.removeCallbacks(checkTask);
    }

    @Override
    public synchronized void stopConnect() {
        manualClose = true;
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            webSocket.close(1000, "normal close");
            webSocket = null;
        }
        currentStatus = -1;
    }

    @Override
    public synchronized boolean sendMessage(String msg) {
        return webSocket != null && currentStatus == 1 && webSocket.send(msg);
    }

    @Override
    public synchronized boolean sendMessage(ByteString byteString) {
        return webSocket != null && currentStatus == 1 && webSocket.send(byteString);
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public synchronized WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return currentStatus == 1;
    }

    public static final class Builder {
        private OkHttpClient client;
        private boolean needReconnect = true;
        private String wsUrl;
        private WsStatusListener listener;

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder listener(WsStatusListener listener) {
            this.listener = listener;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
