/*
 * Supplies CheckUpdateManager values from a given OtaModule. get() forwards to the static
 * providerCheckUpdateManager, which calls the module method and checks its result. Because the
 * module builds a new manager each time, every get() yields a distinct object.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.manager.CheckUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtaModule_ProviderCheckUpdateManagerFactory implements Factory<CheckUpdateManager> {
  private final OtaModule module;

  public OtaModule_ProviderCheckUpdateManagerFactory(OtaModule module) {
    this.module = module;
  }

  @Override
  public CheckUpdateManager get() {
    return providerCheckUpdateManager(module);
  }

  public static OtaModule_ProviderCheckUpdateManagerFactory create(OtaModule module) {
    return new OtaModule_ProviderCheckUpdateManagerFactory(module);
  }

  /**
   * Static so callers can build a manager without a factory instance; a null result from the
   * module ends in a NullPointerException.
   */
  public static CheckUpdateManager providerCheckUpdateManager(OtaModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerCheckUpdateManager());
  }
}
