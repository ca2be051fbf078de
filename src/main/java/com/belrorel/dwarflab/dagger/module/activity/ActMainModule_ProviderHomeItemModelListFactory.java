/*
 * Factory for the home item list binding: get() forwards to the static providerHomeItemModelList,
 * which calls the held ActMainModule, so each get() yields whatever new list the module builds.
 */
package com.belrorel.dwarflab.dagger.module.activity;

import com.belrorel.dwarflab.models.HomeItemModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ActMainModule_ProviderHomeItemModelListFactory implements Factory<List<HomeItemModel>> {
  private final ActMainModule module;

  public ActMainModule_ProviderHomeItemModelListFactory(ActMainModule module) {
    this.module = module;
  }

  @Override
  public List<HomeItemModel> get() {
    return providerHomeItemModelList(module);
  }

  public static ActMainModule_ProviderHomeItemModelListFactory create(ActMainModule module) {
    return new ActMainModule_ProviderHomeItemModelListFactory(module);
  }

  public static List<HomeItemModel> providerHomeItemModelList(ActMainModule instance) {
    // The module returns a new ArrayList, so the null check passes; it would throw only if the
    // module returned null.
    return Preconditions.checkNotNullFromProvides(instance.providerHomeItemModelList());
  }
}
