/*
 * Factory for the List<FTPFile> binding. get() forwards to the static providerFtpFileList, which
 * asks the held RemoteAlbumModule for a list and passes it through checkNotNullFromProvides, so a
 * null from the module throws rather than being injected; each call yields a new empty ArrayList.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public final class RemoteAlbumModule_ProviderFtpFileListFactory implements Factory<List<FTPFile>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderFtpFileListFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public List<FTPFile> get() {
    return providerFtpFileList(module);
  }

  public static RemoteAlbumModule_ProviderFtpFileListFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderFtpFileListFactory(module);
  }

  public static List<FTPFile> providerFtpFileList(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerFtpFileList());
  }
}
