/*
 * Builds SharePreferenceManager from an Activity obtained through activityProvider rather than
 * from the module's field. In this module's wiring that provider is the Activity binding backed by
 * providerActivity. As a result the activity lookup runs before the manager is created.
 */
package com.belrorel.dwarflab.dagger.module;

import android.app.Activity;

import com.belrorel.dwarflab.manager.SharePreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseUiModule_ProviderSharePreferenceManagerFactory
    implements Factory<SharePreferenceManager> {
  private final BaseUiModule module;

  private final Provider<Activity> activityProvider;

  public BaseUiModule_ProviderSharePreferenceManagerFactory(
      BaseUiModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SharePreferenceManager get() {
    // Each call resolves the activity again and then creates a new manager.
    return providerSharePreferenceManager(module, activityProvider.get());
  }

  public static BaseUiModule_ProviderSharePreferenceManagerFactory create(
      BaseUiModule module, Provider<Activity> activityProvider) {
    return new BaseUiModule_ProviderSharePreferenceManagerFactory(module, activityProvider);
  }

  public static SharePreferenceManager providerSharePreferenceManager(
      BaseUiModule instance, Activity activity) {
    // Rejects a null manager with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providerSharePreferenceManager(activity));
  }
}
