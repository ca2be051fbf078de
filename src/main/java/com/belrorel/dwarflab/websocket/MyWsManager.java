package com.belrorel.dwarflab.websocket;

import android.content.Context;
import android.util.Log;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import unnamed.GsonHolder;

public class MyWsManager {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so the single WsManager outlives any instance of this class; init builds it once and
     * updateIP reuses it after a disconnect.
     */
    private static WsManager myWsManager;
    /**
     * Computed when the singleton is constructed, from the IP that IPConfig holds at that moment.
     * A later change reaches the connection only when init builds the manager or updateIP pushes
     * the new URL.
     */
    private String baseUrl = "ws://" + IPConfig.getInstance().getIp() + ":9900";
    private static MyWsManager wsManager;
    private Context context;
    private int batteryValue = 0;


    public int getBatteryValue() {
        return batteryValue;
    }

    /**
     * Lazily creates the one instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static MyWsManager getInstance() {
        if (null == wsManager) {
            synchronized (MyWsManager.class) {
                if (null == wsManager) {
                    wsManager = new MyWsManager();
                }
            }
        }
        return wsManager;
    }

    /**
     * Builds the manager on first use with a 5 second ping interval and a 5000 ms connect timeout.
     * OkHttp's own retry is turned off, so reconnecting is left to the manager's needReconnect
     * setting.
     */
    public void init() {
        try {
            if (myWsManager == null) {
                myWsManager = new WsManager.Builder()
                        .client(
                                new OkHttpClient().newBuilder()
                                        .pingInterval(5, TimeUnit.SECONDS)
                                        .retryOnConnectionFailure(false)
                                        .connectTimeout(5000, TimeUnit.MILLISECONDS)
                                        .build()
                        )
                        .needReconnect(true)
                        .wsUrl(baseUrl)
                        .listener(wsStatusListener)
                        .build();
            }
            // Runs on every call, not only after the first build, so calling init on an existing
            // manager starts connecting again.
            myWsManager.startConnect();
        } catch (Exception e) {
            // Exceptions are only logged, so a caller cannot tell that connecting failed.
            e.printStackTrace();
            Log.d(TAG, "myWsManager-----Exception");
        }
    }

    public void updateIP(String ip) {
        baseUrl = "ws://" + ip + ":9900";
        // The old connection and its check are stopped before the new URL is applied, so the
        // following startConnect opens against the new address.
        disconnect();
        if (myWsManager == null) {
            init();
        } else {
            myWsManager.setWsUrl(baseUrl);
            myWsManager.startConnect();
        }
    }

    /**
     * Only stores the URL: an existing manager keeps its old address until updateIP, while a
     * manager not yet built picks it up in init.
     */
    public void updateIPOnly(String ip) {
        baseUrl = "ws://" + ip + ":9900";
    }

    /**
     * Posts ComEvent 133 on open, 151 carrying each text frame, and 132 on both reconnect and
     * closed, which subscribers can tell apart only by the message string.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {

        @Override
        public void onOpen(Response response) {
            if (myWsManager != null) {
                // The connection check starts only once a connection is open; onReconnect and
                // onClosed stop it again.
                myWsManager.startCheckConnect();
            }
            Log.d(TAG, "myWsManager-----onOpen");
            Log.e("onOpen", "服务器连接成功");
            EventBus.getDefault().post(new ComEvent(133, "onOpen"));
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "MyWsManager-----onMessage");
            Log.e("onMessage", text + "\n\n");
            EventBus.getDefault().post(new ComEvent(151, text));
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "MyWsManager-----onMessage");
        }

        @Override
        public void onReconnect() {
            if (myWsManager != null) {
                myWsManager.stopCheckConnect();
            }
            Log.d(TAG, "MyWsManager-----onReconnect");
            Log.e("onReconnect", "服务器重连接中...");
            EventBus.getDefault().post(new ComEvent(132, "web socked disconnected"));
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "MyWsManager-----onClosing code:" + code);
            Log.e("onClosing", "服务器连接关闭中...");
            // Stops and immediately restarts the connection while it is closing, so a close leads
            // straight to a new connect attempt.
            if (myWsManager != null) {
                myWsManager.stopConnect();
                myWsManager.startConnect();
            }

        }

        @Override
        public void onClosed(int code, String reason) {
            if (myWsManager != null) {
                myWsManager.stopCheckConnect();
            }
            Log.d(TAG, "MyWsManager-----onClosed code:" + code);
            Log.e("onClosed", "服务器连接已关闭...");
            EventBus.getDefault().post(new ComEvent(132, "onClosed"));
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "MyWsManager-----onFailure");
            Log.e("onFailure", "服务器连接失败...");
        }
    };

    /**
     * Sends a raw string without reporting the outcome. When not connected the message is dropped;
     * if the manager is missing, init is started but the message is not sent afterwards.
     */
    public void sendDataD(String content) {
        if (myWsManager == null || !myWsManager.isWsConnected()) {
            Log.d(TAG, "未连接服务器");
            if (myWsManager == null) {
                Log.d(TAG, "sendData: 未初始化");
                init();
            } else {
                Log.d(TAG, "sendData: 未连接");
            }
        } else {
            if (myWsManager.sendMessage(content)) {
                Log.d("onOpen sendMessage", "Send Success");
            } else {
                Log.d("onOpen sendMessage", "Send Fail");
            }
        }
    }

