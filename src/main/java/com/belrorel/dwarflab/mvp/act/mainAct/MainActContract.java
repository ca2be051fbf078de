/*
 * Declares MainAct's MVP contract. The presenter loads the latest firmware version and hands it to
 * the view through onLoadLatestFirmwareVersion. It also sends date and time-zone commands, starts
 * and stops a polling service, and requests battery and microSD status. The model performs the
 * date, time-zone and firmware requests and reports back through listener callbacks.
 */
package com.belrorel.dwarflab.mvp.act.mainAct;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraCommand;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public interface MainActContract {
    interface View extends BaseView {
        void onLoadLatestFirmwareVersion(RFirmwareVersionBean version);
    }

    interface Presenter extends BasePresenter {
        void loadLatestFirmwareVersion();
        void sendDate();
        void sendTimeZone();
        void startPollingService();
        void stopPollingService();

        void getBattery();
        void getMicroSDCardMount();
        void getMicroSDCardInfo();

    }

    interface Model extends BaseModel {
        /**
         * Both command methods report only a boolean through OnConfigCommandListener. No result
         * details reach the caller.
         */
        void sendDate(WifiCameraCommand.OnConfigCommandListener listener);
        void sendTimeZone(WifiCameraCommand.OnConfigCommandListener listener);
        void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener);
    }
}
