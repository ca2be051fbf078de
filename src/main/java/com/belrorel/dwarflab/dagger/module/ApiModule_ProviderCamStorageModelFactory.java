package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.camStorage.CamStorageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CamStorageContract.Model: get forwards to the module's providerCamStorageModel each
 * time, so no model is shared between calls.
 */
public final class ApiModule_ProviderCamStorageModelFactory implements Factory<CamStorageContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderCamStorageModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public CamStorageContract.Model get() {
        return providerCamStorageModel(module);
    }

    public static ApiModule_ProviderCamStorageModelFactory create(ApiModule module) {
        return new ApiModule_ProviderCamStorageModelFactory(module);
    }

    /**
     * Static form usable without a factory instance; a null model from the module triggers
     * NullPointerException inside checkNotNullFromProvides.
     */
    public static CamStorageContract.Model providerCamStorageModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerCamStorageModel());
    }
}
