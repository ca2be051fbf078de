/*
 * Dagger module with no bindings of its own; it only pulls in BaseUiModule and ApiModule.
 */
package com.belrorel.dwarflab.dagger.module.activity;

import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;

import dagger.Module;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class ActComWebModule {


}
