/*
 * Declares the activity-scoped component for the firmware download and two OTA upgrade activities,
 * drawing on OtaModule and AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fun;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fun.OtaModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.setting.DownloadFirmwareAct;
import com.belrorel.dwarflab.ui.activity.setting.OTAUpgradeAct;
import com.belrorel.dwarflab.ui.activity.setting.StaOtaUpgradeAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = OtaModule.class)
public interface OtaComponent {

  void inject(DownloadFirmwareAct act);
  void inject(OTAUpgradeAct act);
  /**
   * StaOtaComponent can also inject this activity, with its editor taken from a different module.
   */
  void inject(StaOtaUpgradeAct act);

}
