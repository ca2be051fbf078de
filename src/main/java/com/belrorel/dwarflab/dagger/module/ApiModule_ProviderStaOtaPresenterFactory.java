/*
 * Produces the StaOta presenter by fetching a StaOtaContract.Model from otaModelProvider and
 * passing it to the module's providerStaOtaPresenter. This factory is distinct from the OTA
 * presenter factory, since the two use different contract types.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.ota.StaOtaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderStaOtaPresenterFactory
    implements Factory<StaOtaContract.Presenter> {
  private final ApiModule module;

  private final Provider<StaOtaContract.Model> otaModelProvider;

  public ApiModule_ProviderStaOtaPresenterFactory(
      ApiModule module, Provider<StaOtaContract.Model> otaModelProvider) {
    this.module = module;
    this.otaModelProvider = otaModelProvider;
  }

  @Override
  public StaOtaContract.Presenter get() {
    // The model is fetched on each call, before the presenter is built.
    return providerStaOtaPresenter(module, otaModelProvider.get());
  }

  public static ApiModule_ProviderStaOtaPresenterFactory create(
      ApiModule module, Provider<StaOtaContract.Model> otaModelProvider) {
    return new ApiModule_ProviderStaOtaPresenterFactory(module, otaModelProvider);
  }

  public static StaOtaContract.Presenter providerStaOtaPresenter(
      ApiModule instance, StaOtaContract.Model otaModel) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerStaOtaPresenter(otaModel));
  }
}
