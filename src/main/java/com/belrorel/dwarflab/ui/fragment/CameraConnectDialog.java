/*
 * Drives a Bluetooth LE handshake with a camera, then moves the phone onto Wi-Fi with it, and
 * reports the outcome through ConnectListener from a dialog anchored to the bottom of the screen.
 * The steps form a chain: connect, set the MTU, enable indications on the Wi-Fi characteristic,
 * write a getconfig packet, then write a wifiap or wifista packet depending on the JSON reply.
 * Most steps are posted as Handler messages 200 ms ahead, so handleMessage starts them and drops
 * them once the dialog is hidden. Per-step counters cap retries at RETRY_COUNT. After an IP is
 * handed to IPManager, a 20 s timer waits for a ComEvent with flag 133 and reports a WebSocket
 * failure if none comes.
 */
package com.belrorel.dwarflab.ui.fragment;

import static com.belrorel.dwarflab.constant.Constant.WIFI_CHARACTERISTIC_UUID;
import static com.belrorel.dwarflab.constant.Constant.WIFI_SERVICE_UUID;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.manager.IPManager;
import com.belrorel.dwarflab.models.ble.BDNErrorType;
import com.belrorel.dwarflab.models.ble.BleMessage;
import com.belrorel.dwarflab.data.bean.ble.WiFiConfigMessage;
import com.belrorel.dwarflab.models.ble.WiFiMessage;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.receiver.WlanReceiver;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.utils.WlanUtils;
import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import com.google.gson.Gson;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import unnamed.ResourceHelper;
import unnamed.GsonHolder;

public class CameraConnectDialog extends DialogFragment implements Handler.Callback, WlanReceiver.WlanObserver {

    /**
     * Message codes for the handler. Each code maps to exactly one step in handleMessage, and
     * several of them are re-posted by failure callbacks to retry that step.
     */
    private static final int MSG_WHAT_SET_MTU = 400;
    private static final int MSG_WHAT_SET_MTU_SUCCESS = 401;
    private static final int MSG_WHAT_SEND_WIFI_AP = 402;
    private static final int MSG_WHAT_SEND_GET_CONFIG = 403;
    private static final int MSG_WHAT_CONNECT_DEVICE = 404;
    private static final int MSG_WHAT_CONNECT_WIFI_FAILED = 405;
    private static final int MSG_WHAT_CONNECT_WEBSOCKET_FAILED = 406;
    private static final int MSG_WHAT_SEND_WIFI_STA = 407;

