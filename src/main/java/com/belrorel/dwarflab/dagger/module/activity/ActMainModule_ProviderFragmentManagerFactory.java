/*
 * Factory for the FragmentManager binding of ActMainModule: create wraps the module, and get()
 * runs the static providerFragmentManager, which asks the module for its activity's support
 * FragmentManager.
 */
package com.belrorel.dwarflab.dagger.module.activity;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActMainModule_ProviderFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActMainModule module;

  public ActMainModule_ProviderFragmentManagerFactory(ActMainModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return providerFragmentManager(module);
  }

  public static ActMainModule_ProviderFragmentManagerFactory create(ActMainModule module) {
    return new ActMainModule_ProviderFragmentManagerFactory(module);
  }

  public static FragmentManager providerFragmentManager(ActMainModule instance) {
    // checkNotNullFromProvides throws if that call returns null, so a null FragmentManager is not
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providerFragmentManager());
  }
}
