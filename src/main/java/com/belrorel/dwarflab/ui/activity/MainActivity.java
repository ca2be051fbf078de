/*
 * Home screen activity of the app. It shows a horizontal list of home items (tutorials and album)
 * and runs the camera-connection flow when the camera button is tapped. That flow chains runtime
 * Bluetooth permissions, a connection-settings dialog, a BLE camera search and a connect dialog,
 * and the steps hand off to each other through the activity's Handler using two message codes.
 * Once a websocket link is up, ComEvent flags arriving in onMessageEvent drive the presenter
 * (date, time zone, polling, battery, storage) and refresh the album count from a media-count
 * reply. Dependencies are set by Dagger in initInject, and the presenter's polling and the shared
 * websocket are shut down in onDestroy.
 */
package com.belrorel.dwarflab.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.HomePageRvAdapter;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.dwarf.core.IndicatorLightController;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.constant.Constant;
import com.belrorel.dwarflab.dagger.component.activity.DaggerActMainComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.activity.ActMainModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.IPManager;
import com.belrorel.dwarflab.models.HomeItemModel;
import com.belrorel.dwarflab.models.ble.BDNErrorType;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import com.belrorel.dwarflab.ui.fragment.CameraConnectDialog;
import com.belrorel.dwarflab.ui.fragment.CameraSearchDialog;
import com.belrorel.dwarflab.ui.fragment.ConnectSettingsDialog;
import com.belrorel.dwarflab.utils.PermissionNameConvert;
import com.belrorel.dwarflab.utils.ScanRecordUtils;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.IndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.MediaCount;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOn;
import com.belrorel.dwarflab.websocket.models.response.MediaCountResp;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import unnamed.ResourceHelper;

public class MainActivity extends BaseMvpAct implements MainActContract.View, OnItemClickListener, OnItemChildClickListener, Handler.Callback {

    private static final String TAG = "MainActivity";

    /**
     * Handler message sent after the connection-settings dialog reports that all settings are
     * granted; handleMessage answers it by opening the camera search dialog.
     */
    private static final int MSG_WHAT_ALL_AP_SETTINGS_GRANTED = 101;
    /**
     * Handler message whose obj is the BleDevice found by the search; handleMessage answers it by
     * opening the connect dialog for that device.
     */
    private static final int MSG_WHAT_AP_CONNECT = 104;

    @BindView(R.id.ib_enter_ex_cam_activity_main)
    ImageButton ibEnterExCamActivityMain;
    @BindView(R.id.ib_mine_activity_main)
    ImageButton ibMineActivityMain;
    @BindView(R.id.rv_activity_main)
    RecyclerView rvActivityMain;
    @BindView(R.id.tv_cam_mode_activity_main)
    TextView tvCamModeActivityMain;

    /**
     * Backing list shared with homePageRvAdapter. initData appends the tutorials and album items,
     * and onMessageEvent changes the count of the item at index 1 in place, so the adapter has to
     * be notified after each change.
     */
    @Inject
    List<HomeItemModel> itemModelList;
    @Inject
    ActivityIntentManager intentManager;
    @Inject
    DialogManager dialogManager;
    @Inject
    MainActContract.Presenter actPresenter;

    HomePageRvAdapter homePageRvAdapter;

    /**
     * Created in initData with this activity as its callback, so every message sent to it is
     * routed to handleMessage on the thread that ran initData.
     */
    Handler handler;

