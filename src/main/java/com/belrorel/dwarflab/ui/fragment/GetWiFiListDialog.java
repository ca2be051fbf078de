/*
 * Runs a bottom dialog that connects to a Bluetooth LE device, asks it for the Wi-Fi networks it
 * can see, and hands the collected list to a listener. The steps are chained through the handler:
 * connect, set the MTU, enable indications on the Wi-Fi characteristic, then write the list
 * request. When a step's callback succeeds, it posts the next step's message after a 200 ms delay.
 * Replies arrive as JSON indications, are filtered by a random key sent with the request, and are
 * merged into a de-duplicated SSID list until the last packet is seen. Each step has its own
 * attempt counter; when a counter runs out or the list is complete, the dialog dismisses itself
 * and reports an error type or the list, and every dismissal stops indications and disconnects all
 * devices.
 */
package com.belrorel.dwarflab.ui.fragment;

import static com.belrorel.dwarflab.constant.Constant.WIFI_CHARACTERISTIC_UUID;
import static com.belrorel.dwarflab.constant.Constant.WIFI_SERVICE_UUID;

import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.ble.BDNErrorType;
import com.belrorel.dwarflab.models.ble.BleMessage;
import com.belrorel.dwarflab.data.bean.ble.StaWiFi;
import com.belrorel.dwarflab.data.bean.ble.WiFiSSIDMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import unnamed.GsonHolder;

public class GetWiFiListDialog extends DialogFragment implements Handler.Callback {

    /**
     * Retries allowed per step after the first attempt. Each counter is bumped before its attempt
     * and retrying continues while it is at most 5, so a step that keeps failing runs six times
     * (counts 1 through 6) before its error is reported.
     */
    public static final int RETRY_COUNT = 5;
    private static final String TAG = "BLEWiFiListDialog";

    /**
     * Handler message codes; each one starts a single step of the chain in handleMessage, and the
     * failure callbacks post the same codes to retry.
     */
    private static final int MSG_WHAT_SET_MTU = 400;
    private static final int MSG_WHAT_SET_MTU_SUCCESS = 401;
    private static final int MSG_WHAT_SEND_GET_WIFI_LIST = 402;
    private static final int MSG_WHAT_GET_WIFI_LIST_FINISHED = 403;
    private static final int MSG_WHAT_CONNECT_DEVICE = 404;

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    /**
     * Target device and result receiver, set only by the two-argument constructor; when the
     * framework recreates the dialog through the no-argument constructor both stay null.
     */
    BleDevice bleDevice;
    private GetWiFiListListener listener;

    Unbinder unbinder;

    /**
     * Key sent with the latest list request; it is replaced on every send, so replies tagged with
     * an earlier key are ignored.
     */
    private String key = "";
    /**
     * SSIDs gathered for the current request sequence, without duplicates; this same instance is
     * handed to the listener.
     */
    private List<StaWiFi> list = new ArrayList<>();
    /**
     * One attempt counter per step; none is ever reset, so each counts attempts over the dialog's
     * whole life.
     */
    int reconnectCount = 0;
    int reIndicatorCount = 0;
    int setMtuCount = 0;
    int getWifiListCount = 0;

    /**
     * Created during construction with this dialog as callback, so messages run on the looper of
     * the constructing thread and are routed to handleMessage.
     */
    Handler handler = new Handler(this);

    /**
     * Public no-argument constructor that the framework needs in order to recreate the fragment.
     */
    public GetWiFiListDialog() {}

    public GetWiFiListDialog(BleDevice bleDevice, GetWiFiListListener listener) {
        this();
        this.bleDevice = bleDevice;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_camera_connect, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views and then starts the chain at once, so the device work begins as soon as
        // the view exists.
        unbinder = ButterKnife.bind(this, view);

        // 蓝牙连接
        connect(bleDevice);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口尺寸
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the layout draw its own edges while
        // the window is docked to the bottom at full width.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //窗口位于底部
        lp.gravity = Gravity.BOTTOM;
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Skips straight to the MTU step when the device is already connected; otherwise it stops any
     * running scan and opens a new connection.
     */
    public void connect(BleDevice bleDevice) {
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().cancelScan();
            connectBleDevice(bleDevice);
        } else {
            // 蓝牙已经连接了，直接设置MTU
            Log.e(TAG, "connect: " + BleManager.getInstance().isConnected(bleDevice));

            handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
        }
    }

