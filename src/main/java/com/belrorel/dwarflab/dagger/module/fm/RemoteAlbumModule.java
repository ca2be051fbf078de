/*
 * Dagger module for remote album screens that provides the same empty media containers as
 * AlbumModule plus empty lists for Apache Commons Net FTPFile entries and DirectoryElement
 * entries. The mediaList and selectedMediaList qualifiers separate the two List<Media> bindings.
 * None of the methods is scoped, so each injection gets its own new container.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.models.media.MediaType;
import com.belrorel.dwarflab.net.sftp.DirectoryElement;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.net.ftp.FTPFile;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class RemoteAlbumModule {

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

    @Provides
    List<FTPFile> providerFtpFileList() { return new ArrayList<>(); }

    @Provides
    List<DirectoryElement> providerSftpFileList() { return new ArrayList<>(); }

}
