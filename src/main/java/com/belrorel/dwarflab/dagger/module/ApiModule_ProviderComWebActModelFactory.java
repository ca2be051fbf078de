package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ComWebActContract.Model that runs the module's providerComWebActModel on every get,
 * so each injection logs once and gets a new model.
 */
public final class ApiModule_ProviderComWebActModelFactory implements Factory<ComWebActContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderComWebActModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public ComWebActContract.Model get() {
        return providerComWebActModel(module);
    }

    public static ApiModule_ProviderComWebActModelFactory create(ApiModule module) {
        return new ApiModule_ProviderComWebActModelFactory(module);
    }

    /**
     * Callable without an instance; checkNotNullFromProvides throws NullPointerException if the
     * module returns null.
     */
    public static ComWebActContract.Model providerComWebActModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerComWebActModel());
    }
}
