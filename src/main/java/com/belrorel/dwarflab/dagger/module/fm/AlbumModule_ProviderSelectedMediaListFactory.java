/*
 * Factory for the List<Media> binding named selectedMediaList. It keeps one AlbumModule; get()
 * delegates to the static providerSelectedMediaList, which returns the module's new ArrayList
 * after checkNotNullFromProvides rules out null, throwing if the module returned it.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AlbumModule_ProviderSelectedMediaListFactory implements Factory<List<Media>> {
  private final AlbumModule module;

  public AlbumModule_ProviderSelectedMediaListFactory(AlbumModule module) {
    this.module = module;
  }

  @Override
  public List<Media> get() {
    return providerSelectedMediaList(module);
  }

  public static AlbumModule_ProviderSelectedMediaListFactory create(AlbumModule module) {
    return new AlbumModule_ProviderSelectedMediaListFactory(module);
  }

  public static List<Media> providerSelectedMediaList(AlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerSelectedMediaList());
  }
}
