/*
 * Supplies the StaOta model by calling the module's providerStaOtaModel on each get(), keeping no
 * state beyond the module reference.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderStaOtaModelFactory
    implements Factory<StaOtaContract.Model> {
  private final ApiModule module;

  public ApiModule_ProviderStaOtaModelFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public StaOtaContract.Model get() {
    return providerStaOtaModel(module);
  }

  public static ApiModule_ProviderStaOtaModelFactory create(ApiModule module) {
    return new ApiModule_ProviderStaOtaModelFactory(module);
  }

  public static StaOtaContract.Model providerStaOtaModel(ApiModule instance) {
    // A null module result is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerStaOtaModel());
  }
}
