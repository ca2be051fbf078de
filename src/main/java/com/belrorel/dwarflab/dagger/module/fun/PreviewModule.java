/*
 * Binds a UcropManager built from the Activity passed to the constructor, and includes the
 * BaseUiModule and ApiModule bindings. The provider has no scope annotation, so each request
 * constructs a new manager.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import android.app.Activity;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.manager.UcropManager;

import dagger.Module;
import dagger.Provides;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class PreviewModule {

    private Activity activity;
    public PreviewModule(Activity activity){
        this.activity=activity;
    }

    @Provides
    UcropManager providerUcropManager(){
        return new UcropManager(activity);
    }

}
