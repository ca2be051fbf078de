/*
 * Runs a bottom dialog that connects to a BLE device and writes one command to change the name or
 * password of its Bluetooth or Wi-Fi, chosen by type. Connecting, MTU negotiation and subscribing
 * to indications form a chain. Each BLE callback posts a delayed message to the fragment's own
 * Handler, and handleMessage starts the next step only while the dialog is visible. After the MTU
 * is set, the input row appears, and confirming writes a fixed 79-byte packet to the Wi-Fi
 * characteristic. JSON replies arriving as indications on that characteristic close the dialog,
 * reopen the input, or ask for the Bluetooth password, which is stored per MAC through the ExCamSP
 * editor.
 */
package com.belrorel.dwarflab.ui.fragment;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.constant.Constant;
import com.belrorel.dwarflab.models.ble.BleMessage;
import com.belrorel.dwarflab.data.bean.ble.ResetBleMessage;
import com.belrorel.dwarflab.models.ble.SetBleWifiMessage;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import unnamed.ResourceHelper;
import unnamed.GsonHolder;

/**
 * Implements Handler.Callback so every delayed step posted from BLE callbacks lands in
 * handleMessage on the Handler's thread instead of the BLE callback thread.
 */
public class SetBleWifiDialog extends DialogFragment implements Handler.Callback {
    Unbinder unbinder;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.et_set_ble_wifi)
    EditText etSetBleWifi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.item_input_set_ble_wifi)
    LinearLayout itemInputSetBleWifi;
    @BindView(R.id.item_input_ble_pwd)
    LinearLayout itemInputBlePwd;
    @BindView(R.id.et_current_ble_pwd)
    EditText etCurrentBlePwd;
    @BindView(R.id.tv_title_dialog)
    TextView tvTitleDialog;
    private static final String TAG = "APConnectDialog";
    ExCamSP.Editor editor;
    /**
     * Step codes for the Handler chain: MTU request, MTU done (subscribe and show input), and a
     * write retry. Each is posted with a 200 ms delay.
     */
    private static final int MSG_WHAT_SET_MTU = 400;
    private static final int MSG_WHAT_SET_MTU_SUCCESS = 401;
    private static final int MSG_WHAT_SET_BLE_WIFI = 402;

    private ConnectListener listener;
    BleDevice bleDevice;
    Handler handler;
    /**
     * Selects the operation, 0 to 3 as the titles in onViewCreated show. It is also sent as byte
     * 33 of the packet and decides the input length rules in onClick.
     */
    int type;
    /**
     * The Handler binds to the Looper of the constructing thread, so the dialog must be created on
     * a thread that has one, normally the main thread.
     */
    public SetBleWifiDialog(BleDevice bleDevice,int type) {
        this.bleDevice = bleDevice;
        this.type = type;
        handler = new Handler(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_ble_wifi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the editor are set up before connect because the chain later touches the input
        // views and setBleWifi reads the stored password through the editor.
        unbinder = ButterKnife.bind(this, view);
        editor = ExCamSP.getEditor(getContext());
        connect(bleDevice);
        // Any type outside 0 to 3 leaves the title and label as the layout defines them, though
        // the type byte is still sent.
        switch (type) {
            case 0:
                tvTitleDialog.setText(R.string.text_rename_bluetooth);
                tvName.setText(R.string.text_bluetooth_name);
                break;
            case 1:
                tvTitleDialog.setText(R.string.text_change_bluetooth_password);
                tvName.setText(R.string.text_bluetooth_password);
                break;
            case 2:
                tvTitleDialog.setText(R.string.text_rename_wifi_name);
                tvName.setText(R.string.text_wifi_name);
                break;
            case 3:
                tvTitleDialog.setText(R.string.text_change_wifi_password);
                tvName.setText(R.string.text_wifi_password);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog a full-width, content-height sheet pinned to the bottom with a
        // transparent background. It runs in onStart because the window only exists once the
        // dialog is shown.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. Pending Handler steps are no-ops then because
        // each one checks isVisible first.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the host activity is finishing, since the dialog goes away
        // with it.
        if (getActivity().isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getActivity().isFinishing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Stops the progress animation and swaps it for the new-value input row, hiding the password
     * row. It is used once the link is ready and after a -39 reply.
     */
    public void startInput() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        itemInputBlePwd.setVisibility(View.GONE);
        itemInputSetBleWifi.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the row for the device's current Bluetooth password instead of the new-value row. It
     * is used after a -37 reply.
     */
    public void startInputBlePwd() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.GONE);
        itemInputSetBleWifi.setVisibility(View.GONE);
        itemInputBlePwd.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the new-value row with the looping progress animation while the device handles the
     * write. The password row's visibility is left as it was.
     */
    public void startSetBleWifi() {
        animationView.setVisibility(View.VISIBLE);
        itemInputSetBleWifi.setVisibility(View.GONE);
        animationView.setAnimation(R.raw.set_ble_wifi);
        animationView.playAnimation();
    }


    /**
     * Starts the chain. A device that is not connected gets a fresh connection, and the scan is
     * stopped first. An existing connection goes straight to the MTU step.
     */
    public void connect(BleDevice bleDevice) {
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().cancelScan();
            connectBleDevice(bleDevice);
        } else {
            Log.e(TAG, "connect: " + BleManager.getInstance().isConnected(bleDevice));
            handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
        }
    }

    /**
     * Asks for a 180-byte MTU and sets the split write size to 100 bytes, so the 79-byte command
     * goes out as one piece.
     */
    public void setMtu() {
        BleManager.getInstance().setSplitWriteNum(100).
                setMtu(bleDevice, 180, new BleMtuChangedCallback() {
                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        Log.e(TAG, "onSetMTUFailure: ");
                        // A failed MTU request is retried every 200 ms for as long as the dialog
                        // stays visible, with no retry limit.
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);

                    }

                    @Override
                    public void onMtuChanged(int mtu) {
                        Log.e(TAG, "onMtuChanged: " + mtu);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU_SUCCESS, 200);
                    }
                });
    }

    /**
     * Subscribes to indications on the same service and characteristic the command is written to.
     * Replies to the command therefore arrive in onCharacteristicChanged.
     */
    public void startIndicate() {
        BleManager.getInstance().indicate(bleDevice, Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString(),
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        Log.e(TAG, "onIndicateSuccess: ");
                    }

                    @Override
                    public void onIndicateFailure(BleException exception) {
                        Log.e(TAG, "onIndicateFailure: ");

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(TAG, "onCharacteristicChanged indicate data length: " + data.length);

                        // Payloads of zero or one byte are ignored. Longer ones are decoded as
                        // UTF-8 JSON.
                        if (data.length > 1) {
                            try {
                                String message = new String(data, "utf-8");
                                Log.e(TAG, "onCharacteristicChanged isJson: " + GsonHolder.isJSONValid(message));
                                BleMessage mBleMessage = new Gson().fromJson(message, BleMessage.class);
                                // Replies without a cmd are dropped. The outer switch acts on
                                // code, and within code 0 the cmd picks the reply type.
                                if (mBleMessage != null && !TextUtils.isEmpty(mBleMessage.getCmd())) {
                                    switch (mBleMessage.getCode()) {
                                        case 0:
                                            switch (mBleMessage.getCmd()) {
                                                case "reset":
                                                    ResetBleMessage resetBleMessage = new Gson().fromJson(message, ResetBleMessage.class);
                                                    int state = resetBleMessage.getState();
                                                    switch (state) {
                                                        // State 1 only shows a prompt and keeps the dialog
                                                        // open, waiting for a later state 2 reply.
                                                        case 1:
                                                            if (isVisible()) {
                                                                ToastUtils.longShow(getContext(),
                                                                        ResourceHelper.getString(getContext(), R.string.text_press_dwarf_power_button_confirm));
                                                            }
                                                            break;
                                                        case 2:
                                                            // The listener is told of success even when the
                                                            // dialog is no longer visible, but the toast and
                                                            // dismissal only happen while it is visible.
                                                            if (listener != null) {
                                                                listener.onConnectSuccess();
                                                            }
                                                            if (isVisible()) {
                                                                ToastUtils.longShow(getContext(),
                                                                        ResourceHelper.getString(getContext(), R.string.text_reset_successfully));
                                                                dismissAllowingStateLoss();
                                                            }
                                                            break;
                                                    }
                                                    break;
                                                case "setBleWifi":
                                                    SetBleWifiMessage setBleWifiMessage = new Gson().fromJson(message, SetBleWifiMessage.class);
                                                    // In mode 1 the confirmed new value is saved as this
                                                    // device's password under its MAC, so later writes
                                                    // use it as the key. Other modes only show a toast.
                                                    if (setBleWifiMessage.getMode() == 1) {
                                                        editor.putBlePwdToMap(bleDevice.getMac(), setBleWifiMessage.getValue());
                                                        if (isVisible()) {
                                                            ToastUtils.longShow(getContext(),
                                                                    ResourceHelper.getString(getContext(), R.string.text_revision_successfully));
                                                        }
                                                    } else {
                                                        if (isVisible()) {
                                                            ToastUtils.longShow(getContext(),
                                                                    ResourceHelper.getString(getContext(), R.string.text_revision_successfully_reboot));
                                                        }
                                                    }

                                                    if (listener != null) {
                                                        listener.onConnectSuccess();
                                                    }
                                                    if (isVisible()) {
                                                        dismissAllowingStateLoss();
                                                    }
                                                    break;
                                            }
                                            break;
                                        // Code -39 returns to the new-value input so the user can
                                        // edit and confirm again.
                                        case -39:
                                            if (isVisible()) {
                                                ToastUtils.longShow(getContext(),
                                                        ResourceHelper.getString(getContext(), R.string.text_revision_failed_try_again));
                                            }
                                            startInput();
                                            break;
                                        // Code -37 asks for the device's current Bluetooth
                                        // password. Confirming it stores the password and resends
                                        // the same command.
                                        case -37:
                                            if (isVisible()) {
                                                ToastUtils.longShow(getContext(),
                                                        ResourceHelper.getString(getContext(), R.string.text_bluetooth_password_error));
                                            }
                                            startInputBlePwd();
                                            break;
                                    }
                                }
                            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                                // A malformed or non-JSON reply is only logged, and the dialog
                                // stays on whatever row it shows.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the fixed 79-byte command: byte 0 is 0x06, bytes 1–32 the stored password, byte 33
     * the type, bytes 34–45 "setBleWifi", bytes 46–77 the entered value and byte 78 is 0x04. Each
     * text field is truncated or zero-padded to its width, so the 10-byte "setBleWifi" gets 2 zero
     * bytes.
     */
    public void setBleWifi() {
        byte[] resetCmd = new byte[79];
        int j = 0;
        resetCmd[j] = 0x06;
        j++;
        // The password is looked up by the device MAC each time, so a value saved by the password
        // row or a mode 1 reply takes effect on the next write.
        String key = editor.getBlePwdFromMap(bleDevice.getMac());
        for (int i = 0; i < 32; i++) {
            // The string is encoded with the platform default charset. Bytes past 32 are dropped
            // and shorter keys are padded with 0x00.
            if (i < key.getBytes().length) {
                resetCmd[j] = key.getBytes()[i];
            } else {
                resetCmd[j] = 0x00;
            }
            j++;
        }

        resetCmd[j++] = (byte) type;

        byte[] reset = "setBleWifi".getBytes();
        for (int i = 0; i < 12; i++) {
            if (i < reset.length) {
                resetCmd[j] = reset[i];
            } else {
                resetCmd[j] = 0x00;
            }
            j++;
        }

        // The current text is read on every call, so a write retried from the Handler sends what
        // the field holds at that moment.
        byte[] setName = etSetBleWifi.getText().toString().getBytes();
        for (int i = 0; i < 32; i++) {
            if (i < setName.length) {
                resetCmd[j] = setName[i];
            } else {
                resetCmd[j] = 0x00;
            }
            j++;
        }

        // After the three fields j is 1+32+1+12+32 = 78, so the terminator fills the last byte of
        // the array.
        resetCmd[j] = 0x04;

        Log.e(TAG, "setBleWifi: " + resetCmd.length);
        Log.e(TAG, "setBleWifi: " + Constant.WIFI_SERVICE_UUID.toString());
        Log.e(TAG, "setBleWifi: " + Constant.WIFI_CHARACTERISTIC_UUID.toString());

        BleManager.getInstance().write(
                bleDevice,
                Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString(),
                resetCmd,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e(TAG, "onWriteSuccess: resetBle");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: resetBle");
                        // A failed write is retried after 200 ms through the Handler, only while
                        // the dialog is visible, with no retry limit.
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SET_BLE_WIFI, 200);
                    }
                });
    }

    /**
     * On success the chain continues with the MTU step. On failure any pending MTU step is dropped
     * and the dialog closes with an error toast.
     */
    private void connectBleDevice(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e(TAG, "onStartConnect: ");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail: ");
                // Stops a queued MTU request from running against a device that did not connect.
                handler.removeMessages(MSG_WHAT_SET_MTU);
                if (isVisible()) {
                    ToastUtils.longShow(getContext(),
                            ResourceHelper.getString(getContext(), R.string.text_revision_failed_try_again));
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onConnectSuccess: ");
                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onDisConnected: ");

            }
        });
    }

    /**
     * Teardown stops indications on the Wi-Fi characteristic and disconnects every device
     * BleManager holds, not only this one.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        BleManager.getInstance().stopIndicate(bleDevice, Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onCancel(dialog);
    }

    /**
     * Dismissal, whether from a reply, the close button or a failure, runs the same BLE teardown
     * as cancel.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        BleManager.getInstance().stopIndicate(bleDevice, Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString());
        BleManager.getInstance().disconnectAllDevice();
        super.onDismiss(dialog);
    }

    /**
     * Runs the posted chain steps. Each step acts only while the dialog is visible, so steps still
     * queued after it closes do nothing.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.e(TAG, "handleMessage isVisible: " + isVisible());
        switch (msg.what) {
            case MSG_WHAT_SET_MTU:
                if (isVisible()) {
                    setMtu();
                }
                break;
            case MSG_WHAT_SET_MTU_SUCCESS:
                if (isVisible()) {
                    // Indications are subscribed before the input row appears, so replies to the
                    // first write are not missed.
                    startIndicate();
                    startInput();
                }
                break;
            case MSG_WHAT_SET_BLE_WIFI:
                Log.e(TAG, "handleMessage isVisible: " + isVisible());

                if (isVisible()) {
                    setBleWifi();
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing by
        // default.
        return false;
    }

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_confirm_ble_wifi_setting, R.id.btn_confirm_ble_pwd, R.id.iv_close_dialog})
    public void onClick(View view) {
        // Routes the three bound click targets: close, confirm the new value, and confirm the
        // current Bluetooth password.
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_confirm_ble_wifi_setting:
                String ssid = etSetBleWifi.getText().toString();
                // Rules for the new value: it must not be empty; it may be at most 23 bytes for
                // type 0 and 32 bytes otherwise; type 3 needs at least 8 characters. For example,
                // a 24-byte name is rejected for type 0 but accepted for type 2.
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtils.longShow(getContext(),
                            ResourceHelper.getString(getContext(), R.string.text_please_enter));
                } else if ((type != 0 && ssid.getBytes().length > 32) ||
                        (type == 0 && ssid.getBytes().length > 23)) {
                    ToastUtils.longShow(getContext(),
                            ResourceHelper.getString(getContext(), R.string.text_input_too_much));
                } else if (type == 3 && ssid.length() < 8) {
                    ToastUtils.longShow(getContext(),
                            ResourceHelper.getString(getContext(), R.string.text_password_no_less_than_8_characters));
                } else {
                    DisplayUtils.hideKeyboard(etSetBleWifi);
                    setBleWifi();
                    startSetBleWifi();
                }
                break;
            case R.id.btn_confirm_ble_pwd:
                String pwd = etCurrentBlePwd.getText().toString();
                // The password is stored before the write because setBleWifi reads the key from
                // the editor. It has no length check, and bytes past 32 are cut when packed.
                editor.putBlePwdToMap(bleDevice.getMac(), pwd);
                DisplayUtils.hideKeyboard(etCurrentBlePwd);
                setBleWifi();
                startSetBleWifi();
                break;
        }
    }

    /**
     * Lets the host learn the outcome. The dialog calls onConnectSuccess after a successful reset
     * or setBleWifi reply.
     */
    public interface ConnectListener {
        void onConnectSuccess();

        void onConnectFail(String errorTitle, String errorMsg, String rectifyMethods);
    }
}
