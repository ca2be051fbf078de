/*
 * Settings screen for a connected camera that turns switch taps into either locally stored
 * preferences or presenter commands, and shows the presenter's results: battery, storage, versions
 * and system state. Version updates set systemVersion, firmwareVersion and
 * firmwareVersionObtained, and onLoadCurrentFirmwareVersion then runs checkUpdate against cached
 * remote release info; the OTA button reads all of these to choose an upgrade screen. Firmware
 * files are picked through an activity-result launcher and uploaded by the presenter, while Aria
 * upload callbacks, routed here through the listener proxy, drive the loading dialog for the task
 * keyed by localFirmwarePath. A finished upload ends with presenter.otaUpgrade.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.UploadTask;
import com.arialyy.aria.util.CommonUtil;
import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;
import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.camera.view.module.BatteryPowerLayout;
import com.belrorel.dwarflab.dagger.component.fun.DaggerCamExpansionComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.CamExpansionModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.ui.dialog.ExCamLoadingDialog;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import com.belrorel.dwarflab.utils.DLUtils;
import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;
import com.belrorel.dwarflab.websocket.models.response.SystemOtherStateResp;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.io.File;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class ExCamExpansionAct extends BaseMvpAct implements CamExpansionContract.View, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ExCamExpansionAct";
    @Inject
    CamExpansionContract.Presenter camExpansionPresenter;
    @Inject
    DialogManager dialogManager;

    @Inject
    ActivityIntentManager intentManager;

    @BindView(R.id.item_battery_power_layout)
    BatteryPowerLayout itemBatteryPowerLayout;
    @BindView(R.id.sw_flip_horizontal_activity_ex_cam_expansion)
    Switch swFlipHorizontalActivityExCamExpansion;
    @BindView(R.id.sw_flip_vertical_activity_ex_cam_expansion)
    Switch swFlipVerticalActivityExCamExpansion;
    @BindView(R.id.sw_binning_activity_ex_cam_expansion)
    Switch swBinningActivityExCamExpansion;
    @BindView(R.id.sw_vibration_activity_ex_cam_expansion)
    Switch swVibrationActivityExCamExpansion;
    @BindView(R.id.sw_sound_activity_ex_cam_expansion)
    Switch swSoundActivityExCamExpansion;
    @BindView(R.id.sw_schedule_power_off_activity_ex_cam_expansion)
    Switch swSchedulePowerOffActivityExCamExpansion;
    @BindView(R.id.sw_indicator_light_activity_ex_cam_expansion)
    Switch swIndicatorLightActivityExCamExpansion;
    @BindView(R.id.sw_power_indicator_light_activity_ex_cam_expansion)
    Switch swPowerIndicatorLightActivityExCamExpansion;
    @BindView(R.id.sw_close_camera_activity_ex_cam_expansion)
    Switch swCloseCameraActivityExCamExpansion;

    @BindView(R.id.tv_schedual_shutdown_countdown_time_activity_ex_cam_expansion)
    TextView tvSchedualShutdownCountdownTimeActivityExCamExpansion;
    @BindView(R.id.sw_cpu_mode_activity_ex_cam_expansion)
    Switch swCpuModeActivityExCamExpansion;
    @BindView(R.id.sw_mtp_mode_activity_ex_cam_expansion)
    Switch swMtpModeActivityExCamExpansion;
    @BindView(R.id.iv_ota_upgrade)
    ImageView ivOtaUpgrade;
    @BindView(R.id.tv_firmware_version_activity_ex_cam_expansion)
    TextView tvFirmwareVersionActivityExCamExpansion;
    @BindView(R.id.tv_software_version_activity_ex_cam_expansion)
    TextView tvSoftwareVersionActivityExCamExpansion;
    @BindView(R.id.tv_tf_info_activity_ex_cam_expansion)
    TextView tvTfInfoActivityExCamExpansion;
    @Inject
    ExCamSP.Editor exCamSPEditor;
    @Inject
    WifiCameraSP.Editor wifiSPEditor;

    private ExCamLoadingDialog loadingDialog;
    /**
     * Set by updateSystemVersion; while it is empty, tapping OTA upgrade only shows a toast and
     * requests the version again.
     */
    private String systemVersion;

    /**
     * Filled in initData with "0".."6" and "0".."59", so a picker index equals the hour or minute
     * it displays.
     */
    private String[] mHourOption;
    private String[] mMinutesOption;

    /**
     * Defaults of 0 h and 30 min give 0*3600 + 30*60 = 1800 seconds, matching the initial "30
     * minutes" label set in initView.
     */
    private int hourSelectOption = 0;
    private int minutesSelectOption = 30;
    /**
     * Becomes true when CheckUpdateManager.isNeedUpdate(version, "1.3.18") is false, or when
     * onLoadCurrentFirmwareVersion arrives; until then the OTA button keeps re-querying the
     * firmware version.
     */
    private boolean firmwareVersionObtained = false;
    @BindView(R.id.tv_new_firmware)
    TextView tvNewFirmware;

    //1. 系统，2. 固件
    private int firmwareUpgradeType = 0;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_ex_cam_expansion;
    }

    @Override
    protected void initInject() {
        DaggerCamExpansionComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .camExpansionModule(new CamExpansionModule(this))
                .build()
                .inject(this);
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


    /**
     * Registers with Aria uploads so upload events reach the handlers at the end of this class.
     * The switches are set from stored preferences before their listeners are attached, so those
     * first setChecked calls do not reach onCheckedChanged.
     */
    @Override
    protected void initView() {
        loadingDialog = new ExCamLoadingDialog(this);
        Aria.upload(this).register();
        initWifiView();
        swFlipHorizontalActivityExCamExpansion.setOnCheckedChangeListener(this);
        swFlipVerticalActivityExCamExpansion.setOnCheckedChangeListener(this);
        swBinningActivityExCamExpansion.setOnCheckedChangeListener(this);
        swVibrationActivityExCamExpansion.setOnCheckedChangeListener(this);
        swSoundActivityExCamExpansion.setOnCheckedChangeListener(this);
        swSchedulePowerOffActivityExCamExpansion.setOnCheckedChangeListener(this);
        swIndicatorLightActivityExCamExpansion.setOnCheckedChangeListener(this);
        swPowerIndicatorLightActivityExCamExpansion.setOnCheckedChangeListener(this);
        swCloseCameraActivityExCamExpansion.setOnCheckedChangeListener(this);
        swCpuModeActivityExCamExpansion.setOnCheckedChangeListener(this);
        swMtpModeActivityExCamExpansion.setOnCheckedChangeListener(this);
        // Matches the default 0 h 30 min selection until the picker is first confirmed.
        tvSchedualShutdownCountdownTimeActivityExCamExpansion.setText("30 " + ResourceHelper.getString(this, R.string.text_minutes));

    }

    /**
     * Flip state comes from the Wi-Fi camera preferences, while vibration, sound, close-camera and
     * binning come from the ExCam preferences. Battery comes from the websocket manager's last
     * known value.
     */
    private void initWifiView() {
        itemBatteryPowerLayout.setProgress(MyWsManager.getInstance().getBatteryValue());
        swFlipHorizontalActivityExCamExpansion.setChecked(wifiSPEditor.isFlipHorizontal());
        swFlipVerticalActivityExCamExpansion.setChecked(wifiSPEditor.isFlipVertical());
        swVibrationActivityExCamExpansion.setChecked(exCamSPEditor.isVibrationOpen());
        swSoundActivityExCamExpansion.setChecked(exCamSPEditor.isSoundOpen());
        swCloseCameraActivityExCamExpansion.setChecked(exCamSPEditor.isCloseCamera());
        swBinningActivityExCamExpansion.setChecked(exCamSPEditor.isBinning());
    }


    /**
     * The option arrays must be filled before the shutdown picker opens, because it indexes into
     * them.
     */
    @Override
    protected void initData() {

        mHourOption = new String[7];
        mMinutesOption = new String[60];
        for (int i = 0; i < mHourOption.length; i++) {
            mHourOption[i] = i + "";
        }
        for (int i = 0; i < mMinutesOption.length; i++) {
            mMinutesOption[i] = i + "";
        }
        camExpansionPresenter.init();
        // GetContent yields null when the user backs out, and that result is ignored; otherwise
        // the URI and the FTP target go to the presenter. The lambda reads mUrl when the result
        // arrives, which is after the assignment below has run.
        launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri == null) return;
            camExpansionPresenter.uploadFirmware(uri, mUrl);
        });
        // Uses the camera IP as it is when the activity initializes; the string is not rebuilt
        // later.
        mUrl = String.format("ftp://%s:22/mnt/sdcard", IPConfig.getInstance().getIp());

    }


    /**
     * Some switches only persist a preference, some only send a command, and the indicator light
     * does both. This also runs for programmatic setChecked calls that change state once listeners
     * are attached.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {

            case R.id.sw_flip_vertical_activity_ex_cam_expansion:
                wifiSPEditor.setIsFlipVertical(isChecked);
                break;
            case R.id.sw_flip_horizontal_activity_ex_cam_expansion:
                wifiSPEditor.setIsFlipHorizontal(isChecked);
                break;
            case R.id.sw_wide_angle_camera_activity_ex_cam_expansion:
                exCamSPEditor.setIsWideAngleCamOpen(isChecked);
                break;

            case R.id.sw_indicator_light_activity_ex_cam_expansion:
                exCamSPEditor.setIndicatorLightOpen(isChecked);
                if (isChecked) {
                    camExpansionPresenter.indicatorLightOn();
                }else {
                    camExpansionPresenter.indicatorLightOff();
                }
                break;
            case R.id.sw_power_indicator_light_activity_ex_cam_expansion:
                if (isChecked) {
                    camExpansionPresenter.powerIndicatorLightOn();
                }else {
                    camExpansionPresenter.powerIndicatorLightOff();
                }
                break;
            case R.id.sw_schedule_power_off_activity_ex_cam_expansion:
                if (isChecked) {
                    // Delay in seconds, e.g. 1 h 15 min gives 1*3600 + 15*60 = 4500.
                    camExpansionPresenter.schedulePowerOff(hourSelectOption * 3600 + minutesSelectOption * 60);
                } else {
                    // Turning the switch off cancels the schedule instead of sending a zero delay.
                    camExpansionPresenter.turnOffSchedulePowerOff();
                }
                break;
            case R.id.sw_close_camera_activity_ex_cam_expansion:
                exCamSPEditor.setCloseCamera(isChecked);
                break;
            case R.id.sw_cpu_mode_activity_ex_cam_expansion:
                // Checked sends 1 and unchecked sends 0.
                camExpansionPresenter.cpuMode(isChecked ? 1 : 0);
                break;
            case R.id.sw_mtp_mode_activity_ex_cam_expansion:
                // only switching MTP mode on is sent to the camera
                if (isChecked) {
                    camExpansionPresenter.mtpMode(isChecked ? 1 : 0);
                }
                break;
            case R.id.sw_vibration_activity_ex_cam_expansion:
                exCamSPEditor.setVibrationOpen(isChecked);
                break;
            case R.id.sw_sound_activity_ex_cam_expansion:
                exCamSPEditor.setSoundOpen(isChecked);
                break;
            case R.id.sw_binning_activity_ex_cam_expansion:
                exCamSPEditor.setIsBinning(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a two-column hour and minute picker preset to the last confirmed indices. On confirm
     * it stores those indices and resends the delay only if scheduled power-off is already
     * switched on; otherwise the new value is used the next time the switch is turned on.
     */
    private void showShutdownCountDownTimePickerView() {
        OptionsPickerView signUpDateTime = new OptionsPickerBuilder(getContext(), (v, options1, option2, options3) -> {
            // The label shows the raw values without units, e.g. indices 1 and 15 show "1 15",
            // unlike the initial "30 minutes" text.
            tvSchedualShutdownCountdownTimeActivityExCamExpansion.setText(String.format("%s %s"
                    , mHourOption[options1],
                    mMinutesOption[option2]));
            hourSelectOption = options1;
            minutesSelectOption = option2;
            if (swSchedulePowerOffActivityExCamExpansion.isChecked()) {
                camExpansionPresenter.schedulePowerOff(hourSelectOption * 3600 + minutesSelectOption * 60);
            }
            return false;
        })
                .setLabels(getString(R.string.text_hours), getString(R.string.text_minutes), null)
                .setTitleText(getString(R.string.text_shutdown_countdown))
                .setCancelText(ResourceHelper.getString(this, R.string.text_cancel))
                .setSubmitText(ResourceHelper.getString(this, R.string.text_confirm))
                .setSelectOptions(hourSelectOption, minutesSelectOption)
                .build();


        // Supplies the two columns from initData; the third label passed as null leaves no third
        // column.
        signUpDateTime.setNPicker(mHourOption, mMinutesOption);
        signUpDateTime.show();
    }

    /**
     * FTP destination built in initData and passed to uploadFirmware. The upload callbacks that
     * compare task keys against it only log or reset mTaskId.
     */
    private String mUrl;

    @OnClick({R.id.item_reboot_activity_ex_cam_expansion, R.id.item_schedule_shutdown_activity_ex_cam_expansion
            , R.id.item_shutdown_activity_ex_cam_expansion, R.id.item_ota_upgrade
            , R.id.iv_back_activity_ex_cam_expansion
            , R.id.item_tf_info_activity_ex_cam_expansion
            , R.id.item_location_activity_ex_cam_expansion
            , R.id.item_factory_reset
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_tf_info_activity_ex_cam_expansion:
                intentManager.startCamStorageAct();
                break;

            case R.id.item_ota_upgrade:

                // OTA gate: both versions must be known first, and otherwise the firmware version
                // is requested again. After that, the router screen is chosen when DLUtils allows
                // STA-mode upgrade, else the direct screen with the type from checkUpdate.
                if (TextUtils.isEmpty(systemVersion)){
                    ToastUtils.shortShow(this, ResourceHelper.getString(this, R.string.text_get_firmware_version));
                    camExpansionPresenter.firmwareVersion();
                } else if (!firmwareVersionObtained) {
                    ToastUtils.shortShow(this, ResourceHelper.getString(this, R.string.text_get_firmware_version));
                    camExpansionPresenter.firmwareVersion();
                } else if (DLUtils.isUpgradeViaRouterAvailable(exCamSPEditor.isStaMode(), firmwareVersion, IPConfig.getInstance().getIp())){
                    // This path always passes type 1, whatever checkUpdate found.
                    intentManager.startOTAUpgradeViaRouterAct(1, systemVersion, firmwareVersion);
                }else {
                    // firmwareUpgradeType is still 0 here unless checkUpdate saw a newer remote
                    // system or firmware version.
                    intentManager.startOTAUpgradeAct(firmwareUpgradeType, systemVersion, firmwareVersion);
                }

                break;
            case R.id.iv_back_activity_ex_cam_expansion:
                onBackPressed();
                break;
            case R.id.item_reboot_activity_ex_cam_expansion:
                // Reboot and shutdown wait for confirmation in a tip dialog, while factory reset
                // below is sent at once.
                dialogManager.showTipDialog(ResourceHelper.getString(this, R.string.text_tip_content_request_reboot), new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        camExpansionPresenter.reboot();
                    }

                    @Override
                    public void onCancel() {
                        //do nothing
                    }
                });

                break;
            case R.id.item_shutdown_activity_ex_cam_expansion:
                dialogManager.showTipDialog(ResourceHelper.getString(this, R.string.text_tip_content_request_turn_off), new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        camExpansionPresenter.shutdown();
                    }

                    @Override
                    public void onCancel() {
                        //do nothing
                    }
                });
                break;

            case R.id.item_schedule_shutdown_activity_ex_cam_expansion:
                showShutdownCountDownTimePickerView();
                break;
            case R.id.item_location_activity_ex_cam_expansion:
                intentManager.startLocationSettingAct();
                break;
            case R.id.item_factory_reset:
                camExpansionPresenter.factoryReset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(ComEvent models) {
        // Events are passed on unchanged, and any resulting view updates come back through the
        // View methods.
        camExpansionPresenter.onMessageEvent(models);
    }

    @Override
    public void updateBatteryValue(int batteryValue) {
        itemBatteryPowerLayout.setProgress(batteryValue);
    }
    private String firmwareVersion;

    /**
     * Keeps the version used by the OTA checks and shows it with a "V" prefix in the same TextView
     * that updateSystemVersion writes to.
     */
    public void updateFirmwareVersion(String version) {
        firmwareVersion = version;
        tvFirmwareVersionActivityExCamExpansion.setText("V" + version);
    }
    @Override
    public void updateSystemVersion(String version) {
        systemVersion = version;
        if (TextUtils.isEmpty(firmwareVersion)){
            firmwareVersion = version;
        }
        tvFirmwareVersionActivityExCamExpansion.setText("V" + version);
        // systems older than 1.3.18 report the firmware version separately
        if (CheckUpdateManager.isNeedUpdate(version, "1.3.18")){
            // The answer arrives in onLoadCurrentFirmwareVersion, which is the only caller of
            // checkUpdate.
            camExpansionPresenter.loadCurrentFirmwareVersion();
            ivOtaUpgrade.setVisibility(View.VISIBLE);
        }else {
            // The system version already stands in as firmwareVersion, so OTA is enabled at once,
            // but checkUpdate is not run on this path and the new-firmware badge stays hidden.
            firmwareVersionObtained = true;
        }

    }

    @Override
    public void updateSoftwareVersion(String version) {
        tvSoftwareVersionActivityExCamExpansion.setText("V" + version);
    }

    @Override
    public void onLoadCurrentFirmwareVersion(NFirmwareVersionBean model) {
        // model must be non-null; its version replaces any fallback taken from the system version.
        Log.d(TAG, "onLoadCurrentFirmwareVersion: " + model.getVersion());
        firmwareVersionObtained = true;
        firmwareVersion = model.getVersion();
        tvFirmwareVersionActivityExCamExpansion.setText("V" + firmwareVersion);
        checkUpdate();
    }

    /**
     * A newer remote system version sets type 1 and takes precedence. The firmware pair is
     * compared, for type 2, only when the system pair does not call for an update or either system
     * string is empty.
     */
    private void checkUpdate() {
        RFirmwareVersionBean remoteFirmwareVersion = exCamSPEditor.getRemoteFirmwareVersion();
        // Without cached remote info, the badge stays hidden and firmwareUpgradeType keeps its
        // previous value.
        if (remoteFirmwareVersion == null) return;

        String system_version = remoteFirmwareVersion.getData().getSystem_version();
        String version = remoteFirmwareVersion.getData().getVersion();

        if (!TextUtils.isEmpty(systemVersion) && !TextUtils.isEmpty(system_version)
                && CheckUpdateManager.isNeedUpdate(systemVersion, system_version)){
            firmwareUpgradeType = 1;
            tvNewFirmware.setVisibility(View.VISIBLE);
        }else if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(version)
                && CheckUpdateManager.isNeedUpdate(firmwareVersion, version)){
            firmwareUpgradeType = 2;
            // The badge is only ever shown here and never hidden again in this class.
            tvNewFirmware.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateTFInfo(CamStorageResp resp) {
        // Values are printed as received with a G suffix, e.g. avail 12 and size 64 show
        // "12G/64G".
        tvTfInfoActivityExCamExpansion.setText(String.format("%sG/%sG", resp.getAvail(), resp.getSize()));
    }


    @Override
    public void updateSystemOtherState(SystemOtherStateResp resp) {
        // Listeners are attached by now, so each setChecked here that changes a switch also runs
        // onCheckedChanged and sends its command.
        swPowerIndicatorLightActivityExCamExpansion.setChecked(resp.getPowerIndStateEnum() == SystemOtherStateResp.PowerIndState.Opened);
        itemBatteryPowerLayout.setProgress(resp.getEle());
        itemBatteryPowerLayout.setChargeState(resp.getChargeStateEnum());
        swCpuModeActivityExCamExpansion.setChecked(resp.getCPUMode() == SystemOtherStateResp.CPUMode.Performance);
        swMtpModeActivityExCamExpansion.setChecked(resp.getMTPMode() == SystemOtherStateResp.MTPMode.Opened);
        // Every state report reruns updateSystemVersion, which requests the firmware version again
        // whenever isNeedUpdate reports the threshold.
        updateSystemVersion(resp.getFwVersion());
    }
    /**
     * When true, the local firmware file is deleted after a successful upload.
     */
    private boolean isFileCopied;
    /**
     * Key that running, taskFail and taskComplete compare against. It is null until a pick
     * succeeds, and equals(null) is false, so no task matches before then.
     */
    private String localFirmwarePath;

    @Override
    public void onPickFirmwareFail() {

    }

    @Override
    public void onPickFirmwareSuccess(PickFirmwareModel model) {
        localFirmwarePath = model.getPath();
        isFileCopied = model.isHasCopied();
    }

    @Override
    public void showLoading(String msg) {
        loadingDialog.showLoading(msg);
    }

    @Override
    public void completeLoading(String msg) {
        loadingDialog.completeLoading(msg, true);
    }

    @Override
    public void failedLoading(String msg) {
        loadingDialog.failedLoading(msg, true);
    }


    private long mTaskId = -1;

    /**
     * Like onPre, taskStart, taskResume, taskStop and taskCancel, this handler only logs, and a
     * match against mUrl adds at most a second log line or a reset of mTaskId.
     */
    void onWait(UploadTask task) {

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

    /**
     * Only the firmware upload updates the dialog, e.g. an entity percent of 42 shows "42%".
     */
    protected void running(UploadTask task) {
        Log.d(TAG, "isRunning task:" + task.getEntity().getKey() + "; percent = " + task.getEntity().getPercent());
        long len = task.getEntity().getCurrentProgress();
        if (task.getKey().equals(localFirmwarePath)) {
            loadingDialog.showLoading(task.getEntity().getPercent() + "%");
        }
    }

    void taskResume(UploadTask task) {
        Log.d(TAG, "resume");
        if (task.getKey().equals(mUrl)) {
            Log.d(TAG, "resume");
        }
    }

    void taskStop(UploadTask task) {
        if (task.getKey().equals(mUrl)) {
            Log.d(TAG, "stop");
        }
    }

    void taskCancel(UploadTask task) {
        if (task.getKey().equals(mUrl)) {
            mTaskId = -1;
            Log.d(TAG, "cancel");
        }
    }

    /**
     * Only the firmware upload's failure reaches the dialog; other failed tasks are just logged.
     */
    void taskFail(UploadTask task, Exception e) {
        Log.d(TAG, "fail");
        if (task.getKey().equals(localFirmwarePath)) {
            loadingDialog.failedLoading(ResourceHelper.getString(this, R.string.text_upload_failure), true);
        }
    }

    /**
     * Order on firmware upload success: show the success text, log the file's MD5, delete the
     * local copy only if it was copied, then ask the presenter to start the OTA upgrade.
     */
    void taskComplete(UploadTask task) {
        Log.d(TAG, "taskComplete: " + task.getEntity().getFilePath());
        Log.d(TAG, "taskComplete: " + task.getKey());
        if (task.getKey().equals(localFirmwarePath)) {
            loadingDialog.completeLoading(ResourceHelper.getString(this, R.string.text_upload_success), true);
            // Hashes the uploaded file only for the log; it reads the file, so it must stay before
            // the deletion below.
            Log.d(TAG, "md5: " + CommonUtil.getFileMD5(new File(task.getEntity().getFilePath())));
            if (isFileCopied) {
                FileUtil.deleteFile(new File(localFirmwarePath));
            }
            camExpansionPresenter.otaUpgrade();
        }
    }
    /**
     * Registered in initData; its result is handed to uploadFirmware together with mUrl.
     */
    ActivityResultLauncher<String> launcher;
}
