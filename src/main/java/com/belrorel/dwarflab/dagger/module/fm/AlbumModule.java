/*
 * Dagger module for album screens that provides empty, mutable containers for media types, media,
 * selected media and a map from string keys to media lists. The two List<Media> bindings share a
 * type, so the @Named qualifiers keep them apart.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class AlbumModule {

    @Provides
    List<MediaType> providerMediaTypeList() {
        return new ArrayList<>();
    }

    @Provides
    @Named("mediaList")
    List<Media> providerMediaList() {
        return new ArrayList<>();
    }

    @Provides
    @Named("selectedMediaList")
    List<Media> providerSelectedMediaList() {
        return new ArrayList<>();
    }

    @Provides
    Map<String, List<Media>> providerMediaMap() {
        return new HashMap<>();
    }
}
