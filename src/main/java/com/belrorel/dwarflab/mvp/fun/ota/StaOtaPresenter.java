/*
 * Drives the firmware update screen by turning three sources into view updates: HTTP version
 * lookups, a direct upgrade request through the model, and websocket status events delivered to
 * onMessageEvent. Each phase reaches the view as an UpgradeItemType with a start, a progress
 * value, or a success/fail result plus an alert. One shared Disposable runs an 80-second timer.
 * startTimer cancels the previous one and final result codes cancel it, so at most one timer is
 * live. The view passed in must also be an Activity, because it is cast for lifecycle checks and
 * for the DialogManager.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import android.app.Activity;
import android.util.Log;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.upgrade.UpgradeAlertType;
import com.belrorel.dwarflab.models.upgrade.UpgradeItemType;
import com.belrorel.dwarflab.models.upgrade.UpgradeResult;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.OTAUpgradeViaRouter;
import com.belrorel.dwarflab.websocket.models.response.DownloadFirmwareViaRouterResp;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class StaOtaPresenter implements StaOtaContract.Presenter {

    private static final String TAG = "OtaPresenter";

    private StaOtaContract.Model otaModel;
    private StaOtaContract.View otaView;

    private Activity activity;

    public StaOtaPresenter(StaOtaContract.View otaView, StaOtaContract.Model otaModel) {
        this.otaModel = otaModel;
        this.otaView = otaView;
        // The view is cast to Activity, so a view that is not an Activity throws
        // ClassCastException here. The activity is kept so that timer ticks can be dropped once it
        // is finishing or destroyed.
        activity = (Activity) otaView;
        dialogManager = new DialogManager(activity);
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        // Only events with flag 151 are handled. Their message is JSON, parsed once as
        // BaseResponse to read the result code and the interface id that picks the branch below.
        if (event.getFlag() == 151) {
            //返回信息
            BaseResponse baseResponse = new Gson().fromJson(event.getMessage(), BaseResponse.class);
            int code = baseResponse.getCode();
            int interfaceId = baseResponse.getInterfaceId();

            switch (interfaceId) {
                case 11400: {
                    // Any code other than 1 is a final outcome for this interface, so the running
                    // timer is cancelled before the view is told. Code 1 instead restarts the
                    // timer below.
                    if (code != 1) {
                        stopTimer();
                    }
                    int retCode = baseResponse.getCode();
                    switch (retCode) {
                        case 1:
                            // 开始发起更新请求
                            otaView.onUpgradeStart(UpgradeItemType.upgrade);
                            // With now=true, if no later code arrives within 80 seconds, the timer
                            // reports the upgrade as a success rather than a timeout.
                            startTimer(UpgradeItemType.upgrade, true);
                            break;
                        case 0:
                            // 更新固件成功
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.success);
                            break;
                        case -25:
                            // 更新出错
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeError);
                            break;
                        case -26:
                            // 更新出错 - 电量不足
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeBatteryPowerLow);
                            break;
                        case -27:
                            // 更新出错 - 版本号不一致
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeVersionError);
                            break;
                    }
                }
                break;
                case 11415: {
                    // The same message is parsed again as DownloadFirmwareViaRouterResp to read
                    // its progress value. That value reaches the view only when code is 0.
                    DownloadFirmwareViaRouterResp resp = new Gson().fromJson(event.getMessage(), DownloadFirmwareViaRouterResp.class);
                    Log.d(TAG, "onMessageEvent progress: " + resp.getValue());
                    // Each listed negative code ends the system firmware download with a fail
                    // result and its own alert. Codes not listed are ignored, and this branch
                    // never touches the timer.
                    switch (code) {
                        case 0:
                            otaView.updateUpgradeProgress(UpgradeItemType.downloadSystemFirmware, resp.getValue());
                            break;
                        case -23:
                            otaView.onUpgradeResultUpdate(UpgradeItemType.downloadSystemFirmware, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.noSdCard);
                            break;
                        case -60:
                            // 下载超时
                            otaView.onUpgradeResultUpdate(UpgradeItemType.downloadSystemFirmware, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.downloadTimeout);
                            break;
                        case -61:
                            // 下载错误
                            otaView.onUpgradeResultUpdate(UpgradeItemType.downloadSystemFirmware, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.downloadError);
                            break;
                    }
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void otaUpgradeViaRouter(String url, String version) {
        // Only sends the request over the websocket. Its outcome comes back later as flag 151
        // events handled in onMessageEvent.
        MyWsManager.getInstance().sendData(new OTAUpgradeViaRouter(url, version));
    }

    /**
     * Shared by startTimer and stopTimer, and null whenever no timer is running.
     */
    Disposable disposable;

    /**
     * Counts 80 one-second ticks on the main thread and acts only on the last one. With now=true
     * the last tick reports upgrade success. Otherwise it reports a fail plus a timeout alert for
     * the given type, and a type other than the three listed produces nothing. Callers stop it
     * early when a real result arrives.
     */
    public void startTimer(UpgradeItemType type, boolean now) {
        // Cancels any earlier timer so that two countdowns never report at once.
        stopTimer();
        disposable = Observable.interval(1, TimeUnit.SECONDS) //间隔1秒
                .take(80)//计数80次
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks after the activity is finishing or destroyed are skipped so the view
                    // is not updated after teardown. The subscription keeps running until it is
                    // disposed or all ticks are emitted.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // ticks run 0..79, so the last tick counts as 100%
                    int percent = (int) ((aLong + 1) * 100.0 / 80);
                    // Example: tick 0 gives 1*100/80 = 1.25, truncated to 1, and tick 78 gives
                    // 98.75, truncated to 98. Only tick 79 gives exactly 100, so this fires once,
                    // about 80 seconds after start.
                    if (percent == 100) {
                        if (now) {
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.success);
                        } else {
                            if (type == UpgradeItemType.upgrade) {
                                otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                                otaView.onUpgradeAlert(UpgradeAlertType.upgradeTimeout);
                            } else if (type == UpgradeItemType.downloadSystemFirmware) {
                                otaView.onUpgradeResultUpdate(UpgradeItemType.downloadSystemFirmware, UpgradeResult.fail);
                                otaView.onUpgradeAlert(UpgradeAlertType.downloadTimeout);
                            } else if (type == UpgradeItemType.downloadMinorFirmware) {
                                otaView.onUpgradeResultUpdate(UpgradeItemType.downloadMinorFirmware, UpgradeResult.fail);
                                otaView.onUpgradeAlert(UpgradeAlertType.downloadTimeout);
                            }

                        }
                    }
                });
    }

    public void stopTimer() {
        if (disposable != null) {
            // Setting the field to null after dispose lets repeated calls do nothing.
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void loadLatestFirmwareVersion() {
        // The lookup reports the checkVersion step. On success it marks the step done and then
        // hands the bean to the view, and on any error it marks the step failed with a generic
        // system alert.
        otaModel.loadLatestFirmwareVersion(new OnLoadDataListener<RFirmwareVersionBean>() {
            @Override
            public void onLoadDataPre() {
                otaView.onUpgradeStart(UpgradeItemType.checkVersion);
            }

            @Override
            public void onLoadDataSuccess(RFirmwareVersionBean data) {
                Log.d(TAG, "onLoadDataSuccess: " + data);
                otaView.onUpgradeResultUpdate(UpgradeItemType.checkVersion, UpgradeResult.success);
                otaView.onLoadLatestFirmwareVersion(data);
            }

            @Override
            public void onLoadDataError(String msg) {
                otaView.onUpgradeResultUpdate(UpgradeItemType.checkVersion, UpgradeResult.fail);
                otaView.onUpgradeAlert(UpgradeAlertType.systemError);
            }

            @Override
            public void onLoadDataDone() {
            }
        });
    }

    @Override
    public void upgradeSoftware(String version) {
        otaModel.upgradeSoftware(version, new OnLoadDataListener<NFirmwareUpgradeBean>() {
            @Override
            public void onLoadDataPre() {
                // The timer starts before the view shows the step, with now=false. If no result
                // arrives within 80 seconds, the upgrade is reported failed with a timeout alert.
                startTimer(UpgradeItemType.upgrade, false);
                otaView.onUpgradeStart(UpgradeItemType.upgrade);
            }

            @Override
            public void onLoadDataSuccess(NFirmwareUpgradeBean data) {
                // The view receives the raw bean first, even when it is null or carries a result
                // code not listed below.
                otaView.onUpgradeFirmwareVersionResult(data);
                if (data != null) {
                    Log.d(TAG, "onUpgradeSoftwareVersionResult: " + data.getResult());
                    // Result 0 is success, and -1 to -5 are failures, each mapped to its own
                    // alert. Every listed case stops the timer first. An unlisted code leaves the
                    // timer running, so the 80-second timeout still applies.
                    switch (data.getResult()) {
                        case 0:
                            // 成功
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.success);
                            break;
                        case -1:
                            // 固件更新失败
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeError);
                            break;
                        case -2:
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.noUpdateFile);
                            break;
                        case -3:
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.fileParseError);
                            break;
                        case -4:
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeVersionError);
                            break;
                        case -5:
                            stopTimer();
                            otaView.onUpgradeResultUpdate(UpgradeItemType.upgrade, UpgradeResult.fail);
                            otaView.onUpgradeAlert(UpgradeAlertType.upgradeRequestError);
                            break;
                    }
                } else {
                    // With a null bean the timer keeps running, so the timeout path reports the
                    // outcome later.
                    Log.d(TAG, "onUpgradeSoftwareVersionResult bean is null: ");
                }
            }

            @Override
            public void onLoadDataError(String msg) {
                // A transport error shows a timeout alert but sends no fail result for the upgrade
                // step.
                stopTimer();
                otaView.onUpgradeAlert(UpgradeAlertType.upgradeTimeout);
            }

            @Override
            public void onLoadDataDone() {
            }
        });
    }

    /**
     * Built in the constructor from the same activity.
     */
    DialogManager dialogManager;
}
