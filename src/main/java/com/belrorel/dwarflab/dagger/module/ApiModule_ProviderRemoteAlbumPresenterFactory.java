/*
 * Builds the remote album presenter from a model obtained through albumModelProvider and the
 * module's providerRemoteAlbumPresenter method. The static create and providerRemoteAlbumPresenter
 * methods offer the same steps without an instance.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProviderRemoteAlbumPresenterFactory
    implements Factory<RemoteAlbumContract.Presenter> {
  private final ApiModule module;

  /**
   * Holds the provider rather than a model so the model is resolved lazily, at the moment a
   * presenter is requested.
   */
  private final Provider<RemoteAlbumContract.Model> albumModelProvider;

  public ApiModule_ProviderRemoteAlbumPresenterFactory(
      ApiModule module, Provider<RemoteAlbumContract.Model> albumModelProvider) {
    this.module = module;
    this.albumModelProvider = albumModelProvider;
  }

  @Override
  public RemoteAlbumContract.Presenter get() {
    // One model lookup happens per presenter built; sharing depends on the provider's scope.
    return providerRemoteAlbumPresenter(module, albumModelProvider.get());
  }

  public static ApiModule_ProviderRemoteAlbumPresenterFactory create(
      ApiModule module, Provider<RemoteAlbumContract.Model> albumModelProvider) {
    return new ApiModule_ProviderRemoteAlbumPresenterFactory(module, albumModelProvider);
  }

  public static RemoteAlbumContract.Presenter providerRemoteAlbumPresenter(
      ApiModule instance, RemoteAlbumContract.Model albumModel) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.providerRemoteAlbumPresenter(albumModel));
  }
}
