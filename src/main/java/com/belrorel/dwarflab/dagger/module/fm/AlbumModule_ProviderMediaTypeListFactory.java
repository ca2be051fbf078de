/*
 * Factory for the List<MediaType> binding of AlbumModule. create wraps the module, and get() runs
 * the static providerMediaTypeList, which calls the module and passes its result through
 * checkNotNullFromProvides, throwing on null, so each call returns the module's new empty
 * ArrayList.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.MediaType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AlbumModule_ProviderMediaTypeListFactory implements Factory<List<MediaType>> {
  private final AlbumModule module;

  public AlbumModule_ProviderMediaTypeListFactory(AlbumModule module) {
    this.module = module;
  }

  @Override
  public List<MediaType> get() {
    return providerMediaTypeList(module);
  }

  public static AlbumModule_ProviderMediaTypeListFactory create(AlbumModule module) {
    return new AlbumModule_ProviderMediaTypeListFactory(module);
  }

  public static List<MediaType> providerMediaTypeList(AlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaTypeList());
  }
}
