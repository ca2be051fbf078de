/*
 * Drives MainAct. It relays the firmware version from the model to the view and fires date and
 * time-zone commands whose results it ignores. It starts and stops a polling service through
 * PollingTool and sends battery and microSD queries through the MyWsManager singleton. It is also
 * its own Handler.Callback: a resend-date message calls sendDate again, and a websocket-init
 * message calls MyWsManager's init.
 */
package com.belrorel.dwarflab.mvp.act.mainAct;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraCommand;
import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.service.PollingService;
import com.belrorel.dwarflab.utils.PollingTool;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.Battery;
import com.belrorel.dwarflab.websocket.models.request.CamStorage;
import com.belrorel.dwarflab.websocket.models.request.MicroSDCardMount;

public class MainActPresenter implements MainActContract.Presenter, Handler.Callback {

    private static final String TAG = "MainActPresenter";

    /**
     * Message codes that handleMessage dispatches on.
     */
    private static final int MSG_WHAT_RESEND_DATE = 201;
    private static final int MSG_WHAT_INIT_WEBSOCKET = 202;
    private static final int MSG_WHAT_START_POLLING = 203;

    private MainActContract.View actView;
    private MainActContract.Model actModel;

    private Activity activity;
    private PollingTool polling;
    Handler handler;

    public MainActPresenter(MainActContract.View actView, MainActContract.Model actModel) {
        this.actView = actView;
        this.actModel = actModel;
        // The view must be an Activity, or this cast throws ClassCastException when the presenter
        // is built.
        this.activity = (Activity) actView;
        polling = new PollingTool(activity, PollingService.class, "com.belrorel.dwarf.service.PollingService");

        // Handler(Callback) binds to the current thread's Looper. The presenter must therefore be
        // built on a thread that has one, such as the main thread, or the constructor throws.
        handler = new Handler(this);
    }

    @Override
    public void loadLatestFirmwareVersion() {
        // Only success is acted on: the bean is logged and passed to the view. Pre, error and done
        // are empty, so on failure the view is never called.
        actModel.loadLatestFirmwareVersion(new OnLoadDataListener<RFirmwareVersionBean>() {
            @Override
            public void onLoadDataPre() {

            }

            @Override
            public void onLoadDataSuccess(RFirmwareVersionBean data) {
                Log.e(TAG, "onLoadDataSuccess: " + data);
                actView.onLoadLatestFirmwareVersion(data);
            }

            @Override
            public void onLoadDataError(String error) {

            }

            @Override
            public void onLoadDataDone() {

            }
        });
    }

    @Override
    public void sendDate() {
        // The boolean result is discarded, so this call only sends the command.
        actModel.sendDate(new WifiCameraCommand.OnConfigCommandListener() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });
    }

    @Override
    public void sendTimeZone() {
        // As with sendDate, the result is ignored.
        actModel.sendTimeZone(new WifiCameraCommand.OnConfigCommandListener() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });
    }

    @Override
    public void startPollingService() {
        Log.e(TAG, "startPollingService: ");
        polling.startPollingService(60);
    }

    @Override
    public void stopPollingService() {
        Log.e(TAG, "stopPollingService: ");
        polling.stopPollingService();
    }

    @Override
    public void getBattery() {
        // These three queries only hand a request object to MyWsManager. No reply is handled in
        // this presenter.
        MyWsManager.getInstance().sendData(new Battery());
    }

    @Override
    public void getMicroSDCardMount() {
        MyWsManager.getInstance().sendData(new MicroSDCardMount());
    }

    @Override
    public void getMicroSDCardInfo() {
        MyWsManager.getInstance().sendData(new CamStorage());
    }

    /**
     * Called on the handler's thread for each queued message. Codes other than the two below are
     * ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_RESEND_DATE:
                sendDate();
                break;
            case MSG_WHAT_INIT_WEBSOCKET:
                MyWsManager.getInstance().init();
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }
}
