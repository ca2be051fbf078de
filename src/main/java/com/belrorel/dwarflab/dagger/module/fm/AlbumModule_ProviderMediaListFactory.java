/*
 * Factory for the List<Media> qualified as mediaList: get() and the static method both call
 * providerMediaList on the held AlbumModule and reject a null return, so each request yields a
 * fresh empty ArrayList.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AlbumModule_ProviderMediaListFactory implements Factory<List<Media>> {
  private final AlbumModule module;

  public AlbumModule_ProviderMediaListFactory(AlbumModule module) {
    this.module = module;
  }

  @Override
  public List<Media> get() {
    return providerMediaList(module);
  }

  public static AlbumModule_ProviderMediaListFactory create(AlbumModule module) {
    return new AlbumModule_ProviderMediaListFactory(module);
  }

  public static List<Media> providerMediaList(AlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaList());
  }
}
