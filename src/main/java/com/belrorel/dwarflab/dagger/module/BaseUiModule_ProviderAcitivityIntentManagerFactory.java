/*
 * Supplies ActivityIntentManager by calling the module's providerAcitivityIntentManager on each
 * get(), so each request builds a new manager from the module's activity.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.manager.ActivityIntentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUiModule_ProviderAcitivityIntentManagerFactory
    implements Factory<ActivityIntentManager> {
  private final BaseUiModule module;

  public BaseUiModule_ProviderAcitivityIntentManagerFactory(BaseUiModule module) {
    this.module = module;
  }

  @Override
  public ActivityIntentManager get() {
    return providerAcitivityIntentManager(module);
  }

  public static BaseUiModule_ProviderAcitivityIntentManagerFactory create(BaseUiModule module) {
    return new BaseUiModule_ProviderAcitivityIntentManagerFactory(module);
  }

  public static ActivityIntentManager providerAcitivityIntentManager(BaseUiModule instance) {
    // A null result raises NullPointerException, and a ClassCastException from the module's cast
    // propagates from here.
    return Preconditions.checkNotNullFromProvides(instance.providerAcitivityIntentManager());
  }
}
