package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.dwarf.DwarfCameraContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for DwarfCameraContract.Model that forwards every get to the held module's
 * providerDwarfCameraModel, so a new model is built on each call.
 */
public final class ApiModule_ProviderDwarfCameraModelFactory implements Factory<DwarfCameraContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderDwarfCameraModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public DwarfCameraContract.Model get() {
        return providerDwarfCameraModel(module);
    }

    public static ApiModule_ProviderDwarfCameraModelFactory create(ApiModule module) {
        return new ApiModule_ProviderDwarfCameraModelFactory(module);
    }

    /**
     * Static route to the same binding; a null return from the module throws NullPointerException
     * via checkNotNullFromProvides.
     */
    public static DwarfCameraContract.Model providerDwarfCameraModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerDwarfCameraModel());
    }
}
