/*
 * Shows a bottom-anchored dialog that resets a Bluetooth LE device over a fixed GATT service and
 * characteristic. Once the view exists it connects to the device, or reuses a live connection. A
 * Handler then runs timed steps: request an MTU, subscribe to indications, and write a fixed reset
 * frame, retrying the MTU request and the write after a failure. Replies arrive as UTF-8 JSON
 * through the indication callback, where a reset state of 2 notifies the ConnectListener and
 * closes the dialog. Cancelling or dismissing stops the indication and disconnects every device
 * the BleManager holds.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.belrorel.dwarflab.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import unnamed.ResourceHelper;
import unnamed.GsonHolder;

public class ResetBleDialog extends DialogFragment implements Handler.Callback {

    /**
     * Set by the one-argument constructor and again from the arguments in onCreate; every BLE call
     * below uses it.
     */
    BleDevice bleDevice;

    private static final String TAG = "APConnectDialog";

    /**
     * These are Handler message codes: handleMessage maps 400 to the MTU request, 401 to the
     * indication subscription and 402 to the reset write.
     */
    private static final int MSG_WHAT_SET_MTU = 400;
    private static final int MSG_WHAT_SET_MTU_SUCCESS = 401;

    private static final int MSG_WHAT_SEND_RESET = 402;

    private static final String KEY_BLE_DEVICE = "bleDevice";

    Handler handler;
    ExCamSP.Editor editor;

    Unbinder unbinder;

    public ResetBleDialog() {
        // Handler(Callback) binds to the looper of the thread that builds the dialog. The dialog
        // must therefore be built on a thread with a looper, normally the main thread, where all
        // step messages then run.
        handler = new Handler(this);
    }

    /**
     * The device is kept in the arguments too: the system makes the dialog again through the empty
     * constructor, and onCreate takes the device back from them.
     */
    public ResetBleDialog(BleDevice bleDevice) {
        this();
        this.bleDevice = bleDevice;
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_BLE_DEVICE, bleDevice);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so a dialog built only with the empty
        // constructor fails here.
        bleDevice = requireArguments().getParcelable(KEY_BLE_DEVICE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reset_ble, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        editor = ExCamSP.getEditor(getContext());
        // The BLE sequence starts only after the view and binder exist. Later steps check
        // isVisible, so they stop advancing once the dialog is no longer shown.
        connect(bleDevice);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() must be non-null here, which holds while the fragment shows as a dialog. The
        // window settings pin it to the bottom edge at full width and content height, with a
        // transparent background and no decor padding so the layout reaches the screen edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder throws on a second unbind, so this relies on onDestroyView running once per
        // onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // The request is dropped while the host activity is finishing. getActivity() must be
        // non-null, so this may only be called while the dialog is attached.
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


    public void connect(BleDevice bleDevice) {
        // For a device that is already connected, the connect step is skipped and the MTU request
        // is queued directly, 200 ms out, the same delay used after a fresh connection.
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().cancelScan();
            connectBleDevice(bleDevice);
        } else {
            Log.e(TAG, "connect: " + BleManager.getInstance().isConnected(bleDevice));

            handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);
        }
    }

    public void setMtu() {

        // Write data is split into 100-byte pieces and an MTU of 180 is requested. A failure
        // queues this request again every 200 ms for as long as the dialog stays visible.
        BleManager.getInstance().setSplitWriteNum(100).setMtu(bleDevice, 180, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.e(TAG, "onSetMTUFailure: ");
                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU, 200);

            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.e(TAG, "onMtuChanged: " + mtu);
                // Both follow-ups are timed from the same moment: the indication subscription
                // starts at 200 ms and the reset write at 400 ms. This way the subscription is
                // requested before the write whose reply it has to carry.
                handler.sendEmptyMessageDelayed(MSG_WHAT_SET_MTU_SUCCESS, 200);

                handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_RESET, 400);
            }
        });
    }

    public void startIndicate() {


        BleManager.getInstance().indicate(
                bleDevice,
                Constant.WIFI_SERVICE_UUID.toString(),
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

                        Log.e(TAG, "onCharacteristicChanged indicate: " + Arrays.toString(data));

                        // Frames of zero or one byte are ignored, and longer ones are decoded as
                        // UTF-8 and parsed as JSON. The isJSONValid result is only logged and does
                        // not filter anything.
                        if (data.length > 1) {
                            try {
                                String dataString = new String(data, "utf-8");
                                Log.e(TAG, "onCharacteristicChanged: " + dataString + ", isJson: " + GsonHolder.isJSONValid(dataString));

                                BleMessage bleMessage = new Gson().fromJson(dataString, BleMessage.class);

                                // Messages without a cmd are dropped. With code 0 only the reset
                                // command is acted on, and codes other than 0 and -37 fall through
                                // with no effect.
                                if (bleMessage != null && !TextUtils.isEmpty(bleMessage.getCmd())) {


                                    switch (bleMessage.getCode()) {
                                        case 0:

                                            switch (bleMessage.getCmd()) {
                                                case "reset":

                                                    ResetBleMessage resetBleMessage = new Gson().fromJson(dataString, ResetBleMessage.class);
                                                    // The reply is parsed a second time as
                                                    // ResetBleMessage to read its state. State 1 shows
                                                    // the text_press_dwarf_power_button_confirm string,
                                                    // state 2 completes the reset, and other states do
                                                    // nothing.
                                                    switch (resetBleMessage.getState()) {
                                                        case 1:
                                                            ToastUtils.longShow(ResetBleDialog.this.getContext(),
                                                                    ResourceHelper.getString(ResetBleDialog.this.getContext(), R.string.text_press_dwarf_power_button_confirm));

                                                            break;
                                                        case 2:
                                                            // The listener is told first, even if the dialog is
                                                            // no longer visible. The toast and dismiss happen
                                                            // only while the dialog is visible, and dismiss then
                                                            // reaches onDismiss, which tears the connection
                                                            // down.
                                                            if (listener != null) {
                                                                listener.onConnectSuccess();
                                                            }

                                                            if (ResetBleDialog.this.isVisible()) {
                                                                ToastUtils.longShow(ResetBleDialog.this.getContext(), ResourceHelper.getString(ResetBleDialog.this.getContext(), R.string.text_reset_successfully));
                                                                ResetBleDialog.this.dismiss();
                                                            }

                                                            break;
                                                    }

                                                    break;
                                            }

                                            break;
                                        case -37:
                                            ToastUtils.longShow(ResetBleDialog.this.getContext(), "蓝牙密码错误");
                                            break;
                                    }


                                }
                            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                                // Malformed JSON is only printed, so the dialog keeps waiting for
                                // the next indication.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }


    public void resetBle() {
        // Builds a 14-byte frame: 0x07 at index 0, the five bytes of reset at indexes 1 to 5,
        // zeros at 6 to 12 and 0x04 at index 13. A command longer than 12 bytes would be cut to
        // its first 12.
        byte[] ipCharsCMD = "reset".getBytes();

        // start byte followed by a 12-byte zero-padded command
        byte[] ipBytes = new byte[13];
        ipBytes[0] = 0x07;//起始符


        for (int i = 0, j = 1; i < 12; i++, j++) {
            if (i < ipCharsCMD.length) {
                ipBytes[j] = ipCharsCMD[i];
            } else {
                ipBytes[j] = 0x00;
            }
        }


        // The 13 bytes are copied into an array one byte longer so that the closing byte lands
        // last.
        byte[] result = new byte[ipBytes.length + 1];
        System.arraycopy(ipBytes, 0, result, 0, ipBytes.length);
        result[result.length - 1] = 0x04;//结束符


        Log.e(TAG, "sendGetConfig: " + Arrays.toString(result));

        Log.e(TAG, "sendGetConfig: " + Constant.WIFI_SERVICE_UUID.toString());
        Log.e(TAG, "sendGetConfig: " + Constant.WIFI_CHARACTERISTIC_UUID.toString());

        BleManager.getInstance().write(
                bleDevice,
                Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString(),
                result,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e(TAG, "onWriteSuccess: resetBle");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: resetBle");
                        // A failed write is retried 200 ms later, again only while the dialog is
                        // visible.
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SEND_RESET, 200);
                    }
                });
    }


    private void connectBleDevice(final BleDevice bleDevice) {

        //获取是否连接部分
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e(TAG, "onStartConnect: ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail: ");

                // Any queued MTU request is cleared so that no step runs against a device that did
                // not connect; nothing is retried from here.
                handler.removeMessages(MSG_WHAT_SET_MTU);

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

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        BleManager.getInstance().stopIndicate(
                bleDevice,
                Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString());

        // This disconnects every device the BleManager holds, not only bleDevice.
        BleManager.getInstance().disconnectAllDevice();

        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.e(TAG, "onCancel: ");
        BleManager.getInstance().stopIndicate(
                bleDevice,
                Constant.WIFI_SERVICE_UUID.toString(),
                Constant.WIFI_CHARACTERISTIC_UUID.toString());
        // This also runs after onCancel when the dialog is cancelled, so the stop and disconnect
        // calls then happen twice.
        BleManager.getInstance().disconnectAllDevice();
        super.onDismiss(dialog);
    }

    @OnClick({
            R.id.iv_close_dialog
    })
    public void onClick(@NonNull View view) {
        // Only the close view is bound here. Tapping it goes through dismiss, so onDismiss
        // performs the BLE cleanup.
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.e(TAG, "handleMessage isVisible: " + this.isVisible());

        switch (msg.what) {
            case MSG_WHAT_SET_MTU:
                // The isVisible guard ends the MTU retry loop and skips the reset write once the
                // dialog is hidden or gone; MSG_WHAT_SET_MTU_SUCCESS has no such guard.
                if (ResetBleDialog.this.isVisible())
                    setMtu();
                break;

            case MSG_WHAT_SET_MTU_SUCCESS:
                startIndicate();
                break;

            case MSG_WHAT_SEND_RESET:
                Log.e(TAG, "handleMessage isVisible: " + this.isVisible());
                if (ResetBleDialog.this.isVisible())
                    resetBle();
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards, which does nothing
        // for a plain Handler.
        return false;
    }

    /**
     * onConnectSuccess is called when the device reports reset state 2.
     */
    public interface ConnectListener {
        void onConnectSuccess();

        void onConnectFail(String error, String wifiAccount, String wifiPassword);
    }

    /**
     * This may be null, which skips the callback.
     */
    private ConnectListener listener;

    public void setConnectListener(ConnectListener listener) {
        this.listener = listener;
    }
}
