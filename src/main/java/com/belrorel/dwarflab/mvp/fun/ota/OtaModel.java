/*
 * Adapts two transport layers to the shared OnLoadDataListener callback. The server query for the
 * latest firmware goes through the Retrofit-based manager, while the device version query and the
 * upgrade request go through the camera SDK's Wi-Fi network singleton. Each method only forwards
 * results and keeps no state, so calls can come in any order and be repeated.
 */
package com.belrorel.dwarflab.mvp.fun.ota;

import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;
import com.belrorel.cvgccamera.sdk.wifi.net.callback.ComNetCallback;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.ComResultListener;
import com.belrorel.dwarflab.net.http.MvpCallBack;
import com.belrorel.dwarflab.net.http.RetrofitManager;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public class OtaModel implements OtaContract.Model{

    //获取设备软件最新版本信息
    @Override
    public void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener) {

        // MvpCallBack.Builder receives the listener together with a data callback; the callback
        // forwards the parsed bean to onLoadDataSuccess, and MvpCallBack decides how the
        // listener's other events are raised.
        RetrofitManager.getInstance().loadLatestFirmwareVersion(new MvpCallBack.Builder<>(listener,
                new ComResultListener.DataCallback<RFirmwareVersionBean>() {
                    @Override
                    public void onResult(RFirmwareVersionBean rFirmwareVersionBean) {
                        listener.onLoadDataSuccess(rFirmwareVersionBean);
                    }
                }).build());
    }

    //获取当前设备软件版本信息
    @Override
    public void getCurrentFirmwareVersion(OnLoadDataListener<NFirmwareVersionBean> listener) {

        // Success, error and done reach the listener. Start is dropped, so this path never
        // calls onLoadDataPre.
        WifiCameraNetWork.getInstance().getDwarfFirmwareVersion(new ComNetCallback<>(new ComNetCallback.OnResultListener<NFirmwareVersionBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(NFirmwareVersionBean nFirmwareVersionBean) {
                listener.onLoadDataSuccess(nFirmwareVersionBean);
            }

            @Override
            public void onError(String err) {
                // The SDK's error text is passed on unchanged.
                listener.onLoadDataError(err);
            }

            @Override
            public void onDone() {
                listener.onLoadDataDone();
            }
        }));
    }

    //升级软件
    @Override
    public void upgradeSoftware(String fileName, OnLoadDataListener<NFirmwareUpgradeBean> listener) {

        // As with the version query, success, error and done are forwarded. A failed upgrade request
        // reaches the listener through onLoadDataError.
        WifiCameraNetWork.getInstance().updateDwarfFirmware(fileName,new ComNetCallback<>(new ComNetCallback.OnResultListener<NFirmwareUpgradeBean>() {
            // The start event is dropped here as well, so a presenter's onLoadDataPre loading
            // dialog is not opened by this request.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(NFirmwareUpgradeBean nFirmwareUpgradeBean) {
                listener.onLoadDataSuccess(nFirmwareUpgradeBean);
            }

            @Override
            public void onError(String err) {
                listener.onLoadDataError(err);
            }

            @Override
            public void onDone() {
                listener.onLoadDataDone();
            }
        }));
    }
}
