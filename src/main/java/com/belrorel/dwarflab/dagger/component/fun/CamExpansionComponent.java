/*
 * Declares the activity-scoped Dagger component that fills the injected members of an
 * ExCamExpansionAct from CamExpansionModule bindings and dependencies exported by AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.CamExpansionModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.setting.ExCamExpansionAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CamExpansionModule.class)
public interface CamExpansionComponent
{
    void inject(ExCamExpansionAct camExpansionAct);
}