    /**
     * Preferences editor obtained in initData. It supplies the saved device IP and the
     * indicator-light setting and stores the remote firmware version; it is null until initData
     * runs.
     */
    ExCamSP.Editor editor;


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_main;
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
    protected void initInject() {
        // Builds the activity's Dagger component from the application component plus the
        // per-activity modules, then injects the @Inject fields, which stay null until this runs.
        DaggerActMainComponent.builder()
                .appComponent(IApp.getAppComponent())
                .baseUiModule(new BaseUiModule(this))
                .apiModule(new ApiModule(this))
                .actMainModule(new ActMainModule(MainActivity.this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        initRecyclerView();
        // Asks the presenter for the newest firmware version; the result comes back in
        // onLoadLatestFirmwareVersion and is stored through editor.
        actPresenter.loadLatestFirmwareVersion();
        //判断时区
        Log.d(TAG, "initView: " + TimeZone.getDefault().getID());
    }

    private void initRecyclerView() {
        homePageRvAdapter = new HomePageRvAdapter(this, itemModelList);
        rvActivityMain.setAdapter(homePageRvAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvActivityMain.setLayoutManager(linearLayoutManager);
        homePageRvAdapter.setOnItemClickListener(this);
        // Registers the item's background button as a child-click target, so taps on it go to
        // onItemChildClick instead of onItemClick.
        homePageRvAdapter.addChildClickViewIds(R.id.ib_bg_item_rv_main);
        homePageRvAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        editor = ExCamSP.getEditor(this);

        // Reuses the device IP saved in preferences; a null or empty value falls back to the fixed
        // default address, so IPManager is always given an address.
        String ip = editor.getDeviceIp();
        if (!TextUtils.isEmpty(ip)) {
            IPManager.updateIp(ip);
        } else {
            IPManager.updateIp("192.168.88.1");
        }

        // Initialises the BLE library with the application context, then allows one reconnect
        // attempt after 5000 ms, a 20000 ms connect timeout and a 5000 ms timeout per operation.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        handler = new Handler(this);

        // Tutorials is appended first and album second. If the injected list starts empty, they
        // land at positions 0 and 1, which the click handlers and the media-count update index by.
        itemModelList.add(new HomeItemModel(ResourceHelper.getString(this, R.string.text_tutorials), 8, true));
        itemModelList.add(new HomeItemModel(ResourceHelper.getString(this, R.string.text_album), 0, true));
    }

    /**
     * Stops the presenter's polling and disconnects the shared websocket before the superclass
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        //轮询服务
        actPresenter.stopPollingService();
        //websocket
        MyWsManager.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Log.e(TAG, "onItemClick: ");
        // Position 0 opens the tutorials page inside the app's web activity and position 1 opens
        // the album; any other position is ignored.
        if (position == 0) {
            intentManager.startComWebAct("https://help.example/en-US", "Tutorials");
        } else if (position == 1) {
            intentManager.startAlbumAct();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Log.e(TAG, "onItemChildClick: ");
        if (position == 0) {
            // A tap on the background button at position 0 opens the tutorials page in an external
            // viewer through ACTION_VIEW, not in the in-app web activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/en-US")));
        } else if (position == 1) {
            intentManager.startAlbumAct();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_enter_ex_cam_activity_main, R.id.ib_mine_activity_main})
    public void onClick(View view) {
        Log.e(TAG, "onClick: ");
        switch (view.getId()) {
            // 蓝牙连接
            case R.id.ib_enter_ex_cam_activity_main:
                // Disables the button for 1000 ms, so repeated taps within that second do not
                // start the flow again.
                ibEnterExCamActivityMain.setEnabled(false);
                ibEnterExCamActivityMain.postDelayed(() -> ibEnterExCamActivityMain.setEnabled(true), 1000);

                // With an open websocket the camera is already reachable and the capture screen
                // opens directly; otherwise the permission and connection chain starts with type
                // 1.
                if (MyWsManager.getInstance().isConnected()) {
                    //已连接，跳转拍摄页面
                    intentManager.startCaptionAct();
                } else {
                    showConnectSettingDialog(1);
                }
                break;
            // 设置界面
            case R.id.ib_mine_activity_main:
                intentManager.startSettingAct();
                break;
            default:
                break;
        }
    }


    /**
     * type：1-连接后跳转拍摄页面
     */
    public void showConnectSettingDialog(int type) {
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later only the two Bluetooth permissions are requested; older
            // versions also ask for fine and coarse location.
            XXPermissions.with(this)
                    .permission(Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The flow continues only when every requested permission is granted;
                            // a partial grant does nothing here.
                            if (all) {
                                onAllPermissionGranted(type);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never is true when a permission is permanently denied. In that case
                            // the toast names the missing permissions and the app's system
                            // permission page is opened; otherwise only a short toast is shown.
                            if (never) {
                                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(MainActivity.this, R.string.common_permission_message), PermissionNameConvert.getPermissionString(MainActivity.this, permissions)));
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                               XXPermissions.startPermissionActivity(getContext(), permissions);
                            } else {
                                ToastUtils.shortShow(getContext(), ResourceHelper.getString(MainActivity.this, R.string.text_access_not_granted_normally));
                            }
                        }
                    });
        } else {
            XXPermissions.with(this)
                    .permission(Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Same rule as the Android 12 branch: nothing happens unless all four
                            // permissions are granted.
                            if (all) {
                                onAllPermissionGranted(type);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(MainActivity.this, R.string.common_permission_message), PermissionNameConvert.getPermissionString(MainActivity.this, permissions)));
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(getContext(), permissions);
                            } else {
                                ToastUtils.shortShow(getContext(), ResourceHelper.getString(MainActivity.this, R.string.text_access_not_granted_normally));
                            }
                        }
                    });
        }

    }

    public void onAllPermissionGranted(int type) {
        // When the settings dialog reports all settings granted and type is 1, a message is posted
        // instead of calling showCameraSearchDialog directly, so the search dialog opens from
        // handleMessage after this callback has returned.
        ConnectSettingsDialog connectSettingsDialog = new ConnectSettingsDialog();
        connectSettingsDialog.setConnectSettingsListener(new ConnectSettingsDialog.ConnectSettingsListener() {
            @Override
            public void onAllSettingsGranted() {
                Log.e(TAG, "onAllSettingsGranted: ");
                if (type == 1) {
                    handler.sendEmptyMessage(MSG_WHAT_ALL_AP_SETTINGS_GRANTED);
                }
            }
        });
        connectSettingsDialog.show(getSupportFragmentManager(), "ConnectSettingsDialog");
    }

    /**
     * 显示扫描弹窗
     *
     * @param type type：1-连接后跳转拍摄页面
     */
    public void showCameraSearchDialog(int type) {
        Log.e(TAG, "showCameraSearchDialog: ");
        CameraSearchDialog cameraSearchDialog = new CameraSearchDialog(type);
        cameraSearchDialog.setCameraSearchListener(new CameraSearchDialog.CameraSearchListener() {

            @Override
            public void onCameraSearchResult(BleDevice bleDevice) {
                Log.e(TAG, "onCameraSearchResult: ");
                // The found device travels as the message object; handleMessage casts it back to
                // BleDevice and passes it to showAPConnectDialog.
                Message message = new Message();
                message.what = MSG_WHAT_AP_CONNECT;
                if (type == 1) {
                    message.what = MSG_WHAT_AP_CONNECT;
                }
                message.obj = bleDevice;
                handler.sendMessage(message);
            }
        });
        cameraSearchDialog.show(getSupportFragmentManager(), "CameraSearchDialog");
    }

    public void showAPConnectDialog(BleDevice bleDevice) {
        // Parses the raw advertisement bytes from the scan to get the advertised service UUIDs; a
        // null list skips the check below.
        byte[] record = bleDevice.getScanRecord();
        List<ParcelUuid> serviceUuids = ScanRecordUtils.parseFromBytes(record).getServiceUuids();
        boolean isOldAppToConnectNewBD = false;

        if (serviceUuids != null) {
            for (ParcelUuid parcelUuid : serviceUuids) {
                Log.d(TAG, "onScanning name: " + bleDevice.getName() + " uuid: " + parcelUuid.toString());
                if (parcelUuid.getUuid().equals(Constant.WIFI_SERVICE_UUID2)) {
                    isOldAppToConnectNewBD = true;
                }
            }
        }

        // A device advertising WIFI_SERVICE_UUID2 gets only a tip dialog, and the method returns
        // without opening the connect dialog.
        if (isOldAppToConnectNewBD) {
            dialogManager.showTipDialog(ResourceHelper.getString(this, R.string.text_new_ble_with_old_app_alert_title), ResourceHelper.getString(this, R.string.text_new_ble_with_old_app_alert_message), new TipDialog.OnClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }
            });
            return;
        }

        CameraConnectDialog cameraConnectDialog = new CameraConnectDialog(bleDevice);
        cameraConnectDialog.setConnectListener(new CameraConnectDialog.ConnectListener() {
            // Posts ComEvent flag 131, which onMessageEvent turns into a presenter sendDate call,
            // then opens the capture screen.
            @Override
            public void onConnectSuccess() {
                //上报日期
                EventBus.getDefault().post(new ComEvent(131, "update dwarf date"));
                //跳转
                intentManager.startCaptionAct();
            }

            @Override
            public void onConnectFail(String ssid, String pwd, String ip) {
                // Only the SSID is used, to fill the message asking the user to join that Wi-Fi
                // network by hand; the password and IP are not used here.
                ToastUtils.shortShow(getContext(), String.format(ResourceHelper.getString(MainActivity.this, R.string.text_please_connect_to_wifi_manually), ssid));
            }

            @Override
            public void onConnectRecommend(String ssid) {
                // Opens the system Wi-Fi settings page; the recommended SSID is not passed along.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }

            @Override
            public void onConnectFail(BDNErrorType type) {
                // Each listed error type maps to its own message; a type not listed leaves the
                // text empty, and the dialog is still shown.
                String errorMsg = "";
                switch (type) {
                    case BluetoothConnection:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_bluetooth_connection_error);
                        break;
                    case GetConfig:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_bluetooth_communication_sending_message_error_1);
                        break;
                    case SetAp:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_bluetooth_communication_sending_message_error_2);
                        break;
                    case BluetoothListen:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_bluetooth_communication_receiving_message_error);
                        break;
                    case MTU:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_bluetooth_setting_error);
                        break;
                    case ConfigFailed:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_setting_configure_system_error);
                        break;
                    case WebSocket:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_communication_with_dwarf_error);
                        break;
                    case WifiConnection:
                        errorMsg = ResourceHelper.getString(MainActivity.this, R.string.text_connection_with_DWARF_wifi_failed_please_manually_connect);
                        break;
                    default:
                        break;
                }

                dialogManager.showTipDialog(errorMsg, true, new TipDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // On a Wi-Fi failure, confirm opens the Wi-Fi settings. For any other
                        // error it repeats the camera-button logic: it goes to the capture screen
                        // if the websocket is connected and otherwise restarts the connection
                        // chain.
                        if (type == BDNErrorType.WifiConnection) {
                            //跳转到 wifi 设置页
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else {
                            if (MyWsManager.getInstance().isConnected()) {
                                //已连接，跳转拍摄页面
                                intentManager.startCaptionAct();
                            } else {
                                showConnectSettingDialog(1);
                            }
                        }
                    }
                });
            }

        });

        cameraConnectDialog.show(getSupportFragmentManager(), "APConnectDialog");
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // msg.obj is cast before the switch; it is null for the settings-granted message, whose
        // case does not use it.
        final BleDevice bleDevice = (BleDevice) msg.obj;
        switch (msg.what) {
            case MSG_WHAT_AP_CONNECT:
                showAPConnectDialog(bleDevice);
                break;
            case MSG_WHAT_ALL_AP_SETTINGS_GRANTED:
                showCameraSearchDialog(1);
                break;
            default:
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }


    @Override
    public void onMessageEvent(ComEvent event) {
        switch (event.getFlag()) {
            case 151:
                // Flag 151 carries a JSON websocket response. It is parsed as a BaseResponse
                // first, and only one with interface id 11413 and code 0 is parsed again as
                // MediaCountResp; its value becomes the count of the item at index 1, and the list
                // is refreshed.
                BaseResponse baseResponse = new Gson().fromJson(event.getMessage(), BaseResponse.class);
                if (baseResponse.getInterfaceId() == 11413 && baseResponse.getCode() == 0) {
                    MediaCountResp mediaCountResp = new Gson().fromJson(event.getMessage(), MediaCountResp.class);
                    itemModelList.get(1).setCount(mediaCountResp.getValue());
                    homePageRvAdapter.notifyDataSetChanged();
                }
                break;
            // Flag 131 is the one posted by onConnectSuccess.
            case 131:
                //上报日期
                actPresenter.sendDate();
                break;
            case 132:
                // Flag 132 updates the mode label only while the activity is not finishing, but it
                // stops the presenter's polling in every case.
                if (!isFinishing()) {
                    tvCamModeActivityMain.setText(ResourceHelper.getString(this, R.string.text_connection_with_line));
                }
                actPresenter.stopPollingService();
                break;
            case 133:
                // Flag 133 does its work only while the activity is not finishing. It syncs the
                // camera's lights with the saved setting and records that state and Normal mode in
                // IndicatorLightController. It then restarts polling, sends the date and time
                // zone, and requests the media count, whose reply returns as flag 151.
                if (!isFinishing()) {
                    tvCamModeActivityMain.setText(ResourceHelper.getString(this, R.string.text_photo_with_line));
                    //指示灯状态
                    boolean isOpen = editor.isIndicatorLightOpen();
                    // With the light setting off, both the plain and the RGB off requests are
                    // sent; with it on, only the RGB on request is sent.
                    if (!isOpen) {
                        MyWsManager.getInstance().sendData(new IndicatorLightOff());
                        MyWsManager.getInstance().sendData(new RGBIndicatorLightOff());
                    } else {
                        MyWsManager.getInstance().sendData(new RGBIndicatorLightOn());
                    }
                    IndicatorLightController.getInstance().setILOpened(isOpen);
                    IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
                    actPresenter.startPollingService();
                    actPresenter.sendDate();
                    //发送时区
                    actPresenter.sendTimeZone();
                    MediaCount mediaCount = new MediaCount();
                    MyWsManager.getInstance().sendData(mediaCount);
                }
                break;
            // Flags 147, 149 and 148 each forward to a single presenter request.
            case 147:
                //获取电量
                actPresenter.getBattery();
                break;
            case 149:
                //SD卡存储信息
                actPresenter.getMicroSDCardInfo();
                break;
            case 148:
                //更新SD卡安装状态
                actPresenter.getMicroSDCardMount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadLatestFirmwareVersion(RFirmwareVersionBean result) {
        // Stores the fetched remote firmware version in preferences; this relies on editor having
        // been set in initData.
        editor.setRemoteFirmwareVersion(result);
    }
}
