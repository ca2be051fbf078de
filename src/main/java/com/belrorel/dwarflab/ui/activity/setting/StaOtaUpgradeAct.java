/*
 * Runs an over-the-air upgrade screen that checks the latest firmware version. It then either
 * passes a system firmware upgrade to the presenter or, for the software package, downloads it
 * with Aria, uploads it to the device over SFTP and asks the presenter to install it. A tap on the
 * arc seek bar starts the flow through presenter.loadLatestFirmwareVersion, whose answer returns
 * in onLoadLatestFirmwareVersion. Aria callbacks arrive through the generated listener proxies and
 * are matched against downloadLink and filePath. Each stage reports through onUpgradeStart,
 * updateUpgradeProgress and onUpgradeResultUpdate, which drive four step rows and the arc, while
 * curUpgradeItemType makes leaving mid-upgrade ask for confirmation.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.core.task.UploadTask;
import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.dagger.component.fun.DaggerStaOtaComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.StaOtaModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.ActivityManager;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.upgrade.UpgradeAlertType;
import com.belrorel.dwarflab.models.upgrade.UpgradeItemType;
import com.belrorel.dwarflab.models.upgrade.UpgradeResult;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.belrorel.dwarflab.ui.activity.MainActivity;
import com.belrorel.dwarflab.ui.dialog.NoCancelTipDialog;
import com.belrorel.dwarflab.ui.dialog.TipDialog;
import com.belrorel.dwarflab.ui.view.ArcSeekBar;
import com.belrorel.dwarflab.ui.view.state.StateView;
import com.belrorel.dwarflab.utils.FileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;
import unnamed.ResourceHelper;

/**
 * Implements the contract's View so the injected presenter can report stages back; BindView fields
 * are filled from the layout named by bindLayoutId.
 */
public class StaOtaUpgradeAct extends BaseMvpAct implements StaOtaContract.View {
    private static final String TAG = "DSoftwareUpgradeAct";
    @Inject
    StaOtaContract.Presenter presenter;
    @Inject
    ActivityIntentManager intentManager;
    @BindView(R.id.arcSeekBar)
    ArcSeekBar arcSeekBar;
    @Inject
    ExCamSP.Editor exCamSPEditor;
    @Inject
    DialogManager dialogManager;

    @BindView(R.id.item_check_version)
    StateView itemCheckVersion;
    @BindView(R.id.item_download_firmware)
    StateView itemDownloadFirmware;
    @BindView(R.id.item_upload_firmware)
    StateView itemUploadFirmware;
    @BindView(R.id.item_upgrade_firmware)
    StateView itemUpgradeFirmware;

    @BindView(R.id.tv_title_activity_upgrade_via_router)
    TextView tvTitleActivityUpgradeViaRouter;
    /**
     * Stage now in progress; any value but normal makes back navigation show the exit alert. Set
     * by onUpgradeStart and put back to normal only by the fail branches of onUpgradeResultUpdate.
     */
    private UpgradeItemType curUpgradeItemType = UpgradeItemType.normal;
    /**
     * Bundle value: 1 shows the system firmware title in initView; any other value, including the
     * default 0, shows the software title.
     */
    private int type;
    /**
     * System firmware version the device reported, compared in checkUpdate against the server's
     * system_version.
     */
    private String systemVersion;
    /**
     * Software version the device reported; when empty, doWhenEmptyBundle runs and checkUpdate
     * skips the software branch.
     */
    private String currentVersion;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_ota_upgrade_via_router;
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
    protected void initInject() {
        // Builds the Dagger component with this activity handed to each module, then fills the
        // Inject fields; presenter and dialogManager stay null until this runs.
        DaggerStaOtaComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .staOtaModule(new StaOtaModule(this))
                .build().inject(this);
    }

