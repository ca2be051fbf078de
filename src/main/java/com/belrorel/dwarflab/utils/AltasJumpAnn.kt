/*
 * Marker annotation without members, dropped by the compiler after source.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AltasJumpAnn