    public boolean sendData(Object object) {
        // Serialization runs before the connection check, so the JSON is built and logged even
        // when nothing is sent.
        String content = GsonHolder.toJson(object);
        Log.e(TAG, "sendData content: " + content);
        if (myWsManager == null || !myWsManager.isWsConnected()) {
            Log.e(TAG, "未连接服务器");
            if (myWsManager == null) {
                Log.d(TAG, "sendData: 未初始化");
                init();
            } else {
                Log.d(TAG, "sendData: 未连接");
            }
            // False both when the manager is missing and when it exists but is not connected; the
            // message is dropped, not queued.
            return false;
        } else {
            boolean sendSuccess = myWsManager.sendMessage(content);
            if (sendSuccess) {
                Log.d("onOpen sendMessage", "发送成功 content: " + content);
            } else {
                Log.d("onOpen sendMessage", "发送失败 content: " + content);
            }

            return sendSuccess;
        }
    }

    /**
     * Same flow as sendData(Object), but can also show a toast for each outcome: not initialized,
     * not connected, sent or failed.
     */
    public boolean sendData(Object object, boolean showToast) {
        String content = GsonHolder.toJson(object);
        Log.e(TAG, "sendData content: " + content);
        if (myWsManager == null || !myWsManager.isWsConnected()) {
            Log.e(TAG, "未连接服务器");
            if (myWsManager == null) {
                if (showToast) {
                    ToastUtils.shortShow(IApp.getAppContext(), "Connection Not Initialized");
                }
                Log.d(TAG, "sendData: 未初始化");
                init();
            } else {
                if (showToast) {
                    ToastUtils.shortShow(IApp.getAppContext(), "Not Connected");
                }

                // Logs the raw status value to show why sending was refused.
                Log.e(TAG, "sendData: " + myWsManager.getCurrentStatus());
                Log.d(TAG, "sendData: 未连接");
            }
            return false;
        } else {
            boolean sendSuccess = myWsManager.sendMessage(content);
            if (sendSuccess) {
                Log.d("onOpen sendMessage", "发送成功 content: " + content);
            } else {
                Log.d("onOpen sendMessage", "发送失败 content: " + content);
            }

            if (showToast) {
                if (sendSuccess) {
                    ToastUtils.shortShow(IApp.getAppContext(), "Send Success");
                } else {
                    ToastUtils.shortShow(IApp.getAppContext(), "Send Failure");
                }
            }

            return sendSuccess;
        }
    }

    public boolean isConnected() {
        return myWsManager != null && myWsManager.isWsConnected();
    }

    /**
     * Status -1 means disconnected; for any other status nothing is done, so a connection that is
     * already connecting or open is left alone. A missing manager is built and connected through
     * init.
     */
    public void reconnect() {
        if (myWsManager != null) {
            Log.e(TAG, "reconnect: " + myWsManager.getCurrentStatus());
            // -1: disconnected
            if(myWsManager.getCurrentStatus() == -1) {
                myWsManager.tryReconnectRightNow();
            }
        } else {
            init();
        }
    }

    /**
     * Stops the connection check before the connection itself and keeps the manager, so updateIP
     * can later reuse it with a new URL.
     */
    public void disconnect() {
        if (myWsManager != null) {
            myWsManager.stopCheckConnect();
            myWsManager.stopConnect();
        }
    }
}
