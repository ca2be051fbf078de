/*
 * Requests camera storage info through the shared MyWsManager websocket and routes the matching
 * reply to the view. init schedules one request 200 ms later. The reply comes back as a ComEvent
 * passed to onMessageEvent, which parses the JSON and, for interface 11405 with code 0, hands a
 * CamStorageResp to the view. The view must also be an Activity, because the constructor casts it.
 */
package com.belrorel.dwarflab.mvp.fun.camStorage;

import android.app.Activity;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.base.BaseResponse;
import com.belrorel.dwarflab.websocket.models.request.CamStorage;
import com.belrorel.dwarflab.websocket.models.response.CamStorageResp;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import unnamed.ResourceHelper;

public class CamStoragePresenter implements CamStorageContract.Presenter{
    private CamStorageContract.View camStorageView;
    private CamStorageContract.Model camStorageModel;
    Activity activity;
    public CamStoragePresenter(CamStorageContract.View camStorageView,CamStorageContract.Model camStorageModel){
        this.camStorageView = camStorageView;
        this.camStorageModel = camStorageModel;
        // The cast throws ClassCastException unless the view implementation is an Activity; the
        // Activity is then used for toasts and string lookup.
        this.activity = (Activity) camStorageView;
    }

    @Override
    public void init() {
        // Waits 200 ms, then calls storageInfo on an io thread; the Disposable is not kept, so the
        // request cannot be cancelled.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> storageInfo());
    }

    @Override
    public void storageInfo() {
        MyWsManager.getInstance().sendData(new CamStorage());
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        switch (event.getFlag()) {
            // websocket message received
            case 151:
                // Each websocket message is first parsed as a BaseResponse only to read its code
                // and interface id; the same JSON is parsed again into the specific type below.
                BaseResponse response = new Gson().fromJson(event.getMessage(), BaseResponse.class);
                int code = response.getCode();
                // Code -23 shows a no-SD-card toast whatever the interface id, and handling then
                // carries on into the switch.
                if (response.getCode() == -23) {
                    ToastUtils.shortShow(activity, ResourceHelper.getString(activity,R.string.text_no_sd_card_found));
                }
                switch (response.getInterfaceId()) {
                    // storage info
                    case 11405:
                        // Non-zero codes are dropped, so the view keeps its previous storage info.
                        if (code == 0) {
                            CamStorageResp storageResp = new Gson().fromJson(event.getMessage(), CamStorageResp.class);
                            this.camStorageView.updateStorageInfo(storageResp);
                        }
                        break;
                }
                break;
        }
    }


}
