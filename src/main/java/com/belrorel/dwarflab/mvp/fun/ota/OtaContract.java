/*
 * Defines the three roles of the firmware-upgrade screen: a Model that fetches the latest firmware
 * record from the server, reads the device's current firmware version and asks the device to
 * upgrade; a Presenter that drives picking, staging, uploading and starting the upgrade; and a
 * View that the Presenter calls back with loading states and results. Model results come back
 * through OnLoadDataListener callbacks, which the Presenter turns into View calls.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import android.net.Uri;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public interface OtaContract {
    interface Model extends BaseModel{
        //获取设备软件最新版本信息
        void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener);
        //获取当前设备软件版本信息
        void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> listener);
        //升级软件
        void upgradeSoftware(String fileName, OnLoadDataListener<NFirmwareUpgradeBean> listener);
    }

    /**
     * The two uploadFirmware overloads share the same file checks: the one-argument form only
     * stages the picked image, while the form with an upload URL also sends it to the device.
     */
    interface Presenter extends BasePresenter{
        //配置相关post信息
        void onMessageEvent(ComEvent event);
        //ota固件升级
        void otaUpgrade();
        //上传固件到设备
        void uploadFirmware(Uri firmware, String uploadUrl);

        /**
         * Sends a local file to a remote directory over SFTP, and reports the outcome only as a
         * toast.
         */
        void uploadLatestFirmware(String remotePath, String localPath, String fileName);
        //获取设备软件最新版本信息
        void loadLatestFirmwareVersion();
        //获取当前设备软件版本信息
        void loadCurrentSoftwareVersion();
        //升级软件
        void upgradeSoftware(String fileName);
        //选择系统文件
        void uploadFirmware(Uri firmware);
    }

    interface View extends BaseView {

        //显示loading框
        void showCompletedLoading(String title, boolean isShowCompleted);

        /**
         * The presenter also uses this to show the success text when the device reports a finished
         * upgrade; it passes true there and false for a wrong firmware file.
         */
        void showFailedLoading(String title, boolean isShowFailed);

        //隐藏loading框
        void hideLoadingDialog();

        //系统升级成功
        void onSystemUpgradeSuccess();

        //显示loading框
        void showLoadingDialog(String content);

        //固件版本更新
        void updateFirmwareVersion(String newVersionName);

        //获取设备软件最新版本信息成功
        void onLoadLatestFirmwareVersion(RFirmwareVersionBean newFirmwareVersionBean);

        //获取当前设备软件版本信息成功
        void onLoadCurrentFirmwareVersion(NFirmwareVersionBean firmwareVersionBean);

        //升级软件结果
        void onUpgradeFirmwareVersionResult(NFirmwareUpgradeBean firmwareUpgradeBean);

        //选择系统文件
        void onPickSystemFirmwareSuccess(PickFirmwareModel firmware);

        /**
         * Raised when the Uri or Activity is null, or the resolved path is empty or lacks the .img
         * extension.
         */
        void onPickFirmwareFail();
    }

}
