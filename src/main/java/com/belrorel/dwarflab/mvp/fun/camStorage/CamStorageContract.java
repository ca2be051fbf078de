/*
 * Declares the MVP contract for the camera storage screen: the presenter asks the camera for
 * storage info, and the parsed reply reaches the view through updateStorageInfo. The model adds
 * nothing to BaseModel.
 */
package com.belrorel.dwarflab.mvp.fun.camStorage;

import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.base.BaseModel;
import com.belrorel.dwarflab.mvp.base.BasePresenter;
import com.belrorel.dwarflab.mvp.base.BaseView;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;

public interface CamStorageContract {
    interface View extends BaseView {
        void updateStorageInfo(CamStorageResp storageInfo);
    }

    interface Presenter extends BasePresenter {
        void init();
        void onMessageEvent(ComEvent event);
        void storageInfo();
    }

    interface Model extends BaseModel {

    }
}
