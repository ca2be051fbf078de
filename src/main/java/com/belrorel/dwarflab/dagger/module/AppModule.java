/*
 * Declares an injection module with no provision methods, so including it adds no bindings.
 */
package com.belrorel.dwarflab.dagger.module;

import dagger.Module;

@Module
public class AppModule {
}
