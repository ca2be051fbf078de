/*
 * Drives the camera expansion settings screen by sending websocket requests through the
 * MyWsManager singleton and routing the replies back to the view. init sends a set of status
 * queries 200 ms after it is called. Each reply arrives as a ComEvent in onMessageEvent, which
 * reads the interface id and code and calls the matching view update. Firmware upload resolves the
 * picked Uri to a local .img file named update_ota.img on an io thread, deletes the old copy on
 * the camera over SFTP, and then starts an Aria SFTP upload. otaUpgrade then asks the camera to
 * install the image, and the progress codes for interface 11400 drive the loading dialog. Most
 * other methods send one command each.
 */
package com.belrorel.dwarflab.mvp.fun.excamExpansion;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.SFtpOption;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.dwarf.core.IndicatorLightController;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.utils.GetFilePathFromUri;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.Battery;
import com.belrorel.dwarflab.websocket.models.request.CamStorage;
import com.belrorel.dwarflab.websocket.models.request.ChargeState;
import com.belrorel.dwarflab.websocket.models.request.CpuMode;
import com.belrorel.dwarflab.websocket.models.request.FactoryReset;
import com.belrorel.dwarflab.websocket.models.request.FirmwareVersion;
import com.belrorel.dwarflab.websocket.models.request.IndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.MtpMode;
import com.belrorel.dwarflab.websocket.models.request.OTAUpgrade;
import com.belrorel.dwarflab.websocket.models.request.OffSchedulePowerOff;
import com.belrorel.dwarflab.websocket.models.request.PowerIndicatorOff;
import com.belrorel.dwarflab.websocket.models.request.PowerIndicatorOn;
import com.belrorel.dwarflab.websocket.models.request.PreviewQualityConfig;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOff;
import com.belrorel.dwarflab.websocket.models.request.RGBIndicatorLightOn;
import com.belrorel.dwarflab.websocket.models.request.Reboot;
import com.belrorel.dwarflab.websocket.models.request.SchedulePowerOff;
import com.belrorel.dwarflab.websocket.models.request.Shutdown;
import com.belrorel.dwarflab.websocket.models.request.SoftwareVersion;
import com.belrorel.dwarflab.websocket.models.request.SystemOtherState;
import com.belrorel.dwarflab.websocket.models.response.BatteryResponse;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;
import com.belrorel.dwarflab.websocket.models.response.SystemOtherStateResp;
import com.belrorel.dwarflab.websocket.models.response.VersionResp;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import unnamed.ResourceHelper;

public class CamExpansionPresenter implements CamExpansionContract.Presenter {

    private CamExpansionContract.View camExpansionView;
    private CamExpansionContract.Model camExpansionModel;
    /**
     * Set from the view by a cast in the constructor; used for toasts, string resources and Uri
     * resolution.
     */
    Activity activity;
    private static final String TAG = "CamExpansionPresenter";

    public CamExpansionPresenter(CamExpansionContract.View camExpansionView, CamExpansionContract.Model camExpansionModel) {
        this.camExpansionView = camExpansionView;
        this.camExpansionModel = camExpansionModel;
        // Throws ClassCastException unless the view implementation is an Activity.
        this.activity = (Activity) camExpansionView;
    }