    private static final String TAG = "CameraConnectDialog";
    private static final String KEY_BLE_DEVICE = "bleDevice";
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_wifi_pwd)
    TextView tvWifiPwd;
    /**
     * These panels take turns with the Lottie spinner: the Bluetooth password input, the Wi-Fi
     * credentials for joining by hand, and the error text.
     */
    @BindView(R.id.item_input_ble_pwd)
    LinearLayout itemInputBlePwd;
    @BindView(R.id.item_wifi_info)
    LinearLayout itemWifiInfo;
    @BindView(R.id.item_error_msg)
    LinearLayout itemErrorMsg;
    @BindView(R.id.et_current_ble_pwd)
    EditText etCurrentBlePwd;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    BleDevice bleDevice;
    private ConnectListener listener;
    /**
     * The network the phone is expected to join. onWlanSsidChanged compares each newly joined SSID
     * with it, and then stores and applies recommandIp.
     */
    String recommandSsid;
    String recommandIp;
    /**
     * Saved preferences held as 0 or 1. They are written as single bytes into the wifiap packet,
     * and getconfig's am, at and acl fields are compared against them.
     */
    int wifiBand, wifiStartUp, acl;
    String countryCode;
    /**
     * Preference store. Besides the flags, it holds Bluetooth passwords keyed by device MAC and
     * Wi-Fi passwords keyed by SSID, and these fill the packets.
     */
    ExCamSP.Editor editor;
    boolean isStaMode;
    /**
     * Attempt counters, one per retried step. Each counter is raised before its attempt, and a
     * failure retries only while the counter is at most RETRY_COUNT. No shown code resets them, so
     * the count runs across the dialog's whole life.
     */
    int reconnectCount = 0;
    int reIndicatorCount = 0;
    int setMtuCount = 0;
    int getConfigCount = 0;
    int sendApCount = 0;
    /**
     * Set once an address has been passed to IPManager. onMessageEvent treats flag 133 as success
     * only after that.
     */
    boolean isIpUpdated = false;
    /**
     * Written as one byte of the wifista packet. It starts true and becomes false when the camera
     * already reports the saved station SSID.
     */
    boolean isSwitchSta = true;
    /**
     * With 5, a counted step can run six times: attempt six raises its counter to 6, and that
     * fails the check.
     */
    public static final int RETRY_COUNT = 5;
    Unbinder unbinder;
    /**
     * The handler is bound to the looper of the thread that builds the dialog, so every delayed
     * step runs on that thread through handleMessage.
     */
    Handler handler = new Handler(this);

    public CameraConnectDialog() {
        // Required empty public constructor
    }

    /**
     * The device is kept in the arguments too: the system makes the dialog again through the empty
     * constructor, and onCreate takes the device back from them.
     */
    public CameraConnectDialog(BleDevice device) {
        bleDevice = device;
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_BLE_DEVICE, device);
        setArguments(arguments);
    }

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bleDevice = requireArguments().getParcelable(KEY_BLE_DEVICE);
        // These registrations are undone in onDestroy. Until then, EventBus events and Wi-Fi SSID
        // changes reach this dialog.
        EventBus.getDefault().register(this);
        WlanReceiver.registerReceiver(getContext());
        WlanReceiver.registerObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_camera_connect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before connect starts, because the BLE callbacks later show and hide
        // these views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        connect(bleDevice);
    }

    /**
     * Takes a snapshot of the saved Wi-Fi preferences once, as 0/1 ints. Later changes to the
     * preferences are not seen by an open dialog.
     */
    private void initData() {
        editor = ExCamSP.getEditor(getContext());
        wifiStartUp = editor.isWiFiStartUp() ? 1 : 0;
        wifiBand = editor.is24GHzBand() ? 1 : 0;
        isStaMode = editor.isStaMode();
        countryCode = ConnectionManager.INSTANCE.getCountryCode(getContext());
        // An empty or null country code, or SG, is replaced with US. For example, SG is sent to
        // the camera as US and compared with getconfig's ac as US.
        if ("SG".equals(countryCode) || TextUtils.isEmpty(countryCode)) {
            countryCode = "US";
        }
        acl = editor.isAcl() ? 1 : 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
        // Makes the window full width, content high, with a transparent background and no decor
        // padding, so the layout draws its own bottom panel.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        WlanReceiver.unRegisterObserver(this);
        WlanReceiver.unRegisterReceiver(getContext());
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the host activity is finishing. Every failure path closes
        // through dismissAllowingStateLoss, so the same guard covers them.
        if (!getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (!getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent event) {
        // Flag 133 ends the flow only once an IP update has happened. The pending 20 s WebSocket
        // timeout is removed first so it cannot also report a failure.
        if (event.getFlag() == 133 && isIpUpdated) {
            handler.removeMessages(MSG_WHAT_CONNECT_WEBSOCKET_FAILED);
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConnectSuccess();
            }
        }
    }

    public void connect(BleDevice bleDevice) {
        // A device that is already connected skips straight to the MTU step after 200 ms.
        // Otherwise scanning is stopped before connecting.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().cancelScan();
            connectBleDevice(bleDevice);
        } else {
            Log.e(TAG, "connect: " + BleManager.getInstance().isConnected(bleDevice));
            handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
        }
    }

    /**
     * Counts the attempt, then connects. On success the MTU step is posted. On failure a pending
     * MTU step is cleared and the connection is retried through MSG_WHAT_CONNECT_DEVICE, or
     * BluetoothConnection is reported once the count passes RETRY_COUNT.
     */
    private void connectBleDevice(final BleDevice bleDevice) {
        reconnectCount++;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e(TAG, "onStartConnect: ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail: ");
                handler.removeMessages(MSG_WHAT_SET_MTU);
                // Retries and failure reports happen only while the dialog is visible. After that,
                // failures are dropped silently.
                if (isVisible()) {
                    if (reconnectCount <= RETRY_COUNT) {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_DEVICE, 200);
                    } else {
                        dismissAllowingStateLoss();
                        if (listener != null)
                            listener.onConnectFail(BDNErrorType.BluetoothConnection);
                    }
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onConnectSuccess: ");
                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onDisConnected: ");
            }
        });
    }

    public void setMtu() {
        setMtuCount++;
        // Requests an MTU of 180. On success the chain moves to indications through
        // MSG_WHAT_SET_MTU_SUCCESS; on failure it retries under setMtuCount or reports MTU.
        BleManager.getInstance().setMtu(bleDevice, 180, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e(TAG, "onSetMTUFailure: ");
                if (isVisible()) {
                    if (setMtuCount <= RETRY_COUNT) {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
                    } else {
                        dismissAllowingStateLoss();
                        if (listener != null)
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
        // Indications must be active before any command is written, because every reply arrives in
        // onCharacteristicChanged. A failure retries by re-posting MSG_WHAT_SET_MTU_SUCCESS, which
        // calls startIndicate again rather than setting the MTU again.
        BleManager.getInstance().indicate(bleDevice,
                WIFI_SERVICE_UUID.toString(),
                WIFI_CHARACTERISTIC_UUID.toString(),
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        Log.e(TAG, "onIndicateSuccess: ");
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_GET_CONFIG, 200);
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        Log.e(TAG, "onIndicateFailure: ");
                        if (isVisible()) {
                            if (reIndicatorCount <= RETRY_COUNT) {
                                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU_SUCCESS, 200);
                            } else {
                                dismissAllowingStateLoss();
                                if (listener != null)
                                    listener.onConnectFail(BDNErrorType.BluetoothListen);
                            }
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] bytes) {
                        Log.e(TAG, "onCharacteristicChanged indicate: " + Arrays.toString(bytes));
                        // Payloads of one byte or less, and text that is not valid JSON, are
                        // ignored.
                        if (bytes.length > 1) {
                            String msg = null;
                            try {
                                msg = new String(bytes, "utf-8");
                                Log.e(TAG, "onCharacteristicChanged: " + msg + ", isJson: " + GsonHolder.isJSONValid(msg));
                                if (!GsonHolder.isJSONValid(msg)) return;
                                // The same JSON is parsed into three views: BleMessage supplies
                                // cmd and code, WiFiMessage supplies ssid, psd and ip, and
                                // WiFiConfigMessage (getconfig only) supplies state, mode and the
                                // AP settings.
                                BleMessage bleMessage = new Gson().fromJson(msg, BleMessage.class);
                                WiFiMessage wiFiMessage = new Gson().fromJson(msg, WiFiMessage.class);
                                switch (bleMessage.getCmd()) {
                                    case "getconfig":
                                        switch (bleMessage.getCode()) {
                                            // Code -37 swaps the spinner for the Bluetooth
                                            // password input. Confirming it in onClick stores the
                                            // password and sends getconfig again.
                                            case -37:
                                                itemInputBlePwd.setVisibility(View.VISIBLE);
                                                animationView.setVisibility(View.GONE);
                                                break;
                                            case 0:
                                                WiFiConfigMessage wiFiConfigMessage = new Gson().fromJson(msg, WiFiConfigMessage.class);
                                                switch (wiFiConfigMessage.getState()) {
                                                    // On state 0, only the saved mode decides the next
                                                    // packet: wifista when isStaMode is set, wifiap
                                                    // otherwise.
                                                    case 0:
                                                        if (isStaMode) {
                                                            handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_STA, 200);
                                                        } else {
                                                            handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_AP, 200);
                                                        }
                                                        break;
                                                    case 2:
                                                        // On state 2, the mode the camera reports is checked
                                                        // against the saved mode and settings before a
                                                        // packet is resent.
                                                        switch (wiFiConfigMessage.getMode()) {
                                                            case 1:
                                                                if (!isVisible()) {
                                                                    return;
                                                                }
                                                                if (isStaMode) {
                                                                    handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_STA, 200);
                                                                } else {
                                                                    Log.d(TAG, "onCharacteristicChanged wifiBand: " + wifiBand + ", wifiStartUp: " + wifiStartUp + "，countryCode: " + countryCode + ", acl: " + acl);
                                                                    // Any reported AP setting that differs from the
                                                                    // saved one sends wifiap again, and reported fields
                                                                    // that are null or empty are skipped. For example,
                                                                    // am=0 with wifiBand=1 resends, while ac "us"
                                                                    // matches countryCode "US" because case is ignored.
                                                                    if ((wiFiConfigMessage.getAm() != null && wiFiConfigMessage.getAm() != wifiBand) ||
                                                                            (wiFiConfigMessage.getAt() != null && wiFiConfigMessage.getAt() != wifiStartUp) ||
                                                                            (!TextUtils.isEmpty(wiFiConfigMessage.getAc()) && !wiFiConfigMessage.getAc().equalsIgnoreCase(countryCode)) ||
                                                                            (wiFiConfigMessage.getAcl() != null && wiFiConfigMessage.getAcl() != acl)) {
                                                                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_AP, 200);
                                                                    } else {
                                                                        // wifi配置正确，重新连接
                                                                        if (TextUtils.isEmpty(wiFiConfigMessage.getSsid())) {
                                                                            // An empty reported SSID closes the dialog with
                                                                            // ConfigFailed, because there is no network to join.
                                                                            dismissAllowingStateLoss();
                                                                            if (listener != null)
                                                                                listener.onConnectFail(BDNErrorType.ConfigFailed);
                                                                        } else {
                                                                            if (!wiFiConfigMessage.getSsid().equals(WlanUtils.INSTANCE.getCurrentSsid(getContext()))) {
                                                                                connectWiFi(wiFiMessage);
                                                                            } else {
                                                                                handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_WEBSOCKET_FAILED, 20_000);
                                                                                isIpUpdated = true;
                                                                                editor.setDeviceIp(null);
                                                                                IPManager.updateIp("192.168.88.1");
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                break;
                                                            case 2:
                                                                if (!isVisible()) {
                                                                    return;
                                                                }
                                                                Log.e(TAG, "onCharacteristicChanged: wifista");
                                                                Log.e(TAG, "onCharacteristicChanged: " + wiFiMessage.getIp());
                                                                Log.d(TAG, "onCharacteristicChanged: " + editor.getStaWiFiSSID());
                                                                // 判断wifi配置是否与get config一致
                                                                if (isStaMode) {
                                                                    // When the saved mode is station, the camera's
                                                                    // config is used only if at matches or is absent and
                                                                    // the reported SSID equals the saved station SSID.
                                                                    // Any other case resends wifista.
                                                                    if (((wiFiConfigMessage.getAt() == null || wiFiConfigMessage.getAt() == wifiStartUp) &&
                                                                            (!TextUtils.isEmpty(wiFiConfigMessage.getSsid()) && wiFiConfigMessage.getSsid().equals(editor.getStaWiFiSSID())))) {
                                                                        recommandSsid = wiFiMessage.getSsid();
                                                                        recommandIp = wiFiMessage.getIp();
                                                                        // wifi配置正确，重新连接
                                                                        if (TextUtils.isEmpty(wiFiMessage.getIp())
                                                                                || TextUtils.isEmpty(wiFiMessage.getSsid())) {
                                                                            // A reply without ip or ssid reports ConfigFailed to
                                                                            // the listener but leaves the dialog open.
                                                                            if (isVisible()) {
                                                                                if (listener != null)
                                                                                    listener.onConnectFail(BDNErrorType.ConfigFailed);
                                                                            }
                                                                        } else {
                                                                            // Without a listener, nothing further happens for
                                                                            // this reply.
                                                                            if (listener != null && isVisible()) {
                                                                                // If the phone is on another network, the
                                                                                // credentials are shown for joining by hand. If it
                                                                                // is already on the reported SSID, the reported IP
                                                                                // is stored and applied at once.
                                                                                if (!wiFiMessage.getSsid().equals(WlanUtils.INSTANCE.getCurrentSsid(getContext()))) {
                                                                                    connectWiFiManual(wiFiMessage, true);
                                                                                } else {
                                                                                    isIpUpdated = true;
                                                                                    editor.setDeviceIp(recommandIp);
                                                                                    IPManager.updateIp(recommandIp);
                                                                                    handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_WEBSOCKET_FAILED, 20_000);
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // isSwitchSta is false only when the reported SSID
                                                                        // equals the saved one, so the resent wifista
                                                                        // carries 0 in that byte.
                                                                        isSwitchSta = wiFiConfigMessage.getSsid().equals(editor.getStaWiFiSSID()) ? false : true;
                                                                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_STA, 200);
                                                                    }
                                                                } else {
                                                                    // The saved mode is AP but the camera reports
                                                                    // station mode, so wifiap is sent to change it.
                                                                    handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_AP, 200);
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                    case "wifiap":
                                        switch (bleMessage.getCode()) {
                                            // Codes -39 and -37 stop the spinner and show either
                                            // the system error text or the Bluetooth password
                                            // input.
                                            case -39:
                                                if (isVisible()) {
                                                    animationView.setVisibility(View.GONE);
                                                    itemErrorMsg.setVisibility(View.VISIBLE);
                                                    tvErrorMsg.setText(ResourceHelper.getString(getContext(), R.string.text_setting_configure_system_error));
                                                }
                                                break;
                                            case -37:
                                                if (isVisible()) {
                                                    itemInputBlePwd.setVisibility(View.VISIBLE);
                                                    animationView.setVisibility(View.GONE);
                                                }
                                                break;
                                            case -21:
                                            case 0:
                                                if (!isVisible()) {
                                                    return;
                                                }
                                                if (TextUtils.isEmpty(wiFiMessage.getSsid())) {
                                                    dismissAllowingStateLoss();
                                                    if (listener != null)
                                                        listener.onConnectFail(BDNErrorType.ConfigFailed);
                                                } else {
                                                    if (!wiFiMessage.getSsid().equals(WlanUtils.INSTANCE.getCurrentSsid(getContext()))) {
                                                        connectWiFi(wiFiMessage);
                                                    } else {
                                                        handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_WEBSOCKET_FAILED, 20_000);
                                                        isIpUpdated = true;
                                                        editor.setDeviceIp(null);
                                                        IPManager.updateIp("192.168.88.1");
                                                    }
                                                }
                                                break;
                                        }
                                        break;
                                    case "wifista":
                                        switch (bleMessage.getCode()) {
                                            case -39:
                                                if (isVisible()) {
                                                    animationView.setVisibility(View.GONE);
                                                    itemErrorMsg.setVisibility(View.VISIBLE);
                                                    tvErrorMsg.setText(ResourceHelper.getString(getContext(), R.string.text_setting_configure_system_error));
                                                }
                                                break;
                                            // Code -38 shows the station Wi-Fi password error text
                                            // instead of the spinner.
                                            case -38:
                                                if (isVisible()) {
                                                    animationView.setVisibility(View.GONE);
                                                    itemErrorMsg.setVisibility(View.VISIBLE);
                                                    tvErrorMsg.setText(ResourceHelper.getString(getContext(), R.string.text_setting_wifi_sta_pwd_error));
                                                }
                                                break;
                                            case -21:
                                            case 0:
                                                Log.e(TAG, "onCharacteristicChanged: " + wiFiMessage.getIp());
                                                Log.d(TAG, wiFiMessage.getSsid());
                                                // These are stored before validation, so a later
                                                // SSID change can still match recommandSsid even
                                                // after a ConfigFailed report.
                                                recommandSsid = wiFiMessage.getSsid();
                                                recommandIp = wiFiMessage.getIp();
                                                // wifi配置正确，重新连接
                                                if (TextUtils.isEmpty(wiFiMessage.getIp())
                                                        || TextUtils.isEmpty(wiFiMessage.getSsid())) {
                                                    if (isVisible()) {
                                                        if (listener != null)
                                                            listener.onConnectFail(BDNErrorType.ConfigFailed);
                                                    }
                                                } else {
                                                    if (listener != null && isVisible()) {
                                                        if (!wiFiMessage.getSsid().equals(WlanUtils.INSTANCE.getCurrentSsid(getContext()))) {
                                                            connectWiFiManual(wiFiMessage, true);
                                                        } else {
                                                            editor.setDeviceIp(recommandIp);
                                                            IPManager.updateIp(wiFiMessage.getIp());
                                                            isIpUpdated = true;
                                                            handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_WEBSOCKET_FAILED, 20_000);
                                                        }
                                                    }
                                                }
                                                break;
                                        }
                                        Log.e(TAG, "onCharacteristicChanged: wifista");
                                        break;
                                }
                            } catch (Exception e) {
                                // Any parse or runtime error in a reply is only printed. No step
                                // is posted from that reply.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts a 30 s fallback that shows the credentials for joining by hand, then asks WlanUtils to
     * join the reported SSID with its psd. A successful join is picked up in onWlanSsidChanged,
     * which removes the fallback. An immediate failure removes it and shows the credentials at
     * once.
     */
    public void connectWiFi(WiFiMessage wiFiMessage) {
        Message message = new Message();
        message.what = MSG_WHAT_CONNECT_WIFI_FAILED;
        message.obj = wiFiMessage;
        handler.sendMessageDelayed(message, 30_000);
        recommandSsid = wiFiMessage.getSsid();
        recommandIp = "192.168.88.1";
        WlanUtils.INSTANCE.connectWifi(getContext(), wiFiMessage.getSsid(), wiFiMessage.getPsd(), new WlanUtils.CallBack() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onFailed() {
                handler.removeMessages(MSG_WHAT_CONNECT_WIFI_FAILED);
                connectWiFiManual(wiFiMessage, false);
            }
        }, null);
    }

    /**
     * Builds a 46-byte packet. Byte 0 is 5, bytes 1–32 hold the Bluetooth password saved for this
     * MAC, bytes 33–44 hold the command text, and byte 45 is 4. Both fields are zero-padded, and
     * longer values are cut at 32 and 12 bytes.
     */
    public void sendGetConfig() {
        getConfigCount++;
        byte[] packet = new byte[46];
        packet[0] = 5;
        int index = 1;

        String password = editor.getBlePwdFromMap(bleDevice.getMac());
        // getBytes uses the platform charset and runs again on each pass. A multi-byte character
        // that crosses the 32-byte limit is cut partway through.
        for (int i = 0; i < 32; i++) {
            if (i < password.getBytes().length) {
                packet[index] = password.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        String cmd = "getconfig";
        for (int i = 0; i < 12; i++) {
            if (i < cmd.getBytes().length) {
                packet[index] = cmd.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        packet[45] = 4;

        Log.e(TAG, "sendGetConfig: " + WIFI_SERVICE_UUID.toString());
        Log.e(TAG, "sendGetConfig: " + WIFI_CHARACTERISTIC_UUID.toString());
        // The 46-byte packet is smaller than the 100-byte split size, so it goes out as a single
        // chunk.
        BleManager.getInstance().setSplitWriteNum(100).write(bleDevice, WIFI_SERVICE_UUID.toString(),
                WIFI_CHARACTERISTIC_UUID.toString(),
                packet, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e(TAG, "onWriteSuccess: sendGetConfig");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: sendGetConfig");
                        if (isVisible()) {
                            // Write failures retry under getConfigCount and report GetConfig once
                            // the count passes RETRY_COUNT.
                            if (getConfigCount <= RETRY_COUNT) {
                                handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_GET_CONFIG, 200);
                            } else {
                                dismissAllowingStateLoss();
                                if (listener != null)
                                    listener.onConnectFail(BDNErrorType.GetConfig);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a 51-byte packet with the same password and command fields as getconfig but a leading
     * 2. Bytes 45–46 hold the country code, then band, startup and acl at 47–49, and 4 at 50. For
     * example, countryCode US puts 'U','S' at 45 and 46.
     */
    public void sendwifiAp() {
        sendApCount++;
        byte[] packet = new byte[51];
        packet[0] = 2;
        int index = 1;

        String password = editor.getBlePwdFromMap(bleDevice.getMac());
        for (int i = 0; i < 32; i++) {
            if (i < password.getBytes().length) {
                packet[index] = password.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        String cmd = "wifiap";
        for (int i = 0; i < 12; i++) {
            if (i < cmd.getBytes().length) {
                packet[index] = cmd.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        Log.e(TAG, "sendwifiAp countryCode: " + countryCode);

        for (int i = 0; i < 2; i++) {
            if (i < countryCode.getBytes().length) {
                packet[index] = countryCode.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        packet[47] = (byte) wifiBand;
        packet[48] = (byte) wifiStartUp;
        packet[49] = (byte) acl;
        packet[50] = 4;

        Log.e(TAG, "sendwifiAp: "  + WIFI_SERVICE_UUID.toString());
        Log.e(TAG, "sendwifiAp: "  + WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().setSplitWriteNum(100).write(bleDevice, WIFI_SERVICE_UUID.toString(),
                WIFI_CHARACTERISTIC_UUID.toString(),
                packet, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e(TAG, "onWriteSuccess: sendwifiAp");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: sendwifiAp");
                        if (isVisible()) {
                            // Write failures retry under sendApCount and report SetAp once the
                            // count passes RETRY_COUNT.
                            if (sendApCount <= RETRY_COUNT) {
                                handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_WIFI_AP, 200);
                            } else {
                                dismissAllowingStateLoss();
                                if (listener != null)
                                    listener.onConnectFail(BDNErrorType.SetAp);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a 112-byte packet: 1, then the Bluetooth password (1–32), the command (33–44), the
     * saved station SSID (45–76) and its saved Wi-Fi password (77–108). Byte 109 holds
     * isSwitchSta, 110 holds wifiStartUp, and 111 is 4. Write failures here are only logged;
     * nothing is retried.
     */
    public void sendWifiSta() {
        byte[] packet = new byte[112];
        packet[0] = 1;
        int index = 1;
        String password = editor.getBlePwdFromMap(bleDevice.getMac());

        for (int i = 0; i < 32; i++) {
            if (i < password.getBytes().length) {
                packet[index] = password.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        String cmd = "wifista";
        for (int i = 0; i < 12; i++) {
            if (i < cmd.getBytes().length) {
                packet[index] = cmd.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        String ssid = editor.getStaWiFiSSID();

        for (int i = 0; i < 32; i++) {
            if (i < ssid.getBytes().length) {
                packet[index] = ssid.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        // The local variable is reused to hold the Wi-Fi password looked up by that SSID, in place
        // of the Bluetooth password.
        password = editor.getWiFiPwdFromMap(ssid);

        Log.d(TAG, "sendwifista ssid: " + ssid);

        for (int i = 0; i < 32; i++) {
            if (i < password.getBytes().length) {
                packet[index] = password.getBytes()[i];
            } else {
                packet[index] = 0;
            }
            index++;
        }

        Log.d(TAG, "sendWifiSta isSwitchSta: " + isSwitchSta);

        if (isSwitchSta) {
            packet[index] = 1;
        } else {
            packet[index] = 0;
        }
        index++;
        packet[index] = (byte) wifiStartUp;
        index++;

        packet[index] = 4;

        final byte[] finalPacket = packet;

        // The write waits a further 300 ms on the handler, on top of the 200 ms message delay that
        // usually leads here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Splitting is turned off, so the 112-byte packet is sent as one write. This fits
                // inside the 180 MTU requested in setMtu.
                BleManager.getInstance().setSplitWriteNum(120).write(bleDevice, WIFI_SERVICE_UUID.toString(),
                        WIFI_CHARACTERISTIC_UUID.toString(),
                        finalPacket, false, new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e(TAG, "onWriteSuccess: sendWifiSta");
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                Log.e(TAG, "onWriteFailure: sendWifiSta");
                            }
                        });
            }
        }, 300);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        // A user cancel stops indications and disconnects every BLE device before the base
        // handling runs.
        BleManager.getInstance().stopIndicate(bleDevice, WIFI_SERVICE_UUID.toString(),
                WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        // Runs on every dismissal, including each failure path, so the BLE link is always dropped
        // when the dialog closes. Other queued messages stay in the queue, but handleMessage
        // ignores them once the dialog is not visible.
        handler.removeMessages(MSG_WHAT_CONNECT_WIFI_FAILED);
        BleManager.getInstance().stopIndicate(bleDevice, WIFI_SERVICE_UUID.toString(),
                WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onDismiss(dialog);
    }

    @OnClick({R.id.iv_close_dialog, R.id.btn_copy_wifi_pwd, R.id.btn_enter_system_setting, R.id.btn_confirm_ble_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // Saves the typed password for this MAC and sends getconfig straight away. This
            // bypasses the handler delay but still adds to getConfigCount.
            case R.id.btn_confirm_ble_pwd:
                String password = etCurrentBlePwd.getText().toString();
                editor.putBlePwdToMap(bleDevice.getMac(), password);
                DisplayUtils.hideKeyboard(etCurrentBlePwd);
                sendGetConfig();
                break;
            case R.id.iv_close_dialog:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_copy_wifi_pwd:
                // Copies the displayed Wi-Fi password so the user can paste it in system settings,
                // which the next button opens. onWlanSsidChanged then detects the join.
                String pwd = tvWifiPwd.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, pwd);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.shortShow(getContext(), ResourceHelper.getString(getContext(), R.string.text_copied));
                break;
            case R.id.btn_enter_system_setting:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
        }
    }

    public void connectWiFiManual(WiFiMessage wiFiMessage, boolean isStaMode) {
        if (isVisible()) {
            recommandSsid = wiFiMessage.getSsid();
            if (isStaMode) {
                recommandIp = wiFiMessage.getIp();
            } else {
                recommandIp = "192.168.88.1";
            }
            itemWifiInfo.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            tvWifiName.setText(wiFiMessage.getSsid());
            tvWifiPwd.setText(wiFiMessage.getPsd());
        }
    }

    public void connectWebSocketFailed() {
        // Reached 20 s after an IP update when no flag 133 event has removed the timeout. It
        // closes the dialog and reports WebSocket.
        if (isVisible()) {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onConnectFail(BDNErrorType.WebSocket);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Steps are dropped while the dialog is hidden, so retries and timeouts still queued after
        // dismissal do nothing. Returning false in every case lets Handler fall through to its own
        // handleMessage.
        if (!isVisible()) {
            return false;
        }
        Log.e(TAG, "handleMessage isVisible: " + isVisible());
        switch (msg.what) {
            case MSG_WHAT_SET_MTU:
                setMtu();
                break;
            case MSG_WHAT_SET_MTU_SUCCESS:
                // 设置通知
                startIndicate();
                break;
            case MSG_WHAT_SEND_WIFI_AP:
                // 配置wifi
                sendwifiAp();
                break;
            case MSG_WHAT_CONNECT_DEVICE:
                connectBleDevice(bleDevice);
                break;
            case MSG_WHAT_SEND_GET_CONFIG:
                // 查询wifi信息
                Log.e(TAG, "handleMessage isVisible: " + isVisible());
                sendGetConfig();
                break;
            case MSG_WHAT_CONNECT_WIFI_FAILED:
                connectWiFiManual((WiFiMessage) msg.obj, false);
                break;
            case MSG_WHAT_CONNECT_WEBSOCKET_FAILED:
                connectWebSocketFailed();
                break;
            case MSG_WHAT_SEND_WIFI_STA:
                sendWifiSta();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onWlanStateChanged() {
    }

    @Override
    public void onWlanSsidChanged(String ssid) {
        Log.d(TAG, "onWlanStateChanged: " + recommandSsid);
        Log.d(TAG, "currentWlan ssid: " + ssid);
        Log.d(TAG, "currentWlan ssid: " + WlanUtils.INSTANCE.getCurrentSsid(getContext()));
        // When the phone joins recommandSsid, the 30 s fallback is removed, the spinner returns,
        // and recommandIp is stored and applied. The 20 s wait for flag 133 then starts. An empty
        // recommandSsid never matches.
        if (!TextUtils.isEmpty(recommandSsid) && recommandSsid.equals(ssid)) {
            handler.removeMessages(MSG_WHAT_CONNECT_WIFI_FAILED);
            animationView.setVisibility(View.VISIBLE);
            itemWifiInfo.setVisibility(View.GONE);
            Log.d(TAG, "onWlanStateChanged: " + recommandSsid);
            // wifi配置正确，重新连接
            editor.setDeviceIp(recommandIp);
            IPManager.updateIp(recommandIp);
            isIpUpdated = true;
            handler.sendEmptyMessageDelayed(MSG_WHAT_CONNECT_WEBSOCKET_FAILED, 20_000);
        }
    }

    /**
     * Outcome callbacks to the host. Failures pass a BDNErrorType naming the step that gave up.
     */
    public interface ConnectListener {
        void onConnectFail(String ssid, String ip, String password);
        void onConnectFail(BDNErrorType errorType);
        void onConnectSuccess();
        void onConnectRecommend(String ip);
    }
}
