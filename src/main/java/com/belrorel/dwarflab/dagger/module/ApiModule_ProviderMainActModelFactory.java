package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.act.mainAct.MainActContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for MainActContract.Model: each get calls providerMainActModel on the held module, which
 * logs and then builds a new model.
 */
public final class ApiModule_ProviderMainActModelFactory implements Factory<MainActContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderMainActModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public MainActContract.Model get() {
        return providerMainActModel(module);
    }

    public static ApiModule_ProviderMainActModelFactory create(ApiModule module) {
        return new ApiModule_ProviderMainActModelFactory(module);
    }

    /**
     * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException if the
     * model is null.
     */
    public static MainActContract.Model providerMainActModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerMainActModel());
    }
}
