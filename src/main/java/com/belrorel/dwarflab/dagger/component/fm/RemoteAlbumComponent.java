/*
 * Declares the activity-scoped Dagger component that fills the injected members of a RemoteAlbumFm
 * from RemoteAlbumModule bindings and dependencies exported by AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fm;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fm.RemoteAlbumModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.fragment.RemoteAlbumFm;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RemoteAlbumModule.class)
public interface RemoteAlbumComponent
{
    void inject(RemoteAlbumFm albumFragment);
}
