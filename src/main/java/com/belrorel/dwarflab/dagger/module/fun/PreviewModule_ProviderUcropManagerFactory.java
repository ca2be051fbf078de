/*
 * Supplies UcropManager values from a given PreviewModule. get() forwards to the static
 * providerUcropManager, which calls the module method and checks its result. Because the module
 * constructs a new manager each call, every get() returns a distinct instance.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.manager.UcropManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreviewModule_ProviderUcropManagerFactory implements Factory<UcropManager> {
  private final PreviewModule module;

  public PreviewModule_ProviderUcropManagerFactory(PreviewModule module) {
    this.module = module;
  }

  @Override
  public UcropManager get() {
    return providerUcropManager(module);
  }

  public static PreviewModule_ProviderUcropManagerFactory create(PreviewModule module) {
    return new PreviewModule_ProviderUcropManagerFactory(module);
  }

  /**
   * Static so callers can build a manager without a factory instance; a null manager raises a
   * NullPointerException.
   */
  public static UcropManager providerUcropManager(PreviewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerUcropManager());
  }
}
