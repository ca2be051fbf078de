/*
 * Exposes the module's stored Activity to the graph; every get() returns that same object.
 */
package com.belrorel.dwarflab.dagger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUiModule_ProviderActivityFactory implements Factory<Activity> {
  private final BaseUiModule module;

  public BaseUiModule_ProviderActivityFactory(BaseUiModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return providerActivity(module);
  }

  public static BaseUiModule_ProviderActivityFactory create(BaseUiModule module) {
    return new BaseUiModule_ProviderActivityFactory(module);
  }

  public static Activity providerActivity(BaseUiModule instance) {
    // Fails with NullPointerException if the module was built with a null activity.
    return Preconditions.checkNotNullFromProvides(instance.providerActivity());
  }
}
