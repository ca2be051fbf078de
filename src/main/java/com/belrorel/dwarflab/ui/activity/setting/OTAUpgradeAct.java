/*
 * Screen that checks for and installs device updates in two modes chosen by the bundle's type: 1
 * shows the system-firmware OTA controls, and any other value shows the software package upload.
 * Version lookups go through the injected presenter, and results come back through the
 * OtaContract.View methods. checkUpdate compares the reported versions with the stored ones and
 * reveals the matching controls. A firmware file is uploaded over SFTP with Aria. That file is
 * either the newest update_package_v zip in the app's Downloads folder or one picked through the
 * system content picker. Aria's callbacks are routed by comparing each task key with the stored
 * local paths, and a completed upload triggers the software upgrade or OTA. A separate chain of
 * permission, settings, search and access-point dialogs connects to the device, with each step
 * handed through a Handler.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.task.UploadTask;
import com.clj.fastble.data.BleDevice;
import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.dagger.component.fun.DaggerOtaComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.ActivityManager;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.ble.BDNErrorType;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.belrorel.dwarflab.ui.activity.MainActivity;
import com.belrorel.dwarflab.ui.dialog.DownloadFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.ExCamLoadingDialog;
import com.belrorel.dwarflab.ui.dialog.NoCancelTipDialog;
import com.belrorel.dwarflab.ui.dialog.SystemFirmwareDialog;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import com.belrorel.dwarflab.ui.fragment.CameraConnectDialog;
import com.belrorel.dwarflab.ui.fragment.CameraSearchDialog;
import com.belrorel.dwarflab.ui.fragment.ConnectSettingsDialog;
import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.utils.PermissionNameConvert;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import unnamed.ResourceHelper;

/**
 * Implements Handler.Callback so the connection flow can leave a dialog's listener callback and
 * show the next dialog from the handler's looper.
 */
public class OTAUpgradeAct extends BaseMvpAct implements OtaContract.View, Handler.Callback {

    Handler handler;
    ExCamLoadingDialog loadingDialog;

    @Inject
    OtaContract.Presenter presenter;
    @Inject
    ExCamSP.Editor exCamSPEditor;
    @Inject
    DialogManager dialogManager;
    @Inject
    ActivityIntentManager intentManager;

    @BindView(R.id.tv_connect_activity_d_software_upgrade)
    TextView tvConnectActivityDSoftwareUpgrade;
    @BindView(R.id.item_disconnect_activity_d_software_upgrade)
    RelativeLayout itemDisconnectActivityDSoftwareUpgrade;
    @BindView(R.id.item_check_ota_activity_d_software_upgrade)
    RelativeLayout itemCheckOtaActivityDSoftwareUpgrade;
    @BindView(R.id.item_connect_activity_d_software_upgrade)
    RelativeLayout itemConnectActivityDSoftwareUpgrade;
    @BindView(R.id.item_ota_upgrade)
    FrameLayout itemOtaUpgrade;
    @BindView(R.id.item_ota_upgrade2)
    FrameLayout itemOtaUpgrade2;
    @BindView(R.id.item_upload_software_activity_d_software_upgrade)
    RelativeLayout itemUploadSoftwareActivityDSoftwareUpgrade;
    @BindView(R.id.tv_title_activity_d_software_upgrade)
    TextView tvTitleActivityDSoftwareUpgrade;
    @BindView(R.id.tv_upgrade_tutorials)
    TextView tvUpgradeTutorials;
    /**
     * Registered in initData with the GetContent contract. Launching it opens the system picker,
     * and the chosen Uri goes to presenter.uploadFirmware.
     */
    ActivityResultLauncher<String> launcher;

    @BindView(R.id.tv_content_tips_upgrade)
    TextView tvContentTipsUpgrade;
    @BindView(R.id.tv_version_firmware)
    TextView tvVersionFirmware;