    /**
     * Holds the last firmware version reply (interface 11402), and otaUpgrade resets it to null.
     * The software version branch declares a local variable of the same name, so that branch
     * leaves this field untouched.
     */
    VersionResp versionResp = null;
    @Override
    public void onMessageEvent(ComEvent event) {
        // Only flag 151 is handled; any other event is ignored.
        switch (event.getFlag()) {
            // websocket message received
            case 151:
                // Parsed once as a BaseResponse to read the code and interface id; each branch
                // below parses the same JSON again into its own response type.
                BaseResponse response = new Gson().fromJson(event.getMessage(), BaseResponse.class);
                int code = response.getCode();
                // Code -23 shows a toast whatever the interface id, and handling continues into
                // the switch.
                if (response.getCode() == -23) {
                    ToastUtils.shortShow(activity, "未检测到TF卡，请检查");
                }
                switch (response.getInterfaceId()) {
                    // software version
                    case 11410:
                        if (response.getCode() == 0) {
                            VersionResp versionResp = new Gson().fromJson(event.getMessage(), VersionResp.class);
                            camExpansionView.updateSoftwareVersion(versionResp.getVersion());
                        }
                        break;
                    // battery info
                    case 11003:
                        // Battery replies are applied without checking the code.
                        BatteryResponse batteryResponse = new Gson().fromJson(event.getMessage(), BatteryResponse.class);
                        this.camExpansionView.updateBatteryValue(batteryResponse.getValue());
                        break;
                    // storage info
                    case 11405:
                        if (code == 0) {
                            CamStorageResp storageResp = new Gson().fromJson(event.getMessage(), CamStorageResp.class);
                            this.camExpansionView.updateTFInfo(storageResp);
                        }
                        break;
                    // OTA upgrade
                    case 11400:
                        // OTA replies drive the loading dialog: 1 shows an upgrading message, 0
                        // completes it, and -25 fails it and also shows a toast. -26 and -27 only
                        // show a toast, leaving the dialog as it was, and any other code is
                        // ignored.
                        switch (code) {
                            case 0:
                                this.camExpansionView.completeLoading(ResourceHelper.getString(activity, R.string.text_ota_upgrade_success));
                                break;
                            case 1:
                                this.camExpansionView.showLoading(ResourceHelper.getString(activity, R.string.text_upgrading));
                                break;
                            case -25:
                                this.camExpansionView.failedLoading(ResourceHelper.getString(activity, R.string.text_ota_upgrade_failure));
                                ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_ota_upgrade_failure));
                                break;
                            case -26:
                                ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_low_battery_upgrade_later));
                                break;
                            case -27:
                                ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_ota_version_error));
                                break;
                        }
                        break;
                    // firmware version
                    case 11402:
                        // Parsed and stored in the field for any code, but the view is updated
                        // only when the code is 0.
                        versionResp = new Gson().fromJson(event.getMessage(), VersionResp.class);
                        if (code == 0) {
                            this.camExpansionView.updateSystemVersion(versionResp.getVersion());
                        }
                        break;
                    // other system state
                    case 11407:
                        if (code == 0) {
                            SystemOtherStateResp systemOtherStateResp = new Gson().fromJson(event.getMessage(), SystemOtherStateResp.class);
                            this.camExpansionView.updateSystemOtherState(systemOtherStateResp);
                        }
                        break;
                }
                break;
        }
    }


    @Override
    public void init() {
        // After 200 ms, sends six queries on the main thread: battery, firmware version, storage,
        // charge state, other system state and software version. Replies reach onMessageEvent in
        // whatever order the camera answers. The Disposable is not kept, so the batch cannot be
        // cancelled.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    MyWsManager.getInstance().sendData(new Battery());
                    MyWsManager.getInstance().sendData(new FirmwareVersion());
                    tfInfo();
                    MyWsManager.getInstance().sendData(new ChargeState());
                    MyWsManager.getInstance().sendData(new SystemOtherState());
                    MyWsManager.getInstance().sendData(new SoftwareVersion());

                });
    }

    @Override
    public void loadCurrentFirmwareVersion() {
        // Delegates to the model. On success the view receives the version; if the model calls
        // onLoadDataDone, that callback dismisses the shared loading dialog.
        camExpansionModel.getCurrentFirmwareVersion(
                new OnLoadDataListener<NFirmwareVersionBean>() {
                    @Override
                    public void onLoadDataPre() {

                    }

                    @Override
                    public void onLoadDataSuccess(NFirmwareVersionBean data) {
                        camExpansionView.onLoadCurrentFirmwareVersion(data);
                    }

                    @Override
                    public void onLoadDataError(String error) {

                    }

                    @Override
                    public void onLoadDataDone() {
                        LoadingManager.getInstance().dismissDialog();
                    }
                }
        );
    }

    @Override
    public void tfInfo() {
        MyWsManager.getInstance().sendData(new CamStorage());
    }

    @Override
    public void firmwareVersion() {
        MyWsManager.getInstance().sendData(new FirmwareVersion());
    }

    @Override
    public void uploadFirmware(Uri uri, String uploadUrl) {
        // Runs on an io thread and emits at most one PickFirmwareModel or an error; the observer
        // gets them on the main thread.
        Observable.create(new ObservableOnSubscribe<PickFirmwareModel>() {
            @Override
            public void subscribe(ObservableEmitter<PickFirmwareModel> emitter) throws Throwable {
                // A missing Activity or Uri ends with an error, which the observer's onError shows
                // as the wrong-firmware message.
                if (activity == null || uri == null) {
                    emitter.onError(new Throwable("please select firmware file"));
                    return;
                }
                boolean useTempFile = false;
                String path;
                // On API 29 and up, a content Uri is resolved with uriToFileApiQ and the resulting
                // file is marked as a temp file; any other Uri goes through getFileAbsolutePath.
                if (Build.VERSION.SDK_INT >= 29 && (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT))) {
                    path = GetFilePathFromUri.uriToFileApiQ(activity, uri);
                    useTempFile = true;
                }else {
                    path = GetFilePathFromUri.getFileAbsolutePath(activity, uri);
                }

                // Only paths ending in .img are accepted; an empty or null path, or any other
                // extension, ends with the not-firmware error.
                if (!TextUtils.isEmpty(path) && path.endsWith(".img")) {
                    String newFileName = "update_ota.img";
                    File inputFile = new File(path);
                    String inputFileName = inputFile.getName();
                    // update_ota.img is also the name deleted on the camera before each upload. A
                    // file already named so is used in place (for example /x/update_ota.img); any
                    // other name (for example /x/fw_v2.img) is copied to update_ota.img in the
                    // cache dir.
                    if (newFileName.equals(inputFileName)) {
                        emitter.onNext(new PickFirmwareModel(path, useTempFile));
                        emitter.onComplete();
                    }else {//文件名不同，需要复制文件，重命名
                        String targetFile = GetFilePathFromUri.getCacheDirPath(activity, GetFilePathFromUri.dirPathName) + File.separator + newFileName;
                        FileUtil.copyFile(path, targetFile);
                        // Once the file is copied into the cache, a temp source is deleted, and
                        // the cached copy is flagged as a temp file instead.
                        if (useTempFile) FileUtil.deleteFile(new File(path));
                        emitter.onNext(new PickFirmwareModel(targetFile, true));
                    }
                }else {
                    emitter.onError(new Throwable("not firmware file"));
                }


            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PickFirmwareModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PickFirmwareModel firmwareModel) {
                        // Shows the upload-start dialog, tells the view which file was picked,
                        // then clears the camera's old image and starts the upload.
                        camExpansionView.showLoading(ResourceHelper.getString(activity, R.string.text_upload_start));
                        camExpansionView.onPickFirmwareSuccess(firmwareModel);
                        deleteRemoteFileAndUpload(firmwareModel, uploadUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure while picking, whether a missing Uri or a non-.img file,
                        // shows the same wrong-firmware message.
                        camExpansionView.failedLoading(ResourceHelper.getString(activity, R.string.text_error_wrong_firmware));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Deletes update_ota.img from /mnt/sdcard/ on the camera over SFTP, and starts the upload only
     * when the delete emits a value.
     */
    public void deleteRemoteFileAndUpload(PickFirmwareModel  model, String mUrl) {

        SFTPManager.delete("/mnt/sdcard/", "update_ota.img").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Creates an Aria SFTP upload task that sends the local file to mUrl;
                // ignoreFilePathOccupy skips Aria's check that the path is already taken by
                // another task. Here `this` is the anonymous Observer, not the presenter, so the
                // observer is the object that owns the task.
                Aria.upload(this)
                        .loadFtp(model.getPath())
                        .setUploadUrl(mUrl)
                        .sftpOption(getOption())
                        .ignoreFilePathOccupy()
                        .create();
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete ends the flow with the OTA failure message, and no upload is
                // started.
                camExpansionView.failedLoading(ResourceHelper.getString(activity, R.string.text_ota_upgrade_failure));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a new SFTP login option, with a fixed user name and password, for each upload.
     */
    private SFtpOption getOption() {
        SFtpOption option = new SFtpOption();
        option.login("root", "SFTP_PASSWORD");
        return option;
    }

    @Override
    public void otaUpgrade() {
        // Clears the stored firmware version before asking the camera to install the uploaded
        // image; progress and the result come back as interface 11400 replies.
        versionResp = null;
        MyWsManager.getInstance().sendData(new OTAUpgrade());
    }

    @Override
    public void factoryReset() {
        MyWsManager.getInstance().sendData(new FactoryReset());
    }

    @Override
    public void shutdown() {
        MyWsManager.getInstance().sendData(new Shutdown());
    }

    @Override
    public void reboot() {
        MyWsManager.getInstance().sendData(new Reboot());
    }

    @Override
    public void schedulePowerOff(int time) {
        // time goes into the request unchanged; turnOffSchedulePowerOff sends the cancel command.
        MyWsManager.getInstance().sendData(new SchedulePowerOff(time));
    }

    @Override
    public void turnOffSchedulePowerOff() {
        MyWsManager.getInstance().sendData(new OffSchedulePowerOff());
    }

    @Override
    public void indicatorLightOn() {
        // Local controller state is updated before the command goes out: the light is marked open
        // and set back to Normal mode, then the RGB on command is sent.
        IndicatorLightController.getInstance().setILOpened(true);
        IndicatorLightController.getInstance().updateIndicatorMode(IndicatorLightController.IndicatorMode.Normal);
        MyWsManager.getInstance().sendData(new RGBIndicatorLightOn());
    }

    @Override
    public void indicatorLightOff() {
        // After the controller is marked closed, two commands are sent: the general indicator off
        // and the RGB indicator off.
        IndicatorLightController.getInstance().setILOpened(false);
        MyWsManager.getInstance().sendData(new IndicatorLightOff());
        MyWsManager.getInstance().sendData(new RGBIndicatorLightOff());
    }

    @Override
    public void powerIndicatorLightOn() {
        MyWsManager.getInstance().sendData(new PowerIndicatorOn());
    }

    @Override
    public void powerIndicatorLightOff() {
        MyWsManager.getInstance().sendData(new PowerIndicatorOff());
    }

    @Override
    public void previewQuality(int quality) {
        // quality is passed unchanged, with no range check here.
        MyWsManager.getInstance().sendData(new PreviewQualityConfig(quality));
    }

    @Override
    public void cpuMode(int mode) {
        MyWsManager.getInstance().sendData(new CpuMode(mode));
    }

    @Override
    public void mtpMode(int mode) {
        MyWsManager.getInstance().sendData(new MtpMode());

    }

}
