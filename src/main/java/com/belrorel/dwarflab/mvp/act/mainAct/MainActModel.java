/*
 * Carries out MainAct's network work. Date and time-zone commands go through the WifiCameraNetWork
 * singleton, and the firmware version lookup goes through RetrofitManager. Each command's outcome
 * is reduced to a single boolean for the caller's listener. The firmware result is passed
 * unchanged to the listener's success hook.
 */
package com.belrorel.dwarflab.mvp.act.mainAct;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraCommand;
import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NCommandResult;
import com.belrorel.cvgccamera.sdk.wifi.net.callback.ComNetCallback;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.ComResultListener;
import com.belrorel.dwarflab.net.http.MvpCallBack;
import com.belrorel.dwarflab.net.http.RetrofitManager;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

public class MainActModel implements MainActContract.Model {

    @Override
    public void sendDate(WifiCameraCommand.OnConfigCommandListener listener) {
        // The start and done hooks are empty, so the listener is called only from onSuccess or
        // onError.
        WifiCameraNetWork.getInstance().date(new ComNetCallback<>(new ComNetCallback.OnResultListener<NCommandResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(NCommandResult result) {
                // A reply that arrives but reports failure still gives false. That is the same
                // value as the error path below, so callers cannot tell a refused command from a
                // failed request.
                listener.onResult(result.isSuccess());
            }

            @Override
            public void onError(String error) {
                // The error text is dropped here; the listener only ever sees false.
                listener.onResult(false);
            }

            @Override
            public void onDone() {

            }
        }));
    }

    @Override
    public void sendTimeZone(WifiCameraCommand.OnConfigCommandListener listener) {
        // Mirrors sendDate exactly, but issues the time-zone command. Any change to result
        // handling should be made in both places.
        WifiCameraNetWork.getInstance().timeZone(new ComNetCallback<>(new ComNetCallback.OnResultListener<NCommandResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(NCommandResult result) {
                listener.onResult(result.isSuccess());
            }

            @Override
            public void onError(String error) {
                listener.onResult(false);
            }

            @Override
            public void onDone() {

            }
        }));
    }

    @Override
    public void loadLatestFirmwareVersion(OnLoadDataListener<RFirmwareVersionBean> listener) {
        // The listener is given to the builder as well as to the data callback. In this code, only
        // onLoadDataSuccess is called, and it receives the parsed bean unchanged.
        RetrofitManager.getInstance().loadLatestFirmwareVersion(new MvpCallBack.Builder<>(listener, new ComResultListener.DataCallback<RFirmwareVersionBean>() {
            @Override
            public void onResult(RFirmwareVersionBean result) {
                listener.onLoadDataSuccess(result);
            }
        }).build());
    }
}
