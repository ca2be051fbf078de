/*
 * Activity-scoped Dagger component that depends on AppComponent, uses ActMainModule, and declares
 * one method for injecting the MainActivity screen.
 */
package com.belrorel.dwarflab.dagger.component.activity;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.activity.ActMainModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.MainActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {ActMainModule.class})
public interface ActMainComponent {
    void inject(MainActivity mainAct);


}
