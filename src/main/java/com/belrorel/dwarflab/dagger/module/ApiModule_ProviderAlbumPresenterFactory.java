/*
 * Builds an AlbumContract.Presenter: each get call draws a model from albumModelProvider and
 * passes it with the held module to providerAlbumPresenter, and a null result is rejected.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.album.AlbumContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderAlbumPresenterFactory implements Factory<AlbumContract.Presenter> {
    private final ApiModule module;

    /**
     * Not cached. A fresh model is requested for every presenter, so album model failures surface
     * on each get.
     */
    private final Provider<AlbumContract.Model> albumModelProvider;

    public ApiModule_ProviderAlbumPresenterFactory(
            ApiModule module, Provider<AlbumContract.Model> albumModelProvider) {
        this.module = module;
        this.albumModelProvider = albumModelProvider;
    }

    @Override
    public AlbumContract.Presenter get() {
        return providerAlbumPresenter(module, albumModelProvider.get());
    }

    public static ApiModule_ProviderAlbumPresenterFactory create(ApiModule module,
                                                                 Provider<AlbumContract.Model> albumModelProvider) {
        return new ApiModule_ProviderAlbumPresenterFactory(module, albumModelProvider);
    }

    public static AlbumContract.Presenter providerAlbumPresenter(
            ApiModule instance, AlbumContract.Model albumModel) {
        // Throws NullPointerException if the module returns a null presenter; otherwise the
        // module's result is returned unchanged.
        return Preconditions.checkNotNullFromProvides(instance.providerAlbumPresenter(albumModel));
    }
}
