/*
 * Binds the WifiCameraSP and ExCamSP preference editors and a CheckUpdateManager, built the same
 * way as in OtaModule, from the Activity given to the constructor. It also includes the
 * BaseUiModule and ApiModule bindings, so the Activity must be supplied before any of these can be
 * provided.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import android.app.Activity;

import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.manager.CheckUpdateManager;

import dagger.Module;
import dagger.Provides;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class StaOtaModule {

    private Activity activity;
    public StaOtaModule(Activity activity){
        this.activity=activity;
    }

    @Provides
    WifiCameraSP.Editor providerWifiSPEditor() {
        return WifiCameraSP.getEditor(activity);
    }

    @Provides
    ExCamSP.Editor providerExCamSPEditor() {
        return ExCamSP.getEditor(activity);
    }

    // Carries no scope annotation, so every injection constructs a fresh CheckUpdateManager
    // instead of sharing one.
    @Provides
    CheckUpdateManager providerCheckUpdateManager(){
        return new CheckUpdateManager(activity);
    }

}
