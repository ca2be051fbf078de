/*
 * Fills SettingAct's intentManager field. injectMembers takes one instance from the provider on
 * each call and assigns it straight to the package-visible field. The static injectIntentManager
 * lets a caller set that field with an instance it already holds, without going through a
 * provider.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.dwarflab.manager.ActivityIntentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingAct_MembersInjector implements MembersInjector<SettingAct> {
  private final Provider<ActivityIntentManager> intentManagerProvider;

  public SettingAct_MembersInjector(Provider<ActivityIntentManager> intentManagerProvider) {
    this.intentManagerProvider = intentManagerProvider;
  }

  public static MembersInjector<SettingAct> create(
      Provider<ActivityIntentManager> intentManagerProvider) {
    return new SettingAct_MembersInjector(intentManagerProvider);
  }

  @Override
  public void injectMembers(SettingAct instance) {
    injectIntentManager(instance, intentManagerProvider.get());
  }

  public static void injectIntentManager(SettingAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }
}
