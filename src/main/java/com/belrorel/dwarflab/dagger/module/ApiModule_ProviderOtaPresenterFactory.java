/*
 * Builds the OTA presenter by pulling a model from otaModelProvider and handing it to the module's
 * providerOtaPresenter. The model binding must therefore be resolvable before this factory can
 * produce anything. The static helpers allow construction or direct provision without an instance.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.ota.OtaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderOtaPresenterFactory
    implements Factory<OtaContract.Presenter> {
  private final ApiModule module;

  private final Provider<OtaContract.Model> otaModelProvider;

  public ApiModule_ProviderOtaPresenterFactory(
      ApiModule module, Provider<OtaContract.Model> otaModelProvider) {
    this.module = module;
    this.otaModelProvider = otaModelProvider;
  }

  @Override
  public OtaContract.Presenter get() {
    // A fresh provider lookup runs per call, so two presenters get the same model only if that
    // provider is scoped.
    return providerOtaPresenter(module, otaModelProvider.get());
  }

  public static ApiModule_ProviderOtaPresenterFactory create(
      ApiModule module, Provider<OtaContract.Model> otaModelProvider) {
    return new ApiModule_ProviderOtaPresenterFactory(module, otaModelProvider);
  }

  public static OtaContract.Presenter providerOtaPresenter(
      ApiModule instance, OtaContract.Model otaModel) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providerOtaPresenter(otaModel));
  }
}
