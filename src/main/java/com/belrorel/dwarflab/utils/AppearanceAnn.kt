/*
 * Source-retained marker annotation that declares no members at all.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AppearanceAnn
