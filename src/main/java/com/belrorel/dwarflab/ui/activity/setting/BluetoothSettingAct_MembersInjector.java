/*
 * Dagger members injector for BluetoothSettingAct. create wraps an ActivityIntentManager provider.
 * Each injectMembers call fetches one instance from that provider and assigns it through
 * injectIntentManager to the activity's package-visible intentManager field.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.manager.ActivityIntentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothSettingAct_MembersInjector implements MembersInjector<BluetoothSettingAct> {
  private final Provider<ActivityIntentManager> intentManagerProvider;

  public BluetoothSettingAct_MembersInjector(Provider<ActivityIntentManager> intentManagerProvider) {
    this.intentManagerProvider = intentManagerProvider;
  }

  public static MembersInjector<BluetoothSettingAct> create(
      Provider<ActivityIntentManager> intentManagerProvider) {
    return new BluetoothSettingAct_MembersInjector(intentManagerProvider);
  }

  @Override
  public void injectMembers(BluetoothSettingAct instance) {
    injectIntentManager(instance, intentManagerProvider.get());
  }

  public static void injectIntentManager(BluetoothSettingAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }
}
