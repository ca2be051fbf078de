/*
 * Declares an activity-scoped component that injects only StaOtaUpgradeAct, drawing on
 * StaOtaModule and AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.StaOtaModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = StaOtaModule.class)
public interface StaOtaComponent {
  /**
   * OtaComponent declares an injector for this same activity.
   */
  void inject(StaOtaUpgradeAct act);
}
