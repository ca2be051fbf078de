/*
 * Adds no bindings of its own; it only bundles BaseUiModule and ApiModule for the components that
 * install it.
 */
package com.belrorel.dwarflab.dagger.module.fun;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;

import dagger.Module;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class CamStorageModule {
}
