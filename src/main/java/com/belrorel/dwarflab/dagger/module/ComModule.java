/*
 * Groups BaseUiModule and ApiModule so that a component listing this module receives both sets of
 * bindings.
 */
package com.belrorel.dwarflab.dagger.module;

import dagger.Module;

@Module(includes = {BaseUiModule.class, ApiModule.class})
public class ComModule {

}
