package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.com.ComContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ComContract.Model that calls the held module's providerComModel on every get, giving
 * a new ComModel each time.
 */
public final class ApiModule_ProviderComModelFactory implements Factory<ComContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderComModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public ComContract.Model get() {
        return providerComModel(module);
    }

    public static ApiModule_ProviderComModelFactory create(ApiModule module) {
        return new ApiModule_ProviderComModelFactory(module);
    }

    /**
     * Returns the module's result after checkNotNullFromProvides, which throws
     * NullPointerException on null.
     */
    public static ComContract.Model providerComModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerComModel());
    }
}
