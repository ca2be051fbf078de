/*
 * Fetches the current firmware version through the WifiCameraNetWork singleton and passes a
 * successful result to the given listener.
 */
package com.belrorel.dwarflab.mvp.fun.excamExpansion;

import android.app.Activity;

import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.cvgccamera.sdk.wifi.net.callback.ComNetCallback;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;

public class CamExpansionModel implements CamExpansionContract.Model {
    private Activity activity;

    public CamExpansionModel (Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> onLoadDataListener) {
        WifiCameraNetWork.getInstance()
                .getDwarfFirmwareVersion(
                        new ComNetCallback<NFirmwareVersionBean>(new ComNetCallback.OnResultListener<NFirmwareVersionBean>() {
                            @Override
                            public void onSuccess(NFirmwareVersionBean nFirmwareVersionBean) {
                                // Only success is forwarded; the error, done and start callbacks
                                // below do nothing, so the listener's other methods are not called
                                // from here.
                                onLoadDataListener.onLoadDataSuccess(nFirmwareVersionBean);
                            }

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
