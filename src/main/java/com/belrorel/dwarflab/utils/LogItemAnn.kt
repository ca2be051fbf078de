/*
 * Source-only marker annotation that carries no members or targets.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class LogItemAnn