    /**
     * Installed software version, taken from the bundle and later replaced by
     * updateFirmwareVersion. checkUpdate compares it with the remote version.
     */
    private String currentVersion;
    /**
     * Installed system version from the bundle. It is only compared in checkUpdate and never
     * changed here.
     */
    private String systemVersion;
    /**
     * 1 selects the system-firmware layout in initView. Any other value selects the software
     * layout, including 0 when the bundle has no "type" key.
     */
    private int type;
    /**
     * Id returned by Aria's create for the software upload. -1 means no task and is restored when
     * that task is cancelled.
     */
    private long mTaskId = -1;
    /**
     * Upload target given to Aria. It is also the key that onWait, onPre and taskStart compare
     * task keys against.
     */
    private String mUrl;
    /**
     * Path of the software package being uploaded. running, taskResume, taskStop, taskCancel,
     * taskFail and taskComplete match task keys against it to pick the software branch.
     */
    private String localFirmwarePath;
    /**
     * Path reported by onPickSystemFirmwareSuccess. A completed task with this key starts OTA.
     */
    private String localSystemFirmwarePath;
    private static final String TAG = "DSoftwareUpgradeAct";
    /**
     * What codes for handleMessage: 101 opens the camera search, and 104 opens the access-point
     * connect dialog for the BleDevice carried in obj.
     */
    private static final int MSG_WHAT_ALL_AP_SETTINGS_GRANTED = 101;
    private static final int MSG_WHAT_AP_CONNECT = 104;

    @Override
    protected void initInject() {
        // Builds the Dagger graph that fills the @Inject fields. presenter, exCamSPEditor,
        // dialogManager and intentManager stay null until inject(this) has run.
        DaggerOtaComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .otaModule(new OtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_d_software_upgrade;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initView() {
        loadingDialog = new ExCamLoadingDialog(this);
        // Registers this activity with Aria so upload events reach the generated listener proxy
        // and, through it, the upload handlers at the end of this class.
        Aria.upload(this).register();
        // type is set by initDataFromBundle. If this runs before that method, type is still 0 and
        // the software layout is shown.
        if (type == 1) {
            itemDisconnectActivityDSoftwareUpgrade.setVisibility(View.GONE);
            itemCheckOtaActivityDSoftwareUpgrade.setVisibility(View.GONE);
            itemConnectActivityDSoftwareUpgrade.setVisibility(View.GONE);
            itemOtaUpgrade.setVisibility(View.VISIBLE);
            itemOtaUpgrade2.setVisibility(View.VISIBLE);
            itemUploadSoftwareActivityDSoftwareUpgrade.setVisibility(View.GONE);
            tvContentTipsUpgrade.setVisibility(View.GONE);
            tvUpgradeTutorials.setVisibility(View.VISIBLE);
            tvTitleActivityDSoftwareUpgrade.setText(ResourceHelper.getString(this, R.string.text_system_firmware));
        } else {
            itemOtaUpgrade.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the second OTA item still takes its space in the
            // layout.
            itemOtaUpgrade2.setVisibility(View.INVISIBLE);
            itemUploadSoftwareActivityDSoftwareUpgrade.setVisibility(View.VISIBLE);
            tvTitleActivityDSoftwareUpgrade.setText(ResourceHelper.getString(this, R.string.text_dwarf_software));
        }
    }


    @Override
    protected void initData() {

        // Default upload target in the device's /tmp, built from the IP that IPConfig holds at
        // this moment.
        mUrl = String.format("ftp://%s:22/tmp", IPConfig.getInstance().getIp());

        // The activity itself is the callback, and the handler uses the looper of the thread that
        // runs initData.
        handler = new Handler(this);
        launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A null Uri means the picker was closed without a choice, so nothing is uploaded.
            if (uri == null) return;
            // Reads the IP again and moves the target to /mnt/sdcard. mUrl keeps this value, so
            // later uploads started from the Downloads scan are sent here as well.
            mUrl = String.format("ftp://%s:22/mnt/sdcard", IPConfig.getInstance().getIp());
            presenter.uploadFirmware(uri, mUrl);
        });
    }

    @Override
    protected void initDataFromBundle(Bundle bundle) {
        // getInt returns 0 when the key is absent, which initView treats as software mode.
        type = bundle.getInt("type");
        systemVersion = bundle.getString("systemVersion");
        currentVersion = bundle.getString("version");
        // An empty or missing version hands off to doWhenEmptyBundle. type and systemVersion are
        // already stored by then.
        if (TextUtils.isEmpty(currentVersion)) {
            doWhenEmptyBundle();
        }
    }