    private void connectBleDevice(final BleDevice bleDevice) {
        // Counted before the call so the failure check sees the attempt just made; the first
        // failure sees 1.
        reconnectCount++;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e(TAG, "onStartConnect: ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail: ");
                // Drops any MTU step still queued from an earlier success, so a failed link does
                // not go on to set the MTU.
                handler.removeMessages(MSG_WHAT_SET_MTU);

                // A dismissed or hidden dialog ends the chain silently, with no retry and no
                // listener call.
                if (!isVisible()) return;

                if (reconnectCount <= RETRY_COUNT) {
                    // 重试
                    handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_DEVICE, 200);
                } else {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onConnectFail(BDNErrorType.BluetoothConnection);
                    }
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onConnectSuccess: ");
                // The next step runs later from the handler rather than inside this callback.
                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onDisConnected: ");

            }
        });
    }

    /**
     * Called right after the dialog dismisses itself, with either the failing step's error type or
     * the collected list.
     */
    public interface GetWiFiListListener {
        void onConnectFail(BDNErrorType type);
        void onGetWiFiListSuccess(List<StaWiFi> list);
    }

    public void setMtu() {
        setMtuCount++;
        // Requests an MTU of 180 bytes; the granted value in onMtuChanged is only logged, so
        // whatever the device grants is accepted.
        BleManager.getInstance().setMtu(bleDevice, 180, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e(TAG, "onSetMTUFailure: ");

                if (!isVisible()) return;

                if (setMtuCount <= RETRY_COUNT) {
                    // 重试
                    handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
                } else {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onConnectFail(BDNErrorType.MTU);
                    }
                }
            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.e(TAG, "onMtuChanged: " + mtu);

                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU_SUCCESS, 200);
            }
        });
    }

    public void startIndicate() {
        reIndicatorCount++;
        // Indications must be on before the request is written, because the replies reach this
        // dialog only through onCharacteristicChanged below.
        BleManager.getInstance().indicate(bleDevice, WIFI_SERVICE_UUID.toString(), WIFI_CHARACTERISTIC_UUID.toString(),
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        Log.e(TAG, "onIndicateSuccess: ");
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_GET_WIFI_LIST,200);
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        Log.e(TAG, "onIndicateFailure: ");

                        if (!isVisible()) return;

                        if (reIndicatorCount <= RETRY_COUNT) {
                            // 重试
                            handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU_SUCCESS, 200);
                        } else {
                            dismissAllowingStateLoss();
                            if (listener != null) {
                                listener.onConnectFail(BDNErrorType.BluetoothListen);
                            }
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(TAG, "onCharacteristicChanged indicate: " + Arrays.toString(data));
                        // One-byte notifications are ignored; longer ones are decoded as UTF-8 and
                        // dropped unless they form valid JSON.
                        if (data.length > 1) {
                            String json = null;
                            try {
                                json = new String(data, "utf-8");
                                Log.e(TAG, "onCharacteristicChanged: " + json + ", isJson: " + GsonHolder.isJSONValid(json));
                                if (!GsonHolder.isJSONValid(json)) {
                                    return;
                                }

                                // 通用消息，取返回码
                                BleMessage bleMessage = new Gson().fromJson(json, BleMessage.class);
                                // ap热点返回的数据
                                WiFiSSIDMessage wifiListMessage = new Gson().fromJson(json, WiFiSSIDMessage.class);

                                switch (bleMessage.getCode()) {
                                    case 0:
                                        // 1.接收完了一个数据包就向表中添加一个网络
                                        // 2.当返回的数据列表接收完毕后就发送消息发出AP信息
                                        if (!key.equals(wifiListMessage.getKey())) {
                                            break;
                                        }
                                        // Packet 1 starts a new sequence, so entries left from an
                                        // earlier sequence are cleared instead of merged.
                                        if (wifiListMessage.getNow() == 1) {
                                            // 清空表
                                            list.clear();
                                        }
                                        // 本次返回的不是重复的网络才添加进表
                                        if (!TextUtils.isEmpty(wifiListMessage.getSsid())) {
                                            // Linear scan for the same SSID; for packets carrying
                                            // A, A, B the list ends as [A, B].
                                            boolean flag = true;
                                            for (StaWiFi sta : list) {
                                                if (sta.getSsid().equals(wifiListMessage.getSsid())) {
                                                    flag = false;
                                                    break;
                                                }
                                            }
                                            if (flag)
                                                list.add(new StaWiFi(wifiListMessage.getSsid()));
                                        }
                                        // 当本次返回的是最后一次返回的网络时就可以进行页面跳转
                                        if (wifiListMessage.getNow() == wifiListMessage.getAll()) {
                                            handler.sendEmptyMessage(MSG_WHAT_GET_WIFI_LIST_FINISHED);
                                        }
                                        break;
                                    // Return code -59 also finishes, handing over whatever the
                                    // list holds at that point, which may be empty.
                                    case -59:
                                        handler.sendEmptyMessage(MSG_WHAT_GET_WIFI_LIST_FINISHED);
                                        break;
                                    default:
                                        break;
                                }

                            } catch (Exception e) {
                                // Decoding and parsing errors are printed and that notification is
                                // dropped.
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    public void sendGetWiFiList() {
        getWifiListCount++;
        // Builds the 26-byte request: byte 0 is 0x08, bytes 1 to 12 hold the command text
        // zero-padded, bytes 13 to 24 hold the key zero-padded, and byte 25 is 0x04.
        byte[] b = new byte[26];
        int index = 0;
        b[index] = 0x08;
        index++;
        String str_cmd = "wifilists";
        /*---  填充命令字节  --*/
        for (int i = 0; i < 12; i++) {
            // "wifilists" is 9 bytes, so bytes 10 to 12 become 0x00.
            if (i < str_cmd.getBytes().length) {
                b[index] = str_cmd.getBytes()[i];
            } else {
                b[index] = 0x00;
            }
            index++;
        }

        // 生成key的随机数
        long ms = new Date().getTime();
        // nextInt(1000000000) yields 0 to 999999999, at most 9 decimal digits, so the key fits the
        // 12-byte field with at least 3 padding zeros.
        int randomInt = new Random().nextInt(1000000000);
        Log.d(TAG, "sendGetWiFiList: " + randomInt);
        // Every send, retries included, gets a fresh key, so only replies to the newest write are
        // accepted.
        key = String.valueOf(randomInt);

        for (int i = 0; i < 12; i++) {
            if (i < key.getBytes().length) {
                b[index] = key.getBytes()[i];
            } else {
                b[index] = 0x00;
            }
            index++;
        }
        // After the two loops index is 1 + 12 + 12 = 25, the last slot.
        b[index] = 0x04;

        /*--------   setSplitWriteNum代表分包的条例设置   ---------------*/
        BleManager.getInstance()
                .setSplitWriteNum(100)
                .write(bleDevice, WIFI_SERVICE_UUID.toString(), WIFI_CHARACTERISTIC_UUID.toString(), b,
                        new BleWriteCallback() {

                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                // Success is only logged; the chain moves on when replies arrive
                                // through the indication callback, not here.
                                Log.e(TAG, "onWriteSuccess: sendGetWiFiList");
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                Log.e(TAG, "onWriteFailure: sendGetWiFiList");

                                if (!isVisible()) return;

                                if (getWifiListCount <= RETRY_COUNT) {
                                    // 重试
                                    handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_GET_WIFI_LIST, 200);
                                } else {
                                    dismissAllowingStateLoss();
                                    if (listener != null) {
                                        listener.onConnectFail(BDNErrorType.GetConfig);
                                    }
                                }
                            }
                        });
    }

    @OnClick(R.id.close)
    public void onClick() {
        // Closing through dismissal lets onDismiss do the Bluetooth cleanup.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        // Stops indications on the Wi-Fi characteristic and drops every connection the library
        // holds, not just this device's.
        BleManager.getInstance().stopIndicate(bleDevice, WIFI_SERVICE_UUID.toString(), WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        // Runs on every dismissal, including after a successful list, so closing the dialog always
        // ends the Bluetooth session.
        BleManager.getInstance().stopIndicate(bleDevice, WIFI_SERVICE_UUID.toString(), WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onDismiss(dialog);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // 防止销毁后才回调
        if (!isVisible()) return false;

        // Each code runs one step; retries arrive as the same codes, so a step can tell a first
        // attempt from a retry only through its counter.
        switch (msg.what) {
            case MSG_WHAT_CONNECT_DEVICE:
                connectBleDevice(bleDevice);
                break;
            case MSG_WHAT_SET_MTU:
                setMtu();
                break;

            case MSG_WHAT_SET_MTU_SUCCESS:
                startIndicate();
                break;

            case MSG_WHAT_SEND_GET_WIFI_LIST:
                sendGetWiFiList();
                break;

            case MSG_WHAT_GET_WIFI_LIST_FINISHED:
                // Dismisses first, which disconnects, and then passes the list instance itself to
                // the listener.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onGetWiFiListSuccess(list);
                }
                break;
        }
        return false;
    }
}
