package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CamExpansionContract.Model that asks the held ApiModule for a new model on every get
 * call and rejects a null result.
 */
public final class ApiModule_ProviderCamExpansionModelFactory implements Factory<CamExpansionContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderCamExpansionModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public CamExpansionContract.Model get() {
        return providerCamExpansionModel(module);
    }

    public static ApiModule_ProviderCamExpansionModelFactory create(ApiModule module) {
        return new ApiModule_ProviderCamExpansionModelFactory(module);
    }

    /**
     * Any ClassCastException from the module's Activity cast surfaces through this method. A null
     * model throws NullPointerException inside checkNotNullFromProvides.
     */
    public static CamExpansionContract.Model providerCamExpansionModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerCamExpansionModel());
    }
}
