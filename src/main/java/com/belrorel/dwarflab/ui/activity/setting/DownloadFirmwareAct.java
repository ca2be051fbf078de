/*
 * Shows a dialog-sized screen that downloads a firmware file from the link given in the launch
 * bundle, then closes when the download ends. initDataFromBundle reads the link and force flag,
 * and initView registers the activity with Aria and sizes the window. The first onResume deletes
 * any old file at the target path on an IO thread, then starts the Aria task on the main thread.
 * Aria progress, failure and completion arrive in running, taskFail and taskComplete, each
 * filtered by task key. CheckUpdateManager callbacks drive the same bar and closing, and isForce
 * controls whether the user may cancel.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.fun.DaggerOtaComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule;
import com.belrorel.dwarflab.manager.CheckUpdateManager;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;
import com.belrorel.dwarflab.net.http.RetrofitManager;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.utils.FileUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;
import unnamed.ResourceHelper;

public class DownloadFirmwareAct extends BaseMvpAct implements OtaContract.View, RetrofitManager.ProgressListener, CheckUpdateManager.DownloadCallback {
    private static final String TAG = "DownloadFirmwareAct";
    /**
     * Set on success so that onPause also finishes the activity if it is still open.
     */
    private boolean isNeedClose = false;
    /**
     * Lets onResume start the download only once per activity instance, not on every return to the
     * foreground.
     */
    private boolean isFirst = true;
    /**
     * Once true, onBackPressed skips pausing the download and deleting the file.
     */
    private boolean isSuccess = false;
    @BindView(R.id.pb_download_activity_update_app)
    NumberProgressBar pbDownloadActivityUpdateApp;
    @BindView(R.id.tv_cancel_dialog_update_force)
    TextView tvCancelDialogUpdateForce;
    private String downloadLink;
    private boolean isForce;
    /**
     * Full path of the download under the app's external Downloads directory, built in onResume.
     */
    private String filePath;
    @Inject
    CheckUpdateManager checkUpdateManager;

    @Override
    protected void initInject() {
        DaggerOtaComponent.builder().appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .otaModule(new OtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initDataFromBundle(Bundle bundle) {
        downloadLink = bundle.getString("downloadLink", "");
        // The default is the field's current value, which is false at this point.
        isForce = bundle.getBoolean("isForce", isForce);
        // An empty link leaves nothing to download, so the screen shows an error and finishes.
        if (TextUtils.isEmpty(downloadLink)) {
            doWhenEmptyBundle();
        }
    }

    @Override
    protected void doWhenEmptyBundle() {
        showMessage(ResourceHelper.getString(this, R.string.error_load_data));
        finish();
    }

    @Override
    protected void initView() {
        // Registering makes this activity the receiver of Aria task events, which reach the
        // annotated methods below.
        Aria.download(this).register();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The dialog is four fifths of the display width, for example 1080 px becomes 864 px.
        p.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(p);
        // Forced updates hide the cancel button, so it cannot be used to leave.
        if (isForce) {
            tvCancelDialogUpdateForce.setVisibility(View.GONE);
        } else {
            tvCancelDialogUpdateForce.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // When isForce is set the press is ignored and super is not called, so the screen stays
        // until the download finishes or fails.
        if (!isForce) {
            // An unfinished download is paused and its file at CheckUpdateManager.FILE_PATH is
            // removed before leaving.
            if (!isSuccess) {
                checkUpdateManager.pauseDownload();
                FileUtil.deleteFile(CheckUpdateManager.FILE_PATH);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            // The file name is the last path segment, for example "a/b/fw.bin" gives "fw.bin".
            String[] urlPaths = downloadLink.split("/");
            String fileName = urlPaths[urlPaths.length - 1];
            filePath = IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
            // The delete runs on an IO thread, and the Aria task is created on the main thread
            // only after it emits, so the old file is gone before the new one is written.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                FileUtil.deleteFile(new File(filePath));
                emitter.onNext(0);
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> Aria.download(this)
                            .load(downloadLink)     //读取下载地址
                            .setFilePath(filePath) //设置文件保存的完整路径
                            .ignoreFilePathOccupy()
                            .create());   //启动下载
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If a success handler has already flagged closing, leaving the foreground finishes the
        // activity as well.
        if (isNeedClose) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_download_firmware;
    }

    @Override
    protected boolean getFullScreen() {
        return true;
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
    protected void initData() {

    }

    @Inject
    OtaContract.Presenter actPresenter;

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showCompletedLoading(String msg, boolean autoHide) {

    }

    @Override
    public void showFailedLoading(String msg, boolean autoHide) {

    }

    @Override
    public void onLoadCurrentFirmwareVersion(NFirmwareVersionBean firmwareVersionBean) {

    }

    @Override
    public void onLoadLatestFirmwareVersion(RFirmwareVersionBean firmwareVersionBean) {

    }

    @Override
    public void onUpgradeFirmwareVersionResult(NFirmwareUpgradeBean firmwareBean) {

    }

    @Override
    public void onPickSystemFirmwareSuccess(PickFirmwareModel pickFirmwareModel) {

    }

    @Override
    public void onPickFirmwareFail() {

    }

    @Override
    public void onSystemUpgradeSuccess() {

    }

    @Override
    public void updateFirmwareVersion(String version) {

    }

    @OnClick({R.id.tv_cancel_dialog_update_force})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_dialog_update_force:
                // Cancel pauses the CheckUpdateManager download and closes. The button is visible
                // only when isForce is false.
                checkUpdateManager.pauseDownload();
                finish();
                break;
        }
    }

    @Override
    public void onSuccess() {
        isSuccess = true;
        isNeedClose = true;
        showMessage(ResourceHelper.getString(this, R.string.text_download_success));
        finish();
    }

    @Override
    public void onFail() {
        showMessage(ResourceHelper.getString(this, R.string.error_download_fail));
        finish();
    }

    @Override
    public void progressChanged(int newProgress) {
        // The null check skips progress reported when the bar field is not bound.
        if (pbDownloadActivityUpdateApp != null) {
            pbDownloadActivityUpdateApp.setProgress(newProgress);
        }
    }

    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        Log.d(TAG, "running: " + task.getKey());
        // Only the task whose key equals downloadLink moves the bar; other tasks are only logged.
        if (task.getKey().equals(downloadLink)) {
            if (pbDownloadActivityUpdateApp != null) {
                pbDownloadActivityUpdateApp.setProgress(task.getPercent());
            }
        }
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task, Exception e) {
        Log.d(TAG, "fail");
        // The same key check applies: a failing task for another link does not close this screen.
        if (task.getKey().equals(downloadLink)) {
            showMessage(ResourceHelper.getString(this, R.string.error_download_fail));
            finish();
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        Log.d(TAG, "taskComplete: " + task.getEntity().getFilePath());
        Log.d(TAG, "taskComplete: " + task.getKey());
        // Completion mirrors onSuccess, but only for the task matching downloadLink.
        if (task.getKey().equals(downloadLink)) {
            isSuccess = true;
            isNeedClose = true;
            showMessage(ResourceHelper.getString(this, R.string.text_download_success));
            finish();
        }
    }
}
