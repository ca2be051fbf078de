/*
 * Supplies the remote album model by delegating every get() to the module's
 * providerRemoteAlbumModel. No instance is cached, so repeated calls yield whatever that method
 * returns each time.
 */
package com.belrorel.dwarflab.dagger.module;

import com.belrorel.dwarflab.mvp.fun.remoteAlbum.RemoteAlbumContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProviderRemoteAlbumModelFactory
    implements Factory<RemoteAlbumContract.Model> {
  private final ApiModule module;

  public ApiModule_ProviderRemoteAlbumModelFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RemoteAlbumContract.Model get() {
    return providerRemoteAlbumModel(module);
  }

  public static ApiModule_ProviderRemoteAlbumModelFactory create(ApiModule module) {
    return new ApiModule_ProviderRemoteAlbumModelFactory(module);
  }

  public static RemoteAlbumContract.Model providerRemoteAlbumModel(ApiModule instance) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerRemoteAlbumModel());
  }
}
