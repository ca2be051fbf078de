/*
 * Runs the firmware-upgrade flow for a view that is also its Activity. A picked image file is
 * resolved to a path, staged under the fixed name update_ota.img and uploaded to the device over
 * SFTP. otaUpgrade then finds the newest update_ota*.img on the device card, renames it to that
 * fixed name if needed, starts an 80-second progress timer and sends the OTA request over the
 * WebSocket. Device replies arrive through onMessageEvent, which stops the timer on any reply code
 * other than 1 and reports the outcome. The timer's Disposable is the state shared between these
 * paths.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.SFtpOption;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.net.sftp.DirectoryElement;
import com.belrorel.dwarflab.net.sftp.SFTPManager;
import com.belrorel.dwarflab.ui.dialog.NoCancelTipDialog;
import com.belrorel.dwarflab.utils.FileUtil;
import com.belrorel.dwarflab.utils.GetFilePathFromUri;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.OTAUpgrade;
import com.belrorel.dwarflab.websocket.models.response.VersionResp;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import unnamed.ResourceHelper;

public class OtaPresenter implements OtaContract.Presenter {

    private static final String TAG = "OtaPresenter";
    /**
     * The same object as otaView, cast in the constructor; it supplies resources, toasts and the
     * isFinishing/isDestroyed guards.
     */
    private Activity activity;

    private OtaContract.Model otaModel;
    private OtaContract.View otaView;


    /**
     * The view must be an Activity because it is cast to one here; any other View implementation
     * fails with a ClassCastException at construction.
     */
    public OtaPresenter(OtaContract.View otaView, OtaContract.Model otaModel) {
        this.otaModel = otaModel;
        this.otaView = otaView;
        activity = (Activity) otaView;
        dialogManager = new DialogManager(activity);
    }

    DialogManager dialogManager;
    /**
     * Handle of the running progress timer, or null when none is running; showUpgradingTimer
     * replaces it and stopUpgradingTimer disposes and clears it.
     */
    Disposable disposable;

    VersionResp versionResp = null;

    @Override
    public void onMessageEvent(ComEvent event) {
        // Only events with flag 151 are handled. The message JSON is first parsed as a
        // BaseResponse to read the code and interface id, and for interface 11402 it is parsed
        // again as a VersionResp.
        if (event.getFlag() == 151) {
            BaseResponse baseResponse = new Gson().fromJson(event.getMessage(), BaseResponse.class);
            int code = baseResponse.getCode();
            // Code -23 shows the missing-card toast before the switch, whatever the interface id,
            // so it can appear alongside the interface-specific handling.
            if (baseResponse.getCode() == -23) {
                //否为sd卡未检测到，若是则直接toast，显示未检测到sd卡
                ToastUtils.shortShow(activity, "未检测到TF卡，请检查");
            }
            switch (baseResponse.getInterfaceId()) {
                case 11400:
                    // Any reply code other than 1 ends the progress timer, so codes not listed
                    // below still stop it without further feedback, while code 1 lets it keep
                    // counting.
                    if (code != 1) {
                        stopUpgradingTimer();
                    }
                    switch (baseResponse.getCode()) {
                        case -27:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_ota_version_error));
                            break;
                        case -26:
                            ToastUtils.shortShow(activity, ResourceHelper.getString(activity, R.string.text_low_battery_upgrade_later));
                            break;
                        case -25:
                            otaView.showFailedLoading(ResourceHelper.getString(activity, R.string.text_ota_upgrade_failure), true);
                            break;
                        // Code 0 is success: the success text goes through showFailedLoading and
                        // the view is told the upgrade finished, after the timer has already been
                        // stopped above.
                        case 0:
                            otaView.showFailedLoading(ResourceHelper.getString(activity, R.string.text_ota_upgrade_success), true);
                            otaView.onSystemUpgradeSuccess();
                            break;
                    }
                    break;
                case 11402:
                    //获取固件版本
                    VersionResp versionResp = new Gson().fromJson(event.getMessage(), VersionResp.class);
                    // Only a zero code updates the shown version; other codes are ignored without
                    // feedback.
                    if (versionResp.getCode() == 0) {
                        this.otaView.updateFirmwareVersion(versionResp.getVersion());
                    }
                    break;
            }
        }
    }

    @Override
    public void otaUpgrade() {
        // This dialog stays up until a branch below hides it or the timer replaces its text with a
        // percentage.
        otaView.showLoadingDialog(ResourceHelper.getString(activity, R.string.text_upgrading));
        SFTPManager
                .listFiles("/mnt/sdcard/")
                .subscribe(files -> {
                    // Skips all UI work once the Activity is finishing or destroyed, so no dialog
                    // or toast targets a closing window.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // A null or empty listing is shown as the no-connection-or-no-card tip dialog,
                    // whose confirm button does nothing.
                    if (files == null || files.isEmpty()) {
                        otaView.hideLoadingDialog();
                        dialogManager.showNoCancelTipDialog(ResourceHelper.getString(activity, R.string.text_dwarf_wifi_disconnect_or_no_sd_card_tip_title), new NoCancelTipDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
                    } else {
                        List<String> imgNames = new ArrayList<>();
                        for (DirectoryElement e : files) {
                            if (!e.isDirectory()) {
                                String shortname = e.getShortname();
                                Log.d(TAG, "onConfirm: " + shortname);
                                // Keeps only plain files whose names match update_ota*.img;
                                // directories are skipped before their names are read.
                                if (shortname.startsWith("update_ota") && shortname.endsWith(".img")) {
                                    imgNames.add(shortname);
                                }
                            }
                        }
                        // 按长度再按字典序排序，最后一个即为最新固件
                        Collections.sort(imgNames, new Comparator<String>() {
                            @Override
                            public int compare(String o1, String o2) {
                                // Nulls sort last. Otherwise shorter names come first, so
                                // update_ota9.img (15 characters) comes before update_ota10.img
                                // (16 characters), even though '1' sorts before '9' in plain
                                // string order.
                                if (o1 == null && o2 == null) {
                                    return 0;
                                }
                                if (o1 == null) {
                                    return 1;
                                }
                                if (o2 == null) {
                                    return -1;
                                }
                                if (o1.length() == o2.length()) {
                                    return o1.compareTo(o2);
                                } else {
                                    return o1.length() > o2.length() ? 1 : -1;
                                }

                            }
                        });
                        for (String name : imgNames) {
                            Log.d(TAG, "name: " + name);
                        }
                        // Reached when the card has files but none of them match the pattern.
                        if (imgNames.size() < 1) {
                            //没有固件文件，需要进行升级
                            otaView.hideLoadingDialog();
                            dialogManager.showNoCancelTipDialog(ResourceHelper.getString(activity, R.string.text_firmware_not_exist_upgrade_needs_file), new NoCancelTipDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {


                                }
                            });
                        } else {
                            String lastFile = imgNames.get(imgNames.size() - 1);
                            Log.d(TAG, "file name: " + lastFile);
                            // update_ota.img is the shortest name that can pass the filter (14
                            // characters), so it is last only when it is the single match, and
                            // then no rename is needed.
                            if ("update_ota.img".equals(lastFile)) {
                                // The timer starts before the request is sent, so a quick reply
                                // with a code other than 1 in onMessageEvent can stop it.
                                showUpgradingTimer();
                                sendOTAUpgradeMessage();
                            } else {
                                // Otherwise the newest candidate is renamed in place to
                                // update_ota.img, matching the first branch, and the upgrade
                                // starts only when the rename reports true.
                                SFTPManager
                                        .rename("/mnt/sdcard/", lastFile, "/mnt/sdcard/", "update_ota.img")
                                        .subscribe(result -> {
                                            if (activity.isFinishing() || activity.isDestroyed()) {
                                                return;
                                            }
                                            // A failed rename is reported with the same tip as an
                                            // empty listing.
                                            if (result) {
                                                showUpgradingTimer();
                                                sendOTAUpgradeMessage();
                                            } else {
                                                otaView.hideLoadingDialog();
                                                dialogManager.showNoCancelTipDialog(ResourceHelper.getString(activity, R.string.text_dwarf_wifi_disconnect_or_no_sd_card_tip_title), new NoCancelTipDialog.OnClickListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                });
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Any previous timer is disposed first, so at most one counts at a time. Ticks arrive once a
     * second and are observed on the main thread, and the sequence ends after 80 ticks.
     */
    public void showUpgradingTimer() {
        stopUpgradingTimer();
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(80)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // Turns the count of elapsed ticks into a percentage of 80 ticks, truncated.
                    // Tick 39 gives 50 and tick 79 gives 100.
                    int progress = (int) ((value + 1) * 100.0 / 80);
                    // Each tick replaces the loading dialog text, including the earlier upgrading
                    // message, with the current percentage.
                    otaView.showLoadingDialog(progress + "%");
                    // Reaching 100 reports success to the view on elapsed time alone; only
                    // stopUpgradingTimer, called from onMessageEvent, prevents this.
                    if (progress == 100) {
                        otaView.onSystemUpgradeSuccess();
                    }
                });
    }

    /**
     * Disposing the handle and setting it to null makes a second call do nothing.
     */
    public void stopUpgradingTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * Sends a new OTAUpgrade request object through the WebSocket manager singleton; nothing from
     * the chosen file is passed with it.
     */
    public void sendOTAUpgradeMessage() {
        MyWsManager.getInstance().sendData(new OTAUpgrade());
    }

    @Override
    public void loadLatestFirmwareVersion() {
        // Shows a loading dialog before the server query and dismisses it on done; errors reach
        // the empty onLoadDataError, so a failure gives no message.
        otaModel.loadLatestFirmwareVersion(new OnLoadDataListener<RFirmwareVersionBean>() {
            @Override
            public void onLoadDataPre() {
                LoadingManager.getInstance().showDialog(activity, ResourceHelper.getString(activity, R.string.text_loading));
            }

            @Override
            public void onLoadDataSuccess(RFirmwareVersionBean newFirmwareVersionBean) {
                //获取设备软件最新版本信息成功
                Log.d(TAG, "onLoadDataSuccess: " + newFirmwareVersionBean);
                otaView.onLoadLatestFirmwareVersion(newFirmwareVersionBean);
            }

            @Override
            public void onLoadDataDone() {
                LoadingManager.getInstance().dismissDialog();
            }

            @Override
            public void onLoadDataError(String error) {
                //获取设备软件最新版本信息失败
            }
        });
    }

    @Override
    public void loadCurrentSoftwareVersion() {
        // Follows the same pattern for the device's own version. With OtaModel the start event is
        // dropped, so the loading dialog in onLoadDataPre is not opened through that model.
        otaModel.getCurrentFirmwareVersion(new OnLoadDataListener<NFirmwareVersionBean>() {
            @Override
            public void onLoadDataPre() {
                LoadingManager.getInstance().showDialog(activity, ResourceHelper.getString(activity, R.string.text_loading));
            }

            @Override
            public void onLoadDataSuccess(NFirmwareVersionBean firmwareVersionBean) {
                //获取当前固件版本信息成功
                otaView.onLoadCurrentFirmwareVersion(firmwareVersionBean);
            }

            @Override
            public void onLoadDataDone() {
                LoadingManager.getInstance().dismissDialog();
            }

            @Override
            public void onLoadDataError(String error) {
                //获取当前固件版本信息失败
            }
        });
    }

    @Override
    public void upgradeSoftware(String fileName) {
        // Passes the device's upgrade result to the view. A failed request shows the request error.
        otaModel.upgradeSoftware(fileName, new OnLoadDataListener<NFirmwareUpgradeBean>() {
            @Override
            public void onLoadDataPre() {
                LoadingManager.getInstance().showDialog(activity, ResourceHelper.getString(activity, R.string.text_upgrading));
            }

            @Override
            public void onLoadDataSuccess(NFirmwareUpgradeBean firmwareVersionBean) {
                //set固件版本成功
                otaView.onUpgradeFirmwareVersionResult(firmwareVersionBean);
            }

            @Override
            public void onLoadDataDone() {
                LoadingManager.getInstance().dismissDialog();
            }

            @Override
            public void onLoadDataError(String error) {
                //set固件版本信息失败
                otaView.showFailedLoading(ResourceHelper.getString(activity, R.string.text_upgrade_request_error), true);
            }
        });
    }

    @Override
    public void uploadFirmware(Uri uri) {
        Observable
                .create((ObservableOnSubscribe<PickFirmwareModel>) emitter -> {
                    // A null Activity or Uri ends the stream with an error, which the view
                    // receives as onPickFirmwareFail.
                    if (activity == null || uri == null) {
                        emitter.onError(new Throwable("please select firmware file"));
                        return;
                    }
                    boolean isContentPath = false;
                    String path = null;
                    // From Android Q on, content Uris are resolved with uriToFileApiQ and flagged
                    // as a content path; file Uris, and any Uri on older versions, use
                    // getFileAbsolutePath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        path = GetFilePathFromUri.uriToFileApiQ(activity, uri);
                        isContentPath = true;
                    } else {
                        path = GetFilePathFromUri.getFileAbsolutePath(activity, uri);
                    }
                    // Only paths ending in .img pass; an empty path or any other extension ends
                    // with a "not firmware file" error.
                    if (!TextUtils.isEmpty(path) && path.endsWith(".img")) {
                        String fileName = new File(path).getName();
                        if ("update_ota.img".equals(fileName)) {
                            emitter.onNext(new PickFirmwareModel(path, isContentPath));
                            emitter.onComplete();
                        } else {
                            // Any other file name is copied into the app cache directory as
                            // update_ota.img; for example, picking fw_v2.img yields <cache
                            // dir>/update_ota.img. The model is then flagged true, whatever
                            // isContentPath was.
                            String dirPath = GetFilePathFromUri.getCacheDirPath(activity, GetFilePathFromUri.dirPathName);
                            String filePath = dirPath + File.separator + "update_ota.img";
                            FileUtil.copyFile(path, filePath);
                            // Only a path produced by uriToFileApiQ is deleted after copying; a
                            // file resolved by its absolute path stays where it was.
                            if (isContentPath) {
                                FileUtil.deleteFile(new File(path));
                            }
                            emitter.onNext(new PickFirmwareModel(filePath, true));
                        }

                    } else {
                        emitter.onError(new Throwable("not firmware file"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PickFirmwareModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PickFirmwareModel models) {
                        otaView.onPickSystemFirmwareSuccess(models);
                    }

                    @Override
                    public void onError(Throwable e) {
                        otaView.onPickFirmwareFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void uploadFirmware(Uri uri, String uploadUrl) {
        Observable
                .create((ObservableOnSubscribe<PickFirmwareModel>) emitter -> {
                    if (activity == null || uri == null) {
                        emitter.onError(new Throwable("please select firmware file"));
                        return;
                    }
                    boolean isContentPath = false;
                    String path = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        path = GetFilePathFromUri.uriToFileApiQ(activity, uri);
                        isContentPath = true;
                    } else {
                        path = GetFilePathFromUri.getFileAbsolutePath(activity, uri);
                    }
                    if (!TextUtils.isEmpty(path) && path.endsWith(".img")) {
                        String fileName = new File(path).getName();
                        if ("update_ota.img".equals(fileName)) {
                            emitter.onNext(new PickFirmwareModel(path, isContentPath));
                            emitter.onComplete();
                        } else {
                            String dirPath = GetFilePathFromUri.getCacheDirPath(activity, GetFilePathFromUri.dirPathName);
                            String filePath = dirPath + File.separator + "update_ota.img";
                            FileUtil.copyFile(path, filePath);
                            if (isContentPath) {
                                FileUtil.deleteFile(new File(path));
                            }
                            emitter.onNext(new PickFirmwareModel(filePath, true));
                        }

                    } else {
                        emitter.onError(new Throwable("not firmware file"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PickFirmwareModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PickFirmwareModel models) {
                        otaView.showLoading(ResourceHelper.getString(activity, R.string.text_upload_start));
                        otaView.onPickSystemFirmwareSuccess(models);
                        deleteRemoteFileAndUpload(models, uploadUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any staging error shows the wrong-firmware text with false as the flag,
                        // unlike the upload failure, which passes true.
                        otaView.showFailedLoading(ResourceHelper.getString(activity, R.string.text_error_wrong_firmware), false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The upload starts only when the delete emits a value. If the delete errors, the chain ends
     * without uploading and the upload failure shows.
     */
    public void deleteRemoteFileAndUpload(PickFirmwareModel model, String mUrl) {
        SFTPManager.delete("/mnt/sdcard/", "update_ota.img").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Runs on any emitted value: the Boolean from the delete is not checked, so a
                // false result still starts uploading the staged local file to mUrl with the root
                // SFTP login.
                Aria.upload(this)
                        .loadFtp(model.getPath())
                        .setUploadUrl(mUrl)
                        .sftpOption(getOption())
                        .ignoreFilePathOccupy()
                        .create();
            }

            @Override
            public void onError(Throwable e) {
                otaView.showFailedLoading(ResourceHelper.getString(activity, R.string.text_upload_failure), true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the SFTP login used by the Aria upload; it logs in as the root user.
     */
    private SFtpOption getOption() {
        SFtpOption option = new SFtpOption();
        option.login("root", "YOUR_SFTP_PASSWORD");
        return option;
    }

    @Override
    public void uploadLatestFirmware(String remotePath, String localPath, String fileName) {

        // Uploads fileName from localPath to remotePath. Emitted files are ignored, and only the
        // final error or completion shows a toast on the main thread.
        SFTPManager.upload(remotePath, localPath, fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.shortShow(activity, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.shortShow(activity, "上传成功");
                    }
                });
    }


}
