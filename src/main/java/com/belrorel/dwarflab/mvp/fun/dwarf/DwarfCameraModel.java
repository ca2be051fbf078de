/*
 * Fetches the Dwarf firmware version through the WifiCameraNetWork singleton and forwards a
 * successful result to the caller's listener.
 */
package com.belrorel.dwarflab.mvp.fun.dwarf;

import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.cvgccamera.sdk.wifi.net.callback.ComNetCallback;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;

public class DwarfCameraModel implements DwarfCameraContract.Model{

    @Override
    public void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> onLoadDataListener) {
        WifiCameraNetWork.getInstance()
                .getDwarfFirmwareVersion(
                        new ComNetCallback<NFirmwareVersionBean>(new ComNetCallback.OnResultListener<NFirmwareVersionBean>() {
                            @Override
                            public void onSuccess(NFirmwareVersionBean nFirmwareVersionBean) {
                                onLoadDataListener.onLoadDataSuccess(nFirmwareVersionBean);
                            }

                            // The error, done and start callbacks do nothing, so the listener
                            // hears only of success; its onLoadDataError and onLoadDataDone are
                            // not called from this model.
                            @Override
                            public void onError(String e) {

                            }

                            @Override
                            public void onDone() {

                            }

                            @Override
                            public void onStart() {

                            }
                        }));
    }

}
