/*
 * Factory for the Map<String, List<Media>> binding of RemoteAlbumModule. The static create wraps a
 * module, get() calls the static providerMediaMap, and that method returns the module's new
 * HashMap after checkNotNullFromProvides confirms it is not null, throwing otherwise.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

public final class RemoteAlbumModule_ProviderMediaMapFactory implements Factory<Map<String, List<Media>>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderMediaMapFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public Map<String, List<Media>> get() {
    return providerMediaMap(module);
  }

  public static RemoteAlbumModule_ProviderMediaMapFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderMediaMapFactory(module);
  }

  public static Map<String, List<Media>> providerMediaMap(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaMap());
  }
}