    @OnClick({R.id.item_check_ota_activity_d_software_upgrade, R.id.item_connect_activity_d_software_upgrade,
            R.id.item_disconnect_activity_d_software_upgrade, R.id.item_ota_upgrade, R.id.item_ota_upgrade2,
            R.id.item_upload_software_activity_d_software_upgrade, R.id.iv_back_activity_d_software_upgrade, R.id.tv_upgrade_tutorials})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_upgrade_tutorials:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/en-US"));
                startActivity(intent);
                break;
            case R.id.iv_back_activity_d_software_upgrade:
                onBackPressed();
                break;
            case R.id.item_check_ota_activity_d_software_upgrade:
                // The reported version comes back through onLoadLatestFirmwareVersion, which
                // dismisses the loading dialog and runs checkUpdate.
                presenter.loadLatestFirmwareVersion();
                break;
            case R.id.item_connect_activity_d_software_upgrade:
                // Starts the connection chain with type 1, the only value for which the settings
                // callback goes on to the camera search.
                showConnectSettingDialog(1);
                break;
            case R.id.item_disconnect_activity_d_software_upgrade:
                // Opens the system Wi-Fi settings so the user can change networks by hand.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.item_ota_upgrade:
                dialogManager.showTipDialog(
                        ResourceHelper.getString(this, R.string.text_tip_content_request_ota_upgrade),
                        new TipDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // Runs only when the tip dialog is confirmed. Cancelling does
                                // nothing.
                                presenter.otaUpgrade();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.item_ota_upgrade2:
                dialogManager.showTipDialog(
                        ResourceHelper.getString(this, R.string.text_tip_content_request_upload_upgrade_firmware),
                        new TipDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // After confirmation the content picker opens, and the chosen file
                                // continues in the launcher callback set up in initData.
                                pickFile();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.item_upload_software_activity_d_software_upgrade:
                // Looks in the app-specific Downloads folder for packages whose names start with
                // update_package_v and end with .zip.
                File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".zip") && name.startsWith("update_package_v");
                    }
                });
                // One match is used as is. With several, the first file seeds the best version,
                // and each later file replaces it when isNeedUpdate(best, candidate) is true. For
                // example, if isNeedUpdate is true for a higher candidate, files listed as v1, v3,
                // v2 end with v3: v3 replaces v1, and v2 does not replace v3.
                String path = null;
                if (files != null && files.length > 0) {
                    if (files.length == 1) {
                        path = files[0].getAbsolutePath();
                    } else {
                        String fileVersion = null;
                        for (int i = 0; i < files.length; i++) {
                            if (i == 0) {
                                path = files[i].getAbsolutePath();
                                String name = files[i].getName();
                                Log.d(TAG, "onClick fileName: " + name);
                                fileVersion = CheckUpdateManager.getDwarfVersion(name);
                            } else {
                                String filePath = files[i].getAbsolutePath();
                                String dwarfVersion = CheckUpdateManager.getDwarfVersion(files[i].getName());
                                if (CheckUpdateManager.isNeedUpdate(fileVersion, dwarfVersion)) {
                                    fileVersion = dwarfVersion;
                                    path = filePath;
                                }
                            }
                        }
                    }
                }
                // No match shows the missing-file error. Otherwise the chosen path goes straight
                // into the upload flow.
                if (path != null) {
                    onPickFirmwareSuccess(new PickFirmwareModel(path, true));
                } else {
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_file_unexist), true);
                }
                break;
        }
    }

    public void pickFile() {
        launcher.launch("*/*");
    }

    public void showConnectSettingDialog(int type) {
        // Android 12 and later request only Bluetooth scan and connect. Older versions also
        // request fine and coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(this)
                    .permission(Permission.BLUETOOTH_SCAN,
                            Permission.BLUETOOTH_CONNECT)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant stops here. The settings dialog opens only when
                            // every requested permission is granted.
                            if (all) {
                                onAllPermissionGranted(type);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial names the refused permissions in a toast and
                            // opens the app's permission settings page. An ordinary denial only
                            // shows a toast.
                            if (never) {
                                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(OTAUpgradeAct.this, R.string.common_permission_message),
                                        PermissionNameConvert.getPermissionString(OTAUpgradeAct.this, permissions)));
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(getContext(), permissions);
                            } else {
                                ToastUtils.shortShow(getContext(), ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_access_not_granted_normally));
                            }
                        }
                    });
        } else {
            XXPermissions.with(this)
                    .permission(Permission.BLUETOOTH_SCAN,
                            Permission.BLUETOOTH_CONNECT,
                            Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                onAllPermissionGranted(type);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Same denial handling as the Android 12 branch.
                            if (never) {
                                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(OTAUpgradeAct.this, R.string.common_permission_message),
                                        PermissionNameConvert.getPermissionString(OTAUpgradeAct.this, permissions)));
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(getContext(), permissions);
                            } else {
                                ToastUtils.shortShow(getContext(), ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_access_not_granted_normally));
                            }
                        }
                    });
        }
    }

    /**
     * Shows the connection settings dialog. When it reports every setting granted and type is 1,
     * the camera search is posted through the handler instead of being opened inside the dialog's
     * callback.
     */
    public void onAllPermissionGranted(int type) {
        ConnectSettingsDialog dialog = new ConnectSettingsDialog();
        dialog.setConnectSettingsListener(new ConnectSettingsDialog.ConnectSettingsListener() {
            @Override
            public void onAllSettingsGranted() {
                Log.e(TAG, "onAllSettingsGranted: ");
                if (type == 1) {
                    handler.sendEmptyMessage(MSG_WHAT_ALL_AP_SETTINGS_GRANTED);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "ConnectSettingsDialog");
    }

    public void showCameraSearchDialog(int type) {
        Log.e(TAG, "showCameraSearchDialog: ");
        // A found device is sent as MSG_WHAT_AP_CONNECT with the BleDevice in obj, so
        // handleMessage opens the connect dialog from the handler's looper.
        CameraSearchDialog dialog = new CameraSearchDialog(type);
        dialog.setCameraSearchListener(new CameraSearchDialog.CameraSearchListener() {
            @Override
            public void onCameraSearchResult(BleDevice bleDevice) {
                Log.e(TAG, "onCameraSearchResult: ");
                Message message = new Message();
                message.what = MSG_WHAT_AP_CONNECT;
                message.obj = bleDevice;
                handler.sendMessage(message);
            }
        });
        dialog.show(getSupportFragmentManager(), "CameraSearchDialog");
    }

    public void showAPConnectDialog(BleDevice bleDevice) {
        CameraConnectDialog dialog = new CameraConnectDialog(bleDevice);
        dialog.setConnectListener(new CameraConnectDialog.ConnectListener() {
            @Override
            public void onConnectSuccess() {
                // A successful connect only posts a ComEvent on the default EventBus, and this
                // screen changes nothing itself.
                EventBus.getDefault().post(new ComEvent(131, "update dwarf date"));
            }

            @Override
            public void onConnectFail(String ssid, String psd, String ip) {
                // Fills the manual-connect hint with the network's SSID.
                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_please_connect_to_wifi_manually),
                        ssid));
            }

            @Override
            public void onConnectRecommend(String ssid) {
                startActivity(new Intent( android.provider.Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onConnectFail(BDNErrorType type) {
                // An error type without a case below keeps this empty tip.
                String tip = "";
                switch (type) {
                    case ConfigFailed:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_setting_configure_system_error);
                        break;
                    case BluetoothConnection:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_bluetooth_connection_error);
                        break;
                    case MTU:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_bluetooth_setting_error);
                        break;
                    case BluetoothListen:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_bluetooth_communication_receiving_message_error);
                        break;
                    case GetConfig:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_bluetooth_communication_sending_message_error_1);
                        break;
                    case SetAp:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_bluetooth_communication_sending_message_error_2);
                        break;
                    case WifiConnection:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_connection_with_DWARF_wifi_failed_please_manually_connect);
                        break;
                    case WebSocket:
                        tip = ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_communication_with_dwarf_error);
                        break;
                }
                dialogManager.showTipDialog(tip, true, new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming a Wi-Fi failure opens Wi-Fi settings. Any other error
                        // restarts the connection chain only when the websocket is not connected,
                        // and otherwise does nothing.
                        if (type == BDNErrorType.WifiConnection) {
                            startActivity(new Intent( android.provider.Settings.ACTION_WIFI_SETTINGS));
                        } else if (!MyWsManager.getInstance().isConnected()) {
                            showConnectSettingDialog(1);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager(), "APConnectDialog");
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Casting before the switch still works for 101, which is sent with sendEmptyMessage and
        // therefore has a null obj.
        BleDevice bleDevice = (BleDevice) msg.obj;
        switch (msg.what) {
            case MSG_WHAT_ALL_AP_SETTINGS_GRANTED:
                showCameraSearchDialog(1);
                break;
            case MSG_WHAT_AP_CONNECT:
                showAPConnectDialog(bleDevice);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    private SFtpOption getOption() {
        // SFTP login for Aria, built fresh for each upload in onPickFirmwareSuccess.
        SFtpOption option = new SFtpOption();
        option.login("root", "YOUR_SFTP_PASSWORD");   // 设置登录账号和密码
        return option;
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        // Events go straight to the presenter with no handling here.
        presenter.onMessageEvent(event);
    }

    @Override
    public void showFailedLoading(String msg, boolean isDismiss) {
        loadingDialog.failedLoading(msg, isDismiss);
    }

    @Override
    public void hideLoadingDialog() {
        loadingDialog.hideLoading();
    }

    @Override
    public void showLoadingDialog(String msg) {
        loadingDialog.showLoading(msg);
    }

    @Override
    public void showCompletedLoading(String msg, boolean isDismiss) {
        loadingDialog.completeLoading(msg, isDismiss);
    }

    @Override
    public void onLoadCurrentFirmwareVersion(NFirmwareVersionBean bean) {
    }

    @Override
    public void onLoadLatestFirmwareVersion(RFirmwareVersionBean data) {
        // Dismisses the loading dialog with no text before the version comparison.
        loadingDialog.completeLoading("", true);
        checkUpdate(data);
    }

    @Override
    public void onUpgradeFirmwareVersionResult(NFirmwareUpgradeBean bean) {
        // Result codes map to messages: 0 is success and shows the return dialog, -1 is generic
        // failure, -2 missing file, -3 parse failure, -4 version error and -5 request error. Any
        // other code leaves the loading dialog as it was, and a null bean is only logged.
        if (bean != null) {
            Log.d(TAG, "onUpgradeSoftwareVersionResult: " + bean.getResult());
            switch (bean.getResult()) {
                case 0:
                    loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_ota_upgrade_success), true);
                    showUpgradeSuccessDialog();
                    break;
                case -1:
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_fail), true);
                    break;
                case -2:
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_file_unexist), true);
                    break;
                case -3:
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_file_parse_fail), true);
                    break;
                case -4:
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_version_error), true);
                    break;
                case -5:
                    loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upgrade_request_error), true);
                    break;
            }
        } else {
            Log.d(TAG, "onUpgradeSoftwareVersionResult bean is null: ");
        }
    }

    public void showUpgradeSuccessDialog() {
        dialogManager.showNoCancelTipDialog(ResourceHelper.getString(this, R.string.text_ota_upgrade_success),
                new NoCancelTipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Asks ActivityManager to close activities until MainActivity, so
                        // confirming the success dialog leaves this screen.
                        ActivityManager.getInstance().killAllActivityUntil(MainActivity.class);
                    }
                });
    }

    private void checkUpdate(RFirmwareVersionBean data) {
        Log.d(TAG, "checkUpdate:");
        // data.getData() is used without a null check, so the response must carry a data object.
        String system_version = data.getData().getSystem_version();
        String version = data.getData().getVersion();
        Log.d(TAG, "checkUpdate: 0");
        Log.d(TAG, "checkUpdate: " + systemVersion);
        Log.d(TAG, "checkUpdate: " + currentVersion);
        // The system check comes first, so if both versions are newer remotely, only the system
        // dialog appears. An empty local or remote value skips that check; for example, a missing
        // systemVersion goes straight to the software comparison.
        if (!TextUtils.isEmpty(systemVersion) && !TextUtils.isEmpty(system_version)
                && CheckUpdateManager.isNeedUpdate(systemVersion, system_version)) {
            Log.d(TAG, "checkUpdate: 1");
            itemDisconnectActivityDSoftwareUpgrade.setVisibility(View.GONE);
            itemCheckOtaActivityDSoftwareUpgrade.setVisibility(View.GONE);
            itemOtaUpgrade.setVisibility(View.VISIBLE);
            itemOtaUpgrade2.setVisibility(View.VISIBLE);
            itemUploadSoftwareActivityDSoftwareUpgrade.setVisibility(View.GONE);
            tvConnectActivityDSoftwareUpgrade.setText(ResourceHelper.getString(this, R.string.text_connect_dwarf_ii));
            showSystemFirmwareDialog(data.getData().getSystem_content());
            tvContentTipsUpgrade.setVisibility(View.GONE);
            tvUpgradeTutorials.setVisibility(View.VISIBLE);
            tvTitleActivityDSoftwareUpgrade.setText(ResourceHelper.getString(this, R.string.text_system_firmware));
        } else if (!TextUtils.isEmpty(currentVersion)
                && !TextUtils.isEmpty(version)
                && CheckUpdateManager.isNeedUpdate(currentVersion, version)) {
            Log.d(TAG, "checkUpdate: 2");
            // The link is handed to DownloadFirmwareAct only if the download dialog is confirmed.
            final String link = data.getData().getLink();
            itemOtaUpgrade.setVisibility(View.GONE);
            itemOtaUpgrade2.setVisibility(View.GONE);
            itemUploadSoftwareActivityDSoftwareUpgrade.setVisibility(View.VISIBLE);
            showDownloadDialog(data.getData().getContent(), link);
            tvTitleActivityDSoftwareUpgrade.setText(ResourceHelper.getString(this, R.string.text_dwarf_software));
        } else {
            Log.d(TAG, "checkUpdate: 3");
            // Reached when neither check finds a newer version or the needed values are empty.
            showMessage(ResourceHelper.getString(this, R.string.text_no_need_to_update));
        }
        Log.d(TAG, "checkUpdate: end");

    }

    private void showSystemFirmwareDialog(String content) {
        dialogManager.showSystemFirmwareDialog(content, new SystemFirmwareDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/en-US"));
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showDownloadDialog(String content, String downloadLink) {
        dialogManager.showDownloadFirmwareDialog(content, new DownloadFirmwareDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                intentManager.startDownloadFirmwareAct(downloadLink, false);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void updateFirmwareVersion(String firmwareVersion) {
        // Later checkUpdate calls compare against this reported version instead of the bundle
        // value.
        currentVersion = firmwareVersion;
        tvVersionFirmware.setText(firmwareVersion);
    }

    @Override
    public void onPickSystemFirmwareSuccess(PickFirmwareModel model) {
        // Kept so the Aria callbacks can recognise this upload by its key. The copied flag decides
        // whether taskComplete deletes the file afterwards.
        localSystemFirmwarePath = model.getPath();
        isFileCopied = model.isHasCopied();
    }

    /**
     * Set only by onPickSystemFirmwareSuccess. When true, taskComplete deletes the local system
     * firmware file after its upload.
     */
    boolean isFileCopied = false;


    /**
     * Uploads a software package. The loading dialog opens first, and any file of the same name is
     * removed from /tmp on the device. An Aria SFTP upload to mUrl is then created, and its
     * progress and outcome update the dialog through the callbacks below.
     */
    public void onPickFirmwareSuccess(PickFirmwareModel model) {
        localFirmwarePath = model.getPath();
        final String name = new File(localFirmwarePath).getName();
        loadingDialog.showLoading(ResourceHelper.getString(this, R.string.text_upload_start));
        SFTPManager.delete("/tmp/", name)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // The upload is created only when the delete emits a value. An error shows
                        // the upload failure text. An empty completion leaves the start-of-upload
                        // loading dialog on screen, and no upload task is started.
                        mTaskId = Aria.upload(this)
                                .loadFtp(localFirmwarePath)
                                .setUploadUrl(mUrl)
                                .sftpOption(getOption())
                                .ignoreFilePathOccupy()
                                .create();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed delete ends the flow here, and no upload task is created.
                        Log.e(TAG, "delete before upload failed", e);
                        loadingDialog.failedLoading(ResourceHelper.getString(OTAUpgradeAct.this, R.string.text_upload_failure), true);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }

    @Override
    public void onPickFirmwareFail() {
        // Shows the wrong-firmware error and dismisses the loading dialog.
        loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_error_wrong_firmware), true);
    }

    @Override
    public void onSystemUpgradeSuccess() {
        // Shares the success dialog used for result code 0.
        showUpgradeSuccessDialog();
    }

    // Upload callbacks, invoked through the generated upload listener proxy.

    void onWait(UploadTask task) {
        // onWait, onPre and taskStart only log, and they match keys against mUrl. The later
        // callbacks match against the local file paths instead.
        Log.d(TAG, "wait ==> " + task.getEntity().getFileName());
        if (task.getKey().equals(mUrl)) {
            Log.d(TAG, "wait ==> " + task.getEntity().getFileName());
        }
    }

    protected void onPre(UploadTask task) {
        Log.d(TAG, "pre ==> " + task.getEntity().getFileName());
        if (task.getKey().equals(mUrl)) {
        }
    }

    void taskStart(UploadTask task) {
        Log.d(TAG, "isComplete = " + task.isComplete() + ", state = " + task.getState());
        if (task.getKey().equals(mUrl)) {
            Log.d(TAG, "isComplete = " + task.isComplete() + ", state = " + task.getState());
        }
    }

    protected void running(UploadTask task) {
        // Progress for either tracked upload replaces the loading text with the percentage, so 42
        // is shown as 42%. Other tasks are only logged.
        Log.d(TAG, "isRunning task:" + task.getEntity().getKey() + "; percent = " + task.getEntity().getPercent());
        task.getEntity().getCurrentProgress();
        if (task.getKey().equals(localFirmwarePath)) {
            loadingDialog.showLoading(task.getEntity().getPercent() + "%");
        } else if (task.getKey().equals(localSystemFirmwarePath)) {
            loadingDialog.showLoading(task.getEntity().getPercent() + "%");
        }
    }

    void taskResume(UploadTask task) {
        Log.d(TAG, "resume");
        if (task.getKey().equals(localFirmwarePath)) {
            Log.d(TAG, "resume");
        }
    }

    void taskStop(UploadTask task) {
        if (task.getKey().equals(localFirmwarePath)) {
            Log.d(TAG, "stop");
        }
    }

    void taskCancel(UploadTask task) {
        if (task.getKey().equals(localFirmwarePath)) {
            // Resets to -1, the no-task value, and only for the software upload.
            mTaskId = -1;
            Log.d(TAG, "cancel");
        }
    }

    void taskFail(UploadTask task, Exception e) {
        Log.d(TAG, "fail");
        // Either tracked upload reports the failure text through completeLoading and dismisses the
        // dialog. Any other key is only logged.
        if (task.getKey().equals(localFirmwarePath)) {
            loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_upload_failure), true);
        } else if (task.getKey().equals(localSystemFirmwarePath)) {
            loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_upload_failure), true);
        }
    }

    void taskComplete(UploadTask task) {
        Log.d(TAG, "taskComplete: " + task.getEntity().getFilePath());
        Log.d(TAG, "taskComplete: " + task.getKey());
        if (task.getKey().equals(localFirmwarePath)) {
            // The software branch keeps the dialog open by passing false, because the upgrade call
            // follows. The version passed on is whatever getDwarfVersion reads from the uploaded
            // file's name.
            loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_upload_success), false);
            String dwarfVersion = CheckUpdateManager.getDwarfVersion(new File(localFirmwarePath).getName());
            presenter.upgradeSoftware(dwarfVersion);
        } else if (task.getKey().equals(localSystemFirmwarePath)) {
            // For system firmware the dialog closes and a copied local file is deleted.
            // presenter.otaUpgrade runs after that.
            loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_upload_success), true);
            if (isFileCopied) {
                FileUtil.deleteFile(new File(localSystemFirmwarePath));
            }
            presenter.otaUpgrade();
        }
    }

}
