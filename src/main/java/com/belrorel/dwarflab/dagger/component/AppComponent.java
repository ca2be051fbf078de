/*
 * Singleton-scoped Dagger root component that draws on AppModule and exposes one method for
 * injecting an IApp instance.
 */
package com.belrorel.dwarflab.dagger.component;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {
    void inject(IApp app);
}
