/*
 * Activity-scoped Dagger component that depends on AppComponent and uses ComModule. It declares
 * injection entry points for the startup activity and the three settings activities, so one
 * component instance can serve any of these screens.
 */
package com.belrorel.dwarflab.dagger.component;

import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.activity.StartupAct;
import com.belrorel.dwarflab.ui.activity.setting.BluetoothSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.LanguageSettingAct;
import com.belrorel.dwarflab.ui.activity.setting.SettingAct;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules = {ComModule.class})
public interface ComComponent {
    void inject(StartupAct startupAct);

    void inject(SettingAct settingAct);

    void inject(BluetoothSettingAct bluetoothSettingAct);

    void inject(LanguageSettingAct languageSettingAct);
}
