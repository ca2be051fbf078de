/*
 * Marker annotation with no members, kept only in source code.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class ActivateAnn
