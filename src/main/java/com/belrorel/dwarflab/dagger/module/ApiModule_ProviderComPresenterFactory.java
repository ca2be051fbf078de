package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.com.ComContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ComContract.Presenter by requesting a model from comModelProvider on each get and
 * passing it to the module, which adds its stored comView.
 */
public final class ApiModule_ProviderComPresenterFactory implements Factory<ComContract.Presenter> {
    private final ApiModule module;

    /**
     * Queried per get, so each presenter is given its own model from the provider.
     */
    private final Provider<ComContract.Model> comModelProvider;

    public ApiModule_ProviderComPresenterFactory(
            ApiModule module, Provider<ComContract.Model> comModelProvider) {
        this.module = module;
        this.comModelProvider = comModelProvider;
    }

    @Override
    public ComContract.Presenter get() {
        return providerComPresenter(module, comModelProvider.get());
    }

    public static ApiModule_ProviderComPresenterFactory create(ApiModule module,
                                                               Provider<ComContract.Model> comModelProvider) {
        return new ApiModule_ProviderComPresenterFactory(module, comModelProvider);
    }

    public static ComContract.Presenter providerComPresenter(
            ApiModule instance, ComContract.Model comModel) {
        // A null presenter from the module throws NullPointerException here; otherwise the
        // module's result is returned unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providerComPresenter(comModel));
    }
}
