/*
 * Landscape camera screen for a Wi-Fi camera view. Every lifecycle, saved-state, activity-result
 * and event callback calls the base class first and then hands the same arguments to the injected
 * presenter, which holds the camera logic. Page actions from the camera layout turn into
 * navigation or closing. When the presenter asks for an upgrade, the matching OTA screen is opened
 * and this one finishes.
 */
package com.belrorel.dwarflab.ui.activity.excam;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.BaseExCamAct;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.camera.view.LandscapeDwarfLayout;
import com.belrorel.dwarflab.camera.view.base.ExCamLayout;
import com.belrorel.dwarflab.dagger.component.fun.DaggerDwarfCameraComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.fun.DwarfCameraModule;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.models.event.ComEvent;
import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;
import com.belrorel.dwarflab.websocket.MyWsManager;

import javax.inject.Inject;

/**
 * Dwarf 相机界面
 */

public class DwarfCamAct extends BaseExCamAct<WifiCameraView> implements DwarfCameraContract.View {
    private static final int MSG_WHAT_VIEW_PANO = 101;
    /**
     * Set by initInject; every forwarded callback depends on it, so injection must run before
     * onInit or any lifecycle call.
     */
    @Inject
    DwarfCameraContract.Presenter dwarfCameraPresenter;

    @Inject
    ActivityIntentManager intentManager;
    @BindView(R.id.item_ui_activity_ex_cam)
    LandscapeDwarfLayout itemUiActivityExCam;

    @Override
    protected void initInject() {
        DaggerDwarfCameraComponent
                .builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .dwarfCameraModule(new DwarfCameraModule())
                .build()
                .inject(this);
    }

    @Override
    protected int onBindLayoutId() {
        return R.layout.activity_dwarf_cam_landscape;
    }


    /**
     * Looks up the same view id that is also bound to itemUiActivityExCam, so both refer to one
     * layout instance.
     */
    @Override
    public ExCamLayout onBindExCamLayout() {
        return findViewById(R.id.item_ui_activity_ex_cam);
    }

    @Override
    protected void onInit() {
        // The presenter is told the view exists before the WebSocket singleton reconnects.
        dwarfCameraPresenter.onViewCreated();

        // reconnect Websocket.
        MyWsManager.getInstance().reconnect();
    }

    @Override
    public void onProcessPageAction(ExCamLayout.PageAction action) {
        // Only Close finishes this screen; Expansion and Album open another screen on top, and any
        // other action is ignored.
        switch (action) {
            case Close: {
                finish();
            }
            break;
            case Expansion: {
                intentManager.startExCamExpansionAct();
            }
            break;
            case Album: {
                intentManager.startAlbumAct();
            }
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dwarfCameraPresenter.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        dwarfCameraPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dwarfCameraPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dwarfCameraPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dwarfCameraPresenter.onDestroy();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dwarfCameraPresenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dwarfCameraPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dwarfCameraPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageEvent(ComEvent event) {
        super.onMessageEvent(event);
        dwarfCameraPresenter.onMessageEvent(event);
    }

    /**
     * The boolean becomes the upgrade type passed on, 1 for system firmware and 2 otherwise. isSta
     * picks the router-based upgrade screen. This screen finishes in both cases.
     */
    @Override
    public void gotoOTAUpgradeAct(boolean isSta, boolean isSystemFirmware, String systemVersion, String firmwareVersion) {
        if (isSta) {
            intentManager.startOTAUpgradeViaRouterAct(isSystemFirmware ? 1 : 2, systemVersion, firmwareVersion);
        } else {
            intentManager.startOTAUpgradeAct(isSystemFirmware ? 1 : 2, systemVersion, firmwareVersion);
        }
        finish();
    }


}
