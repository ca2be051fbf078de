/*
 * Factory for AlbumContract.Model that passes each get call on to ApiModule.providerAlbumModel on
 * the module it holds.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderAlbumModelFactory implements Factory<AlbumContract.Model> {
    private final ApiModule module;

    public ApiModule_ProviderAlbumModelFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public AlbumContract.Model get() {
        return providerAlbumModel(module);
    }

    public static ApiModule_ProviderAlbumModelFactory create(ApiModule module) {
        return new ApiModule_ProviderAlbumModelFactory(module);
    }

    /**
     * Usable without a factory instance. A null model raises NullPointerException, and cast or
     * attachment failures inside providerAlbumModel propagate through here.
     */
    public static AlbumContract.Model providerAlbumModel(ApiModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providerAlbumModel());
    }
}
