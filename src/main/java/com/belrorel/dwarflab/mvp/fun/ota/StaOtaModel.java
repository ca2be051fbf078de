/*
 * Adapts two remote calls to the OnLoadDataListener callbacks the presenter expects: a
 * latest-firmware-version lookup through RetrofitManager and a firmware upgrade request through
 * WifiCameraNetWork. Neither method returns a value, and results arrive only through the listener
 * passed in.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.callback.ComNetCallback;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.ComResultListener;
import com.belrorel.dwarflab.net.http.MvpCallBack;
import com.belrorel.dwarflab.net.http.RetrofitManager;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public class StaOtaModel implements StaOtaContract.Model {

    @Override
    public void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener) {
        // The same listener goes to the MvpCallBack builder along with a data callback, and that
        // data callback forwards the parsed bean to onLoadDataSuccess.
        RetrofitManager.getInstance().loadLatestFirmwareVersion(new MvpCallBack.Builder<>(listener, new ComResultListener.DataCallback<RFirmwareVersionBean>() {
            @Override
            public void onResult(RFirmwareVersionBean data) {
                listener.onLoadDataSuccess(data);
            }
        }).build());
    }

    @Override
    public void upgradeSoftware(String version, OnLoadDataListener<NFirmwareUpgradeBean> listener) {
        // Maps ComNetCallback start, success and error onto onLoadDataPre, onLoadDataSuccess and
        // onLoadDataError. onDone is left empty, so this path never calls onLoadDataDone.
        WifiCameraNetWork.getInstance().updateDwarfFirmware(version, new ComNetCallback<>(new ComNetCallback.OnResultListener<NFirmwareUpgradeBean>() {
            @Override
            public void onStart() {
                listener.onLoadDataPre();
            }

            @Override
            public void onSuccess(NFirmwareUpgradeBean data) {
                listener.onLoadDataSuccess(data);
            }

            @Override
            public void onError(String msg) {
                listener.onLoadDataError(msg);
            }

            @Override
            public void onDone() {}
        }));
    }
}
