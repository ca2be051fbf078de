package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CamExpansionContract.Presenter by requesting a model from camExpansionModelProvider on
 * each get and passing it to the module's presenter provider, with a null check on the result.
 */
public final class ApiModule_ProviderCamExpansionPresenterFactory implements Factory<CamExpansionContract.Presenter> {
    private final ApiModule module;

    /**
     * Called on every get, so each presenter is paired with whatever model the provider returns
     * then, fresh if that binding is unscoped.
     */
    private final Provider<CamExpansionContract.Model> camExpansionModelProvider;

    public ApiModule_ProviderCamExpansionPresenterFactory(
            ApiModule module, Provider<CamExpansionContract.Model> camExpansionModelProvider) {
        this.module = module;
        this.camExpansionModelProvider = camExpansionModelProvider;
    }

    @Override
    public CamExpansionContract.Presenter get() {
        return providerCamExpansionPresenter(module, camExpansionModelProvider.get());
    }

    public static ApiModule_ProviderCamExpansionPresenterFactory create(ApiModule module,
                                                                        Provider<CamExpansionContract.Model> camExpansionModelProvider) {
        return new ApiModule_ProviderCamExpansionPresenterFactory(module, camExpansionModelProvider);
    }

    public static CamExpansionContract.Presenter providerCamExpansionPresenter(
            ApiModule instance, CamExpansionContract.Model camExpansionModel) {
        // Rejects a null presenter with NullPointerException and otherwise returns the module's
        // result unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providerCamExpansionPresenter(camExpansionModel));
    }
}