    @Override
    protected void initView() {
        // Keeps the display on for the whole screen, which covers download, upload and install.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering with both Aria schedulers is what lets the download and upload proxies
        // deliver task callbacks to this activity.
        Aria.download(this).register();
        Aria.upload(this).register();
        if (type == 1) {
            tvTitleActivityUpgradeViaRouter.setText(ResourceHelper.getString(this, R.string.text_system_firmware));
        } else {
            tvTitleActivityUpgradeViaRouter.setText(ResourceHelper.getString(this, R.string.text_dwarf_software));
        }
        // Only the check row is set here; the other rows appear once checkUpdate picks an upgrade
        // path.
        itemCheckVersion.updateState(StateView.State.Normal);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initDataFromBundle(Bundle argument) {
        type = argument.getInt("type");
        systemVersion = argument.getString("systemVersion");
        currentVersion = argument.getString("version");
        // TextUtils.isEmpty is true for both null and "", so a missing "version" key also triggers
        // the empty-bundle handling.
        if (TextUtils.isEmpty(currentVersion)) {
            doWhenEmptyBundle();
        }
    }

    @Override
    public void onBackPressed() {
        // While a stage is active, back opens the exit alert; confirming it calls the superclass
        // handler directly, so the alert does not reopen.
        if (curUpgradeItemType == UpgradeItemType.normal) {
            super.onBackPressed();
        } else {
            onUpgradeAlert(UpgradeAlertType.exit);
        }
    }

    @OnClick({R.id.iv_back_activity_upgrade_via_router, R.id.arcSeekBar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_activity_upgrade_via_router:
                // The back icon goes through the same guard as the system back button.
                onBackPressed();
                break;
            case R.id.arcSeekBar:
                Log.d(TAG, "onClick: arcSeekBar");
                // Disabled so repeated taps cannot start a second check; the fail branches of
                // onUpgradeResultUpdate and resetAllState enable it again.
                arcSeekBar.setEnabled(false);
                presenter.loadLatestFirmwareVersion();
                break;
        }
    }

    /**
     * Builds the SFTP login that startUploadFirmware attaches to the Aria upload task.
     */
    private SFtpOption getOption() {
        SFtpOption option = new SFtpOption();
        option.login("root", "YOUR_SFTP_PASSWORD");
        return option;
    }

    @Override
    public void onMessageEvent(ComEvent comEvent) {
        presenter.onMessageEvent(comEvent);
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    /**
     * Left empty, so this screen takes no action on that result.
     */
    @Override
    public void onUpgradeFirmwareVersionResult(NFirmwareUpgradeBean nFirmwareUpgradeBean) {

    }

    @Override
    public void onLoadLatestFirmwareVersion(RFirmwareVersionBean data) {
        // Reached after the arc tap's loadLatestFirmwareVersion call returns data.
        checkUpdate(data);
    }

    /**
     * Used both by onSystemUpgradeSuccess and by a successful upgrade result; the dialog offers
     * only confirm, which asks ActivityManager to close activities until MainActivity.
     */
    public void showUpgradeSuccessDialog() {
        dialogManager.showNoCancelTipDialog(ResourceHelper.getString(this, R.string.text_ota_upgrade_success), new NoCancelTipDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                ActivityManager.getInstance().killAllActivityUntil(MainActivity.class);
            }
        });
    }

