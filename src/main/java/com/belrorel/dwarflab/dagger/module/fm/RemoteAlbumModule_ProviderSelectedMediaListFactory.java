/*
 * Factory for the List<Media> binding named selectedMediaList. It holds one RemoteAlbumModule, and
 * get() goes through the static providerSelectedMediaList so both paths apply the same
 * checkNotNullFromProvides guard, which throws if the module hands back null instead of its new
 * list.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RemoteAlbumModule_ProviderSelectedMediaListFactory implements Factory<List<Media>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderSelectedMediaListFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public List<Media> get() {
    return providerSelectedMediaList(module);
  }

  public static RemoteAlbumModule_ProviderSelectedMediaListFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderSelectedMediaListFactory(module);
  }

  public static List<Media> providerSelectedMediaList(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerSelectedMediaList());
  }
}
