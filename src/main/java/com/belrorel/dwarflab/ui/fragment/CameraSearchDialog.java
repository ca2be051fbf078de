/*
 * Bottom-anchored dialog that scans over Bluetooth LE for devices named with the DWARF_ prefix,
 * lists them, and hands the tapped device to a registered listener before dismissing. After
 * ButterKnife binds the views, the dialog either shows an unsupported-device message or loads the
 * ExCamSP editor, installs the scan rule, starts the scan and sets up the list. Scan callbacks
 * fill bleDevices, the list given to the adapter, and switch between the searching animation, the
 * device list and a not-found panel. Cancelling or dismissing stops the scan, and unbinding in
 * onDestroyView nulls the views, which the callbacks check for.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.DeviceRvAdapter;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.constant.Constant;
import com.belrorel.dwarflab.utils.BluetoothUtils;
import com.belrorel.dwarflab.utils.WlanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import unnamed.ResourceHelper;

/**
 * Implements the adapter's item-click callback so taps on a listed device arrive in onItemClick
 * with their position.
 */
public class CameraSearchDialog extends DialogFragment implements OnItemClickListener {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.item_device_not_found)
    RelativeLayout itemDeviceNotFound;
    @BindView(R.id.item_mobile_device_not_support)
    RelativeLayout itemMobileDeviceNotSupport;
    @BindView(R.id.tv_content_dialog_camera_search)
    TextView tvContentDialogCameraSearch;
    Unbinder unbinder;
    DeviceRvAdapter deviceRvAdapter;
    /**
     * Passed to the adapter in initRecyclerView; scan callbacks clear, remove from and append to
     * it, then call notifyDataSetChanged.
     */
    List<BleDevice> bleDevices = new ArrayList<>();
    private static final String TAG = "CameraSearchDialog";


    /**
     * When null, onScanning ignores every result and item taps do nothing, so it has to be set for
     * devices to appear.
     */
    CameraSearchDialog.CameraSearchListener listener;

    boolean isSupportBle;
    /**
     * While true, scan results no longer change which views are visible and the not-found panel is
     * suppressed.
     */
    boolean isOpenApSetting = false;
    //蓝牙搜索状态
    boolean isSearching = true;

    /**
     * Loaded by init only on the BLE-supported path, so it stays null when BLE is unavailable.
     */
    ExCamSP.Editor editor;

    private static UUID WIFISERVICE_UUID = Constant.WIFI_SERVICE_UUID;

    /**
     * Delegates to the mode constructor with 1, the same value as the field's default.
     */
    public CameraSearchDialog() {
        this(1);
    }

    public CameraSearchDialog(int mode) {
        this.mode = mode;
    }

    /**
     * Field initializers run before the constructor body, so the value passed to the constructor
     * overwrites this 1.
     */
    int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initRecyclerView() {
        deviceRvAdapter = new DeviceRvAdapter(getContext(), bleDevices);
        rvDevice.setAdapter(deviceRvAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvDevice.setLayoutManager(linearLayoutManager);
        // Registers this dialog as the click handler, so row taps reach onItemClick.
        deviceRvAdapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.dialog_camera_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because both branches below use the annotated views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        WlanUtils.INSTANCE.is5GHzSupported(getContext());
        // Without BLE support only the error panel is shown and no scan or list is set up, which
        // is why stopScan checks isSupportBle.
        isSupportBle = BluetoothUtils.checkBluetoothLEAvaiblelability(getContext());
        Log.d(TAG, "onViewCreated isSupportBle: " + isSupportBle);
        if (!isSupportBle) {
            showMobileDeviceNotSupport(ResourceHelper.getString(getContext(), R.string.text_mobile_device_ble_err));
        } else {
            init();
            // The rule is installed before startScan so that the DWARF_ name filter and the
            // timeout apply to this scan.
            setScanRules();
            startScan();
            initRecyclerView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //获得dialog的window窗口
        Window window = getDialog().getWindow();
        // A transparent background with zero decor padding lets the layout draw edge to edge at
        // the bottom of the screen.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        //设置窗口宽度为填满父布局
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
    }

    /**
     * Replaces the searching animation with the unsupported-device panel and puts errMsg in its
     * text view.
     */
    public void showMobileDeviceNotSupport(String errMsg) {
        animationView.setVisibility(View.GONE);
        itemMobileDeviceNotSupport.setVisibility(View.VISIBLE);
        tvContentDialogCameraSearch.setText(errMsg);
    }

    /**
     * Hides both the animation and the device list so that only the not-found panel remains
     * visible.
     */
    public void deviceNotFound() {
        animationView.setVisibility(View.GONE);
        rvDevice.setVisibility(View.GONE);
        itemDeviceNotFound.setVisibility(View.VISIBLE);
    }

    public void init() {
        editor = ExCamSP.getEditor(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.e(TAG, "onDestroyView: ");
    }

    public void setScanRules() {
        // The first argument of setDeviceName turns on fuzzy name matching, so onScanFinished
        // re-checks the DWARF_ prefix strictly.
        String[] deviceNames = {"DWARF_"};
        // The timeout is 10000 ms, so a scan that is not cancelled ends and reports onScanFinished
        // after about 10 seconds.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, deviceNames)         // 匹配设备名称
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Drops any stored device whose key equals the incoming one, so a device reported again
     * replaces its older entry. For example, [A, B] receiving B again becomes [A], and onScanning
     * then appends B.
     */
    public void removeDevice(BleDevice bleDeviceTemp) {
        for (int i = 0; i < bleDevices.size(); i++) {
            BleDevice bleDevice = bleDevices.get(i);
            if (bleDeviceTemp.getKey().equals(bleDevice.getKey())) {
                bleDevices.remove(i);
            }
        }
    }

    /**
     * 开始扫描设备
     */
    private void startScan() {
        // Resets the view to the searching state and hides any not-found panel left by an earlier
        // scan; the rescan button uses this same method.
        itemDeviceNotFound.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation(R.raw.searching);
        animationView.playAnimation();
        animationView.loop(true);
        isSearching = true;
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Clearing when the scan starts means a rescan lists only the devices seen in this
                // pass.
                bleDevices.clear();

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDeviceTemp) {
                if (listener != null) {
                    // Removing and then adding keeps one entry per key and moves a re-reported
                    // device to the end of the list.
                    removeDevice(bleDeviceTemp);
                    // A result whose MAC is the all-zero string is removed but not added back.
                    if (!"00:00:00:00:00:00".equals(bleDeviceTemp.getMac())) {
                        bleDevices.add(bleDeviceTemp);
                    }
                    // rvDevice is null once onDestroyView has unbound the views, so late callbacks
                    // skip the UI update; the first accepted result swaps the animation for the
                    // list.
                    if (rvDevice != null && !isOpenApSetting) {
                        rvDevice.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.GONE);
                        deviceRvAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e(TAG, "onScanFinished: ");
                // Called when the scan ends, for example at the 10-second timeout set in
                // setScanRules.
                isSearching = false;
                // Counts only names that start with DWARF_ in the full result list; an empty or
                // null name never counts.
                List<BleDevice> bleDeviceListTemp = new ArrayList<>();
                for (BleDevice bleDeviceTemp : scanResultList) {
                    String deviceName = bleDeviceTemp.getName();
                    if (!TextUtils.isEmpty(deviceName)) {
                        if (deviceName.startsWith("DWARF_")) {
                            bleDeviceListTemp.add(bleDeviceTemp);
                        }
                    }
                }
                // With no match and AP setup not open, the not-found panel appears; the
                // animationView check skips this once the views have been unbound.
                if (bleDeviceListTemp.size() < 1 && !isOpenApSetting) {
                    if (animationView != null) {
                        deviceNotFound();
                    }
                }
            }
        });
    }

    public void stopScan() {
        // Looping is turned off on both paths, but a scan is cancelled only when BLE is supported
        // and Bluetooth is enabled, since no scan starts without BLE.
        animationView.loop(false);
        if (!isSupportBle) return;
        if (BleManager.getInstance().isBlueEnable())
            BleManager.getInstance().cancelScan();
    }

    @OnClick({R.id.iv_close_dialog, R.id.btn_rescan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                // Dismissing leads to onDismiss, which stops the scan.
                this.dismissAllowingStateLoss();
                break;
            case R.id.btn_rescan:
                // Rescan reuses startScan, whose onScanStarted clears the earlier results.
                startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Both cancel and dismiss stop the scan, so the scan ends however the dialog is closed.
        stopScan();
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        stopScan();
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the host activity is finishing, leaving teardown to the activity.
        if (!getActivity().isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same finishing-activity guard as dismiss, for the state-loss variant used by the close
        // button.
        if (!getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void setCameraSearchListener(CameraSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Guards against a position past the current list, for example after a rescan has cleared
        // bleDevices before the tap arrives.
        if (bleDevices.size() <= position) {
            return;
        }
        BleDevice bleDevice = bleDevices.get(position);
        // Without a listener the tap is ignored and the dialog stays open; with one, the device is
        // delivered before the dialog dismisses.
        if (listener != null) {
            listener.onCameraSearchResult(bleDevice);
            dismiss();
        }
    }

    /**
     * Implemented by the caller to receive the single device the user picked.
     */
    public interface CameraSearchListener {
        void onCameraSearchResult(BleDevice bleDevice);
    }
}
