/*
 * Declares a marker annotation that is kept only in source and never reaches compiled classes.
 */
package com.belrorel.dwarflab.data.enumerate

@Retention(AnnotationRetention.SOURCE)
annotation class SearchState
