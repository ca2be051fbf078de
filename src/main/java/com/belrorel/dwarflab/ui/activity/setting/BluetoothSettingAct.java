/*
 * Shows the camera connection settings screen: the stored country code appears as a country name,
 * and four switches are read from and written back to an ExCamSP editor. Row taps go through
 * showConnectSettingDialog, which requests Bluetooth permissions and then chains
 * ConnectSettingsDialog, CameraSearchDialog and a final action dialog. An integer type from 0 to 5
 * is carried through every step of that chain and picks the final dialog. Turning the Wi-Fi mode
 * switch on starts the same chain with type 5, which ends in the Wi-Fi list and STA setting
 * dialogs. A ComEvent with flag 150 refreshes the country label.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.dagger.component.DaggerComComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.ble.BDNErrorType;
import com.belrorel.dwarflab.data.bean.ble.StaWiFi;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseMvpFmAct;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.ui.fragment.CameraSearchDialog;
import com.belrorel.dwarflab.ui.fragment.ConnectSettingsDialog;
import com.belrorel.dwarflab.ui.fragment.ConnectionDetectDialog;
import com.belrorel.dwarflab.ui.fragment.GetWiFiListDialog;
import com.belrorel.dwarflab.ui.fragment.ResetBleDialog;
import com.belrorel.dwarflab.ui.fragment.STAWiFiSettingDialog;
import com.belrorel.dwarflab.ui.fragment.SetBleWifiDialog;
import com.belrorel.dwarflab.utils.PermissionNameConvert;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class BluetoothSettingAct extends BaseMvpFmAct
        implements ComContract.View, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "BluetoothSettingAct";

    @Inject
    ActivityIntentManager intentManager;

    @BindView(R.id.tv_country_code_activity_bdn_setting)
    TextView tvCountryCodeActivityBdnSetting;
    @BindView(R.id.sw_startup_wifi_activity_bdn_setting)
    Switch swStartupWifiActivityBdnSetting;
    @BindView(R.id.sw_wifi_mode_activity_bdn_setting)
    Switch swWifiModeActivityBdnSetting;
    @BindView(R.id.sw_wifi_band_activity_bdn_setting)
    Switch swWifiBandActivityBdnSetting;
    @BindView(R.id.item_wifi_band_activity_bdn_setting)
    RelativeLayout itemWifiBandActivityBdnSetting;
    @BindView(R.id.sw_country_list_activity_bdn_setting)
    Switch swCountryListActivityBdnSetting;


    /**
     * Assigned in initView before any switch listener is attached, so onCheckedChanged can always
     * write through it.
     */
    ExCamSP.Editor editor;

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_bdn_setting;
    }

    @Override
    protected void initInject() {
        DaggerComComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .comModule(new ComModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // The code becomes a language-less Locale so getDisplayCountry gives the country name in
        // the device language, e.g. "DE" shows as "Germany" on an English device.
        String countryCode = ConnectionManager.INSTANCE.getCountryCode(this);
        Log.d(TAG, "initView: " + countryCode);
        Locale cLoc = new Locale("", countryCode);
        tvCountryCodeActivityBdnSetting.setText(cLoc.getDisplayCountry());

        editor = ExCamSP.getEditor(this);

        swStartupWifiActivityBdnSetting.setChecked(editor.isWiFiStartUp());
        boolean isStaMode = editor.isStaMode();
        swWifiModeActivityBdnSetting.setChecked(isStaMode);
        // The band row is shown only while STA mode is off; onCheckedChanged keeps the same rule
        // when the mode switch is toggled.
        itemWifiBandActivityBdnSetting.setVisibility(isStaMode ? View.GONE : View.VISIBLE);
        swWifiBandActivityBdnSetting.setChecked(editor.is24GHzBand());
        swCountryListActivityBdnSetting.setChecked(editor.isAcl());

        // Listeners are attached only after the stored states are restored, so those setChecked
        // calls do not fire onCheckedChanged, which would disconnect the websocket and write the
        // values back.
        swStartupWifiActivityBdnSetting.setOnCheckedChangeListener(this);
        swWifiModeActivityBdnSetting.setOnCheckedChangeListener(this);
        swWifiBandActivityBdnSetting.setOnCheckedChangeListener(this);
        swCountryListActivityBdnSetting.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        switch (event.getFlag()) {
            // Flag 150 re-reads the country code and rebuilds the label the same way initView
            // does; other flags are ignored here.
            case 150:
                String countryCode = ConnectionManager.INSTANCE.getCountryCode(this);
                Locale cLoc = new Locale("", countryCode);
                tvCountryCodeActivityBdnSetting.setText(cLoc.getDisplayCountry());
                break;
        }
    }

    @OnClick({R.id.ib_back_activity_bdn_setting,
            R.id.item_ble_name_activity_bdn_setting,
            R.id.item_ble_password_activity_bdn_setting,
            R.id.item_wifi_name_activity_bdn_setting,
            R.id.item_wifi_password_activity_bdn_setting,
            R.id.item_reset_activity_bdn_setting,
            R.id.item_detection_activity_bdn_setting,
            R.id.item_country_code_activity_bdn_setting,
    })
    public void onClick(View view) {
        // The item rows map to chain types: BLE name 0, BLE password 1, Wi-Fi name 2, Wi-Fi
        // password 3, reset 4. The country code row opens another activity directly, with no
        // permission request.
        switch (view.getId()) {
            case R.id.ib_back_activity_bdn_setting:
                onBackPressed();
                break;
            case R.id.item_ble_name_activity_bdn_setting:
                showConnectSettingDialog(0);
                break;
            case R.id.item_ble_password_activity_bdn_setting:
                showConnectSettingDialog(1);
                break;
            case R.id.item_country_code_activity_bdn_setting:
                intentManager.startCountryCodeSettingAct();
                break;
            case R.id.item_detection_activity_bdn_setting:
                showConnectionDetection();
                break;
            case R.id.item_reset_activity_bdn_setting:
                showConnectSettingDialog(4);
                break;
            case R.id.item_wifi_name_activity_bdn_setting:
                showConnectSettingDialog(2);
                break;
            case R.id.item_wifi_password_activity_bdn_setting:
                showConnectSettingDialog(3);
                break;
        }
    }


    public void showConnectionDetection() {
        ConnectionDetectDialog connectionDetectDialog = new ConnectionDetectDialog();
        connectionDetectDialog.show(getSupportFragmentManager(), "ConnectionDetectDialog");
    }

    /**
     * 选择连接摄像机
     */
    public void showConnectSettingDialog(int type) {
        // type is not used until permissions are granted; it is captured by the callback and
        // passed on to onAllPermissionGranted.
        String[] permisionList;
        // On Android 12 (API S) and later only the Bluetooth scan and connect permissions are
        // requested; on older versions fine and coarse location are requested as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permisionList = new String[]{"android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT", };
        } else {
            permisionList = new String[]{"android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"};
        }
        XXPermissions.with(this)
                .permission(permisionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The chain continues only if every requested permission was granted. A
                        // partial grant ends here with no message.
                        if (all) {
                            onAllPermissionGranted(type);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when some permissions are permanently denied. In that case
                        // the toast names the denied permissions, while a plain refusal only gets
                        // a generic toast.
                        if (never) {
                            ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(BluetoothSettingAct.this, R.string.common_permission_message),
                                    PermissionNameConvert.getPermissionString(BluetoothSettingAct.this, permissions)));
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext(), permissions);
                        } else {
                            ToastUtils.shortShow(getContext(), ResourceHelper.getString(BluetoothSettingAct.this, R.string.text_access_not_granted_normally));
                        }
                    }
                });
    }

    /**
     * The anonymous listener captures type, so it reaches the camera search only after
     * ConnectSettingsDialog reports that everything is enabled.
     */
    public void onAllPermissionGranted(int type) {
        ConnectSettingsDialog connectSettingsDialog = new ConnectSettingsDialog();
        connectSettingsDialog.setConnectSettingsListener(new ConnectSettingsDialog.ConnectSettingsListener() {
            @Override
            public void onAllSettingsGranted() {
                //所有权限与状态设置都开启时，显示已配网摄像机列表
                Log.e(TAG, "onAllSettingsGranted: ");
                showCameraSearchDialog(type);
            }
        });
        connectSettingsDialog.show(getSupportFragmentManager(), "ConnectSettingsDialog");
    }

    public void showCameraSearchDialog(int type) {
        CameraSearchDialog cameraSearchDialog = new CameraSearchDialog(type);
        cameraSearchDialog.setCameraSearchListener(new CameraSearchDialog.CameraSearchListener() {
            @Override
            public void onCameraSearchResult(BleDevice bleDevice) {
                Log.d(TAG, "onCameraSearchResult: ");
                // Types 0 to 3 open SetBleWifiDialog with the same type, 4 opens the reset dialog,
                // and 5 reads the camera's Wi-Fi list. Any other value opens nothing after the
                // device is found.
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        showSetBleWifiDialog(bleDevice, type);
                        break;
                    case 4:
                        showBleResetDialog(bleDevice);
                        break;
                    case 5:
                        showGetWiFiListDialog(bleDevice);
                        break;
                }
            }
        });
        cameraSearchDialog.show(getSupportFragmentManager(), "CameraSearchDialog");
    }

    /**
     * The dialog receives the chain type unchanged, e.g. a tap on the Wi-Fi password row arrives
     * here with type 3.
     */
    public void showSetBleWifiDialog(BleDevice bleDevice, int type) {
        SetBleWifiDialog setBleWifiDialog = new SetBleWifiDialog(bleDevice, type);
        setBleWifiDialog.setConnectListener(new SetBleWifiDialog.ConnectListener() {
            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFail(String wifiSSID, String wifiPsd, String bleName) {

            }
        });
        setBleWifiDialog.show(getSupportFragmentManager(), "SetBleWifiDialog");
    }

    public void showBleResetDialog(BleDevice bleDevice) {
        ResetBleDialog setBleWifiDialog = new ResetBleDialog(bleDevice);
        setBleWifiDialog.setConnectListener(new ResetBleDialog.ConnectListener() {
            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFail(String wifiSSID, String wifiPsd, String bleName) {

            }
        });
        setBleWifiDialog.show(getSupportFragmentManager(), "ResetBleDialog");
    }


    /**
     * Last step of the type 5 chain: after the camera's network list is read over BLE, the list is
     * handed to the STA Wi-Fi setting dialog.
     */
    public void showGetWiFiListDialog(BleDevice bleDevice) {
        GetWiFiListDialog getWiFiListDialog = new GetWiFiListDialog(bleDevice, new GetWiFiListDialog.GetWiFiListListener() {
            @Override
            public void onGetWiFiListSuccess(List<StaWiFi> wiFiList) {
                showWiFiSettingDialog(wiFiList);
            }

            @Override
            public void onConnectFail(BDNErrorType errorMsg) {

            }
        });
        getWiFiListDialog.show(getSupportFragmentManager(), "GetWiFiListDialog");
    }

    public void showWiFiSettingDialog(List<StaWiFi> wiFiList) {
        STAWiFiSettingDialog cameraWiFiSettingDialog = new STAWiFiSettingDialog(wiFiList);
        cameraWiFiSettingDialog.show(getSupportFragmentManager(), "STAWiFiSettingDialog");
    }

    @Override
    public void actionSuccess(Object bean, int flag) {

    }

    @Override
    public void actionError(String error, int flag) {

    }

    /**
     * Every switch change first disconnects the shared websocket manager, then stores the new
     * value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MyWsManager.getInstance().disconnect();
        switch (buttonView.getId()) {
            case R.id.sw_startup_wifi_activity_bdn_setting:
                editor.setWiFiStartUp(isChecked);
                break;
            case R.id.sw_wifi_mode_activity_bdn_setting:
                // The band row visibility changes at once in both directions. Switching STA mode
                // on does not store true here; it starts the permission and camera-search chain
                // with type 5. Switching it off stores false immediately.
                itemWifiBandActivityBdnSetting.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    showConnectSettingDialog(5);
                } else {
                    editor.setStaMode(false);
                }
                break;
            case R.id.sw_wifi_band_activity_bdn_setting:
                editor.set24GHzBand(isChecked);
                break;
            case R.id.sw_country_list_activity_bdn_setting:
                editor.setAcl(isChecked);
                break;
        }
    }


}
