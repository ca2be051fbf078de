/*
 * Supplies the main-activity presenter to the injection graph. Each get() first takes a model from
 * the model provider and then passes it to the module's providerMainActPresenter method. The
 * static create and providerMainActPresenter methods let callers build the factory, or run the
 * provision step directly, without holding an instance.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderMainActPresenterFactory
    implements Factory<MainActContract.Presenter> {
  private final ApiModule module;

  private final Provider<MainActContract.Model> mainActModelProvider;

  public ApiModule_ProviderMainActPresenterFactory(
      ApiModule module, Provider<MainActContract.Model> mainActModelProvider) {
    this.module = module;
    this.mainActModelProvider = mainActModelProvider;
  }

  @Override
  public MainActContract.Presenter get() {
    // The model is requested again on every call, so whether presenters share a model depends only
    // on how that provider is scoped.
    return providerMainActPresenter(module, mainActModelProvider.get());
  }

  public static ApiModule_ProviderMainActPresenterFactory create(
      ApiModule module, Provider<MainActContract.Model> mainActModelProvider) {
    return new ApiModule_ProviderMainActPresenterFactory(module, mainActModelProvider);
  }

  public static MainActContract.Presenter providerMainActPresenter(
      ApiModule instance, MainActContract.Model mainActModel) {
    // A null return from the module method raises NullPointerException here, so a null presenter
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.providerMainActPresenter(mainActModel));
  }
}
