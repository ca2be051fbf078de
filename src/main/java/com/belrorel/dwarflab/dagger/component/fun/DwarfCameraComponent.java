/*
 * Declares a Dagger component that injects DwarfCamAct using DwarfCameraModule and what
 * AppComponent exposes.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.DwarfCameraModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.excam.DwarfCamAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DwarfCameraModule.class)
public interface DwarfCameraComponent {
  /**
   * Fills the dependency fields of the given DwarfCamAct.
   */
  void inject(DwarfCamAct dwarfCamAct);
}
