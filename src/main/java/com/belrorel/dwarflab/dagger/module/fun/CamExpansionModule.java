/*
 * Binds the two preference editors obtained from the Activity given to the constructor, and
 * includes the bindings of BaseUiModule and ApiModule. Any component that installs this module
 * therefore receives all of them, and the Activity must be supplied when the module is built.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import android.app.Activity;

import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;

import dagger.Module;
import dagger.Provides;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class CamExpansionModule {

    private Activity activity;
    public CamExpansionModule(Activity activity){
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

}
