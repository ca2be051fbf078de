/*
 * Factory for the List<DirectoryElement> binding. get() and the static providerSftpFileList both
 * call providerSftpFileList on the held RemoteAlbumModule, check the result with
 * checkNotNullFromProvides, which throws on null, and hand back the new empty ArrayList the module
 * creates.
 */
package com.belrorel.dwarflab.dagger.module.fm;

import com.belrorel.dwarflab.net.sftp.DirectoryElement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RemoteAlbumModule_ProviderSftpFileListFactory implements Factory<List<DirectoryElement>> {
  private final RemoteAlbumModule module;

  public RemoteAlbumModule_ProviderSftpFileListFactory(RemoteAlbumModule module) {
    this.module = module;
  }

  @Override
  public List<DirectoryElement> get() {
    return providerSftpFileList(module);
  }

  public static RemoteAlbumModule_ProviderSftpFileListFactory create(RemoteAlbumModule module) {
    return new RemoteAlbumModule_ProviderSftpFileListFactory(module);
  }

  public static List<DirectoryElement> providerSftpFileList(RemoteAlbumModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerSftpFileList());
  }
}
