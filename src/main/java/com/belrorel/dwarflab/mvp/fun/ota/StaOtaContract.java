/*
 * Defines the contract for an upgrade that is started with a Wi-Fi SSID and password. The
 * Presenter takes those credentials, loads the latest server firmware and requests an upgrade. The
 * View receives start, progress and result callbacks for each UpgradeItemType, plus alerts. Its
 * Model keeps only the server query and the upgrade request from OtaContract.Model and has no
 * query for the device's current version.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.upgrade.UpgradeAlertType;
import com.belrorel.dwarflab.models.upgrade.UpgradeItemType;
import com.belrorel.dwarflab.models.upgrade.UpgradeResult;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public interface StaOtaContract {
    /**
     * Uses the same server-query and upgrade-request signatures as OtaContract.Model.
     */
    interface Model extends BaseModel{
        //获取设备软件最新版本信息
        void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener);
        //升级软件
        void upgradeSoftware(String fileName, OnLoadDataListener<NFirmwareUpgradeBean> listener);
    }

    /**
     * otaUpgradeViaRouter takes network credentials in place of the file picking and upload steps
     * of OtaContract.Presenter.
     */
    interface Presenter extends BasePresenter{
        //配置相关post信息
        void onMessageEvent(ComEvent event);
        //ota固件升级
        void otaUpgradeViaRouter(String ssid, String password);
        //获取设备软件最新版本信息
        void loadLatestFirmwareVersion();
        //升级软件
        void upgradeSoftware(String fileName);
    }

    /**
     * Unlike OtaContract.View, progress is reported for each UpgradeItemType as an int percentage,
     * with start, result and alert callbacks in place of loading dialogs.
     */
    interface View extends BaseView {

        //系统升级成功
        void onSystemUpgradeSuccess();

        /**
         * 更新升级UI
         */
        void onUpgradeStart(UpgradeItemType type);

        /**
         * 更新升级UI
         * @param type 升级类型
         * @param progress 升级百分比
         */
        void updateUpgradeProgress(UpgradeItemType type, int progress);

        /**
         * 更新升级UI
         * @param type 升级类型
         * @param resultType 升级结果
         */
        void onUpgradeResultUpdate(UpgradeItemType type, UpgradeResult resultType);

        /**
         * 显示升级
         */
        void onUpgradeAlert(UpgradeAlertType type);

        //获取设备软件最新版本信息成功
        void onLoadLatestFirmwareVersion(RFirmwareVersionBean newFirmwareVersionBean);

        //升级软件结果
        void onUpgradeFirmwareVersionResult(NFirmwareUpgradeBean firmwareUpgradeBean);
    }

}
