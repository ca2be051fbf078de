/*
 * Declares the activity-scoped Dagger component that fills the injected members of a
 * CamStorageAct, listing CamStorageModule and depending on AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.CamStorageModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.setting.CamStorageAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CamStorageModule.class)
public interface CamStorageComponent
{
    void inject(CamStorageAct storageAct);
}
