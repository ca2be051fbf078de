/*
 * Factory for the List<MediaType> binding of RemoteAlbumModule: create stores the module, and each
 * get() runs the static providerMediaTypeList, which calls the module and rejects a null result
 * through checkNotNullFromProvides, so callers receive a new empty ArrayList per call.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.MediaType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RemoteAlbumModule_ProviderMediaTypeListFactory implements Factory<List<MediaType>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderMediaTypeListFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public List<MediaType> get() {
    return providerMediaTypeList(module);
  }

  public static RemoteAlbumModule_ProviderMediaTypeListFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderMediaTypeListFactory(module);
  }

  public static List<MediaType> providerMediaTypeList(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaTypeList());
  }
}
