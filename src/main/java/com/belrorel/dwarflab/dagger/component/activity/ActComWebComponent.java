/*
 * Activity-scoped Dagger component that depends on AppComponent, uses ActComWebModule, and
 * declares one method for injecting the ComWebAct screen.
 */
package com.belrorel.dwarflab.dagger.component.activity;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.activity.ActComWebModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.ComWebAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {ActComWebModule.class})
public interface ActComWebComponent {
    void inject(ComWebAct comWebAct);

}
