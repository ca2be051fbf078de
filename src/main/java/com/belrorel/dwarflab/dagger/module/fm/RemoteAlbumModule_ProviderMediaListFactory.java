/*
 * Factory for the List<Media> binding under the mediaList name, built around one
 * RemoteAlbumModule. Both get() and the static providerMediaList end in the module's method, whose
 * new ArrayList passes the non-null check; a null return would make the check throw.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RemoteAlbumModule_ProviderMediaListFactory implements Factory<List<Media>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderMediaListFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public List<Media> get() {
    return providerMediaList(module);
  }

  public static RemoteAlbumModule_ProviderMediaListFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderMediaListFactory(module);
  }

  public static List<Media> providerMediaList(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaList());
  }
}
