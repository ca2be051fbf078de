/*
 * Declares the activity-scoped Dagger component that fills the injected members of a LocalAlbumFm
 * from AlbumModule bindings and dependencies exported by AppComponent.
 */
package com.belrorel.dwarflab.dagger.component.fm;

import com.belrorel.dwarflab.dagger.component.AppComponent;
import com.belrorel.dwarflab.dagger.module.fm.AlbumModule;
import com.belrorel.dwarflab.dagger.scope.ActivityScope;
import com.belrorel.dwarflab.ui.fragment.LocalAlbumFm;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AlbumModule.class)
public interface AlbumComponent
{
    void inject(LocalAlbumFm albumFragment);
}