    /**
     * System firmware comes first: the software version is compared only when the system branch
     * does not apply. Each branch needs both its local and server versions non-empty, and
     * otherwise a no-update message is shown. Example: systemVersion empty, currentVersion and
     * version set, and isNeedUpdate(currentVersion, version) true, so the software path starts.
     */
    private void checkUpdate(RFirmwareVersionBean data) {
        Log.d(TAG, "checkUpdate:");
        String system_version = data.getData().getSystem_version();
        String version = data.getData().getVersion();
        Log.d(TAG, "checkUpdate: 0");
        Log.d(TAG, "checkUpdate: " + systemVersion);
        Log.d(TAG, "checkUpdate: " + currentVersion);

        if (!TextUtils.isEmpty(systemVersion) && !TextUtils.isEmpty(system_version)
                && CheckUpdateManager.isNeedUpdate(systemVersion, system_version)) {
            Log.d(TAG, "checkUpdate: 1");
            startSystemFirmwareUpgrade(data.getData().getSystem_link(), system_version);
        } else if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(version)
                && CheckUpdateManager.isNeedUpdate(currentVersion, version)) {
            Log.d(TAG, "checkUpdate: 2");
            String link = data.getData().getLink();
            String content = data.getData().getContent();
            startMinorFirmwareUpgrade(link, version);
        } else {
            Log.d(TAG, "checkUpdate: 3");
            showMessage(ResourceHelper.getString(this, R.string.text_no_need_to_update));
        }
        Log.d(TAG, "checkUpdate: end");
    }

    /**
     * System path: it shows only the download and upgrade rows, creates no Aria task here, and
     * passes the link and version to presenter.otaUpgradeViaRouter; progress returns through
     * updateUpgradeProgress with downloadSystemFirmware.
     */
    private void startSystemFirmwareUpgrade(String system_link, String system_version) {
        tvTitleActivityUpgradeViaRouter.setText(ResourceHelper.getString(this, R.string.text_system_firmware));
        //step 2
        itemDownloadFirmware.setVisibility(View.VISIBLE);
        itemDownloadFirmware.updateState(StateView.State.Running);
        //step 3
        itemUpgradeFirmware.setVisibility(View.VISIBLE);
        itemUpgradeFirmware.updateState(StateView.State.Normal);
        presenter.otaUpgradeViaRouter(system_link, system_version);
    }


    /**
     * Software path: it shows download, upload and upgrade rows because this activity downloads
     * and uploads the package itself. The parameter named filePath is the download link.
     */
    private void startMinorFirmwareUpgrade(String filePath, String version) {
        tvTitleActivityUpgradeViaRouter.setText(ResourceHelper.getString(this, R.string.text_dwarf_software));
        //step 2
        itemDownloadFirmware.setVisibility(View.VISIBLE);
        itemDownloadFirmware.updateState(StateView.State.Running);
        //step 3
        itemUploadFirmware.setVisibility(View.VISIBLE);
        itemUploadFirmware.updateState(StateView.State.Normal);
        //step 4
        itemUpgradeFirmware.setVisibility(View.VISIBLE);
        itemUpgradeFirmware.updateState(StateView.State.Normal);
        startDownloadFirmware(filePath);
    }

    /**
     * Link of the current software download; download callbacks act only on the task whose key
     * equals it.
     */
    private String downloadLink;
    /**
     * Local path of the downloaded package. It is also the key that upload callbacks must match
     * and the name from which the install version is parsed.
     */
    private String filePath;

    private void startDownloadFirmware(String downloadLink) {
        this.downloadLink = downloadLink;
        // The file name is the last '/' segment, so a link ending ".../fw/pkg.bin" gives "pkg.bin"
        // in the app's external Downloads folder. String.split drops trailing empty strings, so a
        // link ending in "/" gives the segment before it.
        String[] split = downloadLink.split("/");
        String endTag = split[split.length - 1];
        filePath = IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + endTag;
        // Any old copy at the same path is deleted on the io scheduler to keep file work off the
        // main thread. The single onNext then creates the download on the main thread, only after
        // the delete has finished.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Integer> emitter) throws Throwable {
                FileUtil.deleteFile(new File(filePath));
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    Log.e(TAG, "loadPanoData: ");
                    // Created with the same link stored in downloadLink, which onPre, running,
                    // taskFail and taskComplete compare task keys against.
                    Aria.download(this)
                            .load(downloadLink)
                            .setFilePath(filePath) // 设置下载文件地址
                            .ignoreFilePathOccupy()
                            .create();
                });
    }

    @Override
    public void updateUpgradeProgress(UpgradeItemType type, int progress) {
        // Only downloadSystemFirmware changes the rows, and only on its first report while the
        // download row is still hidden: it marks the check done, shows download and upgrade and
        // hides upload. A first report of exactly 100 skips the Running state.
        switch (type) {
            case downloadSystemFirmware:
                if (itemDownloadFirmware.getVisibility() != View.VISIBLE) {
                    itemCheckVersion.updateState(StateView.State.Success);
                    itemDownloadFirmware.setVisibility(View.VISIBLE);
                    if (progress != 100) {
                        itemDownloadFirmware.updateState(StateView.State.Running);
                        itemUploadFirmware.updateState(StateView.State.Normal);
                    }
                    itemUploadFirmware.setVisibility(View.GONE);
                    itemUpgradeFirmware.setVisibility(View.VISIBLE);
                }
                break;
            case downloadMinorFirmware:
                break;
            case upload:
                break;
            case upgrade:
                break;
        }

        // Every type reaches here, so the arc always shows the latest value and starts rotation
        // and percent text if they are off.
        arcSeekBar.setProgress(progress);
        if (!arcSeekBar.isRotating()) {
            arcSeekBar.animateIndeterminate();
        }
        if (!arcSeekBar.isShowPercentText()) {
            arcSeekBar.setShowPercentText(true);
        }
    }

    @Override
    public void onSystemUpgradeSuccess() {
        showUpgradeSuccessDialog();
    }

    @Override
    public void onUpgradeStart(UpgradeItemType itemType) {
        // Records the stage for the back-press guard before the arc and the matching row are set
        // to Running.
        curUpgradeItemType = itemType;
        switch (itemType) {
            case upload:
                arcSeekBar.setLabelText(ResourceHelper.getString(this, R.string.text_uploading));
                arcSeekBar.setShowLabel(true);
                arcSeekBar.setShowPercentText(true);
                arcSeekBar.setProgress(0);
                arcSeekBar.animateIndeterminate();
                itemUploadFirmware.updateState(StateView.State.Running);
                break;
            // Download stages start at 0 with percent text; only the system download stops the
            // rotation.
            case downloadSystemFirmware:
                arcSeekBar.setShowLabel(true);
                arcSeekBar.setShowPercentText(true);
                arcSeekBar.setProgress(0);
                arcSeekBar.stopAnimateIndeterminate();
                itemDownloadFirmware.updateState(StateView.State.Running);
                break;
            case downloadMinorFirmware:
                arcSeekBar.setShowLabel(true);
                arcSeekBar.setShowPercentText(true);
                arcSeekBar.setProgress(0);
                arcSeekBar.animateIndeterminate();
                itemDownloadFirmware.updateState(StateView.State.Running);
                break;
            // Check and upgrade show a fixed 10 with no percent text and keep the arc rotating.
            case checkVersion:
                arcSeekBar.setLabelText(ResourceHelper.getString(this, R.string.text_loading));
                arcSeekBar.setShowLabel(true);
                arcSeekBar.setShowPercentText(false);
                arcSeekBar.setProgress(10);
                arcSeekBar.animateIndeterminate();
                itemCheckVersion.updateState(StateView.State.Running);
                break;
            case upgrade:
                // Entering upgrade also marks the download row done, which covers the system path
                // where no download result is reported here.
                itemDownloadFirmware.updateState(StateView.State.Success);
                arcSeekBar.setLabelText(ResourceHelper.getString(this, R.string.text_upgrading));
                arcSeekBar.setShowLabel(true);
                arcSeekBar.setShowPercentText(false);
                arcSeekBar.setProgress(10);
                arcSeekBar.animateIndeterminate();
                itemUpgradeFirmware.updateState(StateView.State.Running);
                break;
        }
    }

    @Override
    public void onUpgradeResultUpdate(UpgradeItemType itemType, UpgradeResult result) {
        // Any fail returns curUpgradeItemType to normal, marks the row Failed and enables the arc,
        // so a tap restarts from the version check. Successes chain forward: check to the system
        // download start, software download to startUploadFirmware, upload to
        // presenter.upgradeSoftware, upgrade to the success dialog. Any other result changes
        // nothing.
        switch (itemType) {
            case upload:
                if (result == UpgradeResult.success) {
                    itemUploadFirmware.updateState(StateView.State.Success);
                    arcSeekBar.setProgress(10);
                    arcSeekBar.setShowLabel(false);
                    arcSeekBar.setShowPercentText(false);
                    // The install version comes from the uploaded file's name through
                    // CheckUpdateManager.getDwarfVersion, so it depends on the name taken from the
                    // download link in startDownloadFirmware.
                    String fileName = new File(filePath).getName();
                    String version = CheckUpdateManager.getDwarfVersion(fileName);
                    presenter.upgradeSoftware(version);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                } else if (result == UpgradeResult.fail) {
                    curUpgradeItemType = UpgradeItemType.normal;
                    itemUploadFirmware.updateState(StateView.State.Failed);
                    arcSeekBar.setEnabled(true);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                }
                break;
            case downloadSystemFirmware:
                if (result == UpgradeResult.success) {
                    itemDownloadFirmware.updateState(StateView.State.Success);
                } else if (result == UpgradeResult.fail) {
                    curUpgradeItemType = UpgradeItemType.normal;
                    itemDownloadFirmware.updateState(StateView.State.Failed);
                    arcSeekBar.setEnabled(true);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                }
                break;
            case downloadMinorFirmware:
                if (result == UpgradeResult.success) {
                    itemDownloadFirmware.updateState(StateView.State.Success);
                    arcSeekBar.setProgress(10);
                    startUploadFirmware();
                } else if (result == UpgradeResult.fail) {
                    curUpgradeItemType = UpgradeItemType.normal;
                    itemDownloadFirmware.updateState(StateView.State.Failed);
                    arcSeekBar.setEnabled(true);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                }
                break;
            case checkVersion:
                if (result == UpgradeResult.success) {
                    itemCheckVersion.updateState(StateView.State.Success);
                    // A successful check moves straight into the system download stage setup.
                    onUpgradeStart(UpgradeItemType.downloadSystemFirmware);
                } else if (result == UpgradeResult.fail) {
                    curUpgradeItemType = UpgradeItemType.normal;
                    itemCheckVersion.updateState(StateView.State.Failed);
                    arcSeekBar.setEnabled(true);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                }
                break;
            case upgrade:
                if (result == UpgradeResult.success) {
                    itemUpgradeFirmware.updateState(StateView.State.Success);
                    arcSeekBar.stopAnimateIndeterminate();
                    arcSeekBar.setProgress(0);
                    arcSeekBar.setShowLabel(false);
                    arcSeekBar.setShowPercentText(false);
                    showUpgradeSuccessDialog();
                } else if (result == UpgradeResult.fail) {
                    curUpgradeItemType = UpgradeItemType.normal;
                    itemUpgradeFirmware.updateState(StateView.State.Failed);
                    arcSeekBar.setEnabled(true);
                    arcSeekBar.setProgress(0);
                    arcSeekBar.stopAnimateIndeterminate();
                }
                break;
        }
    }

    @Override
    public void onUpgradeAlert(UpgradeAlertType type) {
        // Title and message come from the alert type's resource ids. Confirming an exit alert
        // calls the superclass back handler, skipping this class's guard; confirming any other
        // alert resets the screen. Cancel does nothing.
        dialogManager.showTipDialog(ResourceHelper.getString(this, type.getTitleResId()),
                ResourceHelper.getString(this, type.getMessageResId()), new TipDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (type == UpgradeAlertType.exit) {
                            StaOtaUpgradeAct.super.onBackPressed();
                        } else {
                            resetAllState();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Returns the screen to its pre-check look: the arc shows the restart label and is enabled,
     * the check row is Normal, and all other rows are hidden. curUpgradeItemType is not changed
     * here.
     */
    private void resetAllState() {
        arcSeekBar.setLabelText(ResourceHelper.getString(this, R.string.text_restart));
        arcSeekBar.setShowLabel(true);
        arcSeekBar.setShowPercentText(false);
        arcSeekBar.setEnabled(true);
        arcSeekBar.setProgress(0);
        arcSeekBar.stopAnimateIndeterminate();
        itemCheckVersion.updateState(StateView.State.Normal);
        itemDownloadFirmware.setVisibility(View.GONE);
        itemDownloadFirmware.updateState(StateView.State.Normal);
        itemUploadFirmware.setVisibility(View.GONE);
        itemUploadFirmware.updateState(StateView.State.Normal);
        itemUpgradeFirmware.setVisibility(View.GONE);
        itemUpgradeFirmware.updateState(StateView.State.Normal);
    }

    /**
     * Download callbacks from DownloadListenerProxy; each acts only on the task whose key equals
     * downloadLink.
     */
    protected void onPre(DownloadTask task) {
        Log.d(TAG, "pre ==> " + task.getEntity().getFileName());
        if (task.getKey().equals(downloadLink)) {
            onUpgradeStart(UpgradeItemType.downloadMinorFirmware);
        }
    }


    protected void running(DownloadTask task) {
        Log.d(TAG, "running: " + task.getKey());
        if (task.getKey().equals(downloadLink)) {
            // The task's percent moves only the arc, since updateUpgradeProgress changes rows just
            // for downloadSystemFirmware.
            updateUpgradeProgress(UpgradeItemType.downloadMinorFirmware, task.getEntity().getPercent());
        }
    }

    void taskFail(DownloadTask task, Exception e) {
        Log.d(TAG, "fail");
        if (task.getKey().equals(downloadLink)) {
            // The failure is recorded before the alert opens, so the arc is enabled again even if
            // the user cancels the dialog.
            onUpgradeResultUpdate(UpgradeItemType.downloadMinorFirmware, UpgradeResult.fail);
            onUpgradeAlert(UpgradeAlertType.downloadError);
        }
    }

    void taskComplete(DownloadTask task) {
        Log.d(TAG, "taskComplete: " + task.getEntity().getFilePath());
        Log.d(TAG, "taskComplete: " + task.getKey());
        if (task.getKey().equals(downloadLink)) {
            // Success starts the upload through onUpgradeResultUpdate.
            onUpgradeResultUpdate(UpgradeItemType.downloadMinorFirmware, UpgradeResult.success);
        }
    }

    private void startUploadFirmware() {
        // The upload stage is set first, then any file with the same name in /tmp/ on the device
        // is removed before uploading. The upload starts on any value the delete emits, true or
        // false; a delete error fails the upload stage and opens an alert.
        onUpgradeStart(UpgradeItemType.upload);
        SFTPManager.delete("/tmp/", new File(filePath).getName())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        //upload file
                        String url = String.format("ftp://%s:22/tmp", IPConfig.getInstance().getIp());
                        /**
                         * taskComplete -> 上传成功
                         * fail -> 上传失败
                         * running -> 某一块上传成功
                         * cancel -> 上传任务被取消
                         */
                        Aria.upload(this)
                                .loadFtp(filePath)
                                .setUploadUrl(url)
                                .sftpOption(getOption())
                                .ignoreFilePathOccupy()
                                .create();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as an Aria upload failure in taskFail(UploadTask).
                        arcSeekBar.setLabelText(ResourceHelper.getString(StaOtaUpgradeAct.this, R.string.text_upload_failure));
                        arcSeekBar.setShowPercentText(false);
                        onUpgradeResultUpdate(UpgradeItemType.upload, UpgradeResult.fail);
                        onUpgradeAlert(UpgradeAlertType.uploadToDwarfError);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Upload callbacks from UploadListenerProxy act only on the task whose key equals filePath;
     * wait, pre, start, resume, stop and cancel only log.
     */
    void onWait(UploadTask task) {
        Log.d(TAG, "wait ==> " + task.getEntity().getFileName());
        if (task.getKey().equals(filePath)) {
            Log.d(TAG, "wait ==> " + task.getEntity().getFileName());
        }
    }


    protected void onPre(UploadTask task) {
        Log.d(TAG, "pre ==> " + task.getEntity().getFileName());
        if (task.getKey().equals(filePath)) {
        }
    }


    void taskStart(UploadTask task) {
        Log.d(TAG, "taskStart = " + task.isComplete() + ", state = " + task.getState());
        if (task.getKey().equals(filePath)) {
            Log.d(TAG, "isComplete = " + task.isComplete() + ", state = " + task.getState());
        }
    }

    protected void running(UploadTask task) {
        Log.d(TAG, "isRunning task:" + task.getEntity().getKey() + "; percent = " + task.getEntity().getPercent());
        task.getEntity().getCurrentProgress();
        if (task.getKey().equals(filePath)) {
            // The percent goes to the arc under the upload stage.
            updateUpgradeProgress(UpgradeItemType.upload, task.getEntity().getPercent());
        }
    }

    void taskResume(UploadTask task) {
        Log.d(TAG, "resume");
        if (task.getKey().equals(filePath)) {
            Log.d(TAG, "resume");
        }
    }

    void taskStop(UploadTask task) {
        if (task.getKey().equals(filePath)) {
            Log.d(TAG, "stop");
        }
    }

    void taskCancel(UploadTask task) {
        if (task.getKey().equals(filePath)) {
            Log.d(TAG, "cancel");
        }
    }

    void taskFail(UploadTask task, Exception e) {
        Log.d(TAG, "fail");
        if (task.getKey().equals(filePath)) {
            // The label is set before onUpgradeResultUpdate, whose fail branch leaves the label
            // unchanged, so the failure text stays visible.
            arcSeekBar.setLabelText(ResourceHelper.getString(this, R.string.text_upload_failure));
            arcSeekBar.setShowPercentText(false);
            onUpgradeResultUpdate(UpgradeItemType.upload, UpgradeResult.fail);
            onUpgradeAlert(UpgradeAlertType.uploadToDwarfError);
        }
    }

    void taskComplete(UploadTask task) {
        Log.d(TAG, "taskComplete: " + task.getEntity().getFilePath());
        Log.d(TAG, "taskComplete: " + task.getKey());
        if (task.getKey().equals(filePath)) {
            // Upload success leads on to presenter.upgradeSoftware through onUpgradeResultUpdate.
            onUpgradeResultUpdate(UpgradeItemType.upload, UpgradeResult.success);
        }
    }
}
