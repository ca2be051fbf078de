/*
 * Supplies the OTA model by calling the module's providerOtaModel on every get(), with no caching
 * in this class.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderOtaModelFactory implements Factory<OtaContract.Model> {
  private final ApiModule module;

  public ApiModule_ProviderOtaModelFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OtaContract.Model get() {
    return providerOtaModel(module);
  }

  public static ApiModule_ProviderOtaModelFactory create(ApiModule module) {
    return new ApiModule_ProviderOtaModelFactory(module);
  }

  public static OtaContract.Model providerOtaModel(ApiModule instance) {
    // A null result from the module method fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providerOtaModel());
  }
}
