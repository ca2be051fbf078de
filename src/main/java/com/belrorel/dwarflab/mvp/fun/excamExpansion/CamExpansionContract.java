/*
 * Declares the MVP contract for the camera expansion settings screen. The presenter sends device
 * commands and queries over the websocket, and the view receives each parsed reply through one
 * update method per kind: battery, TF storage, system and software versions, and other system
 * state. Firmware picking reports success or failure to the view, and the three loading methods
 * track upload and OTA progress. The model only fetches the current firmware version through a
 * listener.
 */
package com.belrorel.dwarflab.mvp.fun.excamExpansion;

import android.net.Uri;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.models.settings.PickFirmwareModel;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;
import com.belrorel.dwarflab.websocket.models.response.SystemOtherStateResp;

public interface CamExpansionContract {

    interface View extends BaseView {
        void updateBatteryValue(int value);

        void onPickFirmwareFail();

        void onPickFirmwareSuccess(PickFirmwareModel  model);

        void updateTFInfo(CamStorageResp storageInfo);

        void onLoadCurrentFirmwareVersion(NFirmwareVersionBean nFirmwareVersionBean);

        @Override
        void showLoading(String msg);

        void completeLoading(String msg);

        void failedLoading(String msg);

        void updateSystemVersion(String version);

        void updateSystemOtherState(SystemOtherStateResp systemOtherStateResp);

        void updateSoftwareVersion(String version);
    }

    interface Presenter extends BasePresenter {
        void onMessageEvent(ComEvent event);

        void init();

        void loadCurrentFirmwareVersion();

        void tfInfo();
        void firmwareVersion();

        /**
         * uri names the picked firmware file; uploadUrl is the SFTP target that the prepared file
         * is uploaded to.
         */
        void uploadFirmware(Uri uri, String uploadUrl);

        void otaUpgrade();

        void factoryReset();

        void shutdown();

        void reboot();

        void schedulePowerOff(int time);

        void turnOffSchedulePowerOff();

        void indicatorLightOn();

        void indicatorLightOff();

        void powerIndicatorLightOn();

        void powerIndicatorLightOff();

        void previewQuality(int quality);

        void cpuMode(int mode);

        void mtpMode(int mode);
    }

    interface Model extends BaseModel {

        void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> onLoadDataListener);
    }
}
