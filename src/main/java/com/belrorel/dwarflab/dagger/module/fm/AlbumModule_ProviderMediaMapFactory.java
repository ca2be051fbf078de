/*
 * Factory for the Map<String, List<Media>> binding; get() delegates to the static
 * providerMediaMap, which calls the AlbumModule and passes the result through
 * checkNotNullFromProvides, throwing on null. Each get() returns a separate new HashMap from the
 * module.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.models.media.Media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

public final class AlbumModule_ProviderMediaMapFactory implements Factory<Map<String, List<Media>>> {
  private final AlbumModule module;

  public AlbumModule_ProviderMediaMapFactory(AlbumModule module) {
    this.module = module;
  }

  @Override
  public Map<String, List<Media>> get() {
    return providerMediaMap(module);
  }

  public static AlbumModule_ProviderMediaMapFactory create(AlbumModule module) {
    return new AlbumModule_ProviderMediaMapFactory(module);
  }

  public static Map<String, List<Media>> providerMediaMap(AlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerMediaMap());
  }
}
