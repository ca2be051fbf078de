/*
 * Declares the MVP contract for the Dwarf camera screen: the view can be told to open the OTA
 * upgrade screen, and the model fetches the current firmware version through a listener callback.
 */
package com.belrorel.dwarflab.mvp.fun.dwarf;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.mvp.base.BaseExCamPresenter;
import com.belrorel.dwarflab.mvp.base.BaseExCamView;
import com.belrorel.dwarflab.mvp.base.BaseModel;

public interface DwarfCameraContract {

    interface View extends BaseExCamView {
        void gotoOTAUpgradeAct(boolean uploadSuccess, boolean isInternal, String path, String ftpUrl);
    }

    interface Presenter extends BaseExCamPresenter {

    }

    interface Model extends BaseModel {

        void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> onLoadDataListener);
    }

}
