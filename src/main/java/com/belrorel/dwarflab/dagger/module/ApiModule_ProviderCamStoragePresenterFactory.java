package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CamStorageContract.Presenter by taking a model from camStorageModelProvider on each get
 * and handing it with the module to providerCamStoragePresenter, with null results refused.
 */
public final class ApiModule_ProviderCamStoragePresenterFactory implements Factory<CamStorageContract.Presenter> {
    private final ApiModule module;

    /**
     * Read once per get, never stored, so two presenters from this factory get models from two
     * separate provider calls.
     */
    private final Provider<CamStorageContract.Model> camStorageModelProvider;

    public ApiModule_ProviderCamStoragePresenterFactory(
            ApiModule module, Provider<CamStorageContract.Model> camStorageModelProvider) {
        this.module = module;
        this.camStorageModelProvider = camStorageModelProvider;
    }

    @Override
    public CamStorageContract.Presenter get() {
        return providerCamStoragePresenter(module, camStorageModelProvider.get());
    }

    public static ApiModule_ProviderCamStoragePresenterFactory create(ApiModule module,
                                                                      Provider<CamStorageContract.Model> camStorageModelProvider) {
        return new ApiModule_ProviderCamStoragePresenterFactory(module, camStorageModelProvider);
    }

    public static CamStorageContract.Presenter providerCamStoragePresenter(
            ApiModule instance, CamStorageContract.Model camStorageModel) {
        // checkNotNullFromProvides turns a null presenter into NullPointerException at the point
        // of injection rather than at first use.
        return Preconditions.checkNotNullFromProvides(
                instance.providerCamStoragePresenter(camStorageModel));
    }
}
