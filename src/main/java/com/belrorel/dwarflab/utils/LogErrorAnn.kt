/*
 * Marker annotation, no members, discarded after compiling the source.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class LogErrorAnn
