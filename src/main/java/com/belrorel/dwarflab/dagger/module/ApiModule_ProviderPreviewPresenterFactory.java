/*
 * Produces the preview presenter in two steps: it obtains a model from previewModelProvider, then
 * passes it to the module's providerPreviewPresenter. The static create and
 * providerPreviewPresenter methods expose the same wiring for callers that hold no factory
 * instance.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.preview.PreviewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderPreviewPresenterFactory
    implements Factory<PreviewContract.Presenter> {
  private final ApiModule module;

  private final Provider<PreviewContract.Model> previewModelProvider;

  public ApiModule_ProviderPreviewPresenterFactory(
      ApiModule module, Provider<PreviewContract.Model> previewModelProvider) {
    this.module = module;
    this.previewModelProvider = previewModelProvider;
  }

  @Override
  public PreviewContract.Presenter get() {
    // The order matters: the model must exist before the module method can run, so any failure in
    // the model provider surfaces here first.
    return providerPreviewPresenter(module, previewModelProvider.get());
  }

  public static ApiModule_ProviderPreviewPresenterFactory create(
      ApiModule module, Provider<PreviewContract.Model> previewModelProvider) {
    return new ApiModule_ProviderPreviewPresenterFactory(module, previewModelProvider);
  }

  public static PreviewContract.Presenter providerPreviewPresenter(
      ApiModule instance, PreviewContract.Model previewModel) {
    // Rejects a null presenter with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providerPreviewPresenter(previewModel));
  }
}
